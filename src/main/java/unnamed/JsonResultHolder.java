package unnamed;

/**
 * Holds the callback a JsonStringCallback reports to.
 */
public class JsonResultHolder {
    public final Callback callback;

    public JsonResultHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onResult(Exception exception, String value);
    }
}
