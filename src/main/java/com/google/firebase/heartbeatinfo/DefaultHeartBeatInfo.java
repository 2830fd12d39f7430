/*
 * Decides, on each call, which heartbeats are due for a tag by asking a storage object two
 * questions at one timestamp and folding both answers into a HeartBeat value. The storage is built
 * only when first needed, through a Lazy provider, and each call reads it through that provider.
 * component() registers the class with Firebase's component runtime, which builds it from the
 * application Context and the set of consumers.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultHeartBeatInfo implements HeartBeatInfo {
  /**
   * Every worker thread gets this one name, so the thread can be picked out in thread dumps.
   */
  private static final ThreadFactory THREAD_FACTORY = runnable -> new Thread(runnable, "heartbeat-information-executor");

  private Provider<HeartBeatInfoStorage> storageProvider;


  private DefaultHeartBeatInfo(Context applicationContext, Set<HeartBeatConsumer> consumers) {
    this(
        new Lazy<>(() -> HeartBeatInfoStorage.getInstance(applicationContext)),
        consumers,
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            THREAD_FACTORY));
  }


  DefaultHeartBeatInfo(
      Provider<HeartBeatInfoStorage> heartBeatInfoStorageProvider,
      Set<HeartBeatConsumer> consumers,
      Executor backgroundExecutor) {
    this.storageProvider = heartBeatInfoStorageProvider;
  }

  @Override
  public HeartBeat getHeartBeatCode(String heartbeatTag) {
    // One reading of the clock feeds both checks, so the SDK and global decisions are made for the
    // same instant.
    long now = System.currentTimeMillis();
    boolean shouldSendSdkHeartBeat = storageProvider.get().shouldSendSdkHeartBeat(heartbeatTag, now);
    boolean shouldSendGlobalHeartBeat = storageProvider.get().shouldSendGlobalHeartBeat(now);
    // The combined case is checked first, so GLOBAL and SDK are returned only when exactly one of
    // the two is due.
    if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
      return HeartBeat.COMBINED;
    } else if (shouldSendGlobalHeartBeat) {
      return HeartBeat.GLOBAL;
    } else if (shouldSendSdkHeartBeat) {
      return HeartBeat.SDK;
    } else {
      return HeartBeat.NONE;
    }
  }


  /**
   * Registers HeartBeatInfo as a component that needs a Context and a set of HeartBeatConsumer.
   */
  public static Component<HeartBeatInfo> component() {
    Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
    builder.add(Dependency.required(Context.class));
    builder.add(Dependency.setOf(HeartBeatConsumer.class));
    builder.factory(
        c -> new DefaultHeartBeatInfo(c.get(Context.class), c.setOf(HeartBeatConsumer.class)));
    return builder.build();
  }
}
