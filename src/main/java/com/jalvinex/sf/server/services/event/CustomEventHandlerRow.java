/*
 * Holds one custom event handler as a row with an id, name, description and search score, readable
 * by getter or by numeric column id from CustomEventHandlerListAlias. Equality adds these four
 * columns to the superclass comparison, while hashCode leaves them out and uses only the
 * superclass hash.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.CustomEventHandlerKey;
import java.io.Serializable;

/**
 * One row of CustomEventHandlerList. A custom event handler: the jar uploaded and its description.
 */
public class CustomEventHandlerRow extends CustomDataRow implements Cloneable, Serializable {

    private CustomEventHandlerKey id;
    private String name;
    private String description;
    /**
     * Boxed, so the score can be null when none was set.
     */
    private Float searchScore;

    public CustomEventHandlerRow() {
    }

    /**
     * Returns the superclass clone; no field is copied here on its own.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public CustomEventHandlerKey getId() {
        return id;
    }

    public void setId(CustomEventHandlerKey id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Float getSearchScore() {
        return searchScore;
    }

    public void setSearchScore(Float searchScore) {
        this.searchScore = searchScore;
    }

    public Object getColumnDataById(int columnId) {
        // Unlike ReviewResponseRow, which answers null for an unknown column, any id other than
        // these four throws IllegalArgumentException with the id in its message. A column added to
        // the list must therefore also get a branch here.
        if (columnId == CustomEventHandlerListAlias.i_ID) {
            return getId();
        }
        if (columnId == CustomEventHandlerListAlias.i_NAME) {
            return getName();
        }
        if (columnId == CustomEventHandlerListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == CustomEventHandlerListAlias.i_SEARCH_SCORE) {
            return getSearchScore();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CustomEventHandlerRow other = (CustomEventHandlerRow) object;
        // super.equals must hold as well, so two rows with equal columns can still differ on
        // superclass state.
        return super.equals(other) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getName(), other.getName()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getSearchScore(), other.getSearchScore());
    }

    public int hashCode() {
        // Uses only the superclass hash, so rows that differ only in these four columns hash
        // alike.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[CustomEventHandlerRow ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("searchScore = ").append(searchScore).append(", ");
        // The superclass's own text goes last, just before the closing bracket.
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
