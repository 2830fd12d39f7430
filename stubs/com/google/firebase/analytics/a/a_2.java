/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.analytics.a;

import android.os.Bundle;

import java.util.List;

/**
 * The analytics connector: conditional user properties stored per origin. The analytics SDK
 * implements it.
 */
public interface a_2 {
  void a(a_3 conditionalUserProperty);

  void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams);

  /**
   * The most conditional user properties that the origin may hold.
   */
  int a(String origin);

  List<a_3> a(String origin, String propertyNamePrefix);

  /**
   * A conditional user property.
   */
  class a_3 {
    /** The origin. */
    public String a;
    /** The name. */
    public String b;
    /** The value. */
    public Object c;
    /** The event that triggers it, or null when it is set at once. */
    public String d;
    /** How long it waits for its trigger, in milliseconds. */
    public long e;
    /** How long it lives once triggered, in milliseconds. */
    public long f;
    /** When it was created, in milliseconds since the epoch. */
    public long g;
  }
}
