/*
 * Stores one day's document counts for a context as nullable fields: a key, a context string, a
 * date, and the downloaded, created and edited counts. DocumentStatisticList fills the fields
 * through the setters, and list code reads them back by id through getColumnDataById. equals and
 * hashCode both use all six fields, so they stay consistent.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.DocumentStatisticKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of a DocumentStatisticList: the documents of a project downloaded, created and edited on a day.
 */
public class DocumentStatisticRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * All columns start null until a setter or addRow sets them.
     */
    private DocumentStatisticKey id;
    private String context;
    /**
     * The given Date is stored without a copy, so later changes to that object show up in this row
     * and in its hash code.
     */
    private Date statDate;
    /**
     * Boxed, so an absent count stays null rather than 0.
     */
    private Integer downloaded;
    private Integer created;
    private Integer edited;

    public DocumentStatisticRow() {
    }

    public DocumentStatisticKey getId() {
        return id;
    }

    public void setId(DocumentStatisticKey id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public Date getStatDate() {
        return statDate;
    }

    public void setStatDate(Date statDate) {
        this.statDate = statDate;
    }

    public Integer getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Integer downloaded) {
        this.downloaded = downloaded;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public Integer getEdited() {
        return edited;
    }

    public void setEdited(Integer edited) {
        this.edited = edited;
    }

    /**
     * Public override of the superclass clone. Because this class declares Cloneable,
     * Object.clone, if reached, copies the fields instead of throwing.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of DocumentStatisticListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // Ids 0 to 5 return their column. Any other id throws rather than returning null, so null
        // here always means an unset column.
        switch (columnId) {
            case DocumentStatisticListAlias.i_ID:
                return getId();
            case DocumentStatisticListAlias.i_CONTEXT:
                return getContext();
            case DocumentStatisticListAlias.i_STAT_DATE:
                return getStatDate();
            case DocumentStatisticListAlias.i_DOWNLOADED:
                return getDownloaded();
            case DocumentStatisticListAlias.i_CREATED:
                return getCreated();
            case DocumentStatisticListAlias.i_EDITED:
                return getEdited();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        // The same instance is equal without a field comparison.
        if (this == object) {
            return true;
        }
        // Requires the exact same class, so subclass instances are never equal to this one.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DocumentStatisticRow other = (DocumentStatisticRow) object;
        // Null fields compare equal to null fields, so two empty rows are equal.
        return Objects.equals(id, other.id) &&
                Objects.equals(context, other.context) &&
                Objects.equals(statDate, other.statDate) &&
                Objects.equals(downloaded, other.downloaded) &&
                Objects.equals(created, other.created) &&
                Objects.equals(edited, other.edited);
    }

    public int hashCode() {
        // Built from the same six fields equals uses. Changing any of them while the row sits in a
        // hash-based collection leaves it under its old hash.
        return Objects.hash(id, context, statDate, downloaded, created, edited);
    }

    public String toString() {
        // Unset fields print as null. A row with downloaded 12 and nothing else set prints as
        // DocumentStatisticRow[id=null, context=null, statDate=null, downloaded=12, created=null,
        // edited=null].
        return "DocumentStatisticRow[" +
                "id=" + id + ", " +
                "context=" + context + ", " +
                "statDate=" + statDate + ", " +
                "downloaded=" + downloaded + ", " +
                "created=" + created + ", " +
                "edited=" + edited + "]";
    }
}
