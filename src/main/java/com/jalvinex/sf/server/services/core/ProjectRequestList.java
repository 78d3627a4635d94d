/*
 * Lists project creation requests; beyond CustomDataList it only names ProjectRequestRow as the
 * class its rows are made from.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of pending project creation requests. Its rows are filled by column name through their bean setters.
 */
public class ProjectRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ProjectRequestList() {
    }

    public Class getRowClass() {
        return ProjectRequestRow.class;
    }
}
