/*
 * A member row carries exactly the columns of UserRow; ProjectMemberList creates these rows, so
 * members come back typed as project member rows.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.services.user.UserRow;

import java.io.Serializable;

/**
 * A row of ProjectMemberList: a user who is a member of a project, with the columns of UserRow.
 */
public class ProjectMemberRow extends UserRow implements Cloneable, Serializable {

    public ProjectMemberRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
