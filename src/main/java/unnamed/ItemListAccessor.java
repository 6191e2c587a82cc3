/*
 * Adapts ItemList to ListSupport.ItemAccessor by delegating the count to size and lookup to get by
 * index.
 */
package unnamed;

public final class ItemListAccessor implements ListSupport.ItemAccessor<ItemList<Item>, Item> {

    @Override
    public int getItemCount(ItemList<Item> list) {
        return list.size();
    }

    @Override
    public Item getItem(ItemList<Item> list, int index) {
        return list.get(index);
    }
}
