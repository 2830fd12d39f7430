package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.a.a_2;
import com.google.firebase.analytics.a.a_2.a_3;
import com.google.firebase.components.m;
import com.google.firebase.components.n;
import com.google.firebase.components.t;
import com.google.firebase.j.c_2;
import com.google.firebase.m.e;
import com.google.firebase.m.f;
import com.google.firebase.p.g;
import com.google.firebase.p.i;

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
    static class Connector implements a_2 {
        final List<a_3> stored = new ArrayList<>();
        final List<String> calls = new ArrayList<>();

        public void a(a_3 property) {
            calls.add("set " + property.b);
            stored.add(property);
        }

        public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
            calls.add("clear " + name);
            stored.removeIf(property -> property.b.equals(name));
        }

        public int a(String origin) {
            return 2;
        }

        public List<a_3> a(String origin, String namePrefix) {
            List<a_3> found = new ArrayList<>();
            for (a_3 property : stored) {
                if (property.a.equals(origin) && property.b.startsWith(namePrefix)) {
                    found.add(property);
                }
            }
            return found;
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (a_3 property : stored) {
                names.add(property.b);
            }
            return names;
        }
    }

    private static Map<String, String> experiment(String id) {
        Map<String, String> info = new HashMap<>();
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
    private static n container(Object instance, Set<?> set) {
        return new n() {
            public <T> T a(Class<T> anInterface) {
                return anInterface.cast(instance);
            }

            @SuppressWarnings("unchecked")
            public <T> Set<T> b(Class<T> anInterface) {
                return (Set<T>) set;
            }
        };
    }

    @Test
    public void experimentsReplaceThoseStoredUnderTheOriginOldestEvictedFirst() throws Exception {
        Connector connector = new Connector();
        c_2 experiments = new c_2(null, () -> connector, "frc");
        experiments.a(experiments("A", "B"));
        connector.calls.clear();
        experiments.a(experiments("B", "C"));
        assertEquals(Arrays.asList("clear A", "set C"), connector.calls);
        assertEquals(Arrays.asList("B", "C"), connector.names());

        a_3 c = connector.stored.get(1);
        assertEquals(Arrays.asList("frc", "v1", null, 1000L, 2000L, 1767323045000L), Arrays.asList(c.a, c.c, c.d, c.e, c.f, c.g));
        Map<String, String> triggered = experiment("D");
        triggered.put("triggerEvent", "level_end");
        experiments.a(Arrays.asList(experiment("C"), triggered, experiment("E")));
        assertEquals(Arrays.asList("D", "E"), connector.names());
        assertEquals("level_end", connector.stored.get(0).d);

        experiments.a(Collections.emptyList());
        assertEquals(Collections.emptyList(), connector.names());
        experiments.a(experiments("F"));
        experiments.a();
        assertEquals(Collections.emptyList(), connector.names());
    }

    @Test
    public void badExperimentsAndAMissingConnectorChangeNothing() throws Exception {
        Connector connector = new Connector();
        c_2 experiments = new c_2(null, () -> connector, "frc");
        experiments.a(experiments("A"));
        Map<String, String> noVariant = experiment("B");
        noVariant.remove("variantId");
        Map<String, String> badTime = experiment("C");
        badTime.put("experimentStartTime", "yesterday");
        for (Map<String, String> bad : Arrays.asList(noVariant, badTime)) {
            try {
                experiments.a(Arrays.asList(experiment("D"), bad));
                fail();
            } catch (com.google.firebase.j.a_2 expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains(bad == noVariant ? "variantId" : "experimentStartTime"));
            }
        }
        assertEquals(Arrays.asList("A"), connector.names());
        try {
            experiments.a(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(Arrays.asList("A"), connector.names());
        }
        try {
            new c_2(null, () -> null, "frc").a(null);
            fail();
        } catch (com.google.firebase.j.a_2 expected) {
            assertTrue(expected.getMessage().contains("Analytics SDK is not available"));
        }
    }

    @Test
    @Config(instrumentedPackages = "com.google.firebase.m")
    public void heartbeatsAreDueOnceADayPerTagAndGlobally() {
        m<f> component = com.google.firebase.m.d_2.a();
        assertEquals(f.class, component.b());
        assertEquals(new HashSet<>(Arrays.asList(t.b(Context.class), t.c(e.class))), component.c());
        Context context = RuntimeEnvironment.getApplication();
        f heartbeat = component.d().a(container(context, Collections.<e>emptySet()));

        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-iid"));
        assertEquals(f.a_2.NONE, heartbeat.a("fire-iid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12));
        assertEquals(f.a_2.SDK, heartbeat.a("fire-fcm"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12));
        assertEquals(f.a_2.GLOBAL, heartbeat.a("fire-fcm"));
    }

    @Test
    public void userAgentJoinsLibraryVersionsThenTheRegisteredOnes() {
        m<i> component = com.google.firebase.p.d_2.b();
        assertEquals(i.class, component.b());
        assertEquals(Collections.singleton(t.c(g.class)), component.c());
        Set<g> versions = new LinkedHashSet<>(Arrays.asList(new g("x", "1.0"), new g("y", "2.1")));
        assertEquals("", component.d().a(container(null, Collections.emptySet())).a());
        i userAgent = component.d().a(container(null, versions));
        assertEquals("x/1.0 y/2.1", userAgent.a());
        com.google.firebase.p.e.b().a(new g("z", "3"));
        assertEquals("x/1.0 y/2.1 z/3", userAgent.a());
    }
}
