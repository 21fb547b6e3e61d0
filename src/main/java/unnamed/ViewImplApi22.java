package unnamed;

/**
 * The view calls on API 22; they work as on older levels.
 */
public class ViewImplApi22 extends ViewImplBase {
}
