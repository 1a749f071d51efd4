/*
 * Wraps a picture Uri together with its rotation, which is read once from the file's EXIF data at
 * construction. It also carries an optional picture type and two tags.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.net.Uri;

import com.weltetia.common.utils.ExifUtil;

/**
 * 图片
 */
public class CooImage {
	private Uri imgUri;
	private int rotate;
	private String pictureType;
	public int tag = 0;
	public String businessTag;

	public CooImage() {
	}

	public CooImage(Uri imgUri) {
		this.imgUri = imgUri;
		// Calling getPath requires a non-null Uri. The no-arg constructor leaves rotate at 0 and
		// the Uri null.
		this.rotate = ExifUtil.readPictureDegree(imgUri.getPath());
	}

	public CooImage(Uri imgUri, String pictureType) {
		this(imgUri);
		this.pictureType = pictureType;
	}

	public Uri getImgUri() {
		return imgUri;
	}

	public int getRotate() {
		return rotate;
	}

	public String getPictureType() {
		return pictureType;
	}
}
