/*
 * Holds one row of a path listing: a path, a title and an object type, read through getters or by
 * numeric column id via getColumnDataById. Ids it doesn't know go to the superclass, and equality
 * adds these three fields to the superclass check.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.Path;

import java.io.Serializable;

/**
 * A row of PathList: the path, title and type of an object on a path.
 */
public class PathRow extends CustomDataRow implements Cloneable, Serializable {

    private Path mPath;
    private String mTitle;
    private ObjectType mType;

    public PathRow() {
    }

    public Path getPath() {
        return mPath;
    }

    public void setPath(Path path) {
        mPath = path;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public ObjectType getType() {
        return mType;
    }

    public void setType(ObjectType type) {
        mType = type;
    }

    /**
     * Returns the value of the column with the given id; ids not of this row go to super.
     */
    public Object getColumnDataById(int columnId) {
        // Ids are tested against the PathListAlias constants in turn and the first match wins, so
        // those constants must stay distinct.
        if (columnId == PathListAlias.i_PATH) {
            return mPath;
        }
        if (columnId == PathListAlias.i_TITLE) {
            return mTitle;
        }
        if (columnId == PathListAlias.i_TYPE) {
            return mType;
        }
        return super.getColumnDataById(columnId);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A PathRow never equals another row type, and rows whose superclass state differs fail
        // before the three fields here are compared.
        if (!(o instanceof PathRow) || !super.equals(o)) {
            return false;
        }
        PathRow other = (PathRow) o;
        return DOUtil.compare(mPath, other.mPath) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mType, other.mType);
    }

    /**
     * Only superclass state feeds the hash, so changing path, title or type never changes it.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        return "[PathRow " + "path = " + mPath + ", "
                + "title = " + mTitle + ", "
                + "type = " + mType + ", " + super.toString() + "]";
    }
}
