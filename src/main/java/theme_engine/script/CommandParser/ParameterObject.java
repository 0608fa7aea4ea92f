package theme_engine.script.CommandParser;

/**
 * A script value. Each constructor fills the slot of its type; int arrays are kept as floats in
 * mFAValue.
 */
public class ParameterObject {

    public float mFValue;
    public float[] mFAValue;
    public String mSValue;
    public boolean mBValue;

    public ParameterObject(float value) {
        mFValue = value;
    }

    public ParameterObject(float[] value) {
        mFAValue = value;
    }

    public ParameterObject(int[] value) {
        mFAValue = new float[value.length];
        for (int i = 0; i < value.length; i++) {
            mFAValue[i] = value[i];
        }
    }

    public ParameterObject(String value) {
        mSValue = value;
    }

    /**
     * A GlobalVar: "int" and "float" go to mFValue, "boolean" to mBValue, "float[]" (comma
     * separated) to mFAValue, and any other type keeps the text in mSValue.
     */
    public ParameterObject(String type, String value) {
        if ("int".equalsIgnoreCase(type) || "float".equalsIgnoreCase(type)) {
            mFValue = Float.parseFloat(value);
        } else if ("boolean".equalsIgnoreCase(type)) {
            mBValue = Boolean.parseBoolean(value);
        } else if ("float[]".equalsIgnoreCase(type)) {
            String[] parts = value.split(",");
            mFAValue = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                mFAValue[i] = Float.parseFloat(parts[i].trim());
            }
        } else {
            mSValue = value;
        }
    }
}
