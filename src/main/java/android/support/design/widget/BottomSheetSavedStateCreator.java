/*
 * Recreates bottom sheet saved state from a Parcel: both createFromParcel forms build the state
 * directly, the one-argument form passing a null class loader, and newArray allocates an empty
 * array of the requested length.
 */
package android.support.design.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class BottomSheetSavedStateCreator implements Parcelable.ClassLoaderCreator<BottomSheetBehavior.SavedState> {
    @Override
    public BottomSheetBehavior.SavedState createFromParcel(Parcel in) {
        return new BottomSheetBehavior.SavedState(in, null);
    }

    @Override
    public BottomSheetBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new BottomSheetBehavior.SavedState(in, loader);
    }

    @Override
    public BottomSheetBehavior.SavedState[] newArray(int size) {
        return new BottomSheetBehavior.SavedState[size];
    }
}
