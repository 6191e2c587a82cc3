package unnamed;

/**
 * Reads the items of a list type that has no common interface.
 */
public interface ListSupport {
    interface ItemAccessor<L, T> {
        int getItemCount(L list);

        T getItem(L list, int index);
    }
}
