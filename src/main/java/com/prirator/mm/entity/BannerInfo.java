/*
 * Holds a list of banners, lets callers filter them by BannerType, and works out what tapping one
 * should do. getFunc reads a banner's link and picks a FuncType from an "http" prefix or from a
 * numeric code after "function:". getFunData parses the query part after "?" into key/value pairs.
 * BannerType and FuncType map the string and integer codes in the data onto named values.
 */
package com.prirator.mm.entity;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.prirator.mm.common.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告结果
 */
public class BannerInfo implements Serializable {

    private ArrayList<Banner> body = new  ArrayList<Banner>();

	public ArrayList<Banner> getBody() {
		return body;
	}

	/**
	 * Null is ignored and the current list kept, so this setter never leaves getBody or getList
	 * with a null body.
	 */
	public void setBody(ArrayList<Banner> body) {
		if (body != null) {
			this.body = body;
		}
	}

	/**
	 * 按广告类型筛选，未设类型的广告归入头部
	 *
	 * @param type 为null时返回全部
	 * @return
	 */
	public ArrayList<Banner> getList(BannerType type) {
		// Returns the stored list itself rather than a copy, so changes to the result change body.
		if (type == null) {
			return body;
		}
		ArrayList<Banner> list = new ArrayList<Banner>();
		for (Banner banner : body) {
			// A banner with an empty or null type is counted as 头部. For example, banner types "",
			// "01" and "02" give 2 matches for 头部 and 1 for 活动专区.
			if (type.getType().equals(banner.getBannerType())
					|| (TextUtils.isEmpty(banner.getBannerType()) && type == BannerType.头部)) {
				list.add(banner);
			}
		}
		return list;
	}

	public static class Banner implements Serializable {
		private static final long serialVersionUID = 244563999662585142L;
		private String bannerDesc = ""; // 广告描述
		private String bannerLink = ""; // 链接,(如果为function:xxx,则为内部功能)
		private String bannerOrder = ""; // banner顺序
		private String bannerUrl = ""; // url
		private String shareImgUrl = ""; // 分享图片链接
		private String title = ""; // 标题
		private String bannerType = ""; // 广告类型
		private String bannerShareLink = ""; // 分享链接

        public Banner(){

        }

		/**
		 * Copies through the getters, so if the source's bannerDesc is empty, the copy's
		 * bannerDesc gets the source's title.
		 */
		public Banner(Banner banner) {
			this.bannerDesc = banner.getBannerDesc();
			this.bannerLink = banner.getBannerLink();
			this.bannerOrder = banner.getBannerOrder();
			this.bannerUrl = banner.getBannerUrl();
			this.shareImgUrl = banner.getShareImgUrl();
			this.title = banner.getTitle();
			this.bannerType = banner.getBannerType();
			this.bannerShareLink = banner.getBannerShareLink();
		}

        /**
         * 广告描述
         * @return
         */
		public String getBannerDesc() {
			// TextUtils.isEmpty covers both null and "", so either one falls back to the title.
			if (TextUtils.isEmpty(bannerDesc)) {
				return title;
			} else {
				return bannerDesc;
			}
		}

		public void setBannerDesc(String bannerDesc) {
			this.bannerDesc = bannerDesc;
		}

        /**
         * 链接, 如果为function:xxx,则为内部功能
         * @return
         */
		public String getBannerLink() {
			return bannerLink;
		}

		public void setBannerLink(String bannerLink) {
			this.bannerLink = bannerLink;
		}

        /**
         * 顺序
         * @return
         */
		public String getBannerOrder() {
			return bannerOrder;
		}

		public void setBannerOrder(String bannerOrder) {
			this.bannerOrder = bannerOrder;
		}

        /**
         * 图片路径
         * @return
         */
		public String getBannerUrl() {
			return bannerUrl;
		}

		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}

        /**
         * 分享的图片路径
         * @return
         */
		public String getShareImgUrl() {
			return shareImgUrl;
		}

		public void setShareImgUrl(String shareImgUrl) {
			this.shareImgUrl = shareImgUrl;
		}

        /**
         * 标题
         * @return
         */
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

        /**
         * 广告类型
         * @return
         */
		public String getBannerType() {
			return bannerType;
		}

		public void setBannerType(String bannerType) {
			this.bannerType = bannerType;
		}

		/**
		 * 分享链接
		 * @return
		 */
		public String getBannerShareLink() {
			return bannerShareLink;
		}

		public void setBannerShareLink(String bannerShareLink) {
			this.bannerShareLink = bannerShareLink;
		}

