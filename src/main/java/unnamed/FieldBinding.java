/*
 * Immutable holder tying a BindingOwner and an integer index to a BindingSource, all fixed at
 * construction.
 */
package unnamed;

public final class FieldBinding {
    public final BindingSource<?> source;
    public final BindingOwner owner;
    public final int index;
    public FieldBinding(BindingOwner owner, int index, BindingSource<?> source) {
        this.owner = owner;
        this.index = index;
        this.source = source;
    }
}
