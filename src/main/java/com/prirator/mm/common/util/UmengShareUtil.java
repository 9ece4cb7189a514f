/*
 * Lazily created singleton around one Umeng social service controller registered under the
 * "com.umeng.share" descriptor. The constructor sets up Sina SSO and two WeChat handlers, one for
 * chat and one for Moments. Each share method loads text and images into the shared controller and
 * then calls share(). Two of them also build separate content objects for WeChat, Moments and
 * Sina. share() limits the panel to those three platforms and opens it. Because the controller is
 * shared, each call replaces the content set by the previous one. The Context passed in must be an
 * Activity, since share() casts it.
 */
package com.prirator.mm.common.util;

import android.app.Activity;
import android.content.Context;

import com.prirator.mm.MmApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmengShareUtil {
    
    private static UmengShareUtil mUmengShareUtil;
    /**
     * One controller for the whole app. Every share call writes its content into this object
     * before the panel opens.
     */
    public final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    
    private UmengShareUtil(){
        configPlatforms();
    }
    
    public static UmengShareUtil getInstance(){
        // Created on first use, and the constructor runs configPlatforms, so handlers are
        // registered once per instance.
        if(mUmengShareUtil == null){
            mUmengShareUtil = new UmengShareUtil();
        }
        return mUmengShareUtil;
    }
    
    /**
     * 配置平台授权
     */
    public void configPlatforms(){
        /**新浪配置*/
        SinaSsoHandler sinaSsoHandler=new SinaSsoHandler();
        mController.getConfig().setSsoHandler(sinaSsoHandler);
        addWXPlatform();
        
    }
    private void addSMS() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }
    /**
    * @功能描述 : 添加微信平台分享
    */
    private void addWXPlatform() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(MmApplication.getInstance(),appId,appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(MmApplication.getInstance(),appId,appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }
    /**
     * 分享
     * @param context
     * @param icon
     * @param content
     * @param title
     * @param url
     */
    public void startShareWithContent(Context context, int icon, int content, int title, String url) {
        UMImage localImage = new UMImage(context,icon);
        mController.setShareContent(context.getResources().getString(content));
        SinaShareContent sContent = new SinaShareContent();
        sContent.setTargetUrl(url);
        sContent.setAppWebSite(url);
        sContent.setTitle(context.getResources().getString(title));
        // Sina gets the text with the URL appended after a space. For example, content "Hi" and
        // url "u" give "Hi u".
        sContent.setShareContent(context.getResources().getString(content) + " " +url);
        sContent.setShareImage(localImage);
        
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(context.getResources().getString(content));
        weixinContent.setTitle(context.getResources().getString(title));
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage(localImage);
        
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(context.getResources().getString(content));
        // Moments is given the content string for both its title and its body.
        circleMedia.setTitle(context.getResources().getString(content));
        circleMedia.setShareImage(localImage);
        circleMedia.setTargetUrl(url);
        
        // Each platform's content object is handed to the controller before share() opens the
        // panel.
        mController.setShareMedia(circleMedia);
        mController.setShareMedia(weixinContent);
        mController.setShareMedia(sContent);
        share(context);
    }
    
    
    /**
     * Same flow as the resource-based method, but with raw strings. The image comes from the
     * imgSrc string instead of a drawable id.
     */
    public void startShareNews(Context context, String imgSrc,String content ,String title, String url) {
        UMImage umiImage = new UMImage(context,imgSrc);
        // The controller-wide text is set as well as the per-platform content objects below.
        mController.setShareContent(content);
        SinaShareContent sContent = new SinaShareContent();
        sContent.setTargetUrl(url);
        sContent.setTitle(title);
        sContent.setShareContent( content + " " +url);
        sContent.setShareImage(umiImage);
        
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(url);
        weixinContent.setShareImage(umiImage);
        
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(content);
        circleMedia.setShareImage(umiImage);
        circleMedia.setTargetUrl(url);
        
        mController.setShareMedia(circleMedia);
        mController.setShareMedia(weixinContent);
        mController.setShareMedia(sContent);
        share(context);
    }
    
    /**
     * Sets only the controller-wide text and one image. No per-platform content objects are built
     * here.
     */
    public void startShareWithContent(Context context, String content, String imgUrl) {

		mController.setShareContent(
				"友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
		mController.setShareMedia(new UMImage(context,"http://www.umeng.com/images/pic/banner_module_social.png"));
		share(context);
	}
	
	
	
	/**
	 * @功能描述 : 分享
	 */
	private void share(Context context) {
		// Restricts and orders the panel to WeChat, Moments and Sina.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
		// Throws ClassCastException if the caller passes a non-Activity context.
		mController.openShare((Activity) context, false);
	}
	
}