		public FuncType getFunc(){
			// The prefix tests use the trimmed, lower-cased link, so "HTTP..." counts as a URL and
			// "Function:" is accepted as well.
			String link = getBannerLink().trim().toLowerCase();
			if (AppUtil.isEmpty(link)){
				return FuncType.FUNC_ERR;
			} else if (link.startsWith("http")) {
				return FuncType.FUNC_URL;
			} else if (link.startsWith("function:")) {
				try {
					// The code is the text from index 9, just past "function:", up to the first
					// "?". For example, "function:17?id=3" gives 17 and so FUNC_MY_REGISTER.
					// "function:abc" throws NumberFormatException, which is printed and ends in
					// FUNC_ERR below.
					return FuncType.getFuncType(Integer.parseInt(getBannerLink().substring(9).split("\\?")[0]));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			return FuncType.FUNC_ERR;
		}

		/**
		 * 根据bannerLink 获取对应的功能原生数据
		 *
		 * @return
		 */
		public SimpleArrayMap<String, String> getFunData() {
			// Splits the part after the first "?" on "&", then each pair on "=". For example,
			// "function:17?id=3&tab" yields id=3 and tab="", and a link with no "?" yields an
			// empty map. A repeated key keeps its last value, since put replaces the earlier one.
			SimpleArrayMap<String, String> funData = new SimpleArrayMap<String, String>();
			String[] data = getBannerLink().substring(9).split("\\?");
			if(data.length>1){
				String[] datas = data[1].split("&");
				for(String str:datas){
					String key_value[] = str.split("=");
					if(key_value.length<2){
						funData.put(key_value[0], "");
					}else{
						funData.put(key_value[0], key_value[1]);
					}
				}
			}
			return funData;
		}

	}// end of Banner

	/**
	 * 广告类型
	 *
	 */
	public static enum BannerType implements Serializable{
		/**
		 * Each constant carries the two-digit code that getList compares with Banner.bannerType.
		 */
		头部("01"),
		活动专区("02"),
		挂号活动专区("03"),
		缴费活动专区("04"),
		发现页("05"),
		保险("06") ,
		科室banner("07") ,
		广告页("08"),
		头条("09");
		private String type = "";
		
		private BannerType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}

	/**
	 * 功能类型
	 *
	 */
	public enum FuncType implements Serializable{
		FUNC_ERR(-1),

		FUNC_URL(0),		// 跳转至H5

		FUNC_REG(1),		// 挂号

		FUNC_GUIDE_LOC(2),	// 就医引导 - 找科室
		FUNC_GUIDE_SYMPTOMS(3),// 就医引导 - 查症状

		FUNC_PAY_QUERY(4),	// 门诊消费明细
		FUNC_MEDICINE_REMIND(5), // 用药提醒
		FUNC_REPORT_QUERY(6), // 检验报告查询

		FUNC_DOC_RECHECK(7), // 预约复诊

		FUNC_HOS_NEWS(8), // 医院动态
		FUNC_HEALTH_NEWS(9), // 健康资讯
		FUNC_COURSE_NEWS(10), // 讲座资讯

		FUNC_MEDIA_REPORT(11),

		FUNC_MSG_CENTER(12), // 消息列表

		FUNC_MSG_RES_REG(13), // 待诊消息
		FUNC_MSG_REPORT(14), // 报告消息、审核消息
		FUNC_MSG_PAY(15), // 待缴
		FUNC_MSG_DIAGNOSE(16), // 跟踪建议

		FUNC_MY_REGISTER(17), // 预约挂号记录
		FUNC_MY_REPORT(18), // 我的报告
		FUNC_MY_PAY(19), // 我的缴费
		FUNC_MY_COMMON_PATIENT(20), // 我的就诊人
		FUNC_MY_CONSULT(21), // 我的会诊

		FUNC_SETTING(22), // 设置

		FUNC_PREGNANCY(23),	// 绿色孕期

		FUNC_INSURANCE(24), // 爱心保险

		FUNC_NJ_JIFENG(25), // 积分

		FUNC_BANNER_LOGIN(26), //详情登陆

		FUNC_BANNER_BAOXIAN(27);


		private int func;
		private FuncType(int function) {
			this.func = function;
		}

		/**
		 * Searches the constants linearly by code. Any integer with no matching constant, such as
		 * 99, returns FUNC_ERR, the same value getFunc uses for links it cannot read.
		 */
		public static FuncType getFuncType(int f){
			for (FuncType funcType : values()){
				if (funcType.func == f){
					return funcType;
				}
			}
			return FUNC_ERR;
		}
	}
}
