package userinfo;

/**
 * Binding variable ids of the user info module. Its layouts declare no variables, so only _all,
 * the id that stands for every field of a binding, is defined.
 */
public class BR {
    public static final int _all = 0;
}
