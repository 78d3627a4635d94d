/*
 * Adds a task's own fields to the state it inherits from ItemDO: description, status, priority,
 * assignee, dates, hour figures and progress notes. Its type is fixed to TaskType, and its key
 * comes from the guid of the inherited id. auditableChanges compares this object, as the old
 * state, with another TaskDO field by field. It reports each difference as an AuditChange carrying
 * both values as strings, after whatever changes the superclass finds. Equality, hashing and
 * toString extend those of ItemDO over every field.
 */
package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfTypeHelper;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TaskType;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

/**
 * Data object of a task of a task group. Title, name, folder, project and path are held by ItemDO.
 */
public class TaskDO extends ItemDO implements Cloneable, Serializable {

    private String description;
    private String status;
    /**
     * priority, estimatedHours and requiredHours are primitives, so a new TaskDO reads 0 for each,
     * and they are never null.
     */
    private int priority;
    private String assignedTo;
    /**
     * The three Date fields are held by reference; the setters and getters do not copy them, so
     * changing a returned Date changes this task.
     */
    private Date startDate;
    private Date endDate;
    private int estimatedHours;
    private int requiredHours;
    private Date estimationStart;
    /**
     * A primitive flag that reads false until it is set.
     */
    private boolean includeWeekends;
    private String accomplishments;
    private String planned;
    private String issues;

