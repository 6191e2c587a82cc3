/*
 * Rebuilds VideoObject instances from a Parcel by passing the parcel and this creator to a
 * VideoObject constructor, and makes the typed arrays that Parcelable's array reading needs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenletra.playing.model.VideoObject;

/**
 * VideoObject.CREATOR.
 */
public final class VideoObjectCreator implements Parcelable.Creator<VideoObject> {
    @Override
    public VideoObject createFromParcel(Parcel in) {
        return new VideoObject(in, this);
    }

    @Override
    public VideoObject[] newArray(int size) {
        return new VideoObject[size];
    }
}
