package com.jalvinex.sf.common.util;

import com.jalvinex.sf.server.types.ObjectKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers for the XML export of data and for XML text received from other servers.
 */
public class ExportHelper {

    /** Format of exported dates: ISO 8601 in UTC, to the millisecond. */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private ExportHelper() {
    }

    /**
     * Turns a column value into the text that is exported: the empty string for null, the id of an
     * object key, a date in the format {@value #DATE_FORMAT}, else the value's text.
     * @param value the value
     * @return the text
     */
    public static String getStringForData(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof ObjectKey) {
            return ((ObjectKey) value).getGuid();
        }
        if (value instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format((Date) value);
        }
        return value.toString();
    }

    /**
     * Escapes text for XML content and attribute values: &amp;, &lt;, &gt;, &quot; and &apos; become
     * entity references, and characters that XML 1.0 does not allow are dropped.
     * @param s the text, may be null
     * @return the escaped text, or null
     */
    public static String escapeStringForXml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
                        if (c != '\ufffe' && c != '\uffff') {
                            sb.append(c);
                        }
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Undoes XML escaping: the entity references &amp;amp; &amp;lt; &amp;gt; &amp;quot; &amp;apos;
     * and numeric character references (&amp;#NN; and &amp;#xHH;) become their characters; any
     * other text is kept.
     * @param s the text, may be null
     * @return the unescaped text, or null
     */
    public static String unescapeStringFromXml(String s) {
        if (s == null || s.indexOf('&') < 0) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            int end = c == '&' ? s.indexOf(';', i) : -1;
            if (end > i + 1) {
                String entity = s.substring(i + 1, end);
                String replacement = null;
                if ("amp".equals(entity)) {
                    replacement = "&";
                }
                else if ("lt".equals(entity)) {
                    replacement = "<";
                }
                else if ("gt".equals(entity)) {
                    replacement = ">";
                }
                else if ("quot".equals(entity)) {
                    replacement = "\"";
                }
                else if ("apos".equals(entity)) {
                    replacement = "'";
                }
                else if (entity.startsWith("#")) {
                    try {
                        int codePoint = entity.startsWith("#x") || entity.startsWith("#X")
                                ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                        replacement = new String(Character.toChars(codePoint));
                    }
                    catch (IllegalArgumentException e) {
                        replacement = null;
                    }
                }
                if (replacement != null) {
                    sb.append(replacement);
                    i = end + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
