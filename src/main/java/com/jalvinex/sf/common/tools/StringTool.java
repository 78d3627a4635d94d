package com.jalvinex.sf.common.tools;

import com.jalvinex.sf.i18n.Localizer;

import java.util.Locale;

/**
 * Velocity tool that gives mail templates the localized common strings of the recipient's locale:
 * <code>$STRING.get("key")</code>, or <code>$STRING.get("key", [arg0, arg1])</code> for a message
 * with placeholders.
 */
public class StringTool {

    private final Locale mLocale;

    /**
     * @param locale the locale of the strings
     */
    public StringTool(Locale locale) {
        mLocale = locale;
    }

    /**
     * @param key a message key
     * @return the localized message, or the key if there is none
     */
    public String get(String key) {
        return Localizer.getLocalizedCommonString(key, mLocale);
    }

    /**
     * @param key  a message key
     * @param args the values of the placeholders {0}, {1}, ...
     * @return the localized, formatted message, or the key if there is none
     */
    public String get(String key, java.util.List args) {
        return Localizer.getLocalizedCommonString(key, args == null ? null : args.toArray(), mLocale);
    }
}
