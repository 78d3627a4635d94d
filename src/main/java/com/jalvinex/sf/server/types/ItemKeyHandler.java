/*
 * Resolves strings to keys through the application registry service, accepting only ItemKey
 * results, and turns an ItemKey back into its guid.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.ServiceUtil;

public class ItemKeyHandler
        implements TypeHandler {
    public Object convertFromString(String s) {
        ObjectKey key = ServiceUtil.getApplicationRegistryService().getObjectKey(s);
        if (key instanceof ItemKey) {
            return key;
        }
        // Non-item keys and null lookups both fail here.
        throw new InvalidConversionException();
    }

    public String convertToString(Object o) {
        if (o instanceof ItemKey) {
            return ((ItemKey) o).getGuid();
        }
        throw new InvalidConversionException();
    }
}
