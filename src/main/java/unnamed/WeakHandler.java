package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Handler on the main looper that holds its owner weakly; get() is null once the owner is gone.
 */
public class WeakHandler<T> extends Handler {

    public final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<T>(owner);
    }

    public T get() {
        return owner.get();
    }
}
