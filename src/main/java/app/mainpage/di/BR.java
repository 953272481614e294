package app.mainpage.di;

/**
 * Binding variable ids of the main page module. Its layouts declare no variables, so only _all,
 * the id that stands for every field of a binding, is defined.
 */
public class BR {
    public static final int _all = 0;
}
