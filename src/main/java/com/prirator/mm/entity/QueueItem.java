/*
 * Holds one doctor's online queue entry and derives three display strings from it.
 * getMExpertTitle, getCurrentClinic and getTheque each recompute and overwrite a cached field on
 * every call. Those cached fields therefore only mirror the last call, and no setter touches them.
 */
package com.prirator.mm.entity;

import com.prirator.mm.common.util.CheckUtil;

	/**
	 * 在线排队实体
	 */
	public class QueueItem {
		/**预约日期*/
		private String registerData;
	    private String imgUrl;
	    private String expertName;
	    private String expertTitle;
	    private String position;
	    /**
	     * Drives the text built by getCurrentClinic.
	     */
	    private String firstOderNo;
	    private String currentNo;
	    private String waitNo;
	    private String refreshTime;

	    public String getExpertName() {
	        return expertName;
	    }

	    public void setExpertName(String expertName) {
	        this.expertName = expertName;
	    }

	    public String getExpertTitle() {
	        return expertTitle;
	    }

	    public void setExpertTitle(String expertTitle) {
	        this.expertTitle = expertTitle;
	    }

	    public String getPosition() {
	        return position;
	    }

	    public void setPosition(String position) {
	        this.position = position;
	    }

	    public String getFirstOderNo() {
	        return firstOderNo;
	    }

	    public void setFirstOderNo(String firstOderNo) {
	        this.firstOderNo = firstOderNo;
	    }

	    public String getCurrentNo() {
	        return currentNo;
	    }

	    public void setCurrentNo(String currentNo) {
	        this.currentNo = currentNo;
	    }

	    public String getWaitNo() {
	        return waitNo;
	    }

	    public void setWaitNo(String waitNo) {
	        this.waitNo = waitNo;
	    }

	    public String getRefreshTime() {
	        return refreshTime;
	    }

	    public void setRefreshTime(String refreshTime) {
	        this.refreshTime = refreshTime;
	    }

	    private String mExpertTitle;//医生职称显示
	    public String getMExpertTitle() {
	        // Uses "" in place of expertTitle whenever CheckUtil.checkIsNull(expertTitle) is true.
	        if(!CheckUtil.checkIsNull(getExpertTitle()))
	            mExpertTitle = getExpertTitle();
	        else
	            mExpertTitle = "";
	        return mExpertTitle;
	    }

	    private String currentClinic;//号码显示
	    public String getCurrentClinic() {
	    	// Reads firstOderNo, which must be non-null; "0", after trimming spaces, means nobody
	    	// is being seen, while "5" gives "5号正在就诊".
	    	if(getFirstOderNo().trim().equals("0")){
	    		currentClinic = "当前医生空闲";
	    	}else{
	        currentClinic = getFirstOderNo() + "号正在就诊";
	    	}
	        return currentClinic;
	    }

	    private String theque;//候诊人数显示
	    public String getTheque() {
	        // String concatenation turns a null waitNo into "候诊人数:null"; a waitNo of 3 gives
	        // "候诊人数:3".
	        theque = "候诊人数:" + getWaitNo();
	        return theque;
	    }

	    public String getImgUrl() {
	        return imgUrl;
	    }

	    public void setImgUrl(String imgUrl) {
	        this.imgUrl = imgUrl;
	    }

		public String getRegisterData() {
			return registerData;
		}

		public void setRegisterData(String registerData) {
			this.registerData = registerData;
		}
}
