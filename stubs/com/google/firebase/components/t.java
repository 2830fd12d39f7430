/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.components;

import java.util.Objects;

/**
 * A component's dependency on an interface: one instance of it, or the set of its instances.
 */
public final class t {
  private final Class<?> a;
  private final boolean b;

  private t(Class<?> anInterface, boolean set) {
    this.a = anInterface;
    this.b = set;
  }

  public static t b(Class<?> anInterface) {
    return new t(anInterface, false);
  }

  public static t c(Class<?> anInterface) {
    return new t(anInterface, true);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof t && ((t) o).a == a && ((t) o).b == b;
  }

  @Override
  public int hashCode() {
    return Objects.hash(a, b);
  }
}
