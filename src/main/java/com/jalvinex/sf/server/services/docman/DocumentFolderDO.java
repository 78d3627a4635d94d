/*
 * Presents the generic folder data of FolderDO as a document folder, adding only the object type
 * and a typed key() accessor and no fields of its own. Equality, hashing and text output all come
 * from the superclass, apart from the exact class check and the class name in the text.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object representing a document folder.
 */
public class DocumentFolderDO extends FolderDO implements Cloneable, Serializable {


    public DocumentFolderDO() {
    }

    public ObjectType getType() {
        return DocumentFolderType.getType();
    }

    /**
     * @return the id of this object as a DocumentFolderKey
     */
    public DocumentFolderKey key() {
        // The cast throws ClassCastException when the inherited id is a different key type, and
        // yields null when no id is set.
        return (DocumentFolderKey) getId();
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    public boolean equals(Object object) {
        // The exact class check stops a plain FolderDO, or a subclass, from equalling this object
        // even when the folder data is the same.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DocumentFolderDO otherDO = (DocumentFolderDO) object;
        return super.equals(otherDO);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[DocumentFolderDO ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
