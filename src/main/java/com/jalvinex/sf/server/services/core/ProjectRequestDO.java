/*
 * Carries a request to create a project: the requested name, title and description, the parent
 * project path, a template project key, a status, and parameters for integrated applications as a
 * String map. It also records who created and last modified the request and when. All fields are
 * set one at a time through bean setters, and nothing is checked or derived. equals compares all
 * fourteen fields, while hashCode uses the id alone.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RequestKey;
import java.util.Date;
import java.util.Map;

import java.io.Serializable;

/**
 * A request to create a project: the name, title and description asked for, the parent project,
 * the template project to copy, parameters for integrated applications, and who asked and when.
 */
public class ProjectRequestDO implements Cloneable, Serializable {

    /**
     * Null until a key is set; toString then prints "id = null" and hashCode gives 0.
     */
    private RequestKey mId;
    private String mName;
    private String mTitle;
    private String mDescription;
    private ProjectPath mParentPath;
    private ProjectKey mTemplateId;
    private String mStatus;
    /**
     * Stored as given: the getter returns the same Map the setter received, so any change a caller
     * makes to that map shows up in this request.
     */
    private Map<String, String> mIntegratedAppParams;
    /**
     * The creator and the last modifier are each recorded as a username and a full name, set
     * separately; nothing keeps each pair in step.
     */
    private String mCreatedByUsername;
    private String mCreatedByFullName;
    private Date mDateCreated;
    private String mLastModifiedByUsername;
    private String mLastModifiedByFullName;
    private Date mDateLastModified;

    public ProjectRequestDO() {
    }

    public RequestKey getId() {
        return mId;
    }

    public void setId(RequestKey id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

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

    public ProjectPath getParentPath() {
        return mParentPath;
    }

    public void setParentPath(ProjectPath parentPath) {
        mParentPath = parentPath;
    }

    public ProjectKey getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(ProjectKey templateId) {
        mTemplateId = templateId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public Map<String, String> getIntegratedAppParams() {
        return mIntegratedAppParams;
    }

    public void setIntegratedAppParams(Map<String, String> integratedAppParams) {
        mIntegratedAppParams = integratedAppParams;
    }

    public String getCreatedByUsername() {
        return mCreatedByUsername;
    }

    public void setCreatedByUsername(String createdByUsername) {
        mCreatedByUsername = createdByUsername;
    }

    public String getCreatedByFullName() {
        return mCreatedByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        mCreatedByFullName = createdByFullName;
    }

    public Date getDateCreated() {
        return mDateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        mDateCreated = dateCreated;
    }

    public String getLastModifiedByUsername() {
        return mLastModifiedByUsername;
    }

    public void setLastModifiedByUsername(String lastModifiedByUsername) {
        mLastModifiedByUsername = lastModifiedByUsername;
    }

    public String getLastModifiedByFullName() {
        return mLastModifiedByFullName;
    }

    public void setLastModifiedByFullName(String lastModifiedByFullName) {
        mLastModifiedByFullName = lastModifiedByFullName;
    }

    public Date getDateLastModified() {
        return mDateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        mDateLastModified = dateLastModified;
    }

    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone and this request share one parameter Map
        // and the same Date objects, and a change made through either one's map shows in both.
        return super.clone();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProjectRequestDO) || false) {
            return false;
        }
        ProjectRequestDO other = (ProjectRequestDO) o;
        // Every field takes part, the parameter map included, and DOUtil.compare decides how the
        // maps compare; two requests that differ only in status are unequal.
        return DOUtil.compare(mId, other.mId) &&
                DOUtil.compare(mName, other.mName) &&
                DOUtil.compare(mTitle, other.mTitle) &&
                DOUtil.compare(mDescription, other.mDescription) &&
                DOUtil.compare(mParentPath, other.mParentPath) &&
                DOUtil.compare(mTemplateId, other.mTemplateId) &&
                DOUtil.compare(mStatus, other.mStatus) &&
                DOUtil.compare(mIntegratedAppParams, other.mIntegratedAppParams) &&
                DOUtil.compare(mCreatedByUsername, other.mCreatedByUsername) &&
                DOUtil.compare(mCreatedByFullName, other.mCreatedByFullName) &&
                DOUtil.compare(mDateCreated, other.mDateCreated) &&
                DOUtil.compare(mLastModifiedByUsername, other.mLastModifiedByUsername) &&
                DOUtil.compare(mLastModifiedByFullName, other.mLastModifiedByFullName) &&
                DOUtil.compare(mDateLastModified, other.mDateLastModified);
    }

    public int hashCode() {
        // Only the id feeds the hash, so every request still lacking an id hashes to 0 and lands
        // in the same HashMap bucket.
        return mId == null ? 0 : mId.hashCode();
    }

    public String toString() {
        // The map prints through its own toString, so every parameter key and value appears in the
        // text.
        return "[ProjectRequestDO " + "id = " + mId + ", "
                + "name = " + mName + ", "
                + "title = " + mTitle + ", "
                + "description = " + mDescription + ", "
                + "parentPath = " + mParentPath + ", "
                + "templateId = " + mTemplateId + ", "
                + "status = " + mStatus + ", "
                + "integratedAppParams = " + mIntegratedAppParams + ", "
                + "createdByUsername = " + mCreatedByUsername + ", "
                + "createdByFullName = " + mCreatedByFullName + ", "
                + "dateCreated = " + mDateCreated + ", "
                + "lastModifiedByUsername = " + mLastModifiedByUsername + ", "
                + "lastModifiedByFullName = " + mLastModifiedByFullName + ", "
                + "dateLastModified = " + mDateLastModified + "]";
    }
}
