package unnamed;

/**
 * Combines ContentModifier and Content; declares no members of its own.
 */
public interface OrderDataSource extends ContentModifier, Content {}
