package app.pay3;

/**
 * Binding variable ids of the pay module's layouts, in the order data binding numbers them: ALL
 * stands for every field of a binding.
 */
public class BR {
    public static final int ALL = 0;
}
