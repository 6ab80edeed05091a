/*
 * Checks number text against regular expressions before the text is parsed or saved.
 */
package com.jalnorio.teacher_rating_system.utils;

/**
 * 数字校验工具类
 */
public class NumberValidationUtils {

    /**
     * 是否是十进制实数：整数或小数，可带负号，如 "3"、"0.5"、"-2.25"；
     * 不接受空串、空格、"+1"、".5"、"5."、"1e3"。通过校验的文本可直接 Double.parseDouble。
     */
    public static boolean isRealNumber(String str) {
        // String.matches must match the whole text, so trailing characters such as "1.5x" fail. A
        // null argument throws NullPointerException.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 是否最多2位小数的实数，如 "1"、"1.5"、"1.25"；"1.250" 不是。
     */
    public static boolean is2Decimal(String str) {
        return str.matches("-?\\d+(\\.\\d{1,2})?");
    }
}
