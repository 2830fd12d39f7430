/*
 * Replacement for a piece of Firebase A/B Testing that the Firebase classes in src/main call; it is
 * not served here.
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
