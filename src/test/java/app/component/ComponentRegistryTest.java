/*
 * Tests the registry that builds global components from class names and the service map they use.
 * Probe is the component created by name: its counters are static because the registry builds it
 * by reflection, so the test never holds the instance. Probe's fail flag makes its start throw.
 * Service keeps its counts per instance, since the test builds both copies itself. The first test
 * relies only on services put in place by the app's own start.
 */
package app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.cc.roomplay.SelraDexManager;

import app.services.GamePluginService;
import sytavex.SytaVexRoomStatus;
import telmevia.SolneNiaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Global components by class name: the app's start creates each named component, whose services
 * other modules then look up; a name is created once, a component that fails to start is not kept
 * (so the name can be retried), and unregistering stops it once.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    /**
     * Counts constructions and stops, and can be made to fail in onCreate.
     */
    public static class Probe implements ComponentLifecycle {
        static int created;
        static int stopped;
        /**
         * When set, onCreate throws, standing in for a component whose start fails.
         */
        static boolean fail;

        public Probe() {
            created++;
        }

        @Override
        public void onCreate() {
            if (fail) {
                throw new IllegalStateException("start failed");
            }
        }

        @Override
        public void onStop() {
            stopped++;
        }
    }

    /**
     * Registered by hand, so each instance counts its own creates and stops.
     */
    public static class Service implements ServiceRegistry.ServiceLifecycle {
        int created;
        int stopped;

        @Override public void onCreate() { created++; }
        @Override public void onStop() { stopped++; }
    }

    @Test
    public void startRegistersTheRoomModulesServices() {
        // Nothing is registered in this test: the lookups pass only if the app's start already put
        // these services in place.
        assertTrue(ServiceRegistry.getService(GamePluginService.class) instanceof SelraDexManager);
        assertNotNull(ServiceRegistry.getService(SolneNiaView.class));
        assertNotNull(ServiceRegistry.getService(SytaVexRoomStatus.class));
    }

    @Test
    public void componentIsCreatedOnceAndRetriedAfterAFailedStart() {
        String name = Probe.class.getName();
        // The counters are static and could keep values from other code, so they are zeroed here.
        Probe.created = 0;
        Probe.stopped = 0;
        Probe.fail = true;
        // Built once (created = 1) but onCreate throws, so the registry does not keep it.
        ComponentRegistry.registerComponent(name);
        Probe.fail = false;
        // Built again (created = 2) and kept; the following call is a duplicate name and builds
        // nothing.
        ComponentRegistry.registerComponent(name);
        ComponentRegistry.registerComponent(name);
        assertEquals(2, Probe.created);

        ComponentRegistry.unregisterComponent(name);
        // The component is already gone, so this second call stops nothing and stopped stays 1.
        ComponentRegistry.unregisterComponent(name);
        assertEquals(1, Probe.stopped);

        // An unknown class name and an empty name build no Probe and throw nothing, so created
        // stays 2.
        ComponentRegistry.registerComponent("no.such.Component");
        ComponentRegistry.registerComponent("");
        assertEquals(2, Probe.created);
    }

    @Test
    public void replacedServiceIsStoppedBeforeTheNewOneStarts() {
        Service first = new Service();
        Service second = new Service();
        ServiceRegistry.addService(Service.class, first);
        // Replacing under the same key stops the first service before starting the second.
        ServiceRegistry.addService(Service.class, second);
        assertEquals(1, first.stopped);
        assertEquals(1, second.created);
        assertEquals(second, ServiceRegistry.getService(Service.class));
        // Removing stops the current service and clears its entry.
        ServiceRegistry.removeService(Service.class);
        assertEquals(1, second.stopped);
        assertNull(ServiceRegistry.getService(Service.class));
    }
}
