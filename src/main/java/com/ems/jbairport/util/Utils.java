package com.ems.jbairport.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final String DAY_PATTERN = "dd/MM/yyyy";
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/|/v/)([\\w-]+)");

    /**
     * The locale of the app's dates; the same one DateTimeUtil writes event dates with.
     */
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Today as "dd/MM/yyyy".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY_PATTERN, getLocale()).format(new Date());
    }

    /**
     * Milliseconds of midnight at the start of a "dd/MM/yyyy" day; text that is not such a day
     * gives the current time.
     */
    public static long dateToLong(String day) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, getLocale()).parse(day).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Wraps an HTML fragment in a page whose "roboto-light" class uses Roboto Light.
     */
    public static String prettyHtml(String html) {
        return "<html><head>"
                + "<meta name='viewport' content='width=device-width, initial-scale=1'/>"
                + "<style type='text/css'>"
                + "body{margin:8px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}"
                + ".roboto-light{font-family:'sans-serif-light','Roboto',sans-serif;font-weight:300;}"
                + "</style></head><body>" + html + "</body></html>";
    }

    /**
     * The video id of a YouTube link (watch?v=, youtu.be/, embed/ or v/), or null.
     */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * A YouTube link opens in the YouTube app, or in the browser when that app is missing; any
     * other link is offered to the video players. An empty url does nothing.
     */
    public static void playVideo(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("youtube.com") && !url.contains("youtu.be")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        } else {
            String id = extractYoutubeId(url);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id)));
            } catch (ActivityNotFoundException ex) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + id)));
            }
        }
    }
}
