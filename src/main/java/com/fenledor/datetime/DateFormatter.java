/*
 * Reads the current local time into named parts and formats some of them as fixed-width strings.
 * Only four exact pattern names are recognised, and any other pattern gives null.
 */
package com.fenledor.datetime;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DateFormatter {
    public static Map<String, Integer> currentTimeParts(){
        // Each call builds a fresh Calendar, so all six parts come from the same instant.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so the month is stored plus one: the third month reads 2 and
        // is stored as 3.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // HOUR_OF_DAY uses the 24-hour clock, so 2 p.m. gives 14.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        Map<String, Integer> objRet = new HashMap<>();
        objRet.put("year", year);
        objRet.put("month", month + 1);
        objRet.put("day", day);
        objRet.put("hour", hour);
        objRet.put("minute", min);
        objRet.put("second", sec);
        return objRet;
    }
    public static String formatCurrentTime(String fmt){
        String sRet = null;
        if(fmt != null){
            // Patterns must match whole and case-sensitively. The year is printed unpadded, and
            // every other field is padded to two digits; for example, month 3 and day 5 give 0305
            // after the year.
            Map<String, Integer> mapTime = currentTimeParts();
            if(fmt.equals("YYYYmmDD")){
                sRet = String.format("%d%02d%02d"
                        , mapTime.get("year"), mapTime.get("month"), mapTime.get("day"));
            }else if(fmt.equals("YYYY-mm-DD")){
                sRet = String.format("%d-%02d-%02d"
                        , mapTime.get("year"), mapTime.get("month"), mapTime.get("day"));
            }else if(fmt.equals("hhMMss")){
                sRet = String.format("%02d%02d%02d"
                        , mapTime.get("hour"), mapTime.get("minute"), mapTime.get("second"));
            }else if(fmt.equals("hh:MM:ss")){
                sRet = String.format("%02d:%02d:%02d"
                        , mapTime.get("hour"), mapTime.get("minute"), mapTime.get("second"));
            }
        }
        // Null when fmt is null or matches none of the four patterns.
        return sRet;
    }
}
