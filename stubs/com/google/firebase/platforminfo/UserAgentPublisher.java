/*
 * Replacement for Firebase Common's user-agent publisher, which the Firebase classes in src/main
 * call. Firebase Common is served, but it holds its own copies of those classes.
 */
package com.google.firebase.platforminfo;

/**
 * Publishes the user agent.
 */
public interface UserAgentPublisher {
  String getUserAgent();
}
