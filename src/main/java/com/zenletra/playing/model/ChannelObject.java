/*
 * Holds one channel's data and flattens it into a Parcel and back, so it can travel between
 * Android components. writeToParcel and the Parcel constructor use one fixed field order, and
 * CREATOR rebuilds objects from that order.
 */
package com.zenletra.playing.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ChannelObjectCreator;

/**
 * Model for channel.
 */

public class ChannelObject implements Parcelable {

    /**
     * String fields start as empty strings and numeric ones at 0, so an unread field still has a
     * value.
     */
    public String        id             = "";
    public String        title          = "";
    public String        thumbnailUrl   = "";
    public long          subscriberCount = 0;
    public int           videoCount   = 0;
    public String        description           = "";
    public String        country  = "";
    public String        publishedAt    = "";

    public ChannelObject() {
    }

    //  Used by the creator
    public ChannelObject(Parcel in, ChannelObjectCreator creator) {
        // The creator argument is not used; it only delegates to the single-argument constructor.
        this(in);
    }

    /**
     * Reads in the order id, thumbnailUrl, title, subscriberCount, videoCount, description,
     * country, publishedAt, which is not the order of the declarations; it must stay in step with
     * writeToParcel.
     */
    public ChannelObject(Parcel in) {
        try {
            id            = in.readString();
            thumbnailUrl  = in.readString();
            title         = in.readString();

            subscriberCount = in.readLong();
            videoCount    = in.readInt();
            description   = in.readString();
            country       = in.readString();
            publishedAt   = in.readString();

        } catch (Exception e) {
            // If a read fails, the fields already read keep their values and the rest keep their
            // defaults.
            e.printStackTrace();
        }
    }

    /**
     * Parcel uses this static CREATOR to rebuild ChannelObject instances.
     */
    public static final Creator<ChannelObject> CREATOR = new ChannelObjectCreator();

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        try {
            // The write order must match the read order in the Parcel constructor exactly, or
            // values land in the wrong fields.
            parcel.writeString(id);
            parcel.writeString(thumbnailUrl);
            parcel.writeString(title);
            parcel.writeLong(subscriberCount);
            parcel.writeInt(videoCount);
            parcel.writeString(description);
            parcel.writeString(country);
            parcel.writeString(publishedAt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
