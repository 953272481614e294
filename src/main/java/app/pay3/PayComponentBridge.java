/*
 * Casts a ComponentLifecycle to PayComponent and hands it to the component for injection; any
 * other type throws ClassCastException.
 */
package app.pay3;

import com.netease.cc.pay.PayComponent;

import app.component.ComponentLifecycle;

public final class PayComponentBridge {
    public static void injectComponent(PayInjectorComponent component, ComponentLifecycle o) {
        component.injectPayComponent((PayComponent) o);
    }
}