    public TaskDO() {
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the assigned to
     */
    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * @return the start date
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the end date
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the estimated hours
     */
    public int getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(int estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    /**
     * @return the required hours
     */
    public int getRequiredHours() {
        return requiredHours;
    }

    public void setRequiredHours(int requiredHours) {
        this.requiredHours = requiredHours;
    }

    /**
     * @return the estimation start
     */
    public Date getEstimationStart() {
        return estimationStart;
    }

    public void setEstimationStart(Date estimationStart) {
        this.estimationStart = estimationStart;
    }

    /**
     * @return the include weekends
     */
    public boolean getIncludeWeekends() {
        return includeWeekends;
    }

    public void setIncludeWeekends(boolean includeWeekends) {
        this.includeWeekends = includeWeekends;
    }

    /**
     * @return the accomplishments
     */
    public String getAccomplishments() {
        return accomplishments;
    }

    public void setAccomplishments(String accomplishments) {
        this.accomplishments = accomplishments;
    }

    /**
     * @return the planned
     */
    public String getPlanned() {
        return planned;
    }

    public void setPlanned(String planned) {
        this.planned = planned;
    }

    /**
     * @return the issues
     */
    public String getIssues() {
        return issues;
    }

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public ObjectType getType() {
        return TaskType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // Only the type strings are compared; a different type throws SfSystemException, and a
        // matching one changes nothing because the type is not stored.
        if (!objectType.getTypeString().equals(TaskType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for TaskDO: " + objectType.getTypeString());
        }
    }

    public TaskKey key() {
        // Needs the id to be set first, since the key is made from its guid.
        return new TaskKey(getId().getGuid());
    }

    /**
     * Returns the changes from this object (old values) to the given one (new values), one
     * AuditChange for each property that differs, after those of the superclass.
     */
    public Collection auditableChanges(EntityDO object) {
        // A non-TaskDO argument fails this cast with ClassCastException before any comparison
        // runs.
        TaskDO otherDO = (TaskDO) object;
        // The superclass result is the collection that gets returned, with the task changes
        // appended to it, so it must accept additions; the superclass changes come first in it.
        Collection changes = super.auditableChanges(otherDO);
        // String properties pass both values through unchanged, so either value can be null; e.g.
        // a description going from null to some text records null as the old value.
        if (!Objects.equals(getDescription(), otherDO.getDescription())) {
            changes.add(new AuditChange("description", AuditingPropertyType.STRING,
                    getDescription(),
                    otherDO.getDescription()));
        }
        if (!Objects.equals(getStatus(), otherDO.getStatus())) {
            changes.add(new AuditChange("status", AuditingPropertyType.STRING,
                    getStatus(),
                    otherDO.getStatus()));
        }
        // Objects.equals boxes both ints; e.g. priority 2 in this object and 3 in the other
        // records priority with old value "2" and new value "3".
        if (!Objects.equals(getPriority(), otherDO.getPriority())) {
            changes.add(new AuditChange("priority", AuditingPropertyType.INTEGER,
                    String.valueOf(getPriority()),
                    String.valueOf(otherDO.getPriority())));
        }
        if (!Objects.equals(getAssignedTo(), otherDO.getAssignedTo())) {
            changes.add(new AuditChange("assignedTo", AuditingPropertyType.STRING,
                    getAssignedTo(),
                    otherDO.getAssignedTo()));
        }
        if (!Objects.equals(getStartDate(), otherDO.getStartDate())) {
            // Date properties are turned into strings by SfTypeHelper.convertToString with the
            // Date type name before being recorded. The comparison itself uses Date.equals, which
            // compares the exact millisecond instant.
            changes.add(new AuditChange("startDate", AuditingPropertyType.DATE,
                    SfTypeHelper.convertToString("Date", getStartDate()),
                    SfTypeHelper.convertToString("Date", otherDO.getStartDate())));
        }
        if (!Objects.equals(getEndDate(), otherDO.getEndDate())) {
            changes.add(new AuditChange("endDate", AuditingPropertyType.DATE,
                    SfTypeHelper.convertToString("Date", getEndDate()),
                    SfTypeHelper.convertToString("Date", otherDO.getEndDate())));
        }
        // estimatedHours and requiredHours follow the same int rule as priority and are recorded
        // as INTEGER with String.valueOf.
        if (!Objects.equals(getEstimatedHours(), otherDO.getEstimatedHours())) {
            changes.add(new AuditChange("estimatedHours", AuditingPropertyType.INTEGER,
                    String.valueOf(getEstimatedHours()),
                    String.valueOf(otherDO.getEstimatedHours())));
        }
        if (!Objects.equals(getRequiredHours(), otherDO.getRequiredHours())) {
            changes.add(new AuditChange("requiredHours", AuditingPropertyType.INTEGER,
                    String.valueOf(getRequiredHours()),
                    String.valueOf(otherDO.getRequiredHours())));
        }
        if (!Objects.equals(getEstimationStart(), otherDO.getEstimationStart())) {
            changes.add(new AuditChange("estimationStart", AuditingPropertyType.DATE,
                    SfTypeHelper.convertToString("Date", getEstimationStart()),
                    SfTypeHelper.convertToString("Date", otherDO.getEstimationStart())));
        }
        // The flag is recorded as the text true or false.
        if (!Objects.equals(getIncludeWeekends(), otherDO.getIncludeWeekends())) {
            changes.add(new AuditChange("includeWeekends", AuditingPropertyType.BOOLEAN,
                    String.valueOf(getIncludeWeekends()),
                    String.valueOf(otherDO.getIncludeWeekends())));
        }
        // The three note fields, accomplishments, planned and issues, are recorded like
        // description, as STRING with their raw values.
        if (!Objects.equals(getAccomplishments(), otherDO.getAccomplishments())) {
            changes.add(new AuditChange("accomplishments", AuditingPropertyType.STRING,
                    getAccomplishments(),
                    otherDO.getAccomplishments()));
        }
        if (!Objects.equals(getPlanned(), otherDO.getPlanned())) {
            changes.add(new AuditChange("planned", AuditingPropertyType.STRING,
                    getPlanned(),
                    otherDO.getPlanned()));
        }
        if (!Objects.equals(getIssues(), otherDO.getIssues())) {
            changes.add(new AuditChange("issues", AuditingPropertyType.STRING,
                    getIssues(),
                    otherDO.getIssues()));
        }
        // Changes appear in the fixed order of the checks above. A property that did not change
        // adds nothing, so identical tasks return only what the superclass found.
        return changes;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TaskDO other = (TaskDO) object;
        // super.equals must hold too, and only an object of exactly this class can match;
        // Objects.equals boxes the int and boolean fields and compares them by value.
        return super.equals(object) && Objects.equals(description, other.description) &&
                Objects.equals(status, other.status) &&
                Objects.equals(priority, other.priority) &&
                Objects.equals(assignedTo, other.assignedTo) &&
                Objects.equals(startDate, other.startDate) &&
                Objects.equals(endDate, other.endDate) &&
                Objects.equals(estimatedHours, other.estimatedHours) &&
                Objects.equals(requiredHours, other.requiredHours) &&
                Objects.equals(estimationStart, other.estimationStart) &&
                Objects.equals(includeWeekends, other.includeWeekends) &&
                Objects.equals(accomplishments, other.accomplishments) &&
                Objects.equals(planned, other.planned) &&
                Objects.equals(issues, other.issues);
    }

    public int hashCode() {
        // Hashes the superclass hash with all thirteen fields, the same set that equals compares,
        // so equal tasks hash alike.
        return Objects.hash(super.hashCode(), description, status, priority, assignedTo, startDate, endDate, estimatedHours, requiredHours, estimationStart, includeWeekends, accomplishments, planned, issues);
    }

    public String toString() {
        // Appends this class's fields after the superclass text, with Dates in Date.toString form
        // and nulls printed as null.
        return super.toString() + "TaskDO[" +
                "description=" + description + ", " +
                "status=" + status + ", " +
                "priority=" + priority + ", " +
                "assignedTo=" + assignedTo + ", " +
                "startDate=" + startDate + ", " +
                "endDate=" + endDate + ", " +
                "estimatedHours=" + estimatedHours + ", " +
                "requiredHours=" + requiredHours + ", " +
                "estimationStart=" + estimationStart + ", " +
                "includeWeekends=" + includeWeekends + ", " +
                "accomplishments=" + accomplishments + ", " +
                "planned=" + planned + ", " +
                "issues=" + issues + "]";
    }
}
