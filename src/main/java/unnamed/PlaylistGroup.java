package unnamed;

/**
 * One group of the played-videos store, listed by the library's root.
 */
public class PlaylistGroup {
    public final String id;
    public final String title;

    public PlaylistGroup(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }
}
