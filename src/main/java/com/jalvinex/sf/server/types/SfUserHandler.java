package com.jalvinex.sf.server.types;

/**
 * A type handler for the SfUser type.
 */
public class SfUserHandler implements TypeHandler
{
    /**
     * Returns the string unchanged.
     *
     * @param pString
     *            the string to convert.
     *
     * @return the converted object.
     */
    public Object convertFromString(String pString)
    {
        // Returns the input as is, including null. No check is made on format.
        return pString;
    }

    /**
     * Converts the object to a String. Fails unless the object is a String.
     *
     * @param pObject
     *            the object to convert.
     *
     * @return the converted string.
     */
    public String convertToString(Object pObject)
    {
        // Null is not an instance of String, so null also throws InvalidConversionException.
        if (pObject instanceof String)
        {
            return (String)pObject;
        }

        throw new InvalidConversionException();
    }

}
