/*
 * Holds one member name and exposes it both through its accessor and by column id 0 from
 * MemberNameListAlias. Equality, hashing and the text form depend on the name alone.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a MemberNameList.
 */
public class MemberNameRow extends CustomDataRow implements Cloneable, Serializable {

    private String memberName;

    public MemberNameRow() {
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of MemberNameListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Any id other than i_MEMBER_NAME throws IllegalArgumentException.
        switch (columnId) {
            case MemberNameListAlias.i_MEMBER_NAME:
                return getMemberName();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MemberNameRow other = (MemberNameRow) object;
        // Only the name counts, so two rows with null names are equal and any CustomDataRow state
        // is ignored.
        return Objects.equals(memberName, other.memberName);
    }

    public int hashCode() {
        // Hashes the same single field that equals compares.
        return Objects.hash(memberName);
    }

    public String toString() {
        return "MemberNameRow[" +
                "memberName=" + memberName + "]";
    }
}
