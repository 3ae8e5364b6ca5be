package androidx.databinding;

/**
 * The binding component that the data binding compiler would write; the app's bindings need no
 * adapters from it.
 */
public interface DataBindingComponent {
}
