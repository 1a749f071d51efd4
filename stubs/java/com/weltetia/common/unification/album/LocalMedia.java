/*
 * Parcels businessTag, path, duration, picked as 1 or 0, and pictureType in that order, and
 * CREATOR reads them back in the same order, so both lists must change together.
 */
package com.weltetia.common.unification.album;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the host album's media item: a picture or video file. */
public class LocalMedia implements Parcelable {

    public String businessTag;
    private String path;
    private long duration;
    private boolean picked;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, boolean picked) {
        this.path = path;
        this.picked = picked;
    }

    public LocalMedia(String path, long duration, boolean picked, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.picked = picked;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessTag);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeInt(picked ? 1 : 0);
        dest.writeString(pictureType);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            LocalMedia media = new LocalMedia(null, 0, false, null);
            media.businessTag = in.readString();
            media.path = in.readString();
            media.duration = in.readLong();
            media.picked = in.readInt() == 1;
            media.pictureType = in.readString();
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
