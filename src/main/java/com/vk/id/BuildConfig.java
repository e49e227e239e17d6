package com.vk.id;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.vk.id";
  public static final String BUILD_TYPE = "release";

  public static final Integer CI_BUILD_NUMBER = 6;
  public static final Long VKID_BUILD_TIME = 1701429912637L;
  public static final String CI_BUILD_TYPE = "";
  public static final String VKID_VERSION_NAME = "1.0.0";
}
