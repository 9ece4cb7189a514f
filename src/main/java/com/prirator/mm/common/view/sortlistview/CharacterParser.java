/*
 * Both public methods walk the string one char at a time and ask pinyinOf about each. getSelling
 * appends the whole reading and getSellingAbb only its first letter, and either keeps the char
 * itself when pinyinOf returns null. A single lazily created instance holds the output format set
 * in the private constructor, so callers go through getInstance.
 */
package com.prirator.mm.common.view.sortlistview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into pinyin for sorting and searching, using pinyin4j
 * (com.belerweb:pinyin4j). Output is lower case without tones, with "v" for ü. A character with
 * several readings gives its first one. Characters that are not Chinese (letters, digits,
 * punctuation) are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser sInstance;

    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    /**
     * Synchronized so two threads calling it first cannot create two instances.
     */
    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Full pinyin of the text, e.g. "心内科" → "xinneike". Null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String py = pinyinOf(c);
            // Non-Chinese chars keep their case, e.g. "A心1" gives "Axin1".
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * Initials of the pinyin, one letter per Chinese character, e.g. "心内科" → "xnk". Null gives "".
     */
    public String getSellingAbb(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String py = pinyinOf(c);
            // The length check covers an empty reading; such a char is kept as it is.
            if (py != null && py.length() > 0) {
                sb.append(py.charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The first pinyin reading of a Chinese character, or null for any other character. */
    private String pinyinOf(char c) {
        // ASCII chars are returned as null at once, without asking pinyin4j.
        if (c < 0x80) {
            return null;
        }
        try {
            // pinyin4j gives null for a char that has no reading, which ends in the null return
            // below.
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error is only logged; the char is then treated as having no pinyin and
            // kept.
            e.printStackTrace();
        }
        return null;
    }
}
