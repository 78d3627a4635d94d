/*
 * Maps one row of artifact_history to a JPA entity that snapshots an artifact's tracked fields
 * after one operation. The constructor copies an ArtifactHistoryDO into it, turning each key
 * object into its guid string and giving the entry a fresh id, while the user id fields stay null
 * until their setters are called. EtlHelperBean later reads the entries back, ordered and pruned
 * by dateModified, and turns the ids back into keys. Equality and hashing use the id alone.
 */
package com.jalvinex.sf.server.apps.etl.domain;

import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.server.common.util.EJB3EntityPersister;
import com.jalvinex.sf.server.services.etl.ArtifactHistoryDO;
import com.jalvinex.sf.server.types.ArtifactHistoryType;
import com.jalvinex.sf.server.types.SfKey;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Persister;

/**
 * One entry of the history of an artifact, as kept for the ETL of the datamart: the state of the
 * artifact's tracked fields after one operation (create, update, move, delete) on it. Users,
 * releases, folders and the project are held by their ids.
 */
@Entity
@Table(name = "artifact_history")
@Persister(impl = EJB3EntityPersister.class)
public class ArtifactHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the document entities, the id column declares no length; the public constructor
     * builds ids from the prefix of ArtifactHistoryType.
     */
    @Id
    @GeneratedValue(generator = "ArtifactHistory")
    @GenericGenerator(name = "ArtifactHistory", strategy = "com.jalvinex.sf.server.common.util.EJB3IdentifierGenerator")
    @Column(name = "id")
    private String id;

    @Column(name = "artifact_id")
    private String artifactId;

    @Column(name = "title")
    private String title;

    /**
     * The field is filled from the data object's folder key and turned back into a TrackerKey when
     * EtlHelperBean reads it.
     */
    @Column(name = "tracker_id")
    private String trackerId;

    @Column(name = "created_by_id")
    private String createdById;

    @Column(name = "modified_by_id")
    private String modifiedById;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_created")
    private Date dateCreated;

    /**
     * dateModified orders the history, decides what deleteArtifactHistory removes and decides what
     * getAllArtifactHistoryFromGivenDate returns.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_modified")
    private Date dateModified;

    /**
     * The operation is a free string that nothing here limits to a fixed set, and EtlHelperBean
     * matches it by exact equality.
     */
    @Column(name = "operation")
    private String operation;

    @Column(name = "assigned_to_id")
    private String assignedToId;

    /**
     * Priority and the effort, points and autosumming columns are primitives, so a row built with
     * the default constructor stores 0 or false rather than null.
     */
    @Column(name = "priority")
    private int priority;

    @Column(name = "group_id")
    private String groupId;

    @Column(name = "category_id")
    private String categoryId;

    @Column(name = "status_id")
    private String statusId;

    @Column(name = "customer_id")
    private String customerId;

    @Column(name = "estimated_effort")
    private int estimatedEffort;

    @Column(name = "actual_effort")
    private int actualEffort;

    @Column(name = "remaining_effort")
    private int remainingEffort;

    @Column(name = "autosumming")
    private boolean autosumming;

    @Column(name = "points")
    private int points;

    /**
     * The data object calls these the release and the resolved release, and they are stored as the
     * release an artifact was reported in and fixed in.
     */
    @Column(name = "reported_in_release_id")
    private String reportedInReleaseId;

    @Column(name = "fixed_in_release_id")
    private String fixedInReleaseId;

    @Column(name = "planning_folder_id")
    private String planningFolderId;

    @Column(name = "project_id")
    private String projectId;

    /**
     * The no-argument constructor leaves every field at its default, the id included, for JPA to
     * fill when loading.
     */
    public ArtifactHistory() {
    }

    /**
     * Takes the state of the artifact from an artifact history data object, under a new id. The
     * users are given by name there; their ids are set separately (createdById, modifiedById,
     * assignedToId).
     */
    public ArtifactHistory(ArtifactHistoryDO artifactHistoryDO) {
        // A new guid is made on every construction, so building two entries from the same data
        // object gives two distinct rows that are not equal.
        this.id = GuidGenerator.newGuid(ArtifactHistoryType.getType().getPrefix());
        // Each key goes through guid, so a missing key stores null, and the artifact key is
        // treated the same way.
        this.artifactId = guid(artifactHistoryDO.getArtifactId());
        this.title = artifactHistoryDO.getTitle();
        this.trackerId = guid(artifactHistoryDO.getFolderId());
        this.dateCreated = artifactHistoryDO.getCreatedDate();
        // The modification date is copied as is and not set to now. A data object without one
        // gives an entry whose null date never satisfies the date comparisons in EtlHelperBean's
        // queries.
        this.dateModified = artifactHistoryDO.getLastModifiedDate();
        this.operation = artifactHistoryDO.getOperation();
        this.priority = artifactHistoryDO.getPriority();
        this.groupId = artifactHistoryDO.getGroupId();
        this.categoryId = artifactHistoryDO.getCategoryId();
        this.statusId = artifactHistoryDO.getStatusId();
        this.customerId = artifactHistoryDO.getCustomerId();
        this.estimatedEffort = artifactHistoryDO.getEstimatedEffort();
        this.actualEffort = artifactHistoryDO.getActualEffort();
        this.remainingEffort = artifactHistoryDO.getRemainingEffort();
        this.autosumming = artifactHistoryDO.getAutosumming();
        this.points = artifactHistoryDO.getPoints();
        this.reportedInReleaseId = guid(artifactHistoryDO.getReleaseId());
        this.fixedInReleaseId = guid(artifactHistoryDO.getResolvedReleaseId());
        this.planningFolderId = guid(artifactHistoryDO.getPlanningFolderId());
        this.projectId = guid(artifactHistoryDO.getProjectId());
    }

    /**
     * Any SfKey is unwrapped here without a null failure: null in gives null out, and otherwise
     * the key's guid string is returned.
     */
    private static String guid(SfKey key) {
        return null == key ? null : key.getGuid();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getModifiedById() {
        return modifiedById;
    }

    public void setModifiedById(String modifiedById) {
        this.modifiedById = modifiedById;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getAssignedToId() {
        return assignedToId;
    }

    public void setAssignedToId(String assignedToId) {
        this.assignedToId = assignedToId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getEstimatedEffort() {
        return estimatedEffort;
    }

    public void setEstimatedEffort(int estimatedEffort) {
        this.estimatedEffort = estimatedEffort;
    }

    public int getActualEffort() {
        return actualEffort;
    }

    public void setActualEffort(int actualEffort) {
        this.actualEffort = actualEffort;
    }

    public int getRemainingEffort() {
        return remainingEffort;
    }

    public void setRemainingEffort(int remainingEffort) {
        this.remainingEffort = remainingEffort;
    }

    /**
     * The boolean getter is named get rather than is, and EtlHelperBean calls it under that name.
     */
    public boolean getAutosumming() {
        return autosumming;
    }

    public void setAutosumming(boolean autosumming) {
        this.autosumming = autosumming;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getReportedInReleaseId() {
        return reportedInReleaseId;
    }

    public void setReportedInReleaseId(String reportedInReleaseId) {
        this.reportedInReleaseId = reportedInReleaseId;
    }

    public String getFixedInReleaseId() {
        return fixedInReleaseId;
    }

    public void setFixedInReleaseId(String fixedInReleaseId) {
        this.fixedInReleaseId = fixedInReleaseId;
    }

    public String getPlanningFolderId() {
        return planningFolderId;
    }

    public void setPlanningFolderId(String planningFolderId) {
        this.planningFolderId = planningFolderId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public boolean equals(Object o) {
        // Entries are equal only by id, so two entries for the same artifact and operation stay
        // distinct, and an entry with a null id equals nothing.
        return o instanceof ArtifactHistory && null != id && id.equals(((ArtifactHistory) o).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and only the default constructor leaves the id null.
        return null == id ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // The string form adds artifactId and operation to the id, and either of them may be null.
        return "[ArtifactHistory id = " + id + ", artifactId = " + artifactId + ", operation = " + operation + "]";
    }
}
