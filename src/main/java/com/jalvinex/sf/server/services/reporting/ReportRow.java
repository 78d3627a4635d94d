/*
 * Holds the ten column values of one report in a ReportList and returns them by column id through
 * getColumnDataById, using the ids declared in ReportListAlias. A list fills a row through the
 * setters and reads it back by id, so the switch here and the alias ids must cover the same ten
 * columns. Equality, hashing and the text form all work over those same ten fields, so two rows
 * with matching values are equal and hash alike, whatever state they inherit.
 */
package com.jalvinex.sf.server.services.reporting;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReportKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * One row of a ReportList: a report with its project, folder, title, creator and type.
 */
public class ReportRow extends CustomDataRow implements Cloneable, Serializable {

    private ReportKey id;
    private ProjectKey projectId;
    private String name;
    private String folderPathString;
    private String projectPathString;
    private String title;
    private String description;
    private String createdBy;
    private String createdByFullName;
    private String reportType;

    /**
     * All fields start null, so a row read before its setters run returns null for every column.
     */
    public ReportRow() {
    }

    public ReportKey getId() {
        return id;
    }

    public void setId(ReportKey id) {
        this.id = id;
    }

    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolderPathString() {
        return folderPathString;
    }

    public void setFolderPathString(String folderPathString) {
        this.folderPathString = folderPathString;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByFullName() {
        return createdByFullName;
    }

    public void setCreatedByFullName(String createdByFullName) {
        this.createdByFullName = createdByFullName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Object clone() throws CloneNotSupportedException {
        // Returns whatever CustomDataRow.clone produces; nothing in this class copies the ten
        // fields itself.
        return super.clone();
    }

    /**
     * Returns the value of the column with the given id of ReportListAlias.
     */
    public Object getColumnDataById(int columnId) {
        // The case labels are ReportListAlias constants, so an id from getColumnId maps straight
        // to its getter: getColumnId("folderPathString") gives 3, and 3 here returns
        // getFolderPathString(). Any id outside 0 to 9 reaches the default and throws.
        switch (columnId) {
            case ReportListAlias.i_ID:
                return getId();
            case ReportListAlias.i_PROJECT_ID:
                return getProjectId();
            case ReportListAlias.i_NAME:
                return getName();
            case ReportListAlias.i_FOLDER_PATH_STRING:
                return getFolderPathString();
            case ReportListAlias.i_PROJECT_PATH_STRING:
                return getProjectPathString();
            case ReportListAlias.i_TITLE:
                return getTitle();
            case ReportListAlias.i_DESCRIPTION:
                return getDescription();
            case ReportListAlias.i_CREATED_BY:
                return getCreatedBy();
            case ReportListAlias.i_CREATED_BY_FULL_NAME:
                return getCreatedByFullName();
            case ReportListAlias.i_REPORT_TYPE:
                return getReportType();
            default:
                throw new IllegalArgumentException("columnId: " + columnId);
        }
    }

    public boolean equals(Object object) {
        // The identity shortcut returns true before any field is compared; the exact class check
        // then rejects null and subclass instances alike, which keeps equals symmetric.
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ReportRow other = (ReportRow) object;
        // Objects.equals treats two nulls as equal, so rows whose unset columns are both null
        // still match; the state of the superclass is not compared.
        return Objects.equals(id, other.id) &&
                Objects.equals(projectId, other.projectId) &&
                Objects.equals(name, other.name) &&
                Objects.equals(folderPathString, other.folderPathString) &&
                Objects.equals(projectPathString, other.projectPathString) &&
                Objects.equals(title, other.title) &&
                Objects.equals(description, other.description) &&
                Objects.equals(createdBy, other.createdBy) &&
                Objects.equals(createdByFullName, other.createdByFullName) &&
                Objects.equals(reportType, other.reportType);
    }

    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal rows always give equal hash
        // codes, and null fields are allowed.
        return Objects.hash(id, projectId, name, folderPathString, projectPathString, title, description, createdBy, createdByFullName, reportType);
    }

    public String toString() {
        // String concatenation prints an unset field as "null", so every column appears in the
        // output even when it is empty.
        return "ReportRow[" +
                "id=" + id + ", " +
                "projectId=" + projectId + ", " +
                "name=" + name + ", " +
                "folderPathString=" + folderPathString + ", " +
                "projectPathString=" + projectPathString + ", " +
                "title=" + title + ", " +
                "description=" + description + ", " +
                "createdBy=" + createdBy + ", " +
                "createdByFullName=" + createdByFullName + ", " +
                "reportType=" + reportType + "]";
    }
}
