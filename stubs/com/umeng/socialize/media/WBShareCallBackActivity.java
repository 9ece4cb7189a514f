// Stand-in for Umeng share (com.umeng.socialize.media.WBShareCallBackActivity): Weibo callback page; no callback ever arrives, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
