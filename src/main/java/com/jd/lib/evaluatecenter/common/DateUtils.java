/*
 * Formats a millisecond timestamp as a year-month-day string with one shared formatter in the
 * default time zone.
 */
package com.jd.lib.evaluatecenter.common;

import java.text.SimpleDateFormat;

public final class DateUtils {

  private static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("yyyy-MM-dd");

  public static String formatDate(long timestamp) {
    return DATE_FORMAT.format(timestamp);
  }
}
