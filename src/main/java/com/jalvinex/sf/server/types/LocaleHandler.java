/*
 * Parses locale strings through Localizer and writes any object back with toString, mapping null
 * to null.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.i18n.Localizer;

public class LocaleHandler
        implements TypeHandler {
    public Object convertFromString(String string) {
        return Localizer.getLocaleFromString(string);
    }

    public String convertToString(Object object) {
        if (object == null) {
            return null;
        }
        return object.toString();
    }
}
