/*
 * Represents a category as a folder data object: it reports the category object type and exposes
 * its id as a CategoryKey, while all stored data comes from FolderDO.
 */
package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.CategoryKey;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object of a category: a folder of the categorization application that projects are
 * linked to.
 */
public class CategoryDO extends FolderDO implements Cloneable, Serializable {
    static final long serialVersionUID = 1L;

    public CategoryDO() {
    }

    public ObjectType getType() {
        return CategoryType.getType();
    }

    /**
     * @return the id of this object as a CategoryKey
     */
    public CategoryKey key() {
        // The id is cast, so an id of any other key type throws ClassCastException, and a null id
        // returns null.
        return (CategoryKey) getId();
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String toString() {
        return "[CategoryDO " + super.toString() + "]";
    }
}
