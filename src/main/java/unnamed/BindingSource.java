package unnamed;

/**
 * The source side of a FieldBinding, supplying values of type T.
 */
public class BindingSource<T> {
}
