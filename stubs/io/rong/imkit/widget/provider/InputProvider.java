// Stand-in for RongCloud IM kit (io.rong.imkit.widget.provider.InputProvider): holds the ExtendProvider base of the input-panel extensions.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    public abstract static class ExtendProvider {

        private final RongContext context;

        public ExtendProvider(RongContext context) {
            this.context = context;
        }
    }
}
