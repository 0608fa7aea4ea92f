/*
 * Answers six time and date queries by calling one ThemeCommonUtils getter per request and
 * wrapping the string it returns. Nothing is cached here, and arguments are ignored; other names
 * give null.
 */
package com.engine.script.functions.providers;

import theme_engine.ThemeCommonUtils;
import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * The current time and date as strings, registered with name "TimeDate".
 */
public class TimeDateProvider implements ScriptFunctionProvider {

    private static final String GET_HOUR = "getHour";
    private static final String GET_MINUTE = "getMinute";
    private static final String GET_SECOND = "getSecond";
    private static final String GET_DAY = "getDay";
    private static final String GET_MONTH = "getMonth";
    private static final String GET_YEAR = "getYear";

    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {
        // Each field is fetched by a separate call, so a script that reads the hour and then the
        // minute across a boundary can pair values from two different moments, such as 10 with 00
        // near 11:00.
        if (GET_HOUR.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getHourString());
        } else if (GET_MINUTE.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getMinuteString());
        } else if (GET_SECOND.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getSecondString());
        } else if (GET_DAY.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getDayString());
        } else if (GET_MONTH.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getMonthString());
        } else if (GET_YEAR.equals(funcName)) {
            return new ParameterObject(ThemeCommonUtils.getYearString());
        } else
            return null;
    }
}
