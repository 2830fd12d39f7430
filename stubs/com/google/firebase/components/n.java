/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.components;

import java.util.Set;

/**
 * What a component's factory is given: the instances of its dependencies.
 */
public interface n {
  <T> T a(Class<T> anInterface);

  <T> Set<T> b(Class<T> anInterface);
}
