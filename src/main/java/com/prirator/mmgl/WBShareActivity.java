/*
 * Weibo share callback screen; it inherits all its behaviour from the Umeng
 * WBShareCallBackActivity base class.
 */
package com.prirator.mmgl;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	    //继承WBShareCallBackActivity
}
