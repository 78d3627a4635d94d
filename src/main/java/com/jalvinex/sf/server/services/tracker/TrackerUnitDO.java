/*
 * Holds one project's effort unit as a plain serializable bean: its name, its owning project, its
 * display position and two unit links (base and conversion). Each link is stored as a key, a copy
 * of that unit's name and an integer multiplier. No conversion arithmetic happens here; the
 * setters store values unchecked, and the multipliers stay 0 until they are set. The type is fixed
 * to TrackerUnitType, and key() derives a TrackerUnitKey from the inherited id. equals, hashCode
 * and toString all cover every field plus the inherited state.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.TrackerUnitType;
import java.io.Serializable;
import java.util.Objects;

/**
 * Data object of an effort unit of a project (e.g. Hours, Days), given as a multiple of another unit and of the base unit.
 */
public class TrackerUnitDO extends ObjectDO implements Cloneable, Serializable {

    private String name;
    private ProjectKey projectId;
    private TrackerUnitKey baseUnitId;
    /**
     * Each copied name sits beside its id, and nothing here keeps the two in step, so a caller
     * that changes an id must set the matching name too.
     */
    private String baseUnitName;
    /**
     * Starts at 0, and the setter accepts any int, including zero and negative values.
     */
    private int baseUnitMultiplier;
    private TrackerUnitKey conversionUnitId;
    private String conversionUnitName;
    private int conversionUnitMultiplier;
    private int displayOrder;

    public TrackerUnitDO() {
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the project id
     */
    public ProjectKey getProjectId() {
        return projectId;
    }

    public void setProjectId(ProjectKey projectId) {
        this.projectId = projectId;
    }

    /**
     * @return the base unit id
     */
    public TrackerUnitKey getBaseUnitId() {
        return baseUnitId;
    }

    public void setBaseUnitId(TrackerUnitKey baseUnitId) {
        this.baseUnitId = baseUnitId;
    }

    /**
     * @return the base unit name
     */
    public String getBaseUnitName() {
        return baseUnitName;
    }

    public void setBaseUnitName(String baseUnitName) {
        this.baseUnitName = baseUnitName;
    }

    /**
     * @return the base unit multiplier
     */
    public int getBaseUnitMultiplier() {
        return baseUnitMultiplier;
    }

    public void setBaseUnitMultiplier(int baseUnitMultiplier) {
        this.baseUnitMultiplier = baseUnitMultiplier;
    }

    /**
     * @return the conversion unit id
     */
    public TrackerUnitKey getConversionUnitId() {
        return conversionUnitId;
    }

    public void setConversionUnitId(TrackerUnitKey conversionUnitId) {
        this.conversionUnitId = conversionUnitId;
    }

    /**
     * @return the conversion unit name
     */
    public String getConversionUnitName() {
        return conversionUnitName;
    }

    public void setConversionUnitName(String conversionUnitName) {
        this.conversionUnitName = conversionUnitName;
    }

    /**
     * @return the conversion unit multiplier
     */
    public int getConversionUnitMultiplier() {
        return conversionUnitMultiplier;
    }

    public void setConversionUnitMultiplier(int conversionUnitMultiplier) {
        this.conversionUnitMultiplier = conversionUnitMultiplier;
    }

    /**
     * @return the display order
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public ObjectType getType() {
        return TrackerUnitType.getType();
    }

    /**
     * The type is fixed by getType, so this only checks that the given type is that type.
     */
    public void setType(ObjectType objectType) {
        // The check compares type strings, not object identity, so any ObjectType carrying the
        // same string passes; a null argument fails with NullPointerException before the check.
        if (!objectType.getTypeString().equals(TrackerUnitType.getType().getTypeString())) {
            throw new SfSystemException("Invalid type for TrackerUnitDO: " + objectType.getTypeString());
        }
    }

    public TrackerUnitKey key() {
        // Builds a fresh key from the inherited id's GUID on each call; if getId() returns null,
        // this throws NullPointerException.
        return new TrackerUnitKey(getId().getGuid());
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Classes must match exactly, so a subclass instance never equals a TrackerUnitDO, even
        // with identical values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrackerUnitDO other = (TrackerUnitDO) object;
        // super.equals runs first, so the inherited state must match as well; the int fields are
        // boxed by Objects.equals and compared by value.
        return super.equals(object) && Objects.equals(name, other.name) &&
                Objects.equals(projectId, other.projectId) &&
                Objects.equals(baseUnitId, other.baseUnitId) &&
                Objects.equals(baseUnitName, other.baseUnitName) &&
                Objects.equals(baseUnitMultiplier, other.baseUnitMultiplier) &&
                Objects.equals(conversionUnitId, other.conversionUnitId) &&
                Objects.equals(conversionUnitName, other.conversionUnitName) &&
                Objects.equals(conversionUnitMultiplier, other.conversionUnitMultiplier) &&
                Objects.equals(displayOrder, other.displayOrder);
    }

    public int hashCode() {
        // Hashes the same fields that equals compares, so equal units get equal hashes. Changing
        // any field while the object is held in a HashSet, or used as a HashMap key, leaves it in
        // the wrong bucket.
        return Objects.hash(super.hashCode(), name, projectId, baseUnitId, baseUnitName, baseUnitMultiplier, conversionUnitId, conversionUnitName, conversionUnitMultiplier, displayOrder);
    }

    public String toString() {
        // No separator follows the inherited text, so "TrackerUnitDO[name=..." starts directly
        // after the output of super.toString().
        return super.toString() + "TrackerUnitDO[" +
                "name=" + name + ", " +
                "projectId=" + projectId + ", " +
                "baseUnitId=" + baseUnitId + ", " +
                "baseUnitName=" + baseUnitName + ", " +
                "baseUnitMultiplier=" + baseUnitMultiplier + ", " +
                "conversionUnitId=" + conversionUnitId + ", " +
                "conversionUnitName=" + conversionUnitName + ", " +
                "conversionUnitMultiplier=" + conversionUnitMultiplier + ", " +
                "displayOrder=" + displayOrder + "]";
    }
}
