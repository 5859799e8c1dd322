package ru.talnotec.guest;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.6.0.634";
  public static final Long appId = 730L;
  // The brand's client key for the restaurant list request: the same value as appId.
  public static final Long CLIENT_ID = appId;
}
