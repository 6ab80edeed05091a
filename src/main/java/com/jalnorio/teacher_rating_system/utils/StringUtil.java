/*
 * Formats numbers for display with at most two rounded decimals, and offers null/empty/blank
 * checks and a mobile-number pattern test. double2Number and foalt2Number share toNumberText,
 * which rounds half up to two places and strips trailing zeros. string2Number only trims zeros and
 * does not round.
 */
package com.jalnorio.teacher_rating_system.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 数字显示：最多保留2位小数（四舍五入），去掉末尾的0，整数不带小数点。
     * 例：5.0 -> "5"，7.5 -> "7.5"，1.25 -> "1.25"，3.456 -> "3.46"
     */
    public static String double2Number(double number) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is rounded from the text
        // "2.675" to 2.68. Its binary value is slightly below 2.675 and would round to 2.67.
        return toNumberText(BigDecimal.valueOf(number));
    }

    /**
     * 去掉数字文本末尾多余的0和小数点，不做舍入；前后空格（如 DecimalFormat("0.00 ") 的结果）一并去掉。
     * 例："2.00 " -> "2"，"1.50 " -> "1.5"，"3.46" -> "3.46"，"100" -> "100"
     */
    public static String string2Number(String number) {
        String text = number.trim();
        // Zeros are stripped only when a decimal point is present, so "100" keeps its zeros.
        if (text.contains(".")) {
            while (text.endsWith("0")) {
                text = text.substring(0, text.length() - 1);
            }
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }

    /**
     * 只保留2位小数（四舍五入），去掉末尾的0，整数不带小数点。文本须是数字。
     * 例："1.500" -> "1.5"，"2.0" -> "2"，"0.125" -> "0.13"
     */
    public static String foalt2Number(String number) {
        // Unlike string2Number, this rounds. Text that is not a number throws
        // NumberFormatException.
        return toNumberText(new BigDecimal(number.trim()));
    }

    private static String toNumberText(BigDecimal number) {
        // Rounding comes first, so 3.456 becomes 3.46. stripTrailingZeros can turn 100.00 into
        // 1E+2, and toPlainString prints that as "100".
        BigDecimal value = number.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // 0.00 去零后仍可能带小数位，统一成 "0"
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * null 或空串
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to the space code, so text made only of
        // tabs or newlines also counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 非 null 且非空串
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // Null input throws. matches requires the whole string, so surrounding spaces or a +86
        // prefix fail.
        return mobile.matches("1[3-9]\\d{9}");
    }
}
