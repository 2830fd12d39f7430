/*
 * Replacement for Firebase Common's library version, which the Firebase classes in src/main call.
 * Firebase Common is served, but it holds its own copies of those classes.
 */
package com.google.firebase.platforminfo;

/**
 * A library's name and version.
 */
public final class LibraryVersion {
  private final String libraryName;
  private final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String getLibraryName() {
    return libraryName;
  }

  public String getVersion() {
    return version;
  }
}
