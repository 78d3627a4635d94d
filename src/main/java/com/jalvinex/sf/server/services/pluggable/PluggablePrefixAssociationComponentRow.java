/*
 * Holds one row of PluggablePrefixAssociationComponentList as two strings. getColumnDataById reads
 * them by the column ids of PluggablePrefixAssociationComponentListAlias. The list's addRow writes
 * them through the setters.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.pluggable.PluggablePrefixAssociationComponentFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import java.io.Serializable;

/**
 * One row of PluggablePrefixAssociationComponentList. An object id prefix of an integrated application in a project: prplid is the id of the link
 * of the application to the project.
 */
public class PluggablePrefixAssociationComponentRow extends CustomDataRow implements Cloneable, Serializable {

    private String prplid;
    private String linkprefix;

    public PluggablePrefixAssociationComponentRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPrplid() {
        return prplid;
    }

    public void setPrplid(String prplid) {
        this.prplid = prplid;
    }

    public String getLinkprefix() {
        return linkprefix;
    }

    public void setLinkprefix(String linkprefix) {
        this.linkprefix = linkprefix;
    }

    /**
     * The lookup is by id, not by position; it mirrors the id branches in the list's addRow.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == PluggablePrefixAssociationComponentListAlias.i_PRPLID) {
            return getPrplid();
        }
        if (columnId == PluggablePrefixAssociationComponentListAlias.i_LINKPREFIX) {
            return getLinkprefix();
        }
        // An id other than the two known ones throws IllegalArgumentException instead of returning
        // null.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggablePrefixAssociationComponentRow other = (PluggablePrefixAssociationComponentRow) object;
        // The inherited row state is compared first, then both strings; rows of a subclass never
        // compare equal because the classes must match exactly.
        return super.equals(other) &&
                DOUtil.compare(getPrplid(), other.getPrplid()) &&
                DOUtil.compare(getLinkprefix(), other.getLinkprefix());
    }

    public int hashCode() {
        // Only the inherited hash is used, so prplid and linkprefix do not affect it.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PluggablePrefixAssociationComponentRow ");
        buffer.append("prplid = ").append(prplid).append(", ");
        buffer.append("linkprefix = ").append(linkprefix).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
