/*
 * Replacement for Firebase Common's heartbeat consumer, which the Firebase classes in src/main
 * call. Firebase Common is served, but it holds its own copies of those classes.
 */
package com.google.firebase.heartbeatinfo;

/**
 * A heartbeat consumer.
 */
public interface HeartBeatConsumer {
}
