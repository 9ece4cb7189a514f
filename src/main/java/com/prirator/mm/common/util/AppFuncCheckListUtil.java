/*
 * Sends the app to the screen a banner points at. A link beginning with "http" opens the in-app
 * web page screen, with the banner description as its title. A link of the form "function:<n>" is
 * parsed into one of the numbered function constants, and only FUNC_REG is matched to a screen,
 * the department selector. A null banner, an empty link, a number that fails to parse or any other
 * number starts nothing.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.content.Intent;

import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.HtmlLoadActivity;

public class AppFuncCheckListUtil {

    // 预约挂号
    public static final int FUNC_REG = 1;
    // 地图导航
    public static final int FUNC_GUIDE_LOC = 2;
    // 症状导航
    public static final int FUNC_GUIDE_SYMPTOMS = 3;
    public static final int FUNC_PAY_QUERY = 4;
    // 用药提醒
    public static final int FUNC_MEDICINE_REMIND = 5;
    // 报告单查询
    public static final int FUNC_REPORT_QUERY = 6;
    // 复诊服务
    public static final int FUNC_DOC_RECHECK = 7;
    // 医院新闻
    public static final int FUNC_HOS_NEWS = 8;
    // 健康资讯
    public static final int FUNC_HEALTH_NEWS = 9;
    // 疾病科普
    public static final int FUNC_COURSE_NEWS = 10;
    // 媒体报告
    public static final int FUNC_MEDIA_REPORT = 11;
    // 消息中心
    public static final int FUNC_MSG_CENTER = 12;
    // 预约通知
    public static final int FUNC_MSG_RES_REG = 13;
    public static final int FUNC_MSG_REPORT = 14;
    // 待缴费
    public static final int FUNC_MSG_PAY = 15;
    public static final int FUNC_MSG_DIAGNOSE = 16;
    // 我的预约
    public static final int FUNC_MY_REGISTER = 17;
    // 我的报告单
    public static final int FUNC_MY_REPORT = 18;
    // 我的就诊/缴费记录
    public static final int FUNC_MY_PAY = 19;
    // 常用就诊人
    public static final int FUNC_MY_COMMON_PATIENT = 20;
    public static final int FUNC_MY_CONSULT = 21;
    public static final int FUNC_SETTING = 22;
    

    
	public static void TurnToTarget(Context mContext, BannerInfo.Banner banner){
		if(banner == null)
			return;
		// This trimmed, lowercased copy is used only for the prefix tests and the empty check. The
		// page extras and the function id are taken from the unmodified link, so "FUNCTION:1"
		// still yields 1.
		String link = banner.getBannerLink().trim().toLowerCase();
		
		if(AppUtil.isEmpty(link))
			return;
		Intent mIntent = null;
		
		if(link.startsWith("http")){
			mIntent = new Intent(mContext, HtmlLoadActivity.class);
			mIntent.putExtra("APP_TITLE", (banner.getBannerDesc() == null ? "" : banner.getBannerDesc()));
			mIntent.putExtra("HTML_URL", (banner.getBannerLink() == null ? "" : banner.getBannerLink()));
			mContext.startActivity(mIntent);
		}else if(link.startsWith("function:")){
			// Zero matches no constant, so a failed parse leaves 0 and falls to the default
			// branch. For example, "function:abc" throws NumberFormatException and opens nothing.
			int IFunId = 0;
			try {
				IFunId = Integer.parseInt(banner.getBannerLink().substring("function:".length()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Only FUNC_REG builds an Intent. Every other value leaves mIntent null.
			switch (IFunId) {
			case FUNC_REG:
				mIntent = new Intent(mContext, DepartmentSelectorActivity.class);
				break;

			default:
				break;
			}
			// mIntent is non-null only when a case above matched, so unmatched ids start no
			// activity.
			if(mIntent != null && mIntent.getClass() != null)
				mContext.startActivity(mIntent);
		}
		
	}
	
}
