package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.15";
}
