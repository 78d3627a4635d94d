/*
 * Carries the editable state of a planning folder on top of the base folder: start and end dates,
 * status with its status class, an integer capacity, a release path, and keys for a release and a
 * tracker unit. The dates are copied on every get and set, so no caller can change the stored Date
 * objects in place. Most fields are compared by private helpers through DOUtil, and these helpers
 * feed both equals and the audit diff. auditableChanges takes the base folder's change list and
 * adds one AuditChange for each audited field that differs. The type is fixed to the planning
 * folder type, and setType only checks this.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.SfTypeHelper;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Cloneable and Serializable, so every field added here must be copied in clone and compared in
 * equals to keep those two in step.
 */
public class PlanningFolderDO extends FolderDO implements Cloneable, Serializable {


  //
  // Mutable Fields
  //

  /**
   * Folder start date.
   */
  private Date startDate;

  /**
   * Folder end date.
   */
  private Date endDate; 

  /**
   * Planning folder status.
   */
  private String status;

  /**
   * Planning folder status class: visible or hidden
   */
  private String statusClass;

  /**
   * Planning folder capacity.
   */
  private int capacity;

  /**
   * Path of an associated release folder.
   */
  private FolderPath releasePath;

  /**
   * Release key.
   */
  private ReleaseKey releaseId;

  /**
   * Tracker unit key.
   */
  private TrackerUnitKey trackerUnitId;

  //
  // Methods
  //

  /**
   * @see Object#clone
   */
  @Override
  public Object clone()
      throws CloneNotSupportedException {

    // The base clone copies fields shallowly. The setter calls after it give the clone its own
    // Date objects, while the other setters just assign the same references again.
    PlanningFolderDO cloneObj = (PlanningFolderDO) super.clone();

    // Copy embedded objects
    cloneObj.setStartDate(getStartDate());
    cloneObj.setEndDate(getEndDate());
    cloneObj.setStatus(getStatus());
    cloneObj.setStatusClass(getStatusClass());
    cloneObj.setCapacity(getCapacity());
    cloneObj.setReleasePath(getReleasePath());
    cloneObj.setReleaseId(getReleaseId());
    cloneObj.setTrackerUnitId(getTrackerUnitId());

    return cloneObj;
  }

  /**
   * Returns a copy of the start date.
   */
  public Date getStartDate() {
    // A missing date stays null instead of being cloned.
    if (this.startDate == null) {
      return null;
    }
    return (Date) this.startDate.clone();
  }

  /**
   * Sets the start date.
   */
  public void setStartDate(Date startDate) {
    if (startDate == null) {
      this.startDate = null;
    } else {
      // Stores a copy built from the millisecond value, so later changes to the caller's Date do
      // not reach this object.
      this.startDate = new Date(startDate.getTime());
    }
  }

  private boolean compareStartDate(PlanningFolderDO otherDO) {
    // Compares through the getters, so the two sides are fresh copies and the stored dates are not
    // touched.
    return DOUtil.compare(this.getStartDate(), otherDO.getStartDate());
  }

  /**
   * Returns a copy of the end date.
   */
  public Date getEndDate() {
    if (this.endDate == null) {
      return null;
    }
    return (Date) this.endDate.clone();
  }

  /**
   * Sets the end date.
   */
  public void setEndDate(Date endDate) {
    if (endDate == null) {
      this.endDate = null;
    } else {
      this.endDate = new Date(endDate.getTime());
    }
  }

