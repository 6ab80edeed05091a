/*
 * Builds the OkHttp response disk cache in a fixed subfolder of the app's cache directory, capped
 * at 10 MiB.
 */
package com.jalnorio.teacher_rating_system.utils;

import com.jalnorio.teacher_rating_system.MyApplication;

import java.io.File;

import okhttp3.Cache;

public class CacheUtil {

  /**
   * 10 × 1024 × 1024 = 10,485,760 bytes.
   */
  private static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

  private static File getCacheDir() {
    return new File(MyApplication.getInstance().getCacheDir(), "jalnorioCache");
  }

  /**
   * Each call creates a new Cache object over the same directory.
   */
  public static Cache getCache() {
    return new Cache(getCacheDir(), HTTP_RESPONSE_DISK_CACHE_MAX_SIZE);
  }
}
