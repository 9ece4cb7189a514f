/*
 * Converts medication-reminder repeat days between several encodings: a seven-character binary
 * string whose first character is Sunday and last Monday, its integer value, Chinese weekday
 * names, and a comma list of day numbers 1 to 7. It also gives today's date as a default and
 * normalises a space-separated list of HH:mm times. binaryStringTurnToCharacter,
 * charTurnToCharacter and characterTurnToBinaryString share the index layout, so changing one
 * index means changing all three.
 */
package com.prirator.mm.common.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedicineRemindUtil {

    /**
     *二进制转为整型
     *1111111 === 127
     */
    public static String binaryStringTurnToNumString(String binaryStr){
        String numStr = "0";

        try {
            // Values 0 to 128 are returned as decimal text, e.g. "1111111" gives "127"; unparsable
            // input or anything outside that range gives "0".
            int num = Integer.parseInt(binaryStr,2);
            if (num >= 0 && num <= 128) {
                numStr = num+"";
            }
        } catch (NumberFormatException e) {
            numStr = "0";
        }

        return numStr;
	}

    /**
     * 将数字转成二进制串
     * @param numStr
     * @return
     */
    public static String NumStringTurnToBinaryString(String numStr){
        String binaryString = "0000000";	//7个0
        try {
            int num = Integer.valueOf(numStr);
            // Only 1 to 127 convert, and the result is not left-padded, so 5 gives "101" rather
            // than "0000101"; 0, negatives, 128 and up, or unparsable text give seven zeros.
            if (num < 128 && num > 0) {
                binaryString = Integer.toBinaryString(num);
            }
        } catch (NumberFormatException e) {
            binaryString = "0000000";
        }
        return binaryString;
    }

    /**
     * 	二进制转为汉字
     *1111111 ==== 周日 周一 周二 周三 周四 周五 周六
     *0101011 ==== 周一 周二 周四 周六
     * @return 周日 周一 周三……
     */
    public static String binaryStringTurnToCharacter(String binaryStr){
        String repeatText = "";

        char[] binary = binaryStr.toCharArray();
        // Index 0 is Sunday and is listed first; it is read without a length check, so binaryStr
        // must be non-empty.
        if (binary[0] == '1') {	//周日
            repeatText = charTurnToCharacter(0) +" ";
        }
        // Walks from the last index down to 1, with index 6 mapping to 周一 and index 1 to 周六, so
        // the names come out Sunday first and then Monday to Saturday: "0101011" gives 周一 周二 周四
        // 周六.
        for (int i = binary.length-1; i>0; i--) {
            //0x01 星期一
            if (binary[i] == '1') {
                repeatText += charTurnToCharacter(i) + " ";
            }
        }
        repeatText = repeatText.trim();
        return repeatText;
    }

    /**
     * 二进制转换成对应的汉字
     * @param i
     * @return
     */
    public static String charTurnToCharacter(int i){
        String repeatStr = "";
        // Indexes outside 0 to 6 return "".
        switch (i) {
            case 0:
                repeatStr = "周日";
                break;
            case 1:
                repeatStr = "周六";
                break;
            case 2:
                repeatStr = "周五";
                break;
            case 3:
                repeatStr = "周四";
                break;
            case 4:
                repeatStr = "周三";
                break;
            case 5:
                repeatStr = "周二";
                break;
            case 6:
                repeatStr = "周一";
                break;
        }
        return repeatStr;
    }

    /**
     * @param str 周五,周六,周日
     * @return 转成二进制串
     */
    public static StringBuffer characterTurnToBinaryString(String str){
        int bitCount = 7;
        StringBuffer bin = new StringBuffer("0000000");

        // Each name found sets its character counted from the right: 周一 is index 6 and 周日 index 0,
        // so "周五,周六,周日" sets indexes 2, 1 and 0 and gives "1110000". contains() is used, so
        // separators do not matter.
        if (str.contains("周一")) {
            bin.setCharAt(bitCount-1, '1');
        }
        if (str.contains("周二")) {
            bin.setCharAt(bitCount-2, '1');
        }
        if (str.contains("周三")) {
            bin.setCharAt(bitCount-3, '1');
        }
        if (str.contains("周四")) {
            bin.setCharAt(bitCount-4, '1');
        }
        if (str.contains("周五")) {
            bin.setCharAt(bitCount-5, '1');
        }
        if (str.contains("周六")) {
            bin.setCharAt(bitCount-6, '1');
        }
        if (str.contains("周日")) {
            bin.setCharAt(bitCount-7, '1');
        }

        return bin;
    }

    /**
     * 初始化默认用药时间
     * @return
     */
    public static String getDefualtDate(){
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        int nowYear = mCalendar.get(Calendar.YEAR);
        // Calendar months are 0-based, hence the + 1; month and day are not zero-padded.
        int nowMonth = mCalendar.get(Calendar.MONTH) + 1;
        int nowDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        return nowYear+"-"+nowMonth+"-"+nowDay;	//默认为当前时间
    }

    /**
     * 把用药time 去重
     * @param str 格式09:09 09:19 09:09
     */
    public static String removeDupOrder(String str, String defualtStr){
        String strNoDup = "";
        String s[] = new String[]{};
        // Duplicates collapse as HashMap keys, and the survivors are sorted as strings, which puts
        // zero-padded HH:mm times in time order: "09:19 09:09 09:19" gives "09:09 09:19".
        s = str.split(" ");
        //batch remove same time slot
        List ar = new ArrayList<String>();
        HashMap<String, String> hm = new HashMap<String, String>();
        for (int i = 0; i < s.length; i++) {
            hm.put(s[i], s[i]);
        }
        Iterator it = hm.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            ar.add(pairs.getKey());
        }

        //sort
        Collections.sort(ar);

        Iterator it2 = ar.iterator();
        while (it2.hasNext()) {
            strNoDup += it2.next().toString() + " ";
        }
        strNoDup = strNoDup.trim();

        //若果去重后的为空,返回默认值
        if (AppUtil.isEmpty(strNoDup)) {
            strNoDup = defualtStr;
        }

        return strNoDup;
    }

    /**
     *服药周期：取1-7（1=周一，2=周二……），以逗号分隔，如 1,2,3,4,5,6,7 或 2,5；转换为各天对应位(1,2,4……64)相加的数值
     */
    public static String translateRepeatTime(String repeatTime){
        if (AppUtil.isEmpty(repeatTime)) {
            return "";
        }

        int repeatTimeInt = 0;

        String[] charArray = repeatTime.split(",");
        for (int i = 0; i < charArray.length; i++) {
            String item = charArray[i];
            // Each day number adds its weight 2^(day-1), e.g. "2,5" gives 2 + 16 = 18. Numbers
            // outside 1 to 7 add nothing, a repeated day is added twice, and non-numeric items
            // throw NumberFormatException.
            int weekInt = Integer.valueOf(item);
            switch (weekInt) {
                case 1:
                    repeatTimeInt +=1;
                    break;
                case 2:
                    repeatTimeInt +=2;
                    break;
                case 3:
                    repeatTimeInt +=4;
                    break;
                case 4:
                    repeatTimeInt +=8;
                    break;
                case 5:
                    repeatTimeInt +=16;
                    break;
                case 6:
                    repeatTimeInt +=32;
                    break;
                case 7:
                    repeatTimeInt +=64;
                    break;
            }
        }
        repeatTime = repeatTimeInt + "";
        return repeatTime;
    }

}
