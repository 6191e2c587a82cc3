package unnamed;

/**
 * Source of the items an ItemPicker shows.
 */
public interface ItemSource {
    interface Item {
        int getType();

        boolean isSelectable();
    }
}
