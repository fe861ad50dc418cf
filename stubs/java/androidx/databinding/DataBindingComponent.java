// Stand-in for androidx.databinding.DataBindingComponent, which the Android Gradle plugin generates into every
// data-binding app (the in-tree image picker bindings use it); this app defines no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
