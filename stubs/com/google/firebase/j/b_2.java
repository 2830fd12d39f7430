/*
 * Replacement for a piece of Firebase A/B Testing that the Firebase classes in src/main call; it is
 * not served here.
 */
package com.google.firebase.j;

import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;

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
  private static final String[] REQUIRED_KEYS = {"experimentId", "experimentStartTime", "timeToLiveMillis",
      "triggerTimeoutMillis", "variantId"};

  private final String experimentId;
  private final String variantId;
  private final String triggerEventName;
  private final Date startTime;
  private final long triggerTimeoutMillis;
  private final long timeToLiveMillis;

  private b_2(String experimentId, String variantId, String triggerEventName, Date startTime,
      long triggerTimeoutMillis, long timeToLiveMillis) {
    this.experimentId = experimentId;
    this.variantId = variantId;
    this.triggerEventName = triggerEventName;
    this.startTime = startTime;
    this.triggerTimeoutMillis = triggerTimeoutMillis;
    this.timeToLiveMillis = timeToLiveMillis;
  }

  /**
   * Throws a_2 naming the keys that are missing, or the value that does not parse. The start time
   * is yyyy-MM-dd'T'HH:mm:ss in UTC; an absent or empty trigger event means none.
   */
  public static b_2 fromMap(Map<String, String> experimentInfo) throws a_2 {
    List<String> missing = new ArrayList<>();
    for (String key : REQUIRED_KEYS) {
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

  public String getExperimentId() {
    return experimentId;
  }

  /**
   * The experiment as a conditional user property of the origin: named by the experiment id,
   * valued by the variant id.
   */
  public ConditionalUserProperty toConditionalUserProperty(String origin) {
    ConditionalUserProperty property = new ConditionalUserProperty();
    property.origin = origin;
    property.name = experimentId;
    property.value = variantId;
    property.triggerEventName = triggerEventName;
    property.triggerTimeout = triggerTimeoutMillis;
    property.timeToLive = timeToLiveMillis;
    property.creationTimestamp = startTime.getTime();
    return property;
  }
}
