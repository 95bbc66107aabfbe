package mobi.ixlarel.trafficalert;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mobi.ixlarel.speedcameraalert.melbourne";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "melbourne";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "8.4";
  public static final boolean MPH = false;
}
