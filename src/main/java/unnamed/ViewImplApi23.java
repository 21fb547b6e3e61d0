package unnamed;

/**
 * The view calls on API 23; they work as on older levels.
 */
public class ViewImplApi23 extends ViewImplBase {
}
