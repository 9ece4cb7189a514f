// Stand-in for RongCloud IM kit (io.rong.imkit.widget.provider.ImageInputProvider): the picture input-panel extension (does nothing here).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }
}
