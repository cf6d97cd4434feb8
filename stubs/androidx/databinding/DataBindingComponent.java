// Stand-in for androidx.databinding.DataBindingComponent (normally generated): the app declares no
// binding-adapter instances, so the component carries nothing and bindings receive null.
package androidx.databinding;

public interface DataBindingComponent {
}
