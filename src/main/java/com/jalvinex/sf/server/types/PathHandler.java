/*
 * Converts between Path objects and their path strings, passing null through unchanged in both
 * directions. Parsing goes to PathHelper, and argument errors from it come back as
 * InvalidConversionException carrying the bad string.
 */
package com.jalvinex.sf.server.types;

/**
 * Type handler for project, folder and item paths.
 */
public class PathHandler implements TypeHandler
{
    public Object convertFromString(String string)
    {
        // The null check is needed because PathHelper.createPathFromString reads the string's
        // length and cannot take null.
        if (string == null)
        {
            return null;
        }
        try
        {
            return PathHelper.createPathFromString(string);
        }
        catch (IllegalArgumentException e)
        {
            // The failing string is kept on the exception and added to its message, for example
            // "...object: a/b".
            throw new InvalidConversionException("Error converting from a string to object: ", string, e);
        }
    }

    public String convertToString(Object object)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof Path)
        {
            return ((Path) object).getPathString();
        }
        // A non-null value that is not a Path cannot be converted and gets an exception with no
        // message.
        throw new InvalidConversionException();
    }
}
