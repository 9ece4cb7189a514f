/*
 * Holds a list of cards and, for each Card, the identifiers and string flags that decide how it is
 * shown and used. Card derives display values from cardNoType: the patient id stands in for the
 * number when the type is 病历号, and for 医保卡 the number goes to getCardPre or getCardAft depending
 * on rangeValue. Flag fields hold "1"/"0" strings, which useSdk, isDefault, isCanInput and
 * openVerifyDialog compare against "1".
 */
package com.prirator.mm.entity;

import com.prirator.mm.IFun;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡信息
 */
public class CardResult implements Serializable {
	private static final long serialVersionUID = -7187876470675178048L;
	private ArrayList<Card> body = new ArrayList<CardResult.Card>();

	public ArrayList<Card> getBody() {
		return body;
	}

	/**
	 * Null is ignored, so this setter never makes body null.
	 */
	public void setBody(ArrayList<Card> cards) {
		if (cards != null) {
			this.body = cards;
		}
	}

	public static class Card implements Serializable, IFun {
		private static final long serialVersionUID = 4180168530503777980L;

		private String hosCode = "";
		private String userId = "";

		private String blh = "";// 门诊病历号
		private String cardName = "";
		private String cardNo = "";
		private String cardNoType = "";
		private String openSiFlag = "";// 是否开通本市医保
		private String useSdkFlag = "";
		private String patientId = "";
		private String siFlag = "";
		private String verifyFlag = ""; // 是否需要输入验证码
		/**
		 * The only non-string state. It defaults to false, and both isSelectedFlag and
		 * getSelectedFlag return it.
		 */
		private boolean selectedFlag = false; // 是否选中
		private String isDefault = ""; // 是否默认
		/**
		 * Defaults to "1", so isCanInput treats a card as editable if this value is never set.
		 */
		private String canInput = "1"; // 1 可输入. 0 不可输入.
		private String rangeValue = "";

		public Card() {

		}

		public Card(String cardNo) {
			this.cardNo = cardNo;
		}

		/**
		 * Fields not passed here, such as cardName, blh and rangeValue, keep their "" defaults,
		 * and canInput keeps "1".
		 */
		public Card(String patientId, String cardNo, String cardNoType,
				String openSiFlag, String verifyFlag, String useSdkFlag) {
			this.patientId = patientId;
			this.cardNo = cardNo;
			this.cardNoType = cardNoType;
			this.openSiFlag = openSiFlag;
			this.verifyFlag = verifyFlag;
			this.useSdkFlag = useSdkFlag;
		}

		public String getHosCode() {
			return hosCode;
		}

