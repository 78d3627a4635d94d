/*
 * Checks and produces names limited to ASCII letters and digits, '_' and '-', starting with a
 * letter or digit and at most 128 characters long. validate holds these rules.
 * convertToValidSfName turns free text into a name that passes validate, or into null. The
 * TypeHandler methods pass null and valid strings through unchanged and throw
 * InvalidConversionException for anything else.
 */
package com.jalvinex.sf.server.types;

/**
 * Type handler for names of folders and other objects that form part of a path ("SfName"). A
 * valid name is made of letters, digits, '_' and '-' and starts with a letter or a digit; it
 * holds no '.', which separates the names in a path.
 */
public class SfNameHandler implements TypeHandler
{
    /**
     * Maximum length of a name.
     */
    public static final int MAX_LENGTH = 128;

    /**
     * @return true when name is a valid name
     */
    public static boolean validate(String name)
    {
        if (name == null || name.length() == 0 || name.length() > MAX_LENGTH)
        {
            return false;
        }
        // Only the first character must be a letter or digit; '_' and '-' are allowed anywhere
        // after it. The loop below still applies the ASCII limit to it.
        if (!Character.isLetterOrDigit(name.charAt(0)))
        {
            return false;
        }
        for (int i = 0; i < name.length(); i++)
        {
            if (!isValidChar(name.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts any text (such as a title) into a valid name: the text is lower-cased, and each
     * character that is not allowed is replaced by '_' (replaceInvalid true) or dropped
     * (replaceInvalid false); leading characters that cannot start a name are dropped and the
     * result is cut to the maximum length.
     *
     * @return the name, or null when nothing valid remains
     */
    public static String convertToValidSfName(String text, boolean replaceInvalid)
    {
        if (text == null)
        {
            return null;
        }
        // Trimming first means surrounding blanks are dropped rather than turned into '_'. For
        // example, " My Project! " becomes "my_project_" with replaceInvalid true and "myproject"
        // with false.
        String lower = text.trim().toLowerCase();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < lower.length(); i++)
        {
            char c = lower.charAt(i);
            if (isValidChar(c) && c < 128)
            {
                buffer.append(c);
            }
            else if (replaceInvalid)
            {
                buffer.append('_');
            }
        }
        // Strips leading '_' or '-', including ones just substituted, so "--a b" becomes "a_b".
        while (buffer.length() > 0 && !Character.isLetterOrDigit(buffer.charAt(0)))
        {
            buffer.deleteCharAt(0);
        }
        // The cut is applied after the leading strip, so the first 128 remaining characters are
        // kept.
        if (buffer.length() > MAX_LENGTH)
        {
            buffer.setLength(MAX_LENGTH);
        }
        String name = buffer.toString();
        // Null when nothing usable remains, such as text made only of symbols or blanks.
        return validate(name) ? name : null;
    }

    static boolean isValidChar(char c)
    {
        // Letters and digits must be below 128, which rejects accented and other non-ASCII
        // letters; '_' and '-' are the only other characters accepted.
        return (c < 128 && Character.isLetterOrDigit(c)) || c == '_' || c == '-';
    }

    public Object convertFromString(String string)
    {
        // Null passes through as null; only a non-null string that fails validate is refused.
        if (string != null && !validate(string))
        {
            throw new InvalidConversionException("Invalid name: " + string);
        }
        return string;
    }

    public String convertToString(Object object)
    {
        if (object == null)
        {
            return null;
        }
        // Refuses any non-String, as well as a String that breaks the name rules.
        if (object instanceof String && validate((String) object))
        {
            return (String) object;
        }
        throw new InvalidConversionException("Invalid name: " + object);
    }
}
