package com.google.firebase.p;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user agent string from library versions.
 */
public class d_2 implements i {

  private final String a;
  private final e b;

  d_2(Set<g> libraryVersions, e heartBeatInfo) {
    // Computed once at construction.
    this.a = a(libraryVersions);
    this.b = heartBeatInfo;
  }

  public static m<i> b() {
    m.b_2 builder = m.a(i.class);
    builder.a(t.c(g.class));
    builder.a(c -> new d_2(c.b(g.class), e.b()));
    return builder.a();
  }

  @Override
  public String a() {
    if (b.a().isEmpty()) {
      return a;
    }
    // The extra part is only appended, space-separated, when b.a() is non-empty.
    return a + ' ' + a(b.a());
  }

  /**
   * Joins name/version pairs with single spaces in set order. Example: "x/1.0 y/2.1"; an empty set
   * gives "".
   */
  private static String a(Set<g> libraryVersions) {
    StringBuilder userAgent = new StringBuilder();
    for (Iterator<g> iter = libraryVersions.iterator(); iter.hasNext(); ) {
      g libraryVersion = iter.next();
      userAgent.append(libraryVersion.a()).append('/').append(libraryVersion.b());
      if (iter.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }
}
