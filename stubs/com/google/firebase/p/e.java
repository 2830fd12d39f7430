/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.p;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The registrar of global library versions.
 */
public class e {
  private static final e a = new e();
  private final Set<g> b = new LinkedHashSet<>();

  public static e b() {
    return a;
  }

  public synchronized void a(g libraryVersion) {
    b.add(libraryVersion);
  }

  public synchronized Set<g> a() {
    return Collections.unmodifiableSet(new LinkedHashSet<>(b));
  }
}
