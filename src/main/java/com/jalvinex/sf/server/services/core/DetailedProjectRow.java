/*
 * Holds the extra values of a detailed project row on top of ProjectRow and exposes them both by
 * getter and by column id, so a list can read any column through one getColumnDataById call. The
 * ids come from DetailedProjectListAlias, and an id not matched here is passed up to ProjectRow.
 * Equality adds these five values to the inherited comparison, while the hash stays the inherited
 * one.
 */
package com.jalvinex.sf.server.services.core;


import java.io.Serializable;

/**
 * A row of DetailedProjectList: a project with its member count, the number of
 * member projects of a project group, and its administrators.
 */
public class DetailedProjectRow extends ProjectRow implements Cloneable, Serializable {

    private Integer mMemberCount;
    private Integer mMemberProjects;
    private String[] mAdminUsernames;
    private String[] mAdminFullNames;
    private String[] mAdminGroupNames;

    public DetailedProjectRow() {
    }

    public Integer getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(Integer memberCount) {
        mMemberCount = memberCount;
    }

    public Integer getMemberProjects() {
        return mMemberProjects;
    }

    public void setMemberProjects(Integer memberProjects) {
        mMemberProjects = memberProjects;
    }

    public String[] getAdminUsernames() {
        return mAdminUsernames;
    }

    public void setAdminUsernames(String[] adminUsernames) {
        mAdminUsernames = adminUsernames;
    }

    public String[] getAdminFullNames() {
        return mAdminFullNames;
    }

    public void setAdminFullNames(String[] adminFullNames) {
        mAdminFullNames = adminFullNames;
    }

    public String[] getAdminGroupNames() {
        return mAdminGroupNames;
    }

    public void setAdminGroupNames(String[] adminGroupNames) {
        mAdminGroupNames = adminGroupNames;
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Each test compares against an id fixed at class initialization rather than a constant,
        // so an if chain stands in for a switch. The first match returns the stored value as is,
        // which is null when the column was never set.
        if (columnId == DetailedProjectListAlias.i_MEMBER_COUNT) {
            return mMemberCount;
        }
        if (columnId == DetailedProjectListAlias.i_MEMBER_PROJECTS) {
            return mMemberProjects;
        }
        if (columnId == DetailedProjectListAlias.i_ADMIN_USERNAMES) {
            return mAdminUsernames;
        }
        if (columnId == DetailedProjectListAlias.i_ADMIN_FULL_NAMES) {
            return mAdminFullNames;
        }
        if (columnId == DetailedProjectListAlias.i_ADMIN_GROUP_NAMES) {
            return mAdminGroupNames;
        }
        return super.getColumnDataById(columnId);
    }

    /**
     * Delegates to the inherited clone. If that ends at Object.clone, the copy is shallow and
     * shares the three name arrays with this row.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // super.equals must hold first, so two rows with different inherited values are unequal
        // whatever these fields hold.
        if (!(o instanceof DetailedProjectRow) || !super.equals(o)) {
            return false;
        }
        DetailedProjectRow other = (DetailedProjectRow) o;
        return DOUtil.compare(mMemberCount, other.mMemberCount) &&
                DOUtil.compare(mMemberProjects, other.mMemberProjects) &&
                DOUtil.compare(mAdminUsernames, other.mAdminUsernames) &&
                DOUtil.compare(mAdminFullNames, other.mAdminFullNames) &&
                DOUtil.compare(mAdminGroupNames, other.mAdminGroupNames);
    }

    public int hashCode() {
        // Reads only the inherited state. Because equals also requires super.equals, rows that are
        // equal here still hash alike.
        return super.hashCode();
    }

    public String toString() {
        return "[DetailedProjectRow " + "memberCount = " + mMemberCount + ", "
                + "memberProjects = " + mMemberProjects + ", "
                + "adminUsernames = " + mAdminUsernames + ", "
                + "adminFullNames = " + mAdminFullNames + ", "
                + "adminGroupNames = " + mAdminGroupNames + ", " + super.toString() + "]";
    }
}
