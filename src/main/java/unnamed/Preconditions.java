package unnamed;

/**
 * Argument checks, handed on to the support library's.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        return android.support.v4.util.Preconditions.checkNotNull(reference);
    }
}
