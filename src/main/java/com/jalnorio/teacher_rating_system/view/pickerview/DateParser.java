package com.jalnorio.teacher_rating_system.view.pickerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 "-" 分隔的日期文本拆成数字字段，供选择器设定初始位置。
 * 返回的是字段的实际值（年、月、日、时、分），调用方减去该字段的起始值得到位置：
 * 年、月、日从 1 起（位置 = 值 - 1），时、分从 0 起（位置 = 值）。
 */
public class DateParser {

    /**
     * 拆出全部字段，如 "2026-12" -> [2026, 12]
     */
    public static List<Integer> parse(String date) {
        List<Integer> fields = new ArrayList<>();
        for (String field : date.trim().split("-")) {
            fields.add(Integer.parseInt(field));
        }
        return fields;
    }

    /**
     * "yyyy-MM-dd" -> [年, 月, 日]，如 "2026-12-16" -> [2026, 12, 16]
     */
    public static List<Integer> parseDay(String date) {
        return parse(date).subList(0, 3);
    }

    /**
     * "yyyy-MM" -> [年, 月]，如 "2026-12" -> [2026, 12]
     */
    public static List<Integer> parseMonth(String date) {
        return parse(date).subList(0, 2);
    }

    /**
     * "yyyy-MM-dd-HH-mm" -> [年, 月, 日, 时, 分]，如 "2026-12-16-08-30" -> [2026, 12, 16, 8, 30]
     */
    public static List<Integer> toFields(String date) {
        return parse(date);
    }
}
