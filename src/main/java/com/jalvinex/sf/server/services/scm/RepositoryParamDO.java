/*
 * Holds one named parameter of a repository, identified by a key stored as the object id. setKey
 * writes that id and key() reads it back, casting it to RepositoryParamKey. equals rests on the
 * base object state and also compares the name and the value, while hashCode uses the base state
 * alone.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.RepositoryParamKey;
import com.jalvinex.sf.server.types.RepositoryParamType;
import java.io.Serializable;

/**
 * A parameter of a repository: a key and its value.
 */
public class RepositoryParamDO extends ObjectDO implements Cloneable, Serializable {

    static final long serialVersionUID = 1L;

    private String paramKey;
    private String paramValue;

    public RepositoryParamDO() {
    }

    public ObjectType getType() {
        return RepositoryParamType.getType();
    }

    /**
     * @return the id of this object as a RepositoryParamKey
     */
    public RepositoryParamKey key() {
        // Fails with a ClassCastException if the id was set to another key type through the base
        // class.
        return (RepositoryParamKey) getId();
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * Sets the id of this parameter.
     */
    public void setKey(RepositoryParamKey key) {
        setId(key);
    }


    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        // The exact class check keeps subclasses unequal to this class and keeps equals symmetric.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RepositoryParamDO otherDO = (RepositoryParamDO) object;
        return super.equals(otherDO)
                && DOUtil.compare(getParamKey(), otherDO.getParamKey())
                && DOUtil.compare(getParamValue(), otherDO.getParamValue());
    }

    public int hashCode() {
        // Ignores key and value, so parameters that differ only there share a hash code. Equal
        // objects still hash alike, because they pass super.equals.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[RepositoryParamDO ");
        buffer.append("paramKey = ").append(paramKey).append(", ");
        buffer.append("paramValue = ").append(paramValue).append(", ");
        buffer.append(super.toString());
        buffer.append("]");
        return buffer.toString();
    }
}
