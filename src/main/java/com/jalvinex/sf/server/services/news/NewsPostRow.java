/*
 * Adds the body column of a news post to the columns of ItemRow and serves it by column id, so
 * generic list code can read any column through getColumnDataById. Equality adds the body to the
 * fields ItemRow compares.
 */
package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemRow;

import java.io.Serializable;

/**
 * One row of a {@link NewsPostList} describing a news post. Every column is null until set.
 */
public class NewsPostRow extends ItemRow implements Cloneable, Serializable {

    private String body;

    public NewsPostRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the body reference, and a String is immutable, so setting a new body
        // on the copy leaves the original unchanged.
        return super.clone();
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Must cover the same ids that NewsPostList.addRow sets. Other ids go to ItemRow.
     */
    public Object getColumnDataById(int columnId) {
        // The id is compared against the value NewsPostListAlias assigned at class initialization,
        // not against a fixed number.
        if (columnId == NewsPostListAlias.i_BODY)
            return getBody();
        else
            return super.getColumnDataById(columnId);
    }

    public boolean equals(Object object) {
        if (object == null || this.getClass() != object.getClass())
            return false;
        NewsPostRow otherDO = (NewsPostRow) object;
        return super.equals(otherDO)
                && DOUtil.compare(getBody(), otherDO.getBody());
    }

    public int hashCode() {
        // The body plays no part in the hash. Rows that differ only in body get whatever hash the
        // ItemRow part gives them.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[NewsPostRow ");
        buffer.append("body = " + body + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
