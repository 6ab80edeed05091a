/*
 * Debounces clicks with one timestamp shared by every caller in the process.
 */
package com.jalnorio.teacher_rating_system.utils;

public class ClickLimit {

  private static long lastClickTime = 0;

  public static boolean canClick() {
    return canClick(300);
  }

  public static boolean canClick(int time) {
    boolean canClick = false;
    // The gap must be strictly greater than the limit. With the default of 300 ms, a click at
    // t+300 is refused and one at t+301 is allowed; refused calls leave the timestamp unchanged.
    if (System.currentTimeMillis() - lastClickTime > time) {
      lastClickTime = System.currentTimeMillis();
      canClick = true;
    }
    return canClick;
  }
}
