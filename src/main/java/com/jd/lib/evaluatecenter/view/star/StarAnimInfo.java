/*
 * Lottie asset name and dp size, with width fixed at 151; positive marks star animations, not the
 * burst.
 */
package com.jd.lib.evaluatecenter.view.star;

public final class StarAnimInfo {
  public String fileName;
  public int width;
  public int height;
  public boolean positive;

  public StarAnimInfo(String fileName, int height, boolean positive) {
    this.fileName = fileName;
    this.width = 151;
    this.height = height;
    this.positive = positive;
  }
}
