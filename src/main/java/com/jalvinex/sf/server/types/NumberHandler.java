package com.jalvinex.sf.server.types;

/**
 * Handler for numerical values.
 *
 */
public class NumberHandler implements TypeHandler {

    /** {@inheritDoc} */
    public boolean validate(Object object) {
        // Only Number instances pass; numeric strings do not.
        return object instanceof Number;
    }

    /** {@inheritDoc} */
    public Object convertFromString(String string) {
        try {
            // The string is parsed as a double first, to test its range. A NumberFormatException
            // becomes InvalidConversionException. A null string throws NullPointerException, which
            // is not caught here.
            Double number = Double.valueOf(string);

            //handle out of range numbers
            if (string.indexOf('.') == -1) {
                // Without a '.', the smallest fitting type is returned: "42" gives Integer,
                // "3000000000" gives Long, and "1e20" gives Double. "1e5" is within range but
                // fails in Long.valueOf.
                if (number > Long.MAX_VALUE || number < Long.MIN_VALUE)
                    return number;
                else {
                    Long longNum = Long.valueOf(string);
                    if (longNum > Integer.MAX_VALUE || longNum < Integer.MIN_VALUE)
                        return longNum;
                    else
                        return Integer.valueOf(string);
                }
            }
            else {
                // With a '.', values beyond ±Float.MAX_VALUE or that a Float does not hold exactly
                // stay Double, and the rest become Float: "1.23456789" stays Double, "2.5" gives
                // Float.
                if (number > (double) Float.MAX_VALUE || number < -(double) Float.MAX_VALUE
                        || number.floatValue() != number.doubleValue())
                    return number;
                else
                    return Float.valueOf(string);
            }
        } catch (NumberFormatException e) {
            throw new InvalidConversionException("Error converting from a string to object: ", string, e);
        }
    }

    /** {@inheritDoc} */
    public String convertToString(Object object) {
        // A null or non-Number object ends as InvalidConversionException.
        try {
            Number number = (Number) object;
            return number.toString();
        } catch (Exception e) {
            throw new InvalidConversionException("Error converting from object to string: ", object, e);
        }
    }
}
