package androidx.databinding;

/**
 * The component that data binding hands to bindings and mappers. The app declares no binding
 * adapters that need an instance, so it has no members; the data binding processor normally
 * generates this interface.
 */
public interface DataBindingComponent {
}
