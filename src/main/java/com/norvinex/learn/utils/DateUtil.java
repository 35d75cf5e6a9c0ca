package com.norvinex.learn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Server times come as "yyyy-MM-dd HH:mm:ss" (or without seconds).
 */
public class DateUtil {

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Seconds from now until time ("compareMills", a Long, negative when past) and that span split
     * into "days", "hours", "minutes", "seconds" (Integers); null when time can't be read.
     */
    public static Map<String, Object> getHoursCompareToday(String time) {
        Date date = parse(time);
        if (date == null) {
            return null;
        }
        long seconds = (date.getTime() - System.currentTimeMillis()) / 1000;
        Map<String, Object> map = getMapCompareToday(Math.max(seconds, 0));
        map.put("compareMills", seconds);
        return map;
    }

    /**
     * Splits a number of seconds into "days", "hours", "minutes", "seconds"; null when negative.
     */
    public static Map<String, Object> getMapCompareToday(long seconds) {
        if (seconds < 0) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("days", (int) (seconds / 86400));
        map.put("hours", (int) (seconds % 86400 / 3600));
        map.put("minutes", (int) (seconds % 3600 / 60));
        map.put("seconds", (int) (seconds % 60));
        return map;
    }

    /**
     * 2 within the last minute (刚刚), 0 today, 1 yesterday, -1 otherwise.
     */
    public static int checkDateTMAs(String time) {
        Date date = parse(time);
        if (date == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        if (now - date.getTime() >= 0 && now - date.getTime() < 60 * 1000) {
            return 2;
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        if (date.getTime() >= todayStart && date.getTime() < day.getTimeInMillis()) {
            return 0;
        }
        day.add(Calendar.DAY_OF_MONTH, -2);
        if (date.getTime() >= day.getTimeInMillis() && date.getTime() < todayStart) {
            return 1;
        }
        return -1;
    }
}
