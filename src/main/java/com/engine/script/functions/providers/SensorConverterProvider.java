package com.engine.script.functions.providers;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Sensor readings for scripts, registered with name "SensorConverter".
 */
public class SensorConverterProvider implements ScriptFunctionProvider {

    private static final String GET_TILT_ANGLES = "getTiltAngles";

    /**
     * getTiltAngles(x, y, z) takes an accelerometer reading and gives {tiltX, tiltY}: the angles in
     * degrees of the device's x and y axes above the horizontal. Flat on a table both are 0.
     */
    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {
        if (GET_TILT_ANGLES.equals(funcName)) {
            float x = params[0].mFValue;
            float y = params[1].mFValue;
            float z = params[2].mFValue;
            float tiltX = (float) Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
            float tiltY = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
            return new ParameterObject(new float[]{tiltX, tiltY});
        } else
            return null;
    }
}
