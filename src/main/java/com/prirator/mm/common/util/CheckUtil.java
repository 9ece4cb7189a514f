/*
 * Validates user-entered form fields (Chinese names, ID numbers, mobile numbers, passwords) and
 * derives display values from them. Each check method that takes a Context shows a toast naming
 * the first problem it finds and returns false, so callers only need to branch on the result.
 * checkIsNull is the shared emptiness test behind all of them. checkPersonalInfo masks the middle
 * of a string for display, and checkGender reads the sex digit only after IDCardUtil.verify has
 * accepted the number.
 */
package com.prirator.mm.common.util;

import android.content.Context;

import com.ab.util.AbToastUtil;
import com.prirator.mm_baseevent.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
	
	/**
	 * Return codes of checkGender; MALE is also its fallback for empty or rejected ID numbers.
	 */
	public static final int MALE = 0;
	public static final int FEMALE = 1;

	/**
	 * 检测中文名字是否为空及格式是否正确
	 * @param nameStr
	 * @return
	 */
	public static boolean checkChineseName(String nameStr, Context context){
		if (checkIsNull(nameStr)) {
			AbToastUtil.showToast(context, R.string.remind_name_input);
			return false;
		}
		// matches() requires the whole string to be two or more characters in the U+4E00 to U+9FA5
		// block, so a single character, a space, a digit or any Latin letter makes it fail.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]{2,}");
		Matcher m = p.matcher(nameStr);
		boolean b = m.matches();
		if (!b) {
			AbToastUtil.showToast(context, R.string.remind_name_format_error);
		}
		return b;
	}
	
	// 检测是否为中文
	public static boolean checkChinese(String nameStr) {
		if (checkIsNull(nameStr))
			return false;
		// One or more characters from the same block and nothing else; unlike checkChineseName, no
		// toast is shown.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]{1,}");
		Matcher m = p.matcher(nameStr);
		boolean b = m.matches();
		return b;
	}
	
	
	// 检测是否为英文
	public static boolean checkLetter(String nameStr) {
		if (checkIsNull(nameStr))
			return false;
		Pattern p = Pattern.compile("[a-zA-Z]{1,}");
		Matcher m = p.matcher(nameStr);
		boolean b = m.matches();
		return b;
	}
	
	// 校验身份证号码
	public static boolean checkIDCard(String idCardStr, Context context) {
		//如果为空，则进行提醒
		if(checkIsNull(idCardStr)){
			AbToastUtil.showToast(context, R.string.remind_idno_input);
			return false;
		}
		boolean isFormatRight = IDCardUtil.verify(idCardStr);
		//如果格式不合法，则进行提醒
		if(!isFormatRight){
			AbToastUtil.showToast(context, R.string.remind_idno_fomat_error);
		}
		return isFormatRight;
	}
	
	// 校验手机号码
	public static boolean checkMobileNum(String numberStr, Context context) {
		boolean isMobileNum = false;
		//如果为空，则进行提醒
		if(checkIsNull(numberStr)){
			AbToastUtil.showToast(context, R.string.remind_phonenum_input);
			return false;
		}
		// Only the length is tested: any 11-character string passes, whatever its characters are.
		if(numberStr.length() == 11) {
			isMobileNum = true;
		}
		//如果格式不合法，则进行提醒
		if(!isMobileNum){
			AbToastUtil.showToast(context, R.string.remind_phonenum_fomat_error);
		}
		return isMobileNum;
	}
	
	// 校验密码
	public static boolean checkPwd(String userPwd, Context context) {
		boolean isUserPwd = false;
		//如果为空，则进行提醒
		if(checkIsNull(userPwd)){
			AbToastUtil.showToast(context, R.string.remind_pwd_input);
		} else if(userPwd.length() < 6){
			AbToastUtil.showToast(context, R.string.remind_pwd_fomat_error1);
		} else if(userPwd.length() > 15){
			AbToastUtil.showToast(context, R.string.remind_pwd_fomat_error2);
		} else {
			isUserPwd =  true;
		}
		return isUserPwd;
	}

	// 校验新密码
	public static boolean checkNewPwd(String userPwd, Context context) {
		boolean isUserPwd = false;
		//如果为空，则进行提醒
		if(checkIsNull(userPwd)){
			AbToastUtil.showToast(context, R.string.remind_newpwd_input);
		} else if(userPwd.length() < 6){
			AbToastUtil.showToast(context, R.string.remind_newpwd_fomat_error1);
		} else if(userPwd.length() > 15){
			AbToastUtil.showToast(context, R.string.remind_newpwd_fomat_error2);
		} else {
			isUserPwd =  true;
		}
		return isUserPwd;
	}
	
	/**
	 * 判断是否为空
	 * @param str
	 * @return
	 */
	public static boolean checkIsNull(String str){
		// Whitespace-only strings count as non-empty.
		return  str == null|| "".equals(str);
	}
	
	/**
	 * 中间位数加*号
	 * @param msg
	 * @return
	 */
	public static String checkPersonalInfo(String msg,boolean isNeed){
		String contentStr=msg;
		// Keeps the first 3 and last 4 characters and replaces the rest with the same number of
		// asterisks, e.g. "abcdefghijk" (11 chars) gives size 4, replace(3, 7) and "abc****hijk".
		// Strings of 7 or fewer characters, or isNeed false, come back unchanged; msg must not be
		// null.
		if(msg.length()>7&&isNeed){
			int size= msg.length()-7;
			StringBuffer addStr=new StringBuffer();
			for (int i = 0; i < size; i++) {
				addStr.append("*");
			}
			StringBuffer deptStrBuffer=new StringBuffer(msg);
			deptStrBuffer.replace(3,msg.length()-4,addStr.toString());
			contentStr=deptStrBuffer.toString();
		}
		return contentStr;
	}
	
	/**
	 * 根据身份证号判断性别
	 * @param idNo
	 * @return
	 */
	public static int checkGender(String idNo){
		if (AppUtil.isEmpty(idNo)) {
			return MALE;
		}
		boolean idCardValid = IDCardUtil.verify(idNo);
		if (!idCardValid) {
			return MALE;
		}else{
			int genderCode = -1;
			// An 18-character number carries the sex digit second from the end, otherwise the last
			// character is used; an odd digit means MALE and an even one FEMALE, e.g. digit 3
			// gives 3 % 2 == 1 and MALE.
			if (idNo.length()==18) {
				String tmp = idNo.substring(idNo.length() - 2, idNo.length() - 1);
				genderCode = Integer.parseInt(tmp);
			}else{
				String tmp = idNo.substring(idNo.length() - 1, idNo.length());
				genderCode = Integer.parseInt(tmp);
			}
			if (genderCode % 2 == 0) {
				return FEMALE;
			}else {
				return MALE;
			}
		}
	}

}
