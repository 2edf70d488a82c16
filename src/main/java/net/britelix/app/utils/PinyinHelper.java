/*
 * Converts Chinese text to toneless lowercase pinyin through one shared singleton whose output
 * format is fixed at construction. Each character is converted on its own, and characters without
 * a reading are copied through unchanged.
 */
package net.britelix.app.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 汉字转拼音 (pinyin4j), 非汉字原样保留 */
public class PinyinHelper {

    private static final PinyinHelper INSTANCE = new PinyinHelper();

    /**
     * The format is set once in the constructor and only read after that, so every call shares the
     * same settings.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    /** 每个汉字取第一个读音拼接, 如 "齐白石" -> "qibaishi" */
    public String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        // Works one char at a time with no separators, so readings run together in the output.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // LOWERCASE + WITHOUT_TONE 是合法组合, 不会发生
            }
            // A polyphonic character takes the first reading the library returns. A character with
            // no reading, such as a Latin letter or digit, is appended as-is and keeps its case,
            // so "齐A" becomes "qiA".
            if (readings != null && readings.length > 0) {
                builder.append(readings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
