/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.components;

import com.google.firebase.n.b_2;

/**
 * A provider that asks the one it is made from once, on the first get(), and keeps the value.
 */
public class y<T> implements b_2<T> {
  private b_2<T> a;
  private T b;

  public y(b_2<T> provider) {
    this.a = provider;
  }

  @Override
  public synchronized T get() {
    if (a != null) {
      b = a.get();
      a = null;
    }
    return b;
  }
}
