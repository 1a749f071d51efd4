/*
 * A folder entry carrying its name, cover path, a count and its LocalMedia list. It is Parcelable
 * so the list can travel as a fragment argument: writeToParcel writes four fields, and CREATOR
 * rebuilds the folder through the Parcel constructor, which reads them in the same order.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.unification.album.LocalMedia;

import java.util.ArrayList;

/**
 * An album folder of the photo picker. Parcelable because the folder list is handed to the
 * album chooser dialog as a fragment argument.
 */
public class LocalMediaFolder implements Parcelable {
    private String name;
    private String firstImagePath;
    private int imageNum;
    /**
     * Starts empty rather than null, but setImages may replace it with any list, including null.
     */
    private ArrayList<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder() {
    }

    protected LocalMediaFolder(Parcel in) {
        name = in.readString();
        firstImagePath = in.readString();
        imageNum = in.readInt();
        // createTypedArrayList returns null when a null list was written, so a folder parceled
        // with null images comes back with null, not with an empty list.
        images = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    /**
     * Set apart from images; nothing here keeps it equal to images.size().
     */
    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    /**
     * Returns the held list itself, so a caller's changes alter this folder.
     */
    public ArrayList<LocalMedia> getImages() {
        return images;
    }

    public void setImages(ArrayList<LocalMedia> images) {
        this.images = images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(firstImagePath);
        dest.writeInt(imageNum);
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel in) {
            return new LocalMediaFolder(in);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };
}
