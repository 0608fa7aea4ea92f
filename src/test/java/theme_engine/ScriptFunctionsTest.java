/*
 * Calls the script engine's function providers by name through its registry and checks the
 * results. The calls cover the ThemeCommonUtils time, array and coordinate helpers and the Math,
 * Calculate, Product, SensorConverter, TimeDate and Settings providers. Each test instance builds
 * a new engine and hands it to a ThemeXMLParser, and the providers are then looked up in that
 * engine's registry. Any unknown function name must give null.
 */
package theme_engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.telbenex.base.util.SettingUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class ScriptFunctionsTest {

    private static ParameterObject f(float value) {
        return new ParameterObject(value);
    }

    private final ScriptEngine engine = new ScriptEngine();

    {
        // The instance initializer runs for every test before the test method. The parser is
        // created only so that it sets up the engine.
        new ThemeXMLParser(engine, null);
    }

    /**
     * Looks up the provider by name and calls the named function with the given arguments.
     */
    private ParameterObject call(String provider, String function, ParameterObject... params) {
        return engine.getFunctionRegistry().get(provider).callFunction(function, params);
    }

    @Test
    public void themeCommonUtilsFunctions() {
        ParameterObject time = call("ThemeCommonUtils", "getTimeArray");
        int last = time.mFAValue.length - 1;
        Calendar now = Calendar.getInstance();
        // The element three from the end holds the tens digit of the current minute. For example,
        // minute 47 gives 4.
        assertEquals(now.get(Calendar.MINUTE) / 10, time.mFAValue[last - 3], 0f);
        // The float index is truncated, so last − 3 + 0.9 reads element last − 3. An index past
        // either end gives 0.
        assertEquals(time.mFAValue[last - 3],
                call("ThemeCommonUtils", "getFloatFromArray", time, f(last - 3 + 0.9f)).mFValue, 0f);
        assertEquals(0f, call("ThemeCommonUtils", "getFloatFromArray", time, f(last + 1)).mFValue, 0f);
        assertEquals(0f, call("ThemeCommonUtils", "getFloatFromArray", time, f(-1)).mFValue, 0f);
        // Expects the time as hours and minutes followed by a space and one more number of one or
        // two digits.
        assertTrue(call("ThemeCommonUtils", "getTimeString").mSValue.matches("\\d{1,2}:\\d{1,2} \\d{1,2}"));

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The screen centre maps to the origin with y pointing up, so a point 10 px above the
        // centre comes out as (0, 10).
        float[] centre = call("ThemeCommonUtils", "conversionCoordinatesSG",
                f(metrics.widthPixels / 2f), f(metrics.heightPixels / 2f - 10)).mFAValue;
        assertArrayEquals(new float[]{0, 10}, centre, 0.001f);

        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), ThemeCommonUtils.getMonthString());
        assertNull(call("ThemeCommonUtils", "unknown"));
    }

    @Test
    public void providerFunctions() {
        assertEquals(8f, call("Math", "pow", f(2), f(3)).mFValue, 0f);
        assertEquals(2.5f, call("Math", "abs", f(-2.5f)).mFValue, 0f);
        assertEquals(-1f, call("Calculate", "subtract", f(2), f(3)).mFValue, 0f);
        assertEquals(0.5f, call("Calculate", "divide", f(1), f(2)).mFValue, 0f);
        assertEquals(Build.VERSION.SDK_INT, call("Product", "getSdkLevel").mFValue, 0f);
        assertEquals(Build.MODEL, call("Product", "getModel").mSValue);
        // Gravity along z gives (0, 0). Along x the first angle is 90. With y and z equal the
        // second angle is atan2(1, 1) = 45°.
        assertArrayEquals(new float[]{0, 0}, call("SensorConverter", "getTiltAngles", f(0), f(0), f(9.8f)).mFAValue, 0.001f);
        assertArrayEquals(new float[]{90, 0}, call("SensorConverter", "getTiltAngles", f(9.8f), f(0), f(0)).mFAValue, 0.001f);
        assertArrayEquals(new float[]{0, 45}, call("SensorConverter", "getTiltAngles", f(0), f(1), f(1)).mFAValue, 0.001f);
        assertEquals(ThemeCommonUtils.getMonthString(), call("TimeDate", "getMonth").mSValue);
        assertEquals(ThemeCommonUtils.getYearString(), call("TimeDate", "getYear").mSValue);

        ParameterObject key = new ParameterObject("night_mode");
        // Settings.getBoolean reads SettingUtils: it is false while the key is unset and true
        // after putBoolean.
        assertFalse(call("Settings", "getBoolean", key).mBValue);
        SettingUtils.putBoolean("night_mode", true);
        assertTrue(call("Settings", "getBoolean", key).mBValue);

        for (String provider : new String[]{"Math", "Calculate", "Product", "SensorConverter", "TimeDate", "Settings"}) {
            assertNull(provider, call(provider, "unknown"));
        }
    }
}
