/*
 * Replaces the experiments stored as conditional user properties for one origin with a new list,
 * touching only what differs. replaceAllExperiments converts every raw map to a b_2 first, then
 * clears stored properties whose names are not among the new experiment ids, then adds only the
 * experiments whose ids are not already stored. When adding would exceed the per-origin property
 * limit, entries are cleared from the front of the connector's current list. The connector is
 * fetched from the provider on every use, while the limit is read once and cached in
 * maxUserProperties.
 */
package com.google.firebase.j;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;
import com.google.firebase.inject.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replaces the experiments stored as conditional user properties under originService through the
 * analytics connector.
 */
public class c_2 {

  /**
   * get() is called on each use, and no connector reference is kept in a field.
   */
  private final Provider<AnalyticsConnector> analyticsConnector;
  private final String originService;
  /**
   * Stays null until the first getMaxUserPropertiesInAnalytics call, then holds the connector's
   * limit for originService.
   */
  private Integer maxUserProperties;

  /**
   * appContext is accepted but not stored.
   */
  public c_2(
      Context appContext,
      Provider<AnalyticsConnector> analyticsConnector,
      String originName) {
    this.analyticsConnector = analyticsConnector;
    this.originService = originName;
    this.maxUserProperties = null;
  }


  /**
   * Converts every map before anything is cleared or set, so one a_2 from b_2.fromMap leaves the
   * stored properties untouched.
   */
  private static List<b_2> convertRawExperimentInfo(List<Map<String, String>> experimentList)
      throws a_2 {
    List<b_2> experiments = new ArrayList<>();
    for (Map<String, String> experiment : experimentList) {
      experiments.add(b_2.fromMap(experiment));
    }
    return experiments;
  }

  /**
   * Worked example: stored A and B, replacement B and C, so A is cleared and C is set. B stays as
   * stored and is not rewritten, even if its new contents differ.
   */
  private void replaceAllExperimentsWith(List<b_2> replacementExperiments)
      throws a_2 {
    // An empty list clears everything under the origin, and removeAllExperiments checks the
    // connector again.
    if (replacementExperiments.isEmpty()) {
      removeAllExperiments();
      return;
    }

    // Stored property names are matched against these experiment ids, so the two must be equal
    // strings to count as the same experiment.
    Set<String> replacementIds = new HashSet<>();
    for (b_2 experiment : replacementExperiments) {
      replacementIds.add(experiment.getExperimentId());
    }


    // Names are collected before filtering, so the add step later skips every experiment that was
    // already stored, including the ones kept.
    List<ConditionalUserProperty> propertiesToBeReplaced = getAllExperimentsInAnalytics();
    Set<String> propertyIdsToBeReplaced = new HashSet<>();
    for (ConditionalUserProperty property : propertiesToBeReplaced) {
      propertyIdsToBeReplaced.add(property.name);
    }

    propertiesToBeReplaced = getPropertiesNotIn(propertiesToBeReplaced, replacementIds);
    removeExperiments(propertiesToBeReplaced);

    // Runs after clearing, so freed slots reduce the evictions addExperiments has to make.
    addExperiments(
        getExperimentsNotIn(replacementExperiments, propertyIdsToBeReplaced));
  }


  /**
   * A null list gives IllegalArgumentException. A missing connector or any map that fails
   * conversion gives a_2 before anything is changed.
   */
  public void replaceAllExperiments(List<Map<String, String>> replacementExperiments)
      throws a_2 {
    throwIfAnalyticsIsNull();

    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    replaceAllExperimentsWith(convertRawExperimentInfo(replacementExperiments));
  }


  /**
   * Keeps the properties whose name is not in names.
   */
  private ArrayList<ConditionalUserProperty> getPropertiesNotIn(
      List<ConditionalUserProperty> properties, Set<String> names) {
    ArrayList<ConditionalUserProperty> excludeExperiments = new ArrayList<>();
    for (ConditionalUserProperty property : properties) {
      if (!names.contains(property.name)) {
        excludeExperiments.add(property);
      }
    }
    return excludeExperiments;
  }


  private ArrayList<b_2> getExperimentsNotIn(
      List<b_2> experiments, Set<String> experimentsToBeReplacedIds) {
    ArrayList<b_2> newExperiments = new ArrayList<>();
    for (b_2 experiment : experiments) {
      if (!experimentsToBeReplacedIds.contains(experiment.getExperimentId())) {
        newExperiments.add(experiment);
      }
    }
    return newExperiments;
  }


  private void removeExperiments(
      Collection<ConditionalUserProperty> properties) {
    for (ConditionalUserProperty property : properties) {
      removeExperimentFromAnalytics(property.name);
    }
  }


  private void addExperimentToAnalytics(ConditionalUserProperty property) {
    analyticsConnector.get().setConditionalUserProperty(property);
  }


  private void removeExperimentFromAnalytics(String name) {
    analyticsConnector.get().clearConditionalUserProperty(name, null, null);
  }


  /**
   * Read from the connector once per instance and cached in maxUserProperties.
   */
  private int getMaxUserPropertiesInAnalytics() {
    // The Integer is unboxed on return.
    if (maxUserProperties == null) {
      maxUserProperties = analyticsConnector.get().getMaxUserProperties(originService);
    }
    return maxUserProperties;
  }


  private List<ConditionalUserProperty> getAllExperimentsInAnalytics() {
    return analyticsConnector.get().getConditionalUserProperties(originService, "");
  }


  /**
   * Worked example: the limit is 3 and the stored list is X, Y, Z. Adding C polls X, clears it,
   * sets C, and leaves the deque as Y, Z, C. The inner loop keeps polling while the count is at or
   * above the limit, so it also trims a list that already exceeds it.
   */
  private void addExperiments(List<b_2> experiments) {
    Deque<ConditionalUserProperty> existingExperiments =
        new ArrayDeque<>(getAllExperimentsInAnalytics());
    int maxUserProperties = getMaxUserPropertiesInAnalytics();
    for (b_2 experiment : experiments) {
      while(existingExperiments.size() >= maxUserProperties) {
        ConditionalUserProperty existingExperiment = existingExperiments.pollFirst();
        removeExperimentFromAnalytics(existingExperiment.name);
      }
      ConditionalUserProperty conditionalUserProperty =
          experiment.toConditionalUserProperty(originService);
      addExperimentToAnalytics(conditionalUserProperty);
      // The new property joins the back of the deque, so properties added in this call are evicted
      // only after every one that was already stored.
      existingExperiments.offer(conditionalUserProperty);
    }
  }


  /**
   * Clears every conditional user property stored under originService.
   */
  public void removeAllExperiments() throws a_2 {
    throwIfAnalyticsIsNull();
    // The list is read fresh, so properties added by earlier calls are cleared too.
    removeExperiments(getAllExperimentsInAnalytics());
  }


  private void throwIfAnalyticsIsNull() throws a_2 {
    // A provider that returns null is the only thing treated as analytics being unavailable.
    if (analyticsConnector.get() == null) {
      throw new a_2("The Analytics SDK is not available. Please check that"
          + " the Analytics SDK is included in your app dependencies.");
    }
  }
}
