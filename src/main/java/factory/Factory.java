package factory;

import provider.Provider;

/**
 * A generated factory: a provider that builds its type from other providers, so a factory can be
 * handed on wherever a Provider of the type is needed.
 */
public interface Factory<T> extends Provider<T> {
}
