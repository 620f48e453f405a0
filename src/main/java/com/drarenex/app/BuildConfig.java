package com.drarenex.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarenex.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.5.1";
  public static final String ALERT_API_ENDPOINT = "https://api.rescue-app.example/api/v1/alerts/";
  public static final String AUTH_API_ENDPOINT = "https://api.rescue-app.example/api/v1/auth/";
  public static final String DEFIBRILLATOR_API_ENDPOINT = "https://api.rescue-app.example/api/v1/defibrillators/";
  public static final String RESOURCES_API_ENDPOINT = "https://api.rescue-app.example/api/v1/resources/";
  public static final String ROOT_ENDPOINT = "https://api.rescue-app.example/";
  public static final String USER_API_ENDPOINT = "https://api.rescue-app.example/api/v1/auth/";
  public static final String VERIFICATION_API_ENDPOINT = "https://api.rescue-app.example/api/v1/verification/";
}
