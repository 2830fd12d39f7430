/*
 * Replacement for a piece of the Firebase runtime that the Firebase classes in src/main call; the
 * runtime is not served here as a jar.
 */
package com.google.firebase.j;

import com.google.firebase.analytics.a.a_2.a_3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One experiment, read from its info map.
 */
public class b_2 {
  private static final String[] a = {"experimentId", "experimentStartTime", "timeToLiveMillis",
      "triggerTimeoutMillis", "variantId"};

  private final String b;
  private final String c;
  private final String d;
  private final Date e;
  private final long f;
  private final long g;

  private b_2(String experimentId, String variantId, String triggerEventName, Date startTime,
      long triggerTimeoutMillis, long timeToLiveMillis) {
    this.b = experimentId;
    this.c = variantId;
    this.d = triggerEventName;
    this.e = startTime;
    this.f = triggerTimeoutMillis;
    this.g = timeToLiveMillis;
  }

  /**
   * Throws a_2 naming the keys that are missing, or the value that does not parse. The start time
   * is yyyy-MM-dd'T'HH:mm:ss in UTC; an absent or empty trigger event means none.
   */
  public static b_2 a(Map<String, String> experimentInfo) throws a_2 {
    List<String> missing = new ArrayList<>();
    for (String key : a) {
      if (!experimentInfo.containsKey(key)) {
        missing.add(key);
      }
    }
    if (!missing.isEmpty()) {
      throw new a_2("The following keys are missing from the experiment info map: " + missing);
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    String trigger = experimentInfo.get("triggerEvent");
    try {
      return new b_2(experimentInfo.get("experimentId"), experimentInfo.get("variantId"),
          trigger == null || trigger.isEmpty() ? null : trigger,
          format.parse(experimentInfo.get("experimentStartTime")),
          Long.parseLong(experimentInfo.get("triggerTimeoutMillis")),
          Long.parseLong(experimentInfo.get("timeToLiveMillis")));
    } catch (ParseException e) {
      throw new a_2("Could not process experiment: experimentStartTime does not parse.");
    } catch (NumberFormatException e) {
      throw new a_2("Could not process experiment: triggerTimeoutMillis or timeToLiveMillis is not a number.");
    }
  }

  public String a() {
    return b;
  }

  /**
   * The experiment as a conditional user property of the origin: named by the experiment id,
   * valued by the variant id.
   */
  public a_3 a(String origin) {
    a_3 property = new a_3();
    property.a = origin;
    property.b = b;
    property.c = c;
    property.d = d;
    property.e = f;
    property.f = g;
    property.g = e.getTime();
    return property;
  }
}
