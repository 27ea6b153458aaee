/*
 * Converts Chinese text to toneless lower-case pinyin with pinyin4j, and derives an A–Z index
 * letter from it. One output format is configured once in the static block and shared by all
 * calls.
 */
package com.dalmevio.rentagent.util.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）。多音字取第一个读音。
 */
public class CN2Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 全拼，小写无声调，如 "张三" -> "zhangsan"；非汉字原样保留（字母转小写），null 返回空串。
     * 用于按姓名排序。
     */
    public static String getPYFromCN(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a character that is not a Hanzi, and such characters
                // are copied in lower case.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If the format is rejected, pinyin stays null and the character is copied as if
                // it were not a Hanzi.
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * 索引字母：拼音首字母的大写，如 "张三" -> "Z"；不以字母开头（或为空）时返回 "#"。
     */
    public static String getPinYinHeadChar(String str) {
        // "A李" becomes "ali" and yields "A". "1号" becomes "1hao", whose first char is not a
        // letter, so it yields "#".
        String pinyin = getPYFromCN(str);
        if (pinyin.length() > 0) {
            char head = Character.toUpperCase(pinyin.charAt(0));
            if (head >= 'A' && head <= 'Z') {
                return String.valueOf(head);
            }
        }
        return "#";
    }
}
