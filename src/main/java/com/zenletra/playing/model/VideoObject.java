/*
 * Holds one video's data with plain getters and setters, and can be flattened into a Parcel and
 * rebuilt from one. Only 15 of its 24 fields travel through the parcel; viewCount, likeCount,
 * quality, streamUrl, duration, thumbnailUrl, note, tags and durationText do not, so a rebuilt
 * copy has their defaults. writeToParcel and the Parcel constructor share one fixed field order,
 * and CREATOR does the rebuilding.
 */
package com.zenletra.playing.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import unnamed.VideoObjectCreator;

/**
 * Model Video
 */

public class VideoObject implements Parcelable {

    /**
     * Strings default to empty and numbers to 0, except format and codec, which default to "none".
     */
    public String  id             = "";
    public String  channelName    = "";
    public String  url            = "";
    public String  publishedAt    = "";
    /**
     * Written and read as a long, so it has to stay a long on both sides of the parcel.
     */
    public long    position       = 0;
    public int     rating         = 0;
    public String  author         = "";
    public int     width          = 0;
    public int     commentCount   = 0;
    public int     height         = 0;
    public String  title          = "";
    /**
     * viewCount and likeCount are not written to the parcel, so a copy rebuilt from one has 0
     * here.
     */
    public long    viewCount      = 0;
    public long    likeCount      = 0;
    /**
     * Default "none" rather than an empty string; the parcel carries this value as its last field.
     */
    public String  format         = "none";
    public String  description    = "";
    /**
     * Like the other fields marked exclusive, this is left out of the parcel and is empty again
     * after a round trip.
     */
    public String  quality        = ""; //  exclusive
    public String  streamUrl      = ""; //  exclusive
    /**
     * In-memory only: a parceled copy has duration 0.
     */
    public long    duration       = 0;  //  exclusive
    public String  thumbnailUrl   = "";  //  exclusive
    public String  note           = "";  //  exclusive
    public String  extra          = "";
    public String  codec          = "none";
    public String  tags           = ""; //  exclusive
    public String  durationText   = "";

    public VideoObject() {
    }

    //  Used by the creator
    public VideoObject(Parcel in, VideoObjectCreator creator) {
        // The creator argument is not used; it only delegates to the single-argument constructor.
        this(in);
    }

    /**
     * Reads 15 fields in the same order writeToParcel writes them; adding a parceled field means
     * changing both methods at the same position.
     */
    public VideoObject(Parcel in) {
        try {
            id            = in.readString();
            channelName   = in.readString();
            url           = in.readString();
            publishedAt   = in.readString();
            // position is read as a long between two strings; a type mismatch here would shift
            // every value after it.
            position      = in.readLong();
            rating        = in.readInt();
            author        = in.readString();
            title         = in.readString();
            width         = in.readInt();
            commentCount  = in.readInt();
            height        = in.readInt();
            description   = in.readString();
            extra         = in.readString();
            codec         = in.readString();
            format        = in.readString();

        } catch (Exception e) {
            // If a read fails, the fields already read keep their values and the rest keep their
            // class defaults.
            e.printStackTrace();
        }
    }

    /**
     * Parcel uses this static CREATOR to rebuild VideoObject instances.
     */
    public static final Creator<VideoObject> CREATOR = new VideoObjectCreator();

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        try {
            // The write order is id, channelName, url, publishedAt, position, rating, author,
            // title, width, commentCount, height, description, extra, codec, format.
            parcel.writeString(id);
            parcel.writeString(channelName);
            parcel.writeString(url);
            parcel.writeString(publishedAt);
            parcel.writeLong(position);
            parcel.writeInt(rating);
            parcel.writeString(author);
            parcel.writeString(title);
            parcel.writeInt(width);
            parcel.writeInt(commentCount);
            parcel.writeInt(height);
            parcel.writeString(description);
            parcel.writeString(extra);
            parcel.writeString(codec);
            parcel.writeString(format);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region GETTER-SETTER

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // TextUtils.isEmpty is true for both null and "", so for example url = "" returns the
        // placeholder string and not an empty value.
        if (TextUtils.isEmpty(url)) {
            return "123abc.com"; //Return dummy link when empty
        }
        // A non-empty url is returned unchanged.
        return url;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The setters for quality, streamUrl, duration, thumbnailUrl, tags and durationText change
     * only this instance, because these fields are not parceled.
     */
    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQuality() {
        return quality;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * codec is read from the parcel; its default is "none".
     */
    public String getCodec() {
        return codec;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getDurationText() {
        return durationText;
    }

    //endregion
}
