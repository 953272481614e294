package config2;

/**
 * Binding variable ids of the gift module. The luxury car layouts declare no variables, so only
 * _all, the id that stands for every field of a binding, is defined.
 */
public class BR {
    public static final int _all = 0;
}
