/*
 * Serializable holder for one booked examination's category, time, area and precautions text, with
 * a plain getter and setter for each value.
 */
package com.prirator.mm.entity;

import java.io.Serializable;

public class CheckReservation implements Serializable {

	private static final long serialVersionUID = 6991392261957751359L;

	/**
	 * 预约检查类别
	 */
	private String ItemClass;

	/**
	 * 预约检查时间
	 */
	private String ItemPreTime;

	/**
	 * 检查区域
	 */
	private String Address;

	/**
	 * 检查注意事项
	 */
	private String Attention;

	public String getItemClass() {
		return ItemClass;
	}

	/**
	 * The field names start with a capital letter and differ from the lower-case parameters, so
	 * the setters assign without this.
	 */
	public void setItemClass(String itemClass) {
		ItemClass = itemClass;
	}

	public String getItemPreTime() {
		return ItemPreTime;
	}

	public void setItemPreTime(String itemPreTime) {
		ItemPreTime = itemPreTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getAttention() {
		return Attention;
	}

	public void setAttention(String attention) {
		Attention = attention;
	}
}
