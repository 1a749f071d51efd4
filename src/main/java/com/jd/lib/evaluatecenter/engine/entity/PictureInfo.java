package com.jd.lib.evaluatecenter.engine.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds picture URLs and a description; all fields start as null. A mediaType of "2" marks a
 * video, whose id, length in seconds and local path are kept in the media fields. Parcelable
 * because the preview screens receive it in an Intent list extra and a fragment argument.
 */
public class PictureInfo implements Parcelable {
	public String largePicURL;
	public String picDescription;
	public String picURL;
	public String mediaType;
	public String mediaId;
	public String mediaLength;
	public String mediaPath;

	public PictureInfo() {
	}

	protected PictureInfo(Parcel in) {
		largePicURL = in.readString();
		picDescription = in.readString();
		picURL = in.readString();
		mediaType = in.readString();
		mediaId = in.readString();
		mediaLength = in.readString();
		mediaPath = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(largePicURL);
		dest.writeString(picDescription);
		dest.writeString(picURL);
		dest.writeString(mediaType);
		dest.writeString(mediaId);
		dest.writeString(mediaLength);
		dest.writeString(mediaPath);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PictureInfo> CREATOR = new Creator<PictureInfo>() {
		@Override
		public PictureInfo createFromParcel(Parcel in) {
			return new PictureInfo(in);
		}

		@Override
		public PictureInfo[] newArray(int size) {
			return new PictureInfo[size];
		}
	};
}
