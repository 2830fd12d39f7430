/*
 * Builds a user-agent string from name/version pairs. The pairs for the injected library versions
 * are joined once, at construction. The globally registered pairs are read again on each
 * getUserAgent call, so versions registered later still appear.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {

  private final String javaSDKVersionUserAgent;
  private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar gamesSDKRegistrar) {
    this.javaSDKVersionUserAgent = toUserAgent(libraryVersions);
    this.gamesSDKRegistrar = gamesSDKRegistrar;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(c -> new DefaultUserAgentPublisher(c.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    // With no registered versions, the string cached at construction is returned as it is.
    if (gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
      return javaSDKVersionUserAgent;
    }
    // The extra part is only appended, space-separated, when getRegisteredVersions() is non-empty.
    return javaSDKVersionUserAgent + ' ' + toUserAgent(gamesSDKRegistrar.getRegisteredVersions());
  }

  /**
   * Joins each version as name/version with single spaces between them, in the set's iteration
   * order. An empty set gives "", and a set of x 1.0 and y 2.1 gives x/1.0 y/2.1.
   */
  private static String toUserAgent(Set<LibraryVersion> libraryVersions) {
    StringBuilder userAgent = new StringBuilder();
    for (Iterator<LibraryVersion> iter = libraryVersions.iterator(); iter.hasNext(); ) {
      LibraryVersion libraryVersion = iter.next();
      userAgent.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
      if (iter.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }
}
