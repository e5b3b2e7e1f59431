package jp.pelvofen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "jp.pelvofen";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.10.9";
  public static final int VERSION_CODE = 1646;
}
