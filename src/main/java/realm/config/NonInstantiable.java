package realm.config;

public final class NonInstantiable {

    /**
     * With the constructor private and the class final, there can be no instances or subclasses.
     */
    private NonInstantiable() {
        // can't be instantiated
    }
}
