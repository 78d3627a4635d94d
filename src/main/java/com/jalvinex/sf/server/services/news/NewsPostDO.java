/*
 * Extends ItemDO with one text body and ties the object to the news post type. key() returns the
 * inherited id cast to NewsPostKey, while equals, hashCode, clone and toString extend the ItemDO
 * versions with the body.
 */
package com.jalvinex.sf.server.services.news;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.NewsPostKey;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;

/**
 * Data object representing a news post.
 */
public class NewsPostDO extends ItemDO implements Cloneable, Serializable {

    private String body;

    public NewsPostDO() {
    }

    public ObjectType getType() {
        return NewsPostType.getType();
    }

    /**
     * @return the id of this object as a NewsPostKey
     */
    public NewsPostKey key() {
        // Returns the same id object rather than a new key; an id of any other key type throws
        // ClassCastException, and a null id gives null.
        return (NewsPostKey) getId();
    }

    /**
     * Getter for body property.
     * @return the text of the news post
     */
    public String getBody() {
        return body;
    }

    /**
     * Setter for body property.
     * @param body See {@link #getBody}
     */
    public void setBody(String body) {
        this.body = body;
    }

    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference through Object.clone.
        return super.clone();
    }

    /**
     * Exact class match, then ItemDO state, then the body through DOUtil.compare.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NewsPostDO otherDO = (NewsPostDO) object;
        return super.equals(otherDO)
                && DOUtil.compare(getBody(), otherDO.getBody());
    }

    /**
     * Kept from ItemDO; equals needing super.equals first keeps the pair consistent as long as
     * ItemDO's is.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[NewsPostDO ");
        // A null body prints as "null".
        buffer.append("body = " + body + ", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
