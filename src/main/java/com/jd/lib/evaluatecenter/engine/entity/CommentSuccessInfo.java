/*
 * Moves five display strings between screens as a Parcelable: writeToParcel writes them, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them back in the same
 * order.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts of the success page after a comment is published. Parcelable because the comment floor
 * hands it to the success page as an Intent extra.
 */
public class CommentSuccessInfo implements Parcelable {
    public String commentSuccessMainText;
    public String commentJingBeanText;
    public String commentSuccessText;
    public String queryButtonText;
    public String auditPromptText;

    /**
     * Empty constructor for filling the fields directly.
     */
    public CommentSuccessInfo() {
    }

    /**
     * The read order must match writeToParcel exactly; reordering or adding a field on one side
     * only shifts every later string into the wrong field.
     */
    protected CommentSuccessInfo(Parcel in) {
        commentSuccessMainText = in.readString();
        commentJingBeanText = in.readString();
        commentSuccessText = in.readString();
        queryButtonText = in.readString();
        auditPromptText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null.
        dest.writeString(commentSuccessMainText);
        dest.writeString(commentJingBeanText);
        dest.writeString(commentSuccessText);
        dest.writeString(queryButtonText);
        dest.writeString(auditPromptText);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public static
     * final.
     */
    public static final Creator<CommentSuccessInfo> CREATOR = new Creator<CommentSuccessInfo>() {
        @Override
        public CommentSuccessInfo createFromParcel(Parcel in) {
            return new CommentSuccessInfo(in);
        }

        @Override
        public CommentSuccessInfo[] newArray(int size) {
            return new CommentSuccessInfo[size];
        }
    };
}
