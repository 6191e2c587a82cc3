package unnamed;

/**
 * Picks items by type; an Extractor tells it each item's type and whether it can be selected.
 */
public interface ItemPicker {
    interface Extractor<T> {
        int getItemType(T item);

        boolean isItemSelectable(T item);
    }
}
