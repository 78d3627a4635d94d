package com.jalvinex.sf.common.util;

import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.PathRow;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Collection;
import java.util.Iterator;

/**
 * String helpers.
 */
public class StringUtil {

    /** Separator of the folder titles in a folder's display path. */
    public static final String FOLDER_PATH_SEPARATOR = " > ";

    /**
     * @param s a string
     * @return true if the string is null or has no characters
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * @param s a string
     * @return true if the string is null or has only white space
     */
    public static boolean isEmptyContents(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * @param values values
     * @return true if the array is null or every value is null or empty
     */
    public static boolean isFieldsEmpty(String[] values) {
        if (values == null) {
            return true;
        }
        for (int i = 0; i < values.length; i++) {
            if (!isEmpty(values[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if both strings are null or both are equal
     */
    public static boolean isEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Checks that a value is given.
     * @param name  the name of the value, for the message
     * @param value the value
     * @throws IllegalArgumentException if the value is null or has only white space
     */
    public static void validateStringNotEmpty(String name, String value) {
        if (isEmptyContents(value)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /**
     * Joins the values with the separator; a null value joins as the empty string.
     * @param values    the values, may be null (gives the empty string)
     * @param separator the separator
     * @return the joined string
     */
    public static String join(Object[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                if (values[i] != null) {
                    sb.append(values[i]);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins the values of a collection with the separator.
     */
    public static String join(Collection values, String separator) {
        return values == null ? "" : join(values.toArray(), separator);
    }

    /**
     * Joins the values of a collection with the separator.
     * @param list      the values, may be null (gives the empty string)
     * @param separator the separator
     * @return the joined string
     */
    public static String listToString(Collection list, String separator) {
        return join(list, separator);
    }

    /**
     * Replaces each line break (CR LF, CR or LF) by a space, so the value fits in one mail header.
     */
    public static String replaceCRLF(String s) {
        return replaceCRLF(s, " ");
    }

    /**
     * Replaces each line break (CR LF, CR or LF) by the replacement.
     * @param s           the string, may be null
     * @param replacement the replacement
     * @return the string without line breaks, or null
     */
    public static String replaceCRLF(String s, String replacement) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("\r\n|\r|\n", replacement);
    }

    /**
     * @param s a string
     * @return true if the string has a character outside US-ASCII
     */
    public static boolean hasMultibyteCharacter(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0x7f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the Unicode characters that the Japanese mail charsets (ISO-2022-JP, Shift_JIS) cannot
     * encode to the characters that those charsets map back to the same glyph, so that encoding the
     * text does not turn them into question marks: fullwidth tilde to wave dash, parallel to double
     * vertical line, fullwidth hyphen-minus to minus sign, fullwidth cent, pound and not signs to
     * their Latin-1 forms.
     * @param s the text, may be null
     * @return the mapped text
     */
    public static String changeUnicode(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\uff5e': c = '\u301c'; break;
                case '\u2225': c = '\u2016'; break;
                case '\uff0d': c = '\u2212'; break;
                case '\uffe0': c = '\u00a2'; break;
                case '\uffe1': c = '\u00a3'; break;
                case '\uffe2': c = '\u00ac'; break;
                default: break;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Builds the display path of a folder from the list of its ancestors (as listed by
     * CoreService.listAncestors, top down): the titles of the folder rows, joined by " > ".
     * @param ancestors the ancestors of the folder, including the folder
     * @return the display path, empty if there are no folder rows
     */
    public static String getFolderFullDisplayPath(PathList ancestors) {
        return getFolderFullDisplayPath(ancestors, FOLDER_PATH_SEPARATOR);
    }

    /**
     * Builds the display path of a folder from the list of its ancestors, with the given separator.
     * @param ancestors the ancestors of the folder, including the folder
     * @param separator the separator of the titles
     * @return the display path, empty if there are no folder rows
     */
    public static String getFolderFullDisplayPath(PathList ancestors, String separator) {
        StringBuilder sb = new StringBuilder();
        if (ancestors != null) {
            for (Iterator it = ancestors.iterator(); it.hasNext();) {
                PathRow row = (PathRow) it.next();
                if (row.getPath() instanceof FolderPath) {
                    if (sb.length() > 0) {
                        sb.append(separator);
                    }
                    sb.append(row.getTitle());
                }
            }
        }
        return sb.toString();
    }
}
