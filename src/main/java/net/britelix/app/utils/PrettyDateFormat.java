/*
 * Formats a date as year-month-day with a fixed pattern and the China locale.
 */
package net.britelix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 日期显示, 形如 2016-05-20 (前四位为年份) */
public class PrettyDateFormat {

    private PrettyDateFormat() {
    }

    public static String formatDate(Date date) {
        // A fresh formatter per call means no formatter state is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
