package unnamed;

/**
 * The view calls on API 21; they work as on older levels.
 */
public class ViewImplApi21 extends ViewImplBase {
}
