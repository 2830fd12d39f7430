/*
 * Replacement for Firebase Common's registrar of global library versions, which the Firebase
 * classes in src/main call. Firebase Common is served, but it holds its own copies of those classes.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The registrar of global library versions.
 */
public class GlobalLibraryVersionRegistrar {
  private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
  private final Set<LibraryVersion> infos = new LinkedHashSet<>();

  public static GlobalLibraryVersionRegistrar getInstance() {
    return INSTANCE;
  }

  public synchronized void registerVersion(String libraryName, String version) {
    // Repeats are kept, since LibraryVersion here lacks Firebase's value equality.
    infos.add(new LibraryVersion(libraryName, version));
  }

  public synchronized Set<LibraryVersion> getRegisteredVersions() {
    return Collections.unmodifiableSet(new LinkedHashSet<>(infos));
  }
}
