package com.jd.lib.evaluatecenter.entity;

/**
 * Holds picture URLs and a description; all fields start as null.
 */
public class PictureInfo {
	public String largePicURL;
	public String picDescription;
	public String picURL;
}
