/*
 * Value holder for one row of the subscription list, with seven nullable fields, one per column id
 * in MonitoringSubscriptionListAlias. MonitoringSubscriptionList.addRow fills them through the
 * setters, and getColumnDataById reads them back by the same ids, so both must be changed together
 * when a column is added. equals, hashCode and toString extend those of CustomDataRow.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * One row of MonitoringSubscriptionList. An object monitored by the user.
 */
public class MonitoringSubscriptionRow extends CustomDataRow implements Cloneable, Serializable {

    private ObjectKey objectKey;
    private String objectTitle;
    private Date lastModifiedDate;
    /**
     * A Boolean wrapper, so null can stand for a missing value apart from false.
     */
    private Boolean objectIsFolder;
    private String objectTypeName;
    private String projectPathString;
    private String projectTitle;

    public MonitoringSubscriptionRow() {
    }

    /**
     * Copies none of its own fields, so the clone shares the same Date and ObjectKey objects
     * unless the superclass clone does otherwise.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ObjectKey getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(ObjectKey objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectTitle() {
        return objectTitle;
    }

    public void setObjectTitle(String objectTitle) {
        this.objectTitle = objectTitle;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Stores the caller's Date as is, so later changes to that Date show through this row.
     */
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Boolean getObjectIsFolder() {
        return objectIsFolder;
    }

    public void setObjectIsFolder(Boolean objectIsFolder) {
        this.objectIsFolder = objectIsFolder;
    }

    public String getObjectTypeName() {
        return objectTypeName;
    }

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    /**
     * Ids are tested in alias order; an id outside 0 to 6 throws IllegalArgumentException, with no
     * fallback to the superclass.
     */
    public Object getColumnDataById(int columnId) {
        if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_KEY) {
            return getObjectKey();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_TITLE) {
            return getObjectTitle();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_LAST_MODIFIED_DATE) {
            return getLastModifiedDate();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_IS_FOLDER) {
            return getObjectIsFolder();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_OBJECT_TYPE_NAME) {
            return getObjectTypeName();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_PROJECT_PATH_STRING) {
            return getProjectPathString();
        }
        if (columnId == MonitoringSubscriptionListAlias.i_PROJECT_TITLE) {
            return getProjectTitle();
        }
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    /**
     * Requires the exact same class, then the superclass state, then all seven fields through
     * DOUtil.compare.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MonitoringSubscriptionRow other = (MonitoringSubscriptionRow) object;
        return super.equals(other) &&
                DOUtil.compare(getObjectKey(), other.getObjectKey()) &&
                DOUtil.compare(getObjectTitle(), other.getObjectTitle()) &&
                DOUtil.compare(getLastModifiedDate(), other.getLastModifiedDate()) &&
                DOUtil.compare(getObjectIsFolder(), other.getObjectIsFolder()) &&
                DOUtil.compare(getObjectTypeName(), other.getObjectTypeName()) &&
                DOUtil.compare(getProjectPathString(), other.getProjectPathString()) &&
                DOUtil.compare(getProjectTitle(), other.getProjectTitle());
    }

    /**
     * Kept from the superclass; because equals first needs super.equals, equal rows stay equal
     * there too.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Own fields first, then the superclass text inside the same brackets.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer("[MonitoringSubscriptionRow ");
        buffer.append("objectKey = ").append(objectKey).append(", ");
        buffer.append("objectTitle = ").append(objectTitle).append(", ");
        buffer.append("lastModifiedDate = ").append(lastModifiedDate).append(", ");
        buffer.append("objectIsFolder = ").append(objectIsFolder).append(", ");
        buffer.append("objectTypeName = ").append(objectTypeName).append(", ");
        buffer.append("projectPathString = ").append(projectPathString).append(", ");
        buffer.append("projectTitle = ").append(projectTitle).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
