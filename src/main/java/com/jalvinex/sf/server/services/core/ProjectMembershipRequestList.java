/*
 * Lists project membership requests; it adds nothing to CustomDataList but naming
 * ProjectMembershipRequestRow as the class of its rows, whatever E is.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;

/**
 * A list of project membership requests. Its rows are filled by column name through their bean setters.
 */
public class ProjectMembershipRequestList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public ProjectMembershipRequestList() {
    }

    public Class getRowClass() {
        return ProjectMembershipRequestRow.class;
    }
}
