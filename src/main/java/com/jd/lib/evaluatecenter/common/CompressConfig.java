/*
 * Maps runtime config levels read from preferences to compression settings. Level "2" or "3" picks
 * the second or third entry, and any other value, including null, falls back to the first. For
 * example, "3" gives video bitrate "4000k" and image quality 65.
 */
package com.jd.lib.evaluatecenter.common;

import android.text.TextUtils;

import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.corelib.utils.Log;

public final class CompressConfig {

  private static final String[] VIDEO_BITRATES = {"2000k", "3000k", "4000k"};

  private static final int[] IMAGE_QUALITIES = {85, 75, 65};

  public static String getVideoBitrate() {
    String level = ConfigUtil.getStringFromPreference("SOVideoCompress");
    if (Log.D) {
      Log.d("eva-config", "compress--video->" + level);
    }
    return TextUtils.equals("3", level) ? VIDEO_BITRATES[2]
        : TextUtils.equals("2", level) ? VIDEO_BITRATES[1]
            : VIDEO_BITRATES[0];
  }

  public static int getImageQuality() {
    String level = ConfigUtil.getStringFromPreference("shareorderPicMaxSize");
    if (Log.D) {
      Log.d("eva-config", "compress--image->" + level);
    }
    return TextUtils.equals("3", level) ? IMAGE_QUALITIES[2]
        : TextUtils.equals("2", level) ? IMAGE_QUALITIES[1]
            : IMAGE_QUALITIES[0];
  }
}
