package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * <p/>
 * This class gives access to the Operations of a category.
 */

public abstract class OperationCategory implements Serializable {

    /**
     * This must be implemented to return the list of Operations contained
     * within this OperationCategory.
     *
     * @return list of Operation objects that belong to this category.
     */
    public abstract Operation[] getOperationArray();

    /**
     * This method contains the name of this OperationCategory.
     *
     * @return The name of this OperationCategory
     */
    public abstract String getName();

    /**
     * This method returns the ObjectType of the OperationCategory
     *
     * @return the object type of every operation in this category
     */
    public abstract ObjectType getObjectType();

    @Override
    public String toString() {
        // getObjectType() must not return null here, or toString throws NullPointerException.
        // Output looks like "[OperationCategory: type.name]".
        return "[OperationCategory: " + getObjectType().getObjectTypeName() + "." + getName() + "]";
    }
}
