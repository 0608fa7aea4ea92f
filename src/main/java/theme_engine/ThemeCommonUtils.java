/*
 * Script-callable helpers: callFunction dispatches on a function name to static helpers that read
 * the current time from Calendar, pick a float out of an array or convert coordinates, and wraps
 * each result in a ParameterObject. An unknown name returns null. The other static string getters
 * each take their own Calendar reading and are not reachable through callFunction.
 */
package theme_engine;

import java.util.Calendar;

import com.cmcm.gl.engine.c3dengine.utils.CoordinateUtils;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * This class provide some common functions that can be used the theme XML element.
 * <p/>
 * It is registered as a {@link ScriptFunctionProvider} with name "ThemeCommonUtils".
 */
public class ThemeCommonUtils implements ScriptFunctionProvider {

    private static final String GET_TIME_STRING = "getTimeString";
    private static final String GET_TIME_ARRAY = "getTimeArray";
    private static final String CONVERSION_COORDINATES_SG = "conversionCoordinatesSG";
    private static final String GET_FLOAT_FROM_ARRAY = "getFloatFromArray";

    /**
     * Arguments are positional: getFloatFromArray and conversionCoordinatesSG need at least two
     * params, or indexing params throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {

        if(GET_FLOAT_FROM_ARRAY.equals(funcName)){
           // The index arrives as a float and is truncated by the cast, so 2.9 selects element 2.
           return new ParameterObject(getFloatFromArray(params[0].mFAValue,(int)params[1].mFValue));
        }
        else if(CONVERSION_COORDINATES_SG.equals(funcName)){
            return new ParameterObject(CoordinateUtils.convertCoordinates(params[0].mFValue,params[1].mFValue));
        }
        else if(GET_TIME_STRING.equals(funcName)){
            return new ParameterObject(getTimeString());
        }
        else if(GET_TIME_ARRAY.equals(funcName)){
            return new ParameterObject(getTimeArray());
        }
        else
            return null;
    }

    /**
     * Digits of the current time (h, m, s); the hour's tens digit is present only when non-zero.
     */
    public static int[] getTimeArray(){
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        int hourTens = h/10;

        // Five slots hold hour units, minute tens and units, second tens and units; a sixth is
        // added in front for a non-zero hour tens digit. At 09:05:42 the result is {9,0,5,4,2}, at
        // 13:05:42 it is {1,3,0,5,4,2}.
        int length = 5;
        if(hourTens > 0)
            length ++;
        int[] result = new int[length];
        int index = 0;
        if(hourTens > 0){
            result[index] = hourTens;
            index ++;
        }
        result[index] = h - hourTens * 10;
        int m = c.get(Calendar.MINUTE);
        int minuteTens = m/10;
        // index is advanced before each later write, so every position shifts by one when the hour
        // tens slot was used.
        index ++;
        result[index] = minuteTens;
        index ++;
        result[index] = m - minuteTens * 10;

        int s = c.get(Calendar.SECOND);
        int secondTens = s/10;
        index ++;
        result[index] = secondTens;
        index ++;
        result[index] = s - secondTens * 10;

        return result;
    }

    /**
     * Any out-of-range position, including a negative one, yields 0 instead of throwing; a null
     * array still throws NullPointerException on length.
     */
    public static float  getFloatFromArray(float[] array,int position){
        if(position < 0  || position >= array.length )
            return 0;
        return array[position];
    }


    /**
     * Each getter reads a fresh Calendar, so calling several in a row can straddle a second or
     * minute boundary.
     */
    public static String getSecondString() {
        return "" + Calendar.getInstance().get(Calendar.SECOND);
    }

    public static String getTimeString(){
        Calendar c = Calendar.getInstance();
        // Fields are not zero-padded and a space, not a colon, comes before the seconds: 09:05:07
        // gives "9:5 7".
        return  c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + " " + c.get(Calendar.SECOND);
    }

    public static String getMinuteString() {
        return "" + Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String getDayString(){
        return "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    public static String getHourString(){
        return "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static String getMonthString() {
        // Calendar.MONTH counts from 0, so 1 is added to report January as 1.
        return "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getYearString() {
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

}
