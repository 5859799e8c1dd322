/**
 * Written by hand in the form of the build's generated BuildConfig: the version name the about
 * screen shows (the project's version).
 */
package ru.talnotec.guest.presentation;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.0";
}
