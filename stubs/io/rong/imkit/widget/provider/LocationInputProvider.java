// Stand-in for RongCloud IM kit (io.rong.imkit.widget.provider.LocationInputProvider): the location input-panel extension (does nothing here).
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }
}
