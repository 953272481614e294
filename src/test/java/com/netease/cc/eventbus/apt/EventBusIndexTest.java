package com.netease.cc.eventbus.apt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.EventBusInitHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The module indexes that EventBusInitHelper installs decide, for every class they list, which
 * handlers EventBus registers: an entry naming a method the class does not declare makes register()
 * throw, and a handler the entry leaves out never receives its event. Each listed class must
 * therefore resolve to exactly the @Subscribe methods it declares, with their thread mode,
 * priority and stickiness.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusIndexTest {

    @Test
    public void everyIndexEntryMatchesTheHandlersItsClassDeclares() throws Exception {
        Field modulesField = EventBusInitHelper.class.getDeclaredField("MODULES");
        modulesField.setAccessible(true);
        List<String> mismatches = new ArrayList<>();
        int checked = 0;
        for (String module : (String[]) modulesField.get(null)) {
            Class<?> indexClass;
            try {
                indexClass = Class.forName("com.netease.cc.eventbus.apt." + module + "_EventBusIndex");
            } catch (ClassNotFoundException | LinkageError e) {
                // the helper skips such a module too; its subscribers are found by reflection
                continue;
            }
            SubscriberInfoIndex index = (SubscriberInfoIndex) indexClass.newInstance();
            Field mapField = indexClass.getDeclaredField("SUBSCRIBER_INDEX");
            mapField.setAccessible(true);
            for (Class<?> subscriber : ((Map<Class<?>, ?>) mapField.get(null)).keySet()) {
                checked++;
                SubscriberInfo info = index.getSubscriberInfo(subscriber);
                TreeSet<String> listed = new TreeSet<>();
                try {
                    for (SubscriberMethod m : info.getSubscriberMethods()) {
                        listed.add(describe((Method) field(m, "method"), field(m, "threadMode").toString(),
                                (Integer) field(m, "priority"), (Boolean) field(m, "sticky")));
                    }
                } catch (EventBusException e) {
                    mismatches.add(module + ": " + e.getMessage());
                    continue;
                }
                TreeSet<String> declared = new TreeSet<>();
                for (Method m : subscriber.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s != null) {
                        declared.add(describe(m, s.threadMode().name(), s.priority(), s.sticky()));
                    }
                }
                if (!listed.equals(declared)) {
                    mismatches.add(module + ": " + listed + " != " + declared);
                }
            }
        }
        assertTrue(checked > 0);
        assertEquals(new ArrayList<String>(), mismatches);
    }

    /** SubscriberMethod keeps what register() uses in package-private fields. */
    private static Object field(SubscriberMethod m, String name) throws ReflectiveOperationException {
        Field f = SubscriberMethod.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(m);
    }

    private static String describe(Method m, String mode, int priority, boolean sticky) {
        return m.getDeclaringClass().getName() + "." + m.getName() + "(" + m.getParameterTypes()[0].getName()
                + ") " + mode + " " + priority + (sticky ? " sticky" : "");
    }
}
