/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.m;

/**
 * A heartbeat consumer.
 */
public interface e {
}
