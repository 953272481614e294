/*
 * Stateless singleton factory whose get() and newRegistry() each build a new, empty
 * ControllerRegistry on every call.
 */
package app.roomcontroller;

import factory.Factory;

public final class ControllerRegistryFactory implements Factory<ControllerRegistry> {

    private static final ControllerRegistryFactory INSTANCE = new ControllerRegistryFactory();

    public static ControllerRegistryFactory getInstance() {
        return INSTANCE;
    }

    public static ControllerRegistry newRegistry() {
        return new ControllerRegistry();
    }

    @Override
    public ControllerRegistry get() {
        return newRegistry();
    }
}
