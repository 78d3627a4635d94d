/*
 * Signals that an item's type does not match the type a folder holds, writing both types into the
 * message through their string forms.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.types.ObjectType;

/**
 * Thrown (unchecked) when an item is put into a folder that holds items of another type.
 */
public class ItemTypeMismatchException extends SfSystemException {

    public ItemTypeMismatchException(ObjectType itemType, ObjectType containedType) {
        super("Item type " + itemType + " does not match the folder's contained type " + containedType);
    }

}
