/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.components;

/**
 * Makes a component's instance from its dependencies.
 */
public interface q<T> {
  T a(n container);
}
