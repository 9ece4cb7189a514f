// Stand-in for RongCloud IM kit (io.rong.imkit.widget.provider.CameraInputProvider): the camera input-panel extension (does nothing here).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
