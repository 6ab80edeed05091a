package com.jalnorio.teacher_rating_system.http;

/**
 * 升级地址
 *
 */

public class UpdateUrls {
    //apk更新地址
    public static String apkUrl = "https://school.example/flipclassMobile/teacherEvaluation/teacherRating.apk";
}
