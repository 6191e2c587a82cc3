package unnamed;

/**
 * A list read by position.
 */
public interface ItemList<T> {
    int size();

    T get(int index);
}
