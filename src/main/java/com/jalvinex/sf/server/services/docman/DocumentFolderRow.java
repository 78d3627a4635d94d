/*
 * Row type for document folder listings. It adds nothing to FolderRow except a public clone that
 * defers to FolderRow's copy.
 */
package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.server.services.core.FolderRow;

import java.io.Serializable;

/**
 * One row of a {@link DocumentFolderList}. A document folder has no columns beyond those of a folder.
 */
public class DocumentFolderRow extends FolderRow implements Cloneable, Serializable {

    public DocumentFolderRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
