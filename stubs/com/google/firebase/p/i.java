/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.p;

/**
 * Publishes the user agent.
 */
public interface i {
  String a();
}
