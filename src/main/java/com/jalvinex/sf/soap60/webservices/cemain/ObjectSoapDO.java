/*
 * Holds the id, version, and creation and change stamps that every level 6.1 SOAP data object
 * inherits, and makes them all Serializable.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

import java.io.Serializable;
import java.util.Date;

/**
 * The common data of every SOAP data object of API level 6.1 (see
 * {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class ObjectSoapDO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A key from the data object arrives here as its guid.
     */
    private String mId;
    /**
     * A primitive, so when the data getter yields null the setter is skipped and 0 remains.
     */
    private int mVersion;
    private String mCreatedBy;
    /**
     * copy passes along the Date object that the data getter returns, without conversion.
     */
    private Date mCreatedDate;
    private String mLastModifiedBy;
    private Date mLastModifiedDate;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public Date getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        mCreatedDate = createdDate;
    }

    public String getLastModifiedBy() {
        return mLastModifiedBy;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        mLastModifiedBy = lastModifiedBy;
    }

    public Date getLastModifiedDate() {
        return mLastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        mLastModifiedDate = lastModifiedDate;
    }
}
