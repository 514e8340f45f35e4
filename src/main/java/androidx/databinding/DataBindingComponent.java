package androidx.databinding;

/**
 * The app's data binding component: the interface data binding hands to bindings for instance
 * binding adapters. The app's layouts use only static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
