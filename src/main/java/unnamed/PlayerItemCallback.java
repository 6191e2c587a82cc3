/*
 * Lets the picker read an item's type and whether it can be selected, answering both by asking the
 * item itself.
 */
package unnamed;

public class PlayerItemCallback implements ItemPicker.Extractor<ItemSource.Item> {
    public final ItemPicker adapter;

    public PlayerItemCallback(ItemPicker adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemType(ItemSource.Item item) {
        return item.getType();
    }

    @Override
    public boolean isItemSelectable(ItemSource.Item item) {
        return item.isSelectable();
    }
}
