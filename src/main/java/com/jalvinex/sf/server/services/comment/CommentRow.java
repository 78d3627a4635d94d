/*
 * Carries one comment on an object as a serializable, cloneable row: the comment id, the object it
 * belongs to, a transaction id, the text, the creator's username and full name, and the creation
 * time. Callers that address cells by number read them through getColumnDataById, which maps the
 * CommentListAlias column ids to the getters. equals, hashCode and toString each combine this
 * row's fields with the state inherited from CustomDataRow.
 */
package com.jalvinex.sf.server.services.comment;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.CommentKey;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of CommentList. A comment on an object.
 */
public class CommentRow extends CustomDataRow implements Cloneable, Serializable {

    private CommentKey id;
    private ObjectKey objectId;
    private String transactionId;
    private String description;
    private String createdBy;
    private String createdByFullname;
    private Date dateCreated;

    public CommentRow() {
    }

    /**
     * Adds no copying of its own; the fields declared here come out exactly as the superclass
     * clone leaves them.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public CommentKey getId() {
        return id;
    }

    public void setId(CommentKey id) {
        this.id = id;
    }

    public ObjectKey getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectKey objectId) {
        this.objectId = objectId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByFullname() {
        return createdByFullname;
    }

    public void setCreatedByFullname(String createdByFullname) {
        this.createdByFullname = createdByFullname;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Tests the id against each CommentListAlias constant in turn and returns the first matching
     * getter's value, which may be null; for example an id equal to i_DESCRIPTION yields
     * getDescription(). Any id not listed throws IllegalArgumentException naming that id.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == CommentListAlias.i_ID) {
            return getId();
        }
        if (columnId == CommentListAlias.i_OBJECT_ID) {
            return getObjectId();
        }
        if (columnId == CommentListAlias.i_TRANSACTION_ID) {
            return getTransactionId();
        }
        if (columnId == CommentListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == CommentListAlias.i_CREATED_BY) {
            return getCreatedBy();
        }
        if (columnId == CommentListAlias.i_CREATED_BY_FULLNAME) {
            return getCreatedByFullname();
        }
        if (columnId == CommentListAlias.i_DATE_CREATED) {
            return getDateCreated();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    /**
     * Equal only when both are exactly the same class, the inherited state is equal and all seven
     * fields match under DOUtil.compare; the getClass test keeps a subclass instance from
     * equalling a CommentRow.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CommentRow other = (CommentRow) object;
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getObjectId(), other.getObjectId()) &&
                DOUtil.compare(getTransactionId(), other.getTransactionId()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getCreatedBy(), other.getCreatedBy()) &&
                DOUtil.compare(getCreatedByFullname(), other.getCreatedByFullname()) &&
                DOUtil.compare(getDateCreated(), other.getDateCreated());
    }

    /**
     * Uses only the inherited hash, so rows differing only in comment fields share a hash code;
     * equal rows must still pass super.equals.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Lists every field, printing nulls as "null", then appends the superclass text just before
     * the closing bracket.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[CommentRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("objectId = ").append(objectId).append(", ");
        buffer.append("transactionId = ").append(transactionId).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("createdBy = ").append(createdBy).append(", ");
        buffer.append("createdByFullname = ").append(createdByFullname).append(", ");
        buffer.append("dateCreated = ").append(dateCreated).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
