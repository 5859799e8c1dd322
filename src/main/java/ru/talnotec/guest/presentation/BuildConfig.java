/**
 * Written by hand in the form of the build's generated BuildConfig: the version name the about
 * screen shows, the same one the app stores as its version (di/module/StorageModule).
 */
package ru.talnotec.guest.presentation;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.6.0.634";
}
