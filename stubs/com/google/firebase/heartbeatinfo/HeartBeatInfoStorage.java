/*
 * Replacement for Firebase Common's heartbeat storage, which the Firebase classes in src/main
 * call. Firebase Common is served, but it holds its own copies of those classes.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time of the last heartbeat of each tag, and of the global one, kept in SharedPreferences. A
 * heartbeat is due when there is none yet or the last is a day or more old.
 */
public class HeartBeatInfoStorage {
  private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
  private static final String GLOBAL = "fire-global";
  private static HeartBeatInfoStorage instance;
  private final SharedPreferences sharedPreferences;

  private HeartBeatInfoStorage(Context context) {
    this.sharedPreferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
  }

  public static synchronized HeartBeatInfoStorage getInstance(Context context) {
    if (instance == null) {
      instance = new HeartBeatInfoStorage(context);
    }
    return instance;
  }

  /**
   * True, and records now, when the tag's heartbeat is due.
   */
  public synchronized boolean shouldSendSdkHeartBeat(String heartBeatTag, long now) {
    if (sharedPreferences.contains(heartBeatTag) && now - sharedPreferences.getLong(heartBeatTag, now) < ONE_DAY_MILLIS) {
      return false;
    }
    sharedPreferences.edit().putLong(heartBeatTag, now).apply();
    return true;
  }

  public boolean shouldSendGlobalHeartBeat(long now) {
    return shouldSendSdkHeartBeat(GLOBAL, now);
  }
}
