package com.google.firebase.j;

import android.content.Context;

import com.google.firebase.analytics.a.a_2.a_3;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replaces the experiments stored as conditional user properties under origin b through the
 * analytics connector in a.
 */
public class c_2 {

  private final com.google.firebase.n.b_2<com.google.firebase.analytics.a.a_2> a;
  private final String b;
  private Integer c;

  public c_2(
      Context appContext,
      com.google.firebase.n.b_2<com.google.firebase.analytics.a.a_2> analyticsConnector,
      String originName) {
    this.a = analyticsConnector;
    this.b = originName;
    this.c = null;
  }


  /**
   * Converts every map before anything is cleared or set, so one a_2 from b_2.a leaves the stored
   * properties untouched.
   */
  private static List<b_2> c(List<Map<String, String>> experimentList)
      throws a_2 {
    List<b_2> experiments = new ArrayList<>();
    for (Map<String, String> experiment : experimentList) {
      experiments.add(b_2.a(experiment));
    }
    return experiments;
  }

  /**
   * An empty list clears everything under the origin. Otherwise stored properties absent from the
   * new list are cleared, and only experiments not already stored are set. Example: stored {A, B},
   * new {B, C} clears A, leaves B and sets C.
   */
  private void d(List<b_2> replacementExperiments)
      throws a_2 {
    if (replacementExperiments.isEmpty()) {
      a();
      return;
    }

    Set<String> replacementIds = new HashSet<>();
    for (b_2 experiment : replacementExperiments) {
      replacementIds.add(experiment.a());
    }


    List<a_3> propertiesToBeReplaced = b();
    Set<String> propertyIdsToBeReplaced = new HashSet<>();
    for (a_3 property : propertiesToBeReplaced) {
      propertyIdsToBeReplaced.add(property.b);
    }

    // Narrows to stored properties whose id is not in the new list; only these are cleared.
    propertiesToBeReplaced = b(propertiesToBeReplaced, replacementIds);
    a(propertiesToBeReplaced);

    // Runs after clearing, so freed slots reduce the evictions b(List) has to make.
    b(
        a(replacementExperiments, propertyIdsToBeReplaced));
  }


  public void a(List<Map<String, String>> replacementExperiments)
      throws a_2 {
    // Runs before the null check, so a missing analytics SDK throws a_2 even for a null list.
    d();

    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    d(c(replacementExperiments));
  }


  /**
   * Keeps the properties whose name field b is not in names.
   */
  private ArrayList<a_3> b(
      List<a_3> properties, Set<String> names) {
    ArrayList<a_3> excludeExperiments = new ArrayList<>();
    for (a_3 property : properties) {
      if (!names.contains(property.b)) {
        excludeExperiments.add(property);
      }
    }
    return excludeExperiments;
  }


  /**
   * Keeps the experiments whose id is not in the given set.
   */
  private ArrayList<b_2> a(
      List<b_2> experiments, Set<String> experimentsToBeReplacedIds) {
    ArrayList<b_2> newExperiments = new ArrayList<>();
    for (b_2 experiment : experiments) {
      if (!experimentsToBeReplacedIds.contains(experiment.a())) {
        newExperiments.add(experiment);
      }
    }
    return newExperiments;
  }


  private void a(
      Collection<a_3> properties) {
    for (a_3 property : properties) {
      a(property.b);
    }
  }


  private void a(a_3 property) {
    a.get().a(property);
  }


  private void a(String name) {
    a.get().clearConditionalUserProperty(name, null, null);
  }


  /**
   * Read from the connector once per instance and cached in c.
   */
  private int c() {
    if (c == null) {
      c = a.get().a(b);
    }
    return c;
  }


  private List<a_3> b() {
    return a.get().a(b, "");
  }


  /**
   * Treats the stored properties as a queue and, before setting each new one, clears the oldest
   * until there is room. Example: limit 3, three stored, two new; the first two stored are
   * cleared.
   */
  private void b(List<b_2> experiments) {
    Deque<a_3> existingExperiments =
        new ArrayDeque<>(b());
    int maxUserProperties = c();
    for (b_2 experiment : experiments) {
      while(existingExperiments.size() >= maxUserProperties) {
        a_3 existingExperiment = existingExperiments.pollFirst();
        a(existingExperiment.b);
      }
      a_3 conditionalUserProperty =
          experiment.a(b);
      a(conditionalUserProperty);
      existingExperiments.offer(conditionalUserProperty);
    }
  }


  /**
   * Clears every conditional user property stored under origin b.
   */
  public void a() throws a_2 {
    d();
    a(b());
  }


  /**
   * Throws a_2 when the connector's get() returns null.
   */
  private void d() throws a_2 {
    if (a.get() == null) {
      throw new a_2("The Analytics SDK is not available. Please check that"
          + " the Analytics SDK is included in your app dependencies.");
    }
  }
}
