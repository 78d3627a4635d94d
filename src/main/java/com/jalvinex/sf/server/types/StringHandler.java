package com.jalvinex.sf.server.types;

/**
 * Type handler for the String type.
 */
public class StringHandler
        implements
            TypeHandler
{

    /**
     * Validates the string value.
     *
     * @param pString
     *            the value to validate.
     *
     * @return This method always returns true.
     */
    public boolean validate(Object pString)
    {
        // Accepts any value, null included.
        return true;
    }

    /**
     * Converts the string into a string.
     *
     * @param pString
     *            the string to convert.
     *
     * @return the converted object.
     */
    public Object convertFromString(String pString)
    {
        return pString;
    }

    /**
     * Converts the object to a String. Always succeeds.
     *
     * @param pObject
     *            the object to convert.
     *
     * @return the converted string.
     */
    public String convertToString(Object pObject)
    {
        // Null stays null instead of becoming the text "null".
        if (pObject == null)
        {
            return null;
        }
        // Any object is accepted. The result is whatever its toString returns.
        return pObject.toString();
    }

}
