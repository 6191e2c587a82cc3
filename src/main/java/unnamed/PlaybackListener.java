package unnamed;

/**
 * What the pages ask of their host activity.
 */
public interface PlaybackListener {
    void openDrawer();
}
