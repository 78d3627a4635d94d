/*
 * Stores one day's artifact counts for a context as nullable fields: a key, a context string, a
 * date, and the open, closed, created and edited counts. ArtifactStatisticList fills the fields
 * through the setters, and generic code reads them back by column id through getColumnDataById.
 * equals, hashCode and toString all use every field, so two rows are equal only when all seven
 * columns match.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.ArtifactStatisticKey;
import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * One row of an ArtifactStatisticList: the open artifacts of a project on a day and the artifacts created, closed and edited that day.
 */
public class ArtifactStatisticRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Every column starts null and stays null unless a setter or addRow sets it.
     */
    private ArtifactStatisticKey id;
    private String context;
    /**
     * The Date is stored as given, not copied. Changing that Date object later changes this row,
     * its equality and its hash code.
     */
    private Date statDate;
    /**
     * Counts are boxed Integers, so a missing value stays null instead of reading as 0.
     */
    private Integer open;
    private Integer closed;
    private Integer created;
    private Integer edited;

    public ArtifactStatisticRow() {
    }

    public ArtifactStatisticKey getId() {
        return id;
    }

    public void setId(ArtifactStatisticKey id) {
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

    public Integer getOpen() {
        return open;
    }

    public void setOpen(Integer open) {
        this.open = open;
    }

    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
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
     * Returns the value of the column with the given id of ArtifactStatisticListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // An id outside 0 to 6 throws IllegalArgumentException instead of returning null. A null
        // result therefore always means the column is unset.
        switch (columnId) {
            case ArtifactStatisticListAlias.i_ID:
                return getId();
            case ArtifactStatisticListAlias.i_CONTEXT:
                return getContext();
            case ArtifactStatisticListAlias.i_STAT_DATE:
                return getStatDate();
            case ArtifactStatisticListAlias.i_OPEN:
                return getOpen();
            case ArtifactStatisticListAlias.i_CLOSED:
                return getClosed();
            case ArtifactStatisticListAlias.i_CREATED:
                return getCreated();
            case ArtifactStatisticListAlias.i_EDITED:
                return getEdited();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        // The same instance short-circuits before any field is compared.
        if (this == object) {
            return true;
        }
        // The classes must match exactly, which keeps equals symmetric when subclasses are
        // involved.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ArtifactStatisticRow other = (ArtifactStatisticRow) object;
        // Objects.equals treats two nulls as equal, so two fresh rows with no columns set are
        // equal.
        return Objects.equals(id, other.id) &&
                Objects.equals(context, other.context) &&
                Objects.equals(statDate, other.statDate) &&
                Objects.equals(open, other.open) &&
                Objects.equals(closed, other.closed) &&
                Objects.equals(created, other.created) &&
                Objects.equals(edited, other.edited);
    }

    public int hashCode() {
        // Hashes the same seven fields that equals compares, which keeps the two consistent. A row
        // whose fields change after it goes into a HashSet, or after it is used as a HashMap key,
        // can no longer be found there.
        return Objects.hash(id, context, statDate, open, closed, created, edited);
    }

    public String toString() {
        // Null fields print as null. A row with open 4 and everything else unset prints as
        // ArtifactStatisticRow[id=null, context=null, statDate=null, open=4, closed=null,
        // created=null, edited=null].
        return "ArtifactStatisticRow[" +
                "id=" + id + ", " +
                "context=" + context + ", " +
                "statDate=" + statDate + ", " +
                "open=" + open + ", " +
                "closed=" + closed + ", " +
                "created=" + created + ", " +
                "edited=" + edited + "]";
    }
}
