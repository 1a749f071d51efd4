/*
 * Static UI and media helpers: JPEG or Base64 image compression, keyboard show and hide, lenient
 * number parsing, click throttling, screen bar height, and binding of reply views. Compression
 * flows from compressMediaToBase64 through encodeMediaToBase64 to compressMedia. That method takes
 * its quality from CompressConfig and uses calcInSampleSize to shrink the decode. Two static
 * fields carry state between calls: the time of the last accepted click and the bar height, which
 * is cached after its first computation. Showing the keyboard is deferred through a
 * FocusEditTextRunnable posted on the edit text.
 */
package com.jd.lib.evaluatecenter.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.PictureInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.runTimeConfig.ConfigUtil;
import com.weltetia.common.unification.album.LocalMedia;
import com.weltetia.common.unification.uniconfig.UnIconConfigController;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.constant.UserLevel;
import com.weltetia.jdsdk.secure.Base64;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;
import com.weltetia.sdk.utils.DPIUtil;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class EvaluateUtils {

  /**
   * Time of the last click that isRapidClick accepted; rejected clicks leave it unchanged.
   */
  private static long lastClickTime;
  /**
   * -1 means not yet computed; getBarHeightDiff fills it once and then reuses it.
   */
  private static int barHeightCache = -1;

  /**
   * Splits text into the characters before the first digit or dot, all digits and dots, and every
   * other character after the number starts. Example: "about 12.5 kg" gives "about ", "12.5", "
   * kg", and "a1b2" gives "a", "12", "b". Empty or null input returns three null entries.
   */
  public static String[] splitNumericText(String input) {
    String[] result = new String[3];
    if (TextUtils.isEmpty(input)) return result;

    StringBuilder prefix = new StringBuilder();
    StringBuilder numeric = new StringBuilder();
    StringBuilder suffix = new StringBuilder();

    for (int i = 0; i < input.length(); i++) {
      char c = input.charAt(i);
      if (Character.isDigit(c) || c == '.') {
        numeric.append(c);
      } else if (numeric.length() > 0) {
        suffix.append(c);
      } else {
        prefix.append(c);
      }
    }

    result[0] = prefix.toString();
    result[1] = numeric.toString();
    result[2] = suffix.toString();
    return result;
  }

  public static String compressMediaToBase64(UploadMedia media) {
    int quality = CompressConfig.getImageQuality();
    return encodeMediaToBase64(media, quality);
  }

  /**
   * Returns "" on any failure, including OutOfMemoryError.
   */
  private static String encodeMediaToBase64(UploadMedia media, int quality) {
    byte[] bytes = compressMedia(media, quality);
    return bytes == null ? "" : Base64.encodeBytes(bytes);
  }

  /**
   * The picture as JPEG bytes at the given quality; null on any failure, including
   * OutOfMemoryError. On failure it also trims the global LRU bitmap cache.
   */
  public static byte[] compressMedia(UploadMedia media, int quality) {
    byte[] result = null;
    try {
      // Decoding needs a plain path, so the file scheme prefix is stripped from the URI string.
      String filePath = media.getMediaUri().toString().replace("file://", "");
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // The first pass reads only the dimensions, so calcInSampleSize can choose a reduction
      // before any pixels are allocated.
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(filePath, opts);

      opts.inSampleSize = calcInSampleSize(opts);
      opts.inJustDecodeBounds = false;
      // If the file can't be decoded, bitmap is null and its next use throws, which the catch
      // turns into a null result.
      Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);

      int rotate = media.getRotate();
      if (rotate != 0) {
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      }

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
      result = baos.toByteArray();
    } catch (Throwable t) {
      GlobalImageCache.getLruBitmapCache().cleanMost();
    }
    return result;
  }

  /**
   * Returns a power-of-two sample size. It doubles while both sides stay above 1440, then keeps
   * doubling while the pixel count exceeds 1440 squared. Example: 4000 by 3000 reaches 4 in the
   * first loop (1000 by 750, 750000 pixels), so 4 is returned. 3000 by 1000 skips the first loop,
   * has 3000000 pixels, doubles to 2 and the count drops to 750000, giving 2. Images with both
   * sides at most 1440 keep 1.
   */
  private static int calcInSampleSize(BitmapFactory.Options opts) {
    int sampleSize = 1;
    int h = opts.outHeight;
    int w = opts.outWidth;
    if (h > 1440 || w > 1440) {
      while (h / sampleSize > 1440 && w / sampleSize > 1440) {
        sampleSize *= 2;
      }
      int pixels = (h / sampleSize) * (w / sampleSize);
      while (pixels > 1440 * 1440) {
        sampleSize *= 2;
        pixels = pixels / (sampleSize * sampleSize);
      }
    }
    return sampleSize;
  }

  /**
   * Sets the underline's width to the text's pixel width as measured by the view's paint, and its
   * height to 3dp. The underline must carry RelativeLayout params or the cast throws. The params
   * are changed in place and returned, and no layout is requested here.
   */
  public static RelativeLayout.LayoutParams applyTextWidthUnderline(
      TextView textView, View underline, String text) {
    int width = (int) textView.getPaint().measureText(text);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) underline.getLayoutParams();
    params.width = width;
    params.height = DPIUtil.dip2px(3.0f);
    return params;
  }

  public static void showKeyboardDelayed(BaseActivity activity, EditText editText, boolean selectAll) {
    if (activity == null || editText == null) return;
    // The runnable runs 100 ms later on the view's message queue; a null activity or edit text
    // skips it silently.
    editText.postDelayed(new FocusEditTextRunnable(editText, selectAll, activity), 100);
  }

  public static void showKeyboard(BaseActivity activity, EditText editText) {
    // Passing true places the cursor at the end of the text once the view is focused.
    showKeyboardDelayed(activity, editText, true);
  }

  public static void hideKeyboardForView(BaseActivity activity, View view) {
    if (activity == null) return;
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Does nothing when the input method isn't active or there is no view to supply a window
    // token.
    if (imm == null || !imm.isActive() || view == null) return;
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  public static void focusViewHideKeyboard(BaseActivity activity, View hostView, View targetView) {
    if (targetView != null) {
      // Focus moves to the target before the keyboard is hidden from the host view's window; a
      // null target does neither.
      targetView.requestFocus();
      hideKeyboardForView(activity, hostView);
    }
  }

  public static void hideKeyboardForActivity(BaseActivity activity) {
    if (activity == null) return;
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null || !imm.isActive()) return;
    // Uses the decor view's window token, so no particular focused view is needed.
    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
  }

  public static boolean isNetworkAvailable() {
    return NetUtils.isNetworkAvailable();
  }

  /**
   * Returns 0 for null, empty, non-numeric or out-of-range input, so callers can't tell these from
   * a literal "0".
   */
  public static int parseIntSafe(String value) {
    int result = 0;
    try {
      result = Integer.parseInt(value);
    } catch (NumberFormatException e) {
    }
    return result;
  }

  /**
   * Same rules as parseIntSafe, over the long range.
   */
  public static long parseLongSafe(String value) {
    long result = 0;
    try {
      result = Long.parseLong(value);
    } catch (NumberFormatException e) {
    }
    return result;
  }

  /**
   * Returns true for a click less than 500 ms after the last accepted one, without moving that
   * reference time. Steady taps are therefore let through about every 500 ms. A zero or negative
   * interval, as when the clock goes back, counts as a new click.
   */
  public static boolean isRapidClick() {
    long now = System.currentTimeMillis();
    boolean result;
    long interval = now - lastClickTime;
    if (0 < interval && interval < 500) {
      result = true;
    } else {
      lastClickTime = now;
      result = false;
    }
    return result;
  }

  /**
   * Reads the full display height by calling getRealMetrics through reflection; any failure is
   * printed and gives 0.
   */
  private static int getRealScreenHeight(Context context) {
    WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    int screenHeight = 0;
    try {
      Class<?> aClass = Class.forName("android.view.Display");
      Method dispayMethod = aClass.getMethod("getRealMetrics", DisplayMetrics.class);
      dispayMethod.invoke(display, localDisplayMetrics);
      screenHeight = localDisplayMetrics.heightPixels;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return screenHeight;
  }

  /**
   * Real screen height minus the app height from DPIUtil, computed on the first call and returned
   * for every later call whatever context is passed. A non-Activity context passes null to
   * getAppHeight.
   */
  public static int getBarHeightDiff(Context context) {
    if (barHeightCache == -1) {
      Activity activity = context instanceof Activity ? (Activity) context : null;
      int realH = getRealScreenHeight(context);
      int height = DPIUtil.getAppHeight(activity);
      barHeightCache = realH - height;
    }
    return barHeightCache;
  }

  public static void disableSoftInput(EditText editText) {
    if (editText != null) {
      // Old platforms turn the input type off entirely. Newer ones keep the input type and only
      // ask, through reflection, for the keyboard not to show on focus.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        editText.setInputType(InputType.TYPE_NULL);
      } else {
        try {
          Method setShowSoftInputOnFocus = EditText.class.getMethod(
              "setShowSoftInputOnFocus", new Class[] {Boolean.TYPE});
          setShowSoftInputOnFocus.setAccessible(true);
          setShowSoftInputOnFocus.invoke(editText, new Object[]{false});
        } catch (Exception e) {
          // ignore
        }
        // Both method names are tried independently, so whichever exists on the running platform
        // takes effect and a missing one is ignored.
        try {
          Method setSoftInputShownOnFocus = EditText.class.getMethod(
              "setSoftInputShownOnFocus", new Class[] {Boolean.TYPE});
          setSoftInputShownOnFocus.setAccessible(true);
          setSoftInputShownOnFocus.invoke(editText, new Object[]{false});
        } catch (Exception e) {
          // ignore
        }
      }
    }
  }

  public static boolean isImgDowngradeEnabled() {
    String value = ConfigUtil.getStringFromPreference("pjsd_imgdg");
    // Enabled only when the preference value is exactly "1"; null or any other value means
    // disabled.
    return "1".equals(value);
  }

  /**
   * False for a null list, an out-of-range position or a null entry; otherwise MediaTypeUtils
   * decides from the entry's picture type.
   */
  public static boolean isImageAt(ArrayList<LocalMedia> medias, int position) {
    LocalMedia media = null;
    if (medias != null && position >= 0 && medias.size() > position) {
      media = medias.get(position);
    }
    return media != null && MediaTypeUtils.isImageType(media.getPictureType());
  }

  /**
   * Same bounds checks as isImageAt, but true only when the entry's mediaType equals "2".
   */
  public static boolean isVideoAt(ArrayList<PictureInfo> list, int position) {
    PictureInfo info = null;
    if (list != null && position >= 0 && list.size() > position) {
      info = list.get(position);
    }
    return info != null && TextUtils.equals("2", info.mediaType);
  }

  public static void setRightMargin(View view, int margin) {
    // Only views with margin layout params are changed; this also zeroes their left, top and
    // bottom margins.
    if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams params =
          (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      params.setMargins(0, 0, margin, 0);
      view.requestLayout();
    }
  }

  /**
   * Inserts at the selection start. With no cursor (start -1) or a position past the text, the
   * text is appended instead, and a failed insert also falls back to appending. A null view or
   * empty text does nothing.
   */
  public static void insertText(EditText editText, String text) {
    if (editText == null || TextUtils.isEmpty(text)) return;
    Editable editable = editText.getText();
    if (editable == null) return;

    int pos = editText.getSelectionStart();
    if (pos >= 0 && pos <= editable.length()) {
      try {
        editable.insert(pos, text);
      } catch (Exception e) {
        e.printStackTrace();
        editable.append(text);
      }
    } else {
      editable.append(text);
    }
  }

  public static void bindReplyStatus(
      TextView replyLabel,
      SimpleDraweeView replyAvatar,
      TextView replyTextView,
      String userType,
      String icon,
      String showUserLevel,
      String userClient,
      boolean isShop,
      View.OnClickListener listener) {
    // Shop replies hide both avatar and text and show only the seller drawable at the label's
    // right.
    if (isShop) {
      replyAvatar.setVisibility(View.GONE);
      replyTextView.setVisibility(View.GONE);
      replyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lib_ec_reply_seller, 0);
    } else {
      // For user type "101" the text view is shown and takes the click listener, and the label
      // drawable is cleared.
      if ("101".equals(userType)) {
        replyAvatar.setVisibility(View.GONE);
        replyTextView.setVisibility(View.VISIBLE);
        replyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        replyTextView.setOnClickListener(listener);
      } else if ("201".equals(userType)) {
        replyAvatar.setVisibility(View.VISIBLE);
        replyTextView.setVisibility(View.GONE);
        replyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (!TextUtils.isEmpty(icon)) {
          String imageUrl = UnIconConfigController.getController().getIconPath4DraweeView(icon);
          JDImageUtils.displayImage(imageUrl, replyAvatar);
        } else {
          replyAvatar.setVisibility(View.GONE);
        }
        replyAvatar.setOnClickListener(listener);
      } else {
        // Any other user type hides both views, sets 8dp drawable padding, and shows a level
        // drawable chosen by userClient only when showUserLevel is non-empty and not "0".
        replyAvatar.setVisibility(View.GONE);
        replyTextView.setVisibility(View.GONE);
        replyLabel.setCompoundDrawablePadding(DPIUtil.dip2px(8.0f));
        boolean show = !"0".equals(showUserLevel) && !TextUtils.isEmpty(showUserLevel);
        if (show) {
          int d = UserLevel.getTypeById(userClient).getTumbleResId();
          replyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, d, 0);
        } else {
          replyLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
      }
    }
  }
}
