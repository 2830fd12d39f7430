/*
 * Robolectric tests of the Firebase pieces: the experiment calls on c_2, DefaultHeartBeatInfo
 * built through its component factory, and DefaultUserAgentPublisher joining library versions. The
 * experiment calls are observed through a recording AnalyticsConnector. Hand-written
 * AnalyticsConnector and ComponentContainer implementations let each test see exactly which calls
 * were made and what stayed stored.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.inject.Provider;
import com.google.firebase.j.c_2;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FirebaseLibraryTest {

    /** The analytics SDK's part: conditional user properties in the order set, two at most an origin. */
    static class Connector implements AnalyticsConnector {
        /**
         * Properties are kept in insertion order, so index 0 is the oldest one stored.
         */
        final List<ConditionalUserProperty> stored = new ArrayList<>();
        /**
         * Holds one entry per set or clear, in call order and naming the property, so tests can
         * check exactly which changes were made.
         */
        final List<String> calls = new ArrayList<>();

        public void setConditionalUserProperty(ConditionalUserProperty property) {
            calls.add("set " + property.name);
            stored.add(property);
        }

        public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
            calls.add("clear " + name);
            stored.removeIf(property -> property.name.equals(name));
        }

        /**
         * Two per origin is the limit the tests rely on; a third experiment forces one out.
         */
        public int getMaxUserProperties(String origin) {
            return 2;
        }

        /**
         * Only properties with the same origin and a name starting with the prefix are returned,
         * in stored order.
         */
        public List<ConditionalUserProperty> getConditionalUserProperties(String origin, String namePrefix) {
            List<ConditionalUserProperty> found = new ArrayList<>();
            for (ConditionalUserProperty property : stored) {
                if (property.origin.equals(origin) && property.name.startsWith(namePrefix)) {
                    found.add(property);
                }
            }
            return found;
        }

        public void logEvent(String origin, String name, Bundle params) {
        }

        public void setUserProperty(String origin, String name, Object value) {
        }

        public Map<String, Object> getUserProperties(boolean includeInternal) {
            return Collections.emptyMap();
        }

        public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener) {
            return null;
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (ConditionalUserProperty property : stored) {
                names.add(property.name);
            }
            return names;
        }
    }

    private static Map<String, String> experiment(String id) {
        Map<String, String> info = new HashMap<>();
        // Every field here is well formed, so a test can break one key at a time to get a single
        // bad entry.
        info.put("experimentId", id);
        info.put("variantId", "v1");
        info.put("experimentStartTime", "2026-01-02T03:04:05");
        info.put("triggerTimeoutMillis", "1000");
        info.put("timeToLiveMillis", "2000");
        return info;
    }

    private static List<Map<String, String>> experiments(String... ids) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : ids) {
            list.add(experiment(id));
        }
        return list;
    }

    /** The runtime's part: hands a factory the instance and the set it asks for. */
    private static ComponentContainer container(Object instance, Set<?> set) {
        // get casts the one instance to whatever type is asked for, and setOf returns the same set
        // for any element type, so each container serves a single dependency and a single set.
        return new ComponentContainer() {
            public <T> T get(Class<T> anInterface) {
                return anInterface.cast(instance);
            }

            public <T> Provider<T> getProvider(Class<T> anInterface) {
                return () -> get(anInterface);
            }

            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> anInterface) {
                return (Set<T>) set;
            }

            public <T> Provider<Set<T>> setOfProvider(Class<T> anInterface) {
                return () -> setOf(anInterface);
            }
        };
    }

    @Test
    public void experimentsReplaceThoseStoredUnderTheOriginOldestEvictedFirst() throws Exception {
        Connector connector = new Connector();
        c_2 experiments = new c_2(null, () -> connector, "frc");
        experiments.replaceAllExperiments(experiments("A", "B"));
        connector.calls.clear();
        // Only the difference is applied: A, absent from the new list, is cleared and C is set,
        // while B, already stored, is neither cleared nor set again.
        experiments.replaceAllExperiments(experiments("B", "C"));
        assertEquals(Arrays.asList("clear A", "set C"), connector.calls);
        assertEquals(Arrays.asList("B", "C"), connector.names());

        ConditionalUserProperty c = connector.stored.get(1);
        // The stored property takes the origin given to c_2, the variant id as its value, no
        // trigger event and the two millisecond fields as longs. Its creation timestamp is the
        // start time parsed to epoch milliseconds.
        assertEquals(Arrays.asList("frc", "v1", null, 1000L, 2000L, 1767323045000L),
                Arrays.asList(c.origin, c.value, c.triggerEventName, c.triggerTimeout, c.timeToLive, c.creationTimestamp));
        Map<String, String> triggered = experiment("D");
        triggered.put("triggerEvent", "level_end");
        // Stored are B and C; incoming are C, D and E. B is cleared, C stays and D fills the
        // second slot. E then exceeds the limit of two, so C, the oldest, is evicted, leaving D
        // and E.
        experiments.replaceAllExperiments(Arrays.asList(experiment("C"), triggered, experiment("E")));
        assertEquals(Arrays.asList("D", "E"), connector.names());
        assertEquals("level_end", connector.stored.get(0).triggerEventName);

        // An empty list clears everything, the same end state that removeAllExperiments reaches.
        experiments.replaceAllExperiments(Collections.emptyList());
        assertEquals(Collections.emptyList(), connector.names());
        experiments.replaceAllExperiments(experiments("F"));
        experiments.removeAllExperiments();
        assertEquals(Collections.emptyList(), connector.names());
    }

    @Test
    public void badExperimentsAndAMissingConnectorChangeNothing() throws Exception {
        Connector connector = new Connector();
        c_2 experiments = new c_2(null, () -> connector, "frc");
        experiments.replaceAllExperiments(experiments("A"));
        Map<String, String> noVariant = experiment("B");
        noVariant.remove("variantId");
        Map<String, String> badTime = experiment("C");
        badTime.put("experimentStartTime", "yesterday");
        for (Map<String, String> bad : Arrays.asList(noVariant, badTime)) {
            try {
                // D is valid but sits in the same batch as the bad entry, and it is not stored, so
                // the whole batch is checked before any change is made.
                experiments.replaceAllExperiments(Arrays.asList(experiment("D"), bad));
                fail();
            } catch (com.google.firebase.j.a_2 expected) {
                // The message names the bad field: variantId when it is missing,
                // experimentStartTime when it cannot be parsed.
                assertTrue(expected.getMessage(), expected.getMessage().contains(bad == noVariant ? "variantId" : "experimentStartTime"));
            }
        }
        assertEquals(Arrays.asList("A"), connector.names());
        try {
            experiments.replaceAllExperiments(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Arrays.asList("A"), connector.names());
        }
        try {
            // A connector provider that returns null gives "Analytics SDK is not available" even
            // for a null list, so availability is checked before the argument.
            new c_2(null, () -> null, "frc").replaceAllExperiments(null);
            fail();
        } catch (com.google.firebase.j.a_2 expected) {
            assertTrue(expected.getMessage().contains("Analytics SDK is not available"));
        }
    }

    /**
     * Instrumenting the heartbeat package makes its System.currentTimeMillis calls follow
     * Robolectric's clock, which idleFor moves forward.
     */
    @Test
    @Config(instrumentedPackages = "com.google.firebase.heartbeatinfo")
    public void heartbeatsAreDueOnceADayPerTagAndGlobally() {
        Component<HeartBeatInfo> component = DefaultHeartBeatInfo.component();
        assertEquals(Collections.singleton(HeartBeatInfo.class), component.getProvidedInterfaces());
        assertEquals(new HashSet<>(Arrays.asList(Dependency.required(Context.class), Dependency.setOf(HeartBeatConsumer.class))),
                component.getDependencies());
        Context context = RuntimeEnvironment.getApplication();
        // The container hands back the application Context for the required dependency and an
        // empty consumer set.
        HeartBeatInfo heartbeat = component.getFactory().create(container(context, Collections.<HeartBeatConsumer>emptySet()));

        // The first fire-iid call finds both heartbeats due, and an immediate repeat finds
        // neither. Twelve hours later a new tag is due for itself but not globally. Twelve more
        // hours make the global heartbeat due, while fire-fcm, reported twelve hours before, is
        // not.
        assertEquals(HeartBeatInfo.HeartBeat.COMBINED, heartbeat.getHeartBeatCode("fire-iid"));
        assertEquals(HeartBeatInfo.HeartBeat.NONE, heartbeat.getHeartBeatCode("fire-iid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12));
        assertEquals(HeartBeatInfo.HeartBeat.SDK, heartbeat.getHeartBeatCode("fire-fcm"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12));
        assertEquals(HeartBeatInfo.HeartBeat.GLOBAL, heartbeat.getHeartBeatCode("fire-fcm"));
    }

    @Test
    public void userAgentJoinsLibraryVersionsThenTheRegisteredOnes() {
        Component<UserAgentPublisher> component = DefaultUserAgentPublisher.component();
        assertEquals(Collections.singleton(UserAgentPublisher.class), component.getProvidedInterfaces());
        assertEquals(Collections.singleton(Dependency.setOf(LibraryVersion.class)), component.getDependencies());
        // A LinkedHashSet fixes the iteration order, and so the order of the pairs in the string.
        Set<LibraryVersion> versions = new LinkedHashSet<>(Arrays.asList(new LibraryVersion("x", "1.0"), new LibraryVersion("y", "2.1")));
        // No library versions and nothing registered yet gives an empty string.
        assertEquals("", component.getFactory().create(container(null, Collections.emptySet())).getUserAgent());
        UserAgentPublisher userAgent = component.getFactory().create(container(null, versions));
        assertEquals("x/1.0 y/2.1", userAgent.getUserAgent());
        // Registered after the publisher was built, z 3 still appears, appended after the library
        // pairs.
        GlobalLibraryVersionRegistrar.getInstance().registerVersion("z", "3");
        assertEquals("x/1.0 y/2.1 z/3", userAgent.getUserAgent());
    }
}
