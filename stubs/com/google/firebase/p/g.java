/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.p;

/**
 * A library's name and version.
 */
public final class g {
  private final String a;
  private final String b;

  public g(String libraryName, String version) {
    this.a = libraryName;
    this.b = version;
  }

  public String a() {
    return a;
  }

  public String b() {
    return b;
  }
}
