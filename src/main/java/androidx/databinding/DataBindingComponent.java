package androidx.databinding;

/**
 * The binding component the databinding compiler generates for the app; this app's binding
 * adapters are all static, so it declares nothing.
 */
public interface DataBindingComponent {
}
