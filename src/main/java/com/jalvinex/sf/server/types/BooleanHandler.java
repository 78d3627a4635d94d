/*
 * Converts between strings and Boolean values, accepting a few short spellings before falling back
 * to Boolean.valueOf.
 */
package com.jalvinex.sf.server.types;

/**
 * Generic datatype representing a boolean.
 */
public class BooleanHandler implements TypeHandler {

    /**
     * Both arrays are matched exactly and case-sensitively, so "Y" or "YES" fall through to
     * Boolean.valueOf and give false.
     */
    private static final String[] smBooleanTrueValues = { "t", "true", "1", "yes", "y" };
    private static final String[] smBooleanFalseValues = { "f", "false", "0", "no", "n" };

    /**
     * Validate that this object is a boolean or not.
     */
    public boolean validate(Object object) {
        if (object instanceof Boolean) {
            return true;
        }
        return false;
    }

    /**
     * Convert from a String to a Boolean object.
     */
    public Object convertFromString(String string) {
        try {
            for (int i=0; i<smBooleanTrueValues.length; ++i) {
                if (string.compareTo(smBooleanTrueValues[i]) == 0) {
                    return Boolean.TRUE;
                }
            }
            for (int i=0; i<smBooleanFalseValues.length; ++i) {
                if (string.compareTo(smBooleanFalseValues[i]) == 0) {
                    return Boolean.FALSE;
                }
            }
            // Boolean.valueOf ignores case for "true" and returns false for anything else, so
            // "TRUE" gives true and "2" gives false.
            return Boolean.valueOf(string);
        }
        catch (NumberFormatException e) {
            throw new InvalidConversionException("Error converting from a string to object: ", string, e);
        }
    }

    /**
     * Convert to a String from a Boolean object.
     */
    public String convertToString(Object object) {
        try {
            // A null or non-Boolean object fails here and is reported as
            // InvalidConversionException. The output "true" or "false" converts back through the
            // arrays above.
            Boolean foo = (Boolean)object;
            return foo.toString();
        }
        catch (Exception e) {
            throw new InvalidConversionException("Error converting from object to string: ", object, e);
        }
    }
}
