/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.n;

/**
 * A provider of one value.
 */
public interface b_2<T> {
  T get();
}