  private boolean compareEndDate(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getEndDate(), otherDO.getEndDate());
  }


  /**
   * Returns status.
   */
  public String getStatus() {
    return this.status;
  }


  /**
   * Sets the status.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  private boolean compareStatus(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getStatus(), otherDO.getStatus());
  }


  /**
   * Returns statusClass.
   */
  public String getStatusClass() {
    return this.statusClass;
  }

  /**
   * Sets the statusClass.
   */
  public void setStatusClass(String status) {
    this.statusClass = status;
  }

  private boolean compareStatusClass(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getStatusClass(), otherDO.getStatusClass());
  }

  /**
   * Gets capacity.
   */
  public int getCapacity() {
    return this.capacity;
  }

  /**
   * Sets capacity.
   */
  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  private boolean compareCapacity(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getCapacity(), otherDO.getCapacity());
  }

  /**
   * Returns an realease path.
   */
  public FolderPath getReleasePath() {
    return this.releasePath;
  }


  /**
   * Sets the associated realease path.
   */
  public void setReleasePath(FolderPath releasePath) {
    this.releasePath = releasePath;
  }

  private boolean compareReleasePath(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getReleasePath(), otherDO.getReleasePath());
  }


  /**
   * Returns a Release key.
   */
  public ReleaseKey getReleaseId() {
    return this.releaseId;
  }


  /**
   * Sets the Release key.
   */
  public void setReleaseId(ReleaseKey releaseId) {
    this.releaseId = releaseId;
  }

  private boolean compareReleaseId(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getReleaseId(), otherDO.getReleaseId());
  }

  /**
   * Returns the tracker unit key.
   */
  public TrackerUnitKey getTrackerUnitId() {
    return this.trackerUnitId;
  }


  /**
   * Sets the tracker unit key.
   */
  public void setTrackerUnitId(TrackerUnitKey trackerUnitId) {
    this.trackerUnitId = trackerUnitId;
  }

  private boolean compareTrackerUnitId(PlanningFolderDO otherDO) {
    return DOUtil.compare(this.getTrackerUnitId(), otherDO.getTrackerUnitId());
  }

  /**
   * @see Object#equals
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // An exact class match is required, so a subclass instance never equals a PlanningFolderDO,
    // even when the shared fields match.
    if (this.getClass() != object.getClass()) {
      return false;
    }
    PlanningFolderDO otherDO = (PlanningFolderDO) object;
    // The base fields are checked first; && stops at the first field that differs.
    if (
        // Base class
        super.equals(otherDO) &&
            // Attributes
            this.compareStartDate(otherDO) &&
            this.compareEndDate(otherDO) &&
            this.compareStatus(otherDO) &&
            this.compareStatusClass(otherDO) &&
            this.compareCapacity(otherDO) &&
            this.compareReleasePath(otherDO) &&
            this.compareReleaseId(otherDO) &&
            this.compareTrackerUnitId(otherDO)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @see Object#hashCode
   */
  @Override
  public int hashCode() {
    // Hashes only the base state. Objects that are equal here also passed super.equals, so they
    // share a hash code as long as the base class keeps equals and hashCode consistent.
    return super.hashCode();
  }

  /**
   * @see Object#toString
   */
  @Override
  public String toString() {
    // Reads the raw fields instead of the copying getters, so a null date prints as "null".
    StringBuffer buffer = new StringBuffer("[PlanningFolderDO ");
    // Attributes
    buffer.append("startDate = " + this.startDate + ", ");
    buffer.append("endDate = " + this.endDate + ", ");
    buffer.append("status = " + this.status + ", ");
    buffer.append("statusClass = " + this.statusClass + ", ");
    buffer.append("capacity = " + this.capacity + ", ");
    // Folders
    buffer.append("releasePath = " + this.releasePath + ", ");
    buffer.append("releaseId = " + this.releaseId + ", ");
    buffer.append("trackerUnitId = " + this.trackerUnitId + ", ");
    buffer.append(super.toString() + "]");
    return buffer.toString();
  }

  /**
   * @see EntityDO#auditableChanges
   */
  @Override
  public Collection auditableChanges(EntityDO object) {
    // The cast throws ClassCastException when the argument is not a PlanningFolderDO. Old values
    // come from this object and new values from the argument.
    PlanningFolderDO otherDO = (PlanningFolderDO) object;
    // Adds to the base class's collection, so the result lists base changes first and then the
    // changes of this class.
    Collection changes = super.auditableChanges(otherDO);
    // Start date, end date, status, capacity, release id and tracker unit id are audited. A
    // difference in statusClass or releasePath adds no entry.
    if (!this.compareStartDate(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      propertyType = AuditingPropertyType.DATE;
      // Both dates become strings through SfTypeHelper's "Date" conversion before they are stored
      // in the change.
      oldValue = SfTypeHelper.convertToString("Date", this.getStartDate());
      newValue = SfTypeHelper.convertToString("Date", otherDO.getStartDate());
      if (!changeAdded) {
        changes.add(new AuditChange("startDate", propertyType, oldValue, newValue));
      }
    }
    if (!this.compareEndDate(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      propertyType = AuditingPropertyType.DATE;
      oldValue = SfTypeHelper.convertToString("Date", this.getEndDate());
      newValue = SfTypeHelper.convertToString("Date", otherDO.getEndDate());
      if (!changeAdded) {
        changes.add(new AuditChange("endDate", propertyType, oldValue, newValue));
      }
    }
    if (!this.compareStatus(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      propertyType = AuditingPropertyType.STRING;
      oldValue = this.getStatus();
      newValue = otherDO.getStatus();
      if (!changeAdded) {
        changes.add(new AuditChange("status", propertyType, oldValue, newValue));
      }
    }
    if (!this.compareCapacity(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      propertyType = AuditingPropertyType.INTEGER;
      // Capacity is recorded as a decimal string: a change from 10 to -1 is recorded as "10" to
      // "-1".
      oldValue = Integer.toString(this.getCapacity());
      newValue = Integer.toString(otherDO.getCapacity());
      if (!changeAdded) {
        changes.add(new AuditChange("capacity", propertyType, oldValue, newValue));
      }
    }
    if (!this.compareReleaseId(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      SfKey thisKey = this.getReleaseId();
      SfKey otherKey = otherDO.getReleaseId();
      // The property type is looked up by the key's type name instead of using a fixed enum
      // constant.
      propertyType = AuditingPropertyType.lookup("ReleaseKey");
      // An unset key is recorded as null; otherwise its GUID is recorded.
      oldValue = thisKey == null ? null : thisKey.getGuid();
      newValue = otherKey == null ? null : otherKey.getGuid();
      if (!changeAdded) {
        changes.add(new AuditChange("releaseId", propertyType, oldValue, newValue));
      }
    }
    if (!this.compareTrackerUnitId(otherDO)) {
      AuditingPropertyType propertyType = null;
      String oldValue = null;
      String newValue = null;
      boolean changeAdded = false;
      SfKey thisKey = this.getTrackerUnitId();
      SfKey otherKey = otherDO.getTrackerUnitId();
      propertyType = AuditingPropertyType.lookup("TrackerUnitKey");
      oldValue = thisKey == null ? null : thisKey.getGuid();
      newValue = otherKey == null ? null : otherKey.getGuid();
      if (!changeAdded) {
        changes.add(new AuditChange("trackerUnitId", propertyType, oldValue, newValue));
      }
    }
    return changes;
  }

  /**
   * @see FolderDO#getType
   */
  @Override
  public ObjectType getType() {
    // Always returns the planning folder type, whatever was passed to setType.
    return PlanningFolderType.getType();
  }

  /**
   * @see FolderDO#setType
   */
  @Override
  public void setType(ObjectType objectType) {
    // Only checks the type and stores nothing. A type string that does not match throws
    // SfSystemException, and a null objectType throws NullPointerException.
    if (!objectType.getTypeString().equals(PlanningFolderType.getType().getTypeString())) {
      throw new SfSystemException();
    }
  }

  public PlanningFolderKey key() {
    // Each call builds a new typed key from the GUID of the inherited id.
    return new PlanningFolderKey(getId().getGuid());
  }
}
