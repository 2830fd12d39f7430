/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.j;

/**
 * An experiment could not be read or stored.
 */
public class a_2 extends Exception {
  public a_2(String message) {
    super(message);
  }
}
