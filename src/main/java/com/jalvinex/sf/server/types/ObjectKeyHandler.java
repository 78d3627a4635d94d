package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.ServiceUtil;

/**
 * Handler that is used for casting from ObjectKeys to Strings and back again.
 *
 */
public class ObjectKeyHandler implements TypeHandler {
    /** {@inheritDoc} */
    public Object convertFromString(String string) {
        // The registry picks the ObjectKey subclass that matches the id.
        return ServiceUtil.getApplicationRegistryService().getObjectKey(string);
    }

    /** {@inheritDoc} */
    public String convertToString(Object object) {
        // A null or non-key object throws InvalidConversionException.
        if (object instanceof ObjectKey) {
            return ((ObjectKey) object).getGuid();
        } else {
            throw new InvalidConversionException();
        }
    }

}
