package unnamed;

/**
 * The owner side of a FieldBinding.
 */
public class BindingOwner {
}
