package unnamed;

/**
 * Item source that also exposes its items through an ItemRegistry.
 */
public interface ItemSource extends BaseItemSource {
    ItemRegistry getItems();
}
