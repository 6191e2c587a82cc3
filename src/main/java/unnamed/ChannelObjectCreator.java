/*
 * Rebuilds a ChannelObject from a Parcel by passing the parcel and this creator to the
 * ChannelObject constructor, and makes typed arrays for Parcelable lists.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenletra.playing.model.ChannelObject;

/**
 * ChannelObject.CREATOR.
 */
public final class ChannelObjectCreator implements Parcelable.Creator<ChannelObject> {
    @Override
    public ChannelObject createFromParcel(Parcel in) {
        return new ChannelObject(in, this);
    }

    @Override
    public ChannelObject[] newArray(int size) {
        return new ChannelObject[size];
    }
}
