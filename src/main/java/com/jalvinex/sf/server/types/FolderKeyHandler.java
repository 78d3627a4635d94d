/*
 * Converts folder keys to and from their GUID strings, resolving a GUID through the application
 * registry service.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.ServiceUtil;

/**
 * Converts folder keys to and from their GUID strings
 */
public class FolderKeyHandler implements TypeHandler {

    // ==============================================================
    //  Implementation of TypeHandler methods
    // ==============================================================
    public Object convertFromString(String string) {
        // A registered key that is not a FolderKey fails this cast with ClassCastException.
        return (FolderKey) ServiceUtil.getApplicationRegistryService().getObjectKey(string);
    }

    public String convertToString(Object object) {
        if (object instanceof FolderKey) {
            return ((FolderKey) object).getGuid();
        }
        // Null also lands here, because instanceof is false for null.
        throw new InvalidConversionException();
    }
}
