/*
 * Stand-in for androidx.databinding.DataBindingComponent of the data binding runtime, which no
 * served package holds. The build's binding classes use no binding adapter instance, so the
 * component carries no getters: it is only handed on from inflate/bind to the mappers.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
