/*
 * Applies the SfNameHandler rules to project names. validate delegates directly. Title conversion
 * always replaces disallowed characters with '_' instead of dropping them. The TypeHandler methods
 * mirror SfNameHandler's, passing null through and throwing InvalidConversionException with a
 * project-specific message.
 */
package com.jalvinex.sf.server.types;

/**
 * Type handler for project names ("SfProjectName"). A project name follows the rules of
 * {@link SfNameHandler} and is stored lower-case in project paths.
 */
public class SfProjectNameHandler implements TypeHandler
{
    /**
     * @return true when name is a valid project name
     */
    public static boolean validate(String name)
    {
        return SfNameHandler.validate(name);
    }

    /**
     * Converts a title into a valid project name, replacing disallowed characters by '_'.
     *
     * @return the name, or null when nothing valid remains
     */
    public static String convertToValidSfName(String title)
    {
        // For example, "Web Site" becomes "web_site"; a title with no usable character gives null.
        return SfNameHandler.convertToValidSfName(title, true);
    }

    public Object convertFromString(String string)
    {
        // Null skips validation and is returned as null.
        if (string != null && !validate(string))
        {
            throw new InvalidConversionException("Invalid project name: " + string);
        }
        return string;
    }

    public String convertToString(Object object)
    {
        if (object == null)
        {
            return null;
        }
        // Non-String objects and invalid strings both end in the exception below.
        if (object instanceof String && validate((String) object))
        {
            return (String) object;
        }
        throw new InvalidConversionException("Invalid project name: " + object);
    }
}
