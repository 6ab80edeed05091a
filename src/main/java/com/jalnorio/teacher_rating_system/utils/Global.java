/*
 * Holds screen width and height as mutable static fields that default to 720 by 1280.
 */
package com.jalnorio.teacher_rating_system.utils;

public class Global {
    //屏幕
    public static int SCREEN_WIDTH = 720;
    public static int SCREEN_HEIGHT = 1280;
}
