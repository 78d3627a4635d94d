/*
 * Describes a role with six properties on top of ObjectSoapDO, not the folder or item base that
 * the other data objects extend, so it carries no inherited folder or item data. Every setter
 * stores its argument as given, without checks.
 */
package com.jalvinex.sf.soap60.webservices.rbac;

import com.jalvinex.sf.soap60.webservices.cemain.ObjectSoapDO;

/**
 * The SOAP data object of a role, as custom event handlers and event listeners of API level 6.1
 * get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class RoleSoapDO extends ObjectSoapDO {
    private String mTitle;
    private String mDescription;
    private String mStatus;
    /**
     * Holds the id of a project as a plain string; nothing here checks that such a project exists.
     */
    private String mCreatedInProjectId;
    private String mRoleType;
    /**
     * Defaults to false; its getter is named getRequestable rather than isRequestable, and the
     * boolean is returned as stored.
     */
    private boolean mRequestable;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getCreatedInProjectId() {
        return mCreatedInProjectId;
    }

    public void setCreatedInProjectId(String createdInProjectId) {
        mCreatedInProjectId = createdInProjectId;
    }

    public String getRoleType() {
        return mRoleType;
    }

    public void setRoleType(String roleType) {
        mRoleType = roleType;
    }

    public boolean getRequestable() {
        return mRequestable;
    }

    public void setRequestable(boolean requestable) {
        mRequestable = requestable;
    }
}
