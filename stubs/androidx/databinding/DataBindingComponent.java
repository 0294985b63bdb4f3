// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the
// component handed to the bindings; the app names no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
