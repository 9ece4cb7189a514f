// Stand-in for the IpsMap indoor-map SDK (com.daoyixun.ipsmap.ShareToWechatListener): callback the map page would use to share to WeChat.
package com.daoyixun.ipsmap;

import android.graphics.Bitmap;

public interface ShareToWechatListener {

    void shareToWechat(String title, String content, String extra, Bitmap thumb);
}
