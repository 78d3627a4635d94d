/*
 * Ties a DataList to GenericDataRow and adds nothing else, so all column access goes through the
 * generic row.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * The version information of the items and child folders of a folder: one GenericDataRow per
 * object, with the columns id, isFolder, version and lastModifiedDate.
 */
public class VersionInformationList extends DataList<GenericDataRow> implements Cloneable, Serializable {

    public VersionInformationList() {
    }

    /**
     * Returns GenericDataRow, the same class the type parameter names.
     */
    public Class getRowClass() {
        return GenericDataRow.class;
    }
}
