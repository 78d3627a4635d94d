package com.jalvinex.sf.server.types;

/**
 * This class can handle objects from the Long type
 */
public class LongHandler
        implements TypeHandler {
    /**
     * This returns a boolean value indicating whether or
     * not the object is a Long
     *
     * @param object The object that is being checked
     * @return true if the object is a Long, otherwise false
     */
    public boolean validate(Object object) {
        // Null is not a Long, so validate(null) is false.
        return object instanceof Long;
    }

    /**
     * This converts the string representation and creates a new
     * Long instance with it.
     *
     * @param string The string representation of the long
     * @return A new Long instance
     */
    public Object convertFromString(String string) {
        if (string == null) {
            return null;
        }

        try {
            // Accepts an optional sign, e.g. "-42" gives -42L; surrounding spaces or values past
            // Long.MAX_VALUE throw NumberFormatException, rewrapped below.
            return Long.valueOf(string);
        } catch (NumberFormatException e) {
            throw new InvalidConversionException("Error converting from a string to object: ", string, e);
        }
    }

    /**
     * This converts from a Long to a string representation
     *
     * @param object The Long object to convert
     * @return The string representation of the long
     */
    public String convertToString(Object object) {
        if (object == null) {
            return null;
        }

        try {
            // A non-Long object fails this cast and is rewrapped as InvalidConversionException.
            Long foo = (Long) object;
            return foo.toString();
        } catch (Exception e) {
            throw new InvalidConversionException("Error converting from object to string: ", object, e);
        }

    }
}
