/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.m;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time of the last heartbeat of each tag, and of the global one, kept in SharedPreferences. A
 * heartbeat is due when there is none yet or the last is a day or more old.
 */
public class g {
  private static final long a = 24L * 60 * 60 * 1000;
  private static final String b = "fire-global";
  private static g c;
  private final SharedPreferences d;

  private g(Context context) {
    this.d = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  public static synchronized g a(Context context) {
    if (c == null) {
      c = new g(context);
    }
    return c;
  }

  /**
   * True, and records now, when the tag's heartbeat is due.
   */
  public synchronized boolean a(String heartBeatTag, long now) {
    if (d.contains(heartBeatTag) && now - d.getLong(heartBeatTag, now) < a) {
      return false;
    }
    d.edit().putLong(heartBeatTag, now).apply();
    return true;
  }

  public boolean a(long now) {
    return a(b, now);
  }
}
