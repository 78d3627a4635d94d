/*
 * Holds a folder-based persistent object that ties an external project id, a list of repository
 * rows, seven weekday run flags and an integer run time to the inherited folder data. Each field
 * declared here has a private compare helper built on DOUtil.compare. equals chains those helpers
 * after the superclass check, and auditableChanges reuses them to decide which fields produce an
 * AuditChange. clone copies the same fields onto the superclass clone, and key wraps the id's guid
 * in a typed key. The type is fixed: getType returns the static project type and setType only
 * rejects any other type.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckProjectType;
import com.jalvinex.sf.server.types.ObjectType;

import java.io.Serializable;
import java.util.Collection;

public class BlackduckProjectDO extends FolderDO implements Cloneable, Serializable {
	/**
	 * Takes an existing instance of a object and returns pointer
	 * to a new object, which is copy of the original.
	 * 
	 * @return An object that is a copy of this object. Cast required
	 * @throws CloneNotSupportedException object cloning is not supported
	 */
  @Override
    public Object clone() throws CloneNotSupportedException {
		// The superclass clone is taken first so the inherited folder state comes along, and the
		// calls below then set every field declared here. The repository list goes through its
		// setter by reference, so the copy and the original share one list object: a row added to
		// one is seen by the other.
		BlackduckProjectDO cloneObj = (BlackduckProjectDO)super.clone();
		cloneObj.setExternalBlackduckProjectId(getExternalBlackduckProjectId());
		cloneObj.setRepositoryList(getRepositoryList());
		cloneObj.setRunSunday(getRunSunday());
		cloneObj.setRunMonday(getRunMonday());
		cloneObj.setRunTuesday(getRunTuesday());
		cloneObj.setRunWednesday(getRunWednesday());
		cloneObj.setRunThursday(getRunThursday());
		cloneObj.setRunFriday(getRunFriday());
		cloneObj.setRunSaturday(getRunSaturday());
		cloneObj.setRunTime(getRunTime());
		return cloneObj;
	}
    /**
     * Compared with DOUtil.compare in equals and audited as a STRING property, with the old value
     * taken from this object and the new value from the argument.
     */
    private String externalBlackduckProjectId;
	public String getExternalBlackduckProjectId() {
		return externalBlackduckProjectId;
	}
	public void setExternalBlackduckProjectId(String externalBlackduckProjectId) {
		this.externalBlackduckProjectId = externalBlackduckProjectId;
	}
	/**
	 * Returns true when both values match by DOUtil.compare. equals needs every such helper to
	 * return true, and auditableChanges records a change only where one returns false.
	 */
	private boolean compareExternalBlackduckProjectId(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getExternalBlackduckProjectId(), otherDO.getExternalBlackduckProjectId()); 
	}
	/**
	 * The list takes part in equals, clone and toString, but auditableChanges builds no entry for
	 * it.
	 */
	private BlackduckRepositoryList repositoryList;
	public BlackduckRepositoryList getRepositoryList() {
		return repositoryList;
	}
	public void setRepositoryList(BlackduckRepositoryList repositoryList) {
		this.repositoryList = repositoryList;
	}
	private boolean compareRepositoryList(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRepositoryList(), otherDO.getRepositoryList()); 
	}
	/**
	 * The seven weekday flags are independent of each other. Each is compared in equals and
	 * audited as a BOOLEAN whose old and new values are the strings "true" or "false".
	 */
	private boolean runSunday;
	public boolean getRunSunday() {
		return runSunday;
	}
	public void setRunSunday(boolean runSunday) {
		this.runSunday = runSunday;
	}
	private boolean compareRunSunday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunSunday(), otherDO.getRunSunday()); 
	}
	private boolean runMonday;
	public boolean getRunMonday() {
		return runMonday;
	}
	public void setRunMonday(boolean runMonday) {
		this.runMonday = runMonday;
	}
	private boolean compareRunMonday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunMonday(), otherDO.getRunMonday()); 
	}
	private boolean runTuesday;
	public boolean getRunTuesday() {
		return runTuesday;
	}
	public void setRunTuesday(boolean runTuesday) {
		this.runTuesday = runTuesday;
	}
	private boolean compareRunTuesday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunTuesday(), otherDO.getRunTuesday()); 
	}
	private boolean runWednesday;
	public boolean getRunWednesday() {
		return runWednesday;
	}
	public void setRunWednesday(boolean runWednesday) {
		this.runWednesday = runWednesday;
	}
	private boolean compareRunWednesday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunWednesday(), otherDO.getRunWednesday()); 
	}
	private boolean runThursday;
	public boolean getRunThursday() {
		return runThursday;
	}
	public void setRunThursday(boolean runThursday) {
		this.runThursday = runThursday;
	}
	private boolean compareRunThursday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunThursday(), otherDO.getRunThursday()); 
	}
	private boolean runFriday;
	public boolean getRunFriday() {
		return runFriday;
	}
	public void setRunFriday(boolean runFriday) {
		this.runFriday = runFriday;
	}
	private boolean compareRunFriday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunFriday(), otherDO.getRunFriday()); 
	}
	private boolean runSaturday;
	public boolean getRunSaturday() {
		return runSaturday;
	}
	public void setRunSaturday(boolean runSaturday) {
		this.runSaturday = runSaturday;
	}
	private boolean compareRunSaturday(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunSaturday(), otherDO.getRunSaturday()); 
	}
	/**
	 * Stored and compared as a plain int with no range check. Auditing records it as an INTEGER
	 * through Integer.toString, so 930 is logged as "930".
	 */
	private int runTime;
	public int getRunTime() {
		return runTime;
	}
	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}
	private boolean compareRunTime(BlackduckProjectDO otherDO) {
		return DOUtil.compare(getRunTime(), otherDO.getRunTime()); 
	}
   
	/** Returns true if this is equivalent to object. */
    @Override
    public boolean equals(Object object) {      
        // A null argument is unequal before any field is read.
        if (object == null)
            return false;
        // Requires an exact class match, so a subclass instance never equals a BlackduckProjectDO
        // even when every field is the same. This also keeps the cast below from failing.
        if (this.getClass() != object.getClass())
            return false;
        BlackduckProjectDO otherDO = (BlackduckProjectDO)object;
        // The inherited folder state must match before the fields declared here are compared.
        if (!super.equals(otherDO))
            return false;
        // Stops at the first differing field, so a later compare helper runs only while every
        // earlier one has matched.
        if (compareExternalBlackduckProjectId(otherDO) &&
  			compareRepositoryList(otherDO) &&
  			compareRunSunday(otherDO) &&
  			compareRunMonday(otherDO) &&
  			compareRunTuesday(otherDO) &&
  			compareRunWednesday(otherDO) &&
  			compareRunThursday(otherDO) &&
  			compareRunFriday(otherDO) &&
  			compareRunSaturday(otherDO) &&
  			compareRunTime(otherDO) )
            return true;
        return false;
    }
    

    /** Returns a hash code value for the object. */
    public int hashCode() {
        // Uses only the inherited hash, so objects that differ only in fields declared here share
        // a hash code. Equal objects still hash alike as long as the superclass hash agrees with
        // super.equals.
        return super.hashCode();
    }
    
    /** Returns a string representation of the object */
    public String toString() {
        // Lists the fields declared here in declaration order, then appends the superclass text
        // before the closing bracket. The repository list is rendered through its own toString.
        StringBuffer buffer = new StringBuffer("[BlackduckProjectDO ");
        buffer.append("externalBlackduckProjectId = " + externalBlackduckProjectId + ", ");
        buffer.append("repositoryList = " + repositoryList + ", ");
        buffer.append("runSunday = " + runSunday + ", ");
        buffer.append("runMonday = " + runMonday + ", ");
        buffer.append("runTuesday = " + runTuesday + ", ");
        buffer.append("runWednesday = " + runWednesday + ", ");
        buffer.append("runThursday = " + runThursday + ", ");
        buffer.append("runFriday = " + runFriday + ", ");
        buffer.append("runSaturday = " + runSaturday + ", ");
        buffer.append("runTime = " + runTime + ", ");
        buffer.append(super.toString() + "]");
		return buffer.toString();
    }

    /** Returns collection of auditable changes between this and object*/
    @Override
    public Collection auditableChanges(EntityDO object) {
        // The cast throws ClassCastException for any other EntityDO type. Old values come from
        // this object and new values from the argument, so the argument is the later state. For
        // example, runMonday false here and true there yields AuditChange("runMonday", BOOLEAN,
        // "false", "true").
        BlackduckProjectDO otherDO = (BlackduckProjectDO)object;
        // The collection returned by the superclass is extended in place with the entries below.
        Collection changes = super.auditableChanges(otherDO);
         
        if (!compareExternalBlackduckProjectId(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.STRING;
            oldValue = getExternalBlackduckProjectId();
            newValue = otherDO.getExternalBlackduckProjectId();
            if (!changeAdded)
                changes.add(new AuditChange("externalBlackduckProjectId", propertyType, oldValue, newValue));
        }
        // Each weekday block follows one pattern: compare the two flags, convert both with
        // Boolean.toString, and add one entry named after the field.
        if (!compareRunSunday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunSunday());
            newValue = java.lang.Boolean.toString(otherDO.getRunSunday());
            if (!changeAdded)
                changes.add(new AuditChange("runSunday", propertyType, oldValue, newValue));
        }
        if (!compareRunMonday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunMonday());
            newValue = java.lang.Boolean.toString(otherDO.getRunMonday());
            if (!changeAdded)
                changes.add(new AuditChange("runMonday", propertyType, oldValue, newValue));
        }
        if (!compareRunTuesday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunTuesday());
            newValue = java.lang.Boolean.toString(otherDO.getRunTuesday());
            if (!changeAdded)
                changes.add(new AuditChange("runTuesday", propertyType, oldValue, newValue));
        }
        if (!compareRunWednesday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunWednesday());
            newValue = java.lang.Boolean.toString(otherDO.getRunWednesday());
            if (!changeAdded)
                changes.add(new AuditChange("runWednesday", propertyType, oldValue, newValue));
        }
        if (!compareRunThursday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunThursday());
            newValue = java.lang.Boolean.toString(otherDO.getRunThursday());
            if (!changeAdded)
                changes.add(new AuditChange("runThursday", propertyType, oldValue, newValue));
        }
        if (!compareRunFriday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunFriday());
            newValue = java.lang.Boolean.toString(otherDO.getRunFriday());
            if (!changeAdded)
                changes.add(new AuditChange("runFriday", propertyType, oldValue, newValue));
        }
        if (!compareRunSaturday(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.BOOLEAN;
            oldValue = java.lang.Boolean.toString(getRunSaturday());
            newValue = java.lang.Boolean.toString(otherDO.getRunSaturday());
            if (!changeAdded)
                changes.add(new AuditChange("runSaturday", propertyType, oldValue, newValue));
        }
        // Both values become decimal strings, so a change from 0 to 930 is recorded as "0" to
        // "930".
        if (!compareRunTime(otherDO))
        {
            AuditingPropertyType propertyType = null;
            String oldValue = null;
            String newValue = null;
            boolean changeAdded = false;
            propertyType = AuditingPropertyType.INTEGER;
            oldValue = java.lang.Integer.toString(getRunTime());
            newValue = java.lang.Integer.toString(otherDO.getRunTime());
            if (!changeAdded)
                changes.add(new AuditChange("runTime", propertyType, oldValue, newValue));
        }
		    
        return changes;
    }
    
	@Override
	public ObjectType getType() {
		// Returns the static project type rather than a stored field, so every instance reports
		// the same type whatever setType was given.
		return BlackduckProjectType.getType();
	}

	/**
	 * Checks objectType against static object type, BlackduckProjectType.getType().
	 * Throws a SfSystemException exception if there is a mismatch.
	 * 
	 * @param objectType Type expected
	 */
	@Override
	public void setType(ObjectType objectType) {
		// Compares the type strings only and stores nothing. A mismatch throws SfSystemException,
		// and a null objectType fails with NullPointerException at getTypeString.
		if (!objectType.getTypeString().equals(BlackduckProjectType.getType().getTypeString())) {
			throw new SfSystemException();
		}
	}

	public BlackduckProjectKey key() {
		// Builds a new key from the inherited id's guid on every call, so getId() must already
		// return a non-null id.
		return new BlackduckProjectKey(this.getId().getGuid());
	}

}
