/*
 * Keeps a map from fully qualified class names to injector-factory providers and injects an
 * instance by looking up its exact runtime class name, asking the factory for an injector and
 * running it. Bindings arrive from InjectorMaps through bindModule, which may be called more than
 * once: class-keyed entries are turned into names and merged with name-keyed ones, and later calls
 * overwrite equal keys. Lookup never walks the class hierarchy, so a subclass needs its own
 * binding; bound supertypes appear only in the error message.
 */
package com.netease.cc.dagger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;
import app.injection.InjectorMaps;
import provider.Provider;

/**
 * Dispatches injection to the factory bound for the runtime class name of each instance.
 */
public final class CcDispatchingAndroidInjector<T> implements AndroidInjector<T> {
    /**
     * %1$s is the instance's canonical name, used twice; %2$s is the list of bound ancestor names.
     */
    private static final String supertypeMessage =
            "No injector factory bound for Class<%1$s>. Injector factories were bound for supertypes"
                    + " of %1$s: %2$s. Did you mean to bind an injector factory for the subtype?";
    private static final String notBoundMessage = "No injector factory bound for Class<%s>";

    /**
     * Keys are Class.getName() values; insertion-ordered and shared by every bindModule call on
     * this instance.
     */
    private final Map<String, Provider<AndroidInjector.Factory<?>>> injectorFactories =
            new LinkedHashMap<>();

    /**
     * Creates a new instance. To use this instance, it must be bound to the subtype you expect to
     * inject with {@link #bindModule(InjectorMaps)}.
     */
    public CcDispatchingAndroidInjector() {
    }

    /**
     * Creates a new instance and binds the {@link InjectorMaps} to it.
     */
    public CcDispatchingAndroidInjector(InjectorMaps<T> injectorMaps) {
        this();
        bindModule(injectorMaps);
    }

    /**
     * Walks from the runtime class up through superclasses (interfaces are not checked) and
     * collects the canonical names of those with a binding. inject calls this only after the exact
     * lookup failed, so a non-empty list means only supertypes are bound.
     */
    private String buildErrorMessage(T instance) {
        List<Object> ancestors = new ArrayList<>();
        Class<?> clazz = instance.getClass();
        while (clazz != null) {
            if (injectorFactories.containsKey(clazz.getName())) {
                ancestors.add(clazz.getCanonicalName());
            }
            clazz = clazz.getSuperclass();
        }
        return ancestors.isEmpty()
                ? String.format(notBoundMessage, instance.getClass().getCanonicalName())
                : String.format(
                supertypeMessage, instance.getClass().getCanonicalName(), ancestors);
    }

    private <C, V> void addBindings(
            Map<Class<? extends C>, V> classMap,
            Map<String, V> stringMap) {

        Map<String, V> bindings =
                DaggerCollections.newLinkedHashMapWithExpectedSize(classMap.size() + stringMap.size());
        // Name-keyed entries go in first, so a class-keyed entry with the same name replaces them.
        bindings.putAll(stringMap);
        for (Map.Entry<? extends Class<?>, V> entry : classMap.entrySet()) {
            bindings.put(entry.getKey().getName(), entry.getValue());
        }
        // The raw cast skips the generic check; values are cast to factory providers only when
        // used in injectIfBound.
        injectorFactories.putAll((Map) bindings);
    }

    @Override
    public void inject(T instance) {
        if (!injectIfBound(instance)) {
            throw new IllegalArgumentException(buildErrorMessage(instance));
        }
    }

    public void bindModule(InjectorMaps<T> injectorMaps) {
        addBindings(
                injectorMaps.getClassInjectorFactories(), injectorMaps.getNameInjectorFactories());
    }

    public boolean hasBindingFor(Object data) {
        return injectorFactories
                .containsKey(data.getClass().getName());
    }

    /**
     * Returns false with no side effect when the exact runtime class name has no entry; otherwise
     * it gets a factory, creates an injector for the instance, rejects a null injector with
     * NullPointerException, and injects.
     */
    public boolean injectIfBound(T instance) {
        Provider<AndroidInjector.Factory<?>> factoryProvider = injectorFactories
                .get(instance.getClass().getName());
        if (factoryProvider == null) {
            return false;
        }
        @SuppressWarnings("unchecked")
        AndroidInjector.Factory<T> factory = (AndroidInjector.Factory<T>) factoryProvider.get();
        try {
            Preconditions.checkNotNull(factory.create(instance), "%s.create(I) should not return null.",
                    factory.getClass()).inject(instance);
            return true;
        } catch (ClassCastException e) {
            throw new InvalidInjectorBindingException(
                    String.format(
                            "%s does not implement AndroidInjector.Factory<%s>",
                            factory.getClass().getCanonicalName(),
                            instance.getClass().getCanonicalName()),
                    e);
        }
    }

    /**
     * Signals that there is incorrect binding of {@code AndroidInjector.Factory}.
     */
    public static final class InvalidInjectorBindingException extends RuntimeException {
        public InvalidInjectorBindingException(String message, ClassCastException cause) {
            super(message, cause);
        }
    }
}