		public void setHosCode(String hosCode) {
			this.hosCode = hosCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public boolean isSelectedFlag() {
			return selectedFlag;
		}

		public boolean getSelectedFlag() {
			return selectedFlag;
		}

		public void setSelectedFlag(boolean selectedFlag) {
			this.selectedFlag = selectedFlag;
		}

		/**
		 * 病历号
		 * 
		 * @return
		 */
		public String getBlh() {
			return blh;
		}

		public void setBlh(String blh) {
			this.blh = blh;
		}

		/**
		 * 卡名
		 * 
		 * @return
		 */
		public String getCardName() {
			return cardName;
		}

		public void setCardName(String cardName) {
			this.cardName = cardName;
		}

		/**
		 * 卡号
		 * 
		 * @return
		 */
		public String getCardNo() {
			return cardNo;
		}

		/**
		 * 依情况返回卡号或病历号<br>
		 * 卡类型为病历号时取病历号，其它情况返回卡号
		 */
		public String getCardNoOrPatientId() {
			// For example, cardNoType "5009" returns patientId, while "1", "0" or "" return
			// cardNo.
			if (Type.病历号.getType().equals(cardNoType)) {
				return patientId;
			}

			return cardNo;
		}

		/**
		 * Returns cardNo only when cardNoType is "1" and rangeValue is "0". getCardAft is the
		 * counterpart for rangeValue "1", so at most one of the two is non-empty for a given card.
		 */
		public String getCardPre() {
			if (Type.医保卡.getType().equals(cardNoType)) {
				if (rangeValue.equals("0")) {
					return cardNo;
				}
			}
			return "";
		}

		public String getCardAft() {
			if (Type.医保卡.getType().equals(cardNoType)) {
				if (rangeValue.equals("1")) {
					return cardNo;
				}
			}
			return "";
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		/**
		 * 卡类型(1:市医保卡、0:卫医通卡、5009:病历号)
		 * 
		 * @return
		 */
		public String getCardNoType() {
			return cardNoType;
		}

		public void setCardNoType(String cardNoType) {
			this.cardNoType = cardNoType;
		}

		/**
		 * 是否开通上海市医保（1:是，0:否）
		 * 
		 * @return
		 */
		public String getOpenSiFlag() {
			return openSiFlag;
		}

		public void setOpenSiFlag(String openSiFlag) {
			this.openSiFlag = openSiFlag;
		}

		/**
		 * 是否能使用支付宝、快钱、点通支付（1：是，0：否）
		 * 
		 * @return
		 */
		public String getUseSdkFlag() {
			return useSdkFlag;
		}

		/**
		 * The constant is on the left of equals, so a null useSdkFlag gives false instead of
		 * throwing.
		 */
		public boolean useSdk() {
			return IS_ONLINE_PAY_ENABLED.equals(useSdkFlag);
		}

		public void setUseSdkFlag(String useSdkFlag) {
			this.useSdkFlag = useSdkFlag;
		}

		public String getPatientId() {
			return patientId;
		}

		public void setPatientId(String patientId) {
			this.patientId = patientId;
		}

		public String getSiFlag() {
			return siFlag;
		}

		public void setSiFlag(String siFlag) {
			this.siFlag = siFlag;
		}

		public String getVerifyFlag() {
			return verifyFlag;
		}

		public void setVerifyFlag(String verifyFlag) {
			this.verifyFlag = verifyFlag;
		}

		/**
		 * 是否为默认卡
		 * 
		 * @return 1 默认; 0 不是默认
		 */
		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public boolean isDefault() {
			// Only "1" gives true; "0", "" or any other value gives false.
			if(isDefault.equals("0"))
				return false;
			else if(isDefault.equals("1"))
				return true;
			else return false;
		}

		/**
		 * 是否可输入 1 可输入, 0 不可输入
		 * 
		 * @return
		 */

		public String getCanInput() {
			return canInput;
		}

		public void setCanInput(String canInput) {
			this.canInput = canInput;
		}

		public boolean isCanInput() {
			return canInput.equals("1");
		}

		public void setRangeValue(String rangeValue) {
			this.rangeValue = rangeValue;
		}

		public String getRangeValue() {
			return rangeValue;
		}


		 @Override
		 public String toString() {
			 // For example, type "5009", patientId "P01" and cardName "A" give "P01(A)".
			 return getCardNoOrPatientId() + "(" + cardName + ")";
		 }

		/**
		 * 是否需要弹出验证码输入框（已开通医保且需要验证码）
		 *
		 * @param card
		 * @return
		 */
		public static boolean openVerifyDialog(Card card) {
			// Both openSiFlag and verifyFlag must equal "1"; a null card or any other flag value
			// means no dialog.
			if (card == null) {
				return false;
			} else {
				return IS_YI_BAO_CARD.equals(card.getOpenSiFlag())
						&& NEED_VERIFY_CODE.equals(card.getVerifyFlag());
			}
		}

		@Override
		public String text() {
			// Prefixing "" turns a null card name into the text "null" rather than throwing.
			return "" + getCardName();
		}

		public enum Type {
			医保卡("1"),
			医疗卡("0"),
			病历号("5009"),
			其他(""),
			;

			String type = "";
			Type(String type) {
				this.type = type;
			}

			public String getType() {
				return type;
			}

			/**
			 * Unknown codes map to 其他, and so does "", since 其他 carries that code.
			 */
			public static Type toType(String str) {
				for (Type type : values()) {
					if (type.getType().equals(str)) {
						return type;
					}
				}
				return 其他;
			}
		}

		/** 开通上海市医保 */
		public static final String IS_YI_BAO_CARD = "1";
		/** 使用快钱、支付宝沙点通支付 */
		public static final String IS_ONLINE_PAY_ENABLED = "1";
		/** 需要输入验证码 */
		public static final String NEED_VERIFY_CODE = "1";
	}

}
