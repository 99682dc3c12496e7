/*
 * Converts date strings between the patterns "dd MMMM yyyy", "dd/MM/yyyy", "MM/yy", "yyyy-MM-dd"
 * and "dd/MM/yyyy HH:mm:ss", and into epoch milliseconds, all in the default locale and time zone.
 * Every method builds its own SimpleDateFormat instances, so calls share no formatter state. A
 * parse failure is printed, then becomes 0 in the millisecond methods and null in the string
 * methods.
 */
package com.fennelin.tmcplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CardNumberUtils
{
    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static long parseLongDateToMillis(String s){
      long l = 0;
      // An empty string skips parsing and returns 0, the same value a parse failure gives; a null
      // string throws NullPointerException here.
      if(!s.isEmpty()) {
        // MMMM matches the full month name in the default locale, so a month name written in
        // another language fails to parse and the method returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            l = dateFormat.parse(s).getTime();
        }
        catch (ParseException localParseException) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localParseException);
        }
      }
        return l;
    }


    public static String formatMonthYear(int monthOfYear, int year)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so monthOfYear 0 prints as "01" and 11 as "12"; the day
        // and time fields keep their current values.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);
        Date date = new Date(calendar.getTimeInMillis());
        return dateFormat.format(date);
    }

    public static String formatDate(int dayOfMonth, int monthOfYear, int year)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // As in formatMonthYear, the month is zero-based, and the time of day stays at the current
        // clock time, which the pattern does not print.
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);
        Date date = new Date(calendar.getTimeInMillis());
        return dateFormat.format(date);
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static String longDateToSlashDate(String s){
      // Stays null when parsing fails, so any input that is not in "dd MMMM yyyy" form gives null.
      String str = null;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
      try {
          Date date = simpleDateFormat.parse(s);
          // The parsed Date is formatted again in the same time zone, so the day does not shift
          // between the two patterns.
          simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
          str = simpleDateFormat.format(date);
      }
      catch (ParseException e2) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
      }
      return str;
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static long parseSlashDateToMillis(String s){
        long l = 0;
        if(!s.isEmpty()) {
            // Parses to local midnight of the given day, so the millisecond value depends on the
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            try {
                l = simpleDateFormat.parse(s).getTime();
            }
            catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return l;
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static long parseMonthYearToMillis(String s){
        long l = 0;
        if(!s.isEmpty()) {
            // The pattern has no day, so the result is the first of the month at local midnight;
            // yy resolves to a year within 80 years before and 20 years after the current date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy", Locale.getDefault());
            try {
                l = simpleDateFormat.parse(s).getTime();
            }
            catch (ParseException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return l;
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static String slashDateToIsoDate(String s){
        // Returns null on a parse failure; otherwise it writes the same day as yyyy-MM-dd, with
        // the field order reversed.
        String str = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(s);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            str = simpleDateFormat.format(date);
        }
        catch (ParseException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return str;
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static String isoDateToSlashDate(String s){
        String str = null;
        // The inverse of slashDateToIsoDate, and it also returns null when the input does not
        // match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(s);
            simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            str = simpleDateFormat.format(date);
        } catch (ParseException e2) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
        }
        return str;
    }

    @SuppressWarnings({"SimpleDateFormat", "EmptyCatchBlock"})
    public static String dateTimeToIsoDate(String s)
    {
        String str = null;
        // The time part must be present for the parse to succeed, but it is dropped from the
        // yyyy-MM-dd output.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(s);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            str = simpleDateFormat.format(date);
        }
        catch (ParseException e2) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
        }
        return str;
    }

}
