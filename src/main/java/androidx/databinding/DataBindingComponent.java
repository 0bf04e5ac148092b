package androidx.databinding;

/**
 * Normally generated into the app by the data-binding compiler. It lists the instance binding adapters; all of
 * this app's binding adapters are static, so it has no members.
 */
public interface DataBindingComponent {
}
