package com.obmelor.gmcs.resources;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.obmelor.gmcs.resources";
  public static final String BUILD_TYPE = "debug";
}
