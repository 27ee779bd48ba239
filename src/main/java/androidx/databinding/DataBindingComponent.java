package androidx.databinding;

/**
 * The binding-adapter component type; the app declares no binding adapters with instances.
 */
public interface DataBindingComponent {
}
