/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A component: the interface it provides, its dependencies and its factory, read back by whatever
 * runs the components.
 */
public final class m<T> {
  private final Class<T> a;
  private final Set<t> b;
  private final q<T> c;

  private m(Class<T> anInterface, Set<t> dependencies, q<T> factory) {
    this.a = anInterface;
    this.b = Collections.unmodifiableSet(dependencies);
    this.c = factory;
  }

  public static <T> b_2<T> a(Class<T> anInterface) {
    return new b_2<>(anInterface);
  }

  public Class<T> b() {
    return a;
  }

  public Set<t> c() {
    return b;
  }

  public q<T> d() {
    return c;
  }

  public static final class b_2<T> {
    private final Class<T> a;
    private final Set<t> b = new LinkedHashSet<>();
    private q<T> c;

    private b_2(Class<T> anInterface) {
      this.a = anInterface;
    }

    public b_2<T> a(t dependency) {
      b.add(dependency);
      return this;
    }

    public b_2<T> a(q<T> factory) {
      c = factory;
      return this;
    }

    public m<T> a() {
      return new m<>(a, new LinkedHashSet<>(b), c);
    }
  }
}
