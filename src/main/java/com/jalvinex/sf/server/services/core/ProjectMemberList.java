/*
 * Lists project members as user rows: it keeps UserList's behaviour and base query, and differs
 * only in building each added row as a ProjectMemberRow, whatever type E is.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.user.UserList;

import java.io.Serializable;

/**
 * The members of a project: a UserList of ProjectMemberRow rows.
 */
public class ProjectMemberList<E extends CustomDataRow> extends UserList<E> implements Cloneable, Serializable {

    public ProjectMemberList() {
    }

    public Class getRowClass() {
        return ProjectMemberRow.class;
    }

    public E addRow(Object[] columnData) {
        // Each call creates a fresh ProjectMemberRow and hands it, with columnData, to the
        // superclass's two-argument addRow to fill.
        return addRow(columnData, new ProjectMemberRow());
    }

    /**
     * @return the base query of a project member list: the user columns of UserList
     */
    public static Query getBaseQuery(UserFields fields) {
        return UserList.getBaseQuery(fields);
    }
}
