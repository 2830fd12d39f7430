package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.m;
import com.google.firebase.components.t;
import com.google.firebase.components.y;
import com.google.firebase.n.b_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Decides which heartbeat kind, if any, is due for a tag.
 */
public class d_2 implements f {
  private static final ThreadFactory b = runnable -> new Thread(runnable, "heartbeat-information-executor");

  private b_2<g> a;


  private d_2(Context applicationContext, Set<e> heartbeatCheckers) {
    this(
        new y(() -> g.a(applicationContext)),
        heartbeatCheckers,
        new ThreadPoolExecutor(
            /* corePoolSize= */ 0,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ 30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            b));
  }


  d_2(
      b_2<g> heartBeatInfoStorageProvider,
      Set<e> heartbeatCheckers,
      Executor backgroundExecutor) {
    this.a = heartBeatInfoStorageProvider;
  }

  @Override
  public f.a_2 a(String heartbeatTag) {
    long now = System.currentTimeMillis();
    // Both checks use the same timestamp and both are always evaluated before the result is
    // chosen.
    boolean shouldSendSdkHeartBeat = a.get().a(heartbeatTag, now);
    boolean shouldSendGlobalHeartBeat = a.get().a(now);
    // Both due gives COMBINED; only global gives GLOBAL; only SDK gives SDK.
    if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
      return f.a_2.COMBINED;
    } else if (shouldSendGlobalHeartBeat) {
      return f.a_2.GLOBAL;
    } else if (shouldSendSdkHeartBeat) {
      return f.a_2.SDK;
    } else {
      return f.a_2.NONE;
    }
  }


  /**
   * Registers f as a component that needs a Context and a set of e.
   */
  public static m<f> a() {
    m.b_2 builder = m.a(f.class);
    builder.a(t.b(Context.class));
    builder.a(t.c(e.class));
    builder.a(
        c -> new d_2(c.a(Context.class), c.b(e.class)));
    return builder.a();
  }
}
