package com.prirator.mmgl.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/******************************************************************************************************

 * 功能描述：实现第三方登陆时，微信登陆或者带有微信授权的登陆时会执行的回调页面，此回调页面以WXCallbackActivity为父类
 *         重点包名为：wxapi
 *         类名为：WXEntryActivity
 *****************************************************************************************************/

public class WXEntryActivity extends WXCallbackActivity{
}
