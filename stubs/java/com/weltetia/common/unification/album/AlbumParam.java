/*
 * Writes its fields to a Parcel in declared order, booleans as 1 or 0, and CREATOR reads them back
 * in that same order, so the two orders must change together.
 */
package com.weltetia.common.unification.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Stand-in for the host album's start parameters: the fields the caller fills before opening the album. */
public class AlbumParam implements Parcelable {

    public String source;
    public int cameraOrVideoAction;
    public int loadCameraOrVideo;
    public int canSelectMediaCount;
    public ArrayList<LocalMedia> selectedMedia;
    public String videoMinTime;
    public String videoMaxTime;
    public int videoEditorAction;
    public boolean needEditorPic;
    public boolean showAnimatePic;

    public AlbumParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeInt(cameraOrVideoAction);
        dest.writeInt(loadCameraOrVideo);
        dest.writeInt(canSelectMediaCount);
        dest.writeTypedList(selectedMedia);
        dest.writeString(videoMinTime);
        dest.writeString(videoMaxTime);
        dest.writeInt(videoEditorAction);
        dest.writeInt(needEditorPic ? 1 : 0);
        dest.writeInt(showAnimatePic ? 1 : 0);
    }

    public static final Creator<AlbumParam> CREATOR = new Creator<AlbumParam>() {
        @Override
        public AlbumParam createFromParcel(Parcel in) {
            AlbumParam param = new AlbumParam();
            param.source = in.readString();
            param.cameraOrVideoAction = in.readInt();
            param.loadCameraOrVideo = in.readInt();
            param.canSelectMediaCount = in.readInt();
            param.selectedMedia = in.createTypedArrayList(LocalMedia.CREATOR);
            param.videoMinTime = in.readString();
            param.videoMaxTime = in.readString();
            param.videoEditorAction = in.readInt();
            param.needEditorPic = in.readInt() == 1;
            param.showAnimatePic = in.readInt() == 1;
            return param;
        }

        @Override
        public AlbumParam[] newArray(int size) {
            return new AlbumParam[size];
        }
    };
}
