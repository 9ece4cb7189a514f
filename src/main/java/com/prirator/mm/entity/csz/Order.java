/*
 * Models a user's reservation records as two lists of Item entries, of which only resvations is
 * searched by status code. Item holds one booking's visit, department, doctor and patient fields
 * as strings. The outer setters drop null, so both list getters keep returning a list. Item turns
 * its visit date and time-slot code into display text and a day offset, parsing visitDate as
 * yyyy-MM-dd.
 */
package com.prirator.mm.entity.csz;

import com.ab.util.AbDateUtil;
import com.prirator.mm.common.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order  implements Serializable{

	/**
	 * getOrderList scans only this list; resvation below is stored and returned but never
	 * searched.
	 */
	private List<Item> resvations=new ArrayList<Item>();
	private List<Item> resvation=new ArrayList<Item>();

	public static final String JIUZHEN="0";//就诊
	public static final String PAIDUI="1";//排队
	public static final String YUYUE="2";//预约

	public List<Item> getResvations() {
		return resvations;
	}

	public List<Item> getResvation() {
		return resvation;
	}

	/**
	 * A null argument leaves the current list in place, so getResvations never returns null.
	 */
	public void setResvations(List<Item> resvations) {
		if(resvations!=null) {
			this.resvations = resvations;
		}
	}

	public void setResvation(List<Item> resvation) {
		if(resvation!=null) {
			this.resvation = resvation;
		}
	}

	/**
	 * Returns, in resvations order, each item whose status equals one of the given codes; for
	 * example getOrderList(PAIDUI, YUYUE) keeps items with status "1" or "2". With no codes the
	 * result is empty, and an item is added once per matching argument, so passing the same code
	 * twice adds it twice.
	 */
	public List<Item> getOrderList(String... orderStatuses){
		List<Item> list=new ArrayList<Item>();
		for(Item item:resvations){
			for(String orderStatus:orderStatuses){
				if(orderStatus.equals(item.getOrderStatus())){
					list.add(item);
				}
			}
		}
		return list;
	}

	public static class Item implements Serializable{

		private String scheduFlow="";//排班流水号
		private String orderid="";
		private String name="";
		private String telePhone="";
		private String address="";
		private String cardNo="";
		private String chargeType="";
		private String visitDate="";//就诊日期
		private String timeDesc="";//时段
		private String deptId="";
		private String deptName="";
		private String doctorId="";
		private String doctorName="";
		private String orderDate="";
		private String userId="";
		private String userIdno="";
		/**
		 * These codes match the JIUZHEN, PAIDUI and YUYUE constants of the outer class.
		 */
		private String orderStatus="";//0:就诊 ,1:排队,2:预约
		private String opertime="";


		public String getScheduFlow() {
			return scheduFlow;
		}
		public void setScheduFlow(String scheduFlow) {
			this.scheduFlow = scheduFlow;
		}
		public String getOrderid() {
			return orderid;
		}
		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getTelePhone() {
			return telePhone;
		}
		public void setTelePhone(String telePhone) {
			this.telePhone = telePhone;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getCardNo() {
			return cardNo;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public String getChargeType() {
			return chargeType;
		}
		public void setChargeType(String chargeType) {
			this.chargeType = chargeType;
		}
		public String getVisitDate() {
			return visitDate;
		}
		public void setVisitDate(String visitDate) {
			this.visitDate = visitDate;
		}
		public String getTimeDesc() {
			// Maps slot code "1", "2" or "3" to the morning, afternoon or noon label. Any other
			// value, including the empty default, comes back unchanged, so the getter can differ
			// from what was set.
			String desc=timeDesc;
			if("1".equals(timeDesc)) {
				desc="上午";
			}else if("2".equals(timeDesc)) {
				desc="下午";
			}else if("3".equals(timeDesc)) {
				desc= "中午";
			}
			return desc;
		}
		public void setTimeDesc(String timeDesc) {
			this.timeDesc = timeDesc;
		}
		public String getDeptId() {
			return deptId;
		}
		public void setDeptId(String deptId) {
			this.deptId = deptId;
		}
		public String getDeptName() {
			return deptName;
		}
		public void setDeptName(String deptName) {
			this.deptName = deptName;
		}
		public String getDoctorId() {
			return doctorId;
		}
		public void setDoctorId(String doctorId) {
			this.doctorId = doctorId;
		}
		public String getDoctorName() {
			return doctorName;
		}
		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}
		public String getOrderDate() {
			return orderDate;
		}
		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getUserIdno() {
			return userIdno;
		}
		public void setUserIdno(String userIdno) {
			this.userIdno = userIdno;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public String getOpertime() {
			return opertime;
		}
		public void setOpertime(String opertime) {
			this.opertime = opertime;
		}

		/**
		 * 获取离就诊日期还有多少天
		 * @return day
		 */
		public int haveDay(){
			 // Parses visitDate as yyyy-MM-dd, then passes the visit time first and the current
			 // time second to AbDateUtil.getOffectDay, and returns its day count as is.
			 Date date = AbDateUtil.getDateByFormat(visitDate, "yyyy-MM-dd");
			int day=AbDateUtil.getOffectDay(date.getTime(),System.currentTimeMillis());
			return day;
		}

		public String getTime(){
			// Joins visitDate, a space, 周 followed by the week value from DateUtil, a space and
			// the slot label; a visit with timeDesc "1" ends in " 上午".
			String week=DateUtil.getWeekNumber(AbDateUtil.getDateByFormat(visitDate, "yyyy-MM-dd"));
			return visitDate+" 周"+week+" " +getTimeDesc();
		}
	}


}
