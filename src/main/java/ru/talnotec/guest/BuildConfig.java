package ru.talnotec.guest;

public final class BuildConfig {
  public static final Long appId = 730L;
}
