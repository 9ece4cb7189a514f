// Stand-in for the IpsMap indoor-map SDK (com.daoyixun.ipsmap.IpsMapSDK): the map engine is not rebuilt; opening a map shows a Toast naming the map id and, when given, the target ("室内地图: <mapId> → <targetId>").
package com.daoyixun.ipsmap;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class IpsMapSDK {

    private static Configuration configuration;

    private IpsMapSDK() {
    }

    /**
     * Only stores the configuration here; nothing in this stub reads the app key, debug flag or
     * WeChat listener.
     */
    public static void init(Configuration config) {
        configuration = config;
    }

    /**
     * Shows a Toast in this stub, where the IpsMap SDK opens its indoor-map screen.
     */
    public static void openIpsMapActivity(Context context, String mapId) {
        Toast.makeText(context, "室内地图: " + mapId, Toast.LENGTH_SHORT).show();
    }

    public static void openIpsMapActivity(Context context, String mapId, String targetId) {
        Toast.makeText(context, "室内地图: " + mapId + " → " + targetId, Toast.LENGTH_SHORT).show();
    }

    public static class Configuration {

        private final Application application;
        private final String appKey;
        private final boolean debug;
        private final ShareToWechatListener shareToWechatListener;

        private Configuration(Builder builder) {
            this.application = builder.application;
            this.appKey = builder.appKey;
            this.debug = builder.debug;
            this.shareToWechatListener = builder.shareToWechatListener;
        }

        public static class Builder {

            private final Application application;
            private String appKey;
            private boolean debug;
            private ShareToWechatListener shareToWechatListener;

            public Builder(Application application) {
                this.application = application;
            }

            public Builder appKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            public Builder debug(boolean debug) {
                this.debug = debug;
                return this;
            }

            public Builder shareToWechatListener(ShareToWechatListener listener) {
                this.shareToWechatListener = listener;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
