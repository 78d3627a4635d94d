package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for TrackerUnitsHelper EJB.
 */
public interface TrackerUnitsHelperLocal extends EJBLocalObject {

    /**
     * Returns the unit system of this project e.g. Hours, Days, Weeks.
     *
     * @param projectKey the project identifier
     * @return the units List
     * @throws NoSuchObjectException if one could not be found
     */
    List getUnitSystem(ProjectKey projectKey) throws NoSuchObjectException;

    /**
     * Used to set the ordering of units in a project.  All units in the project must be specified.
     *
     * @param units List of TrackerUnitDO objects.
     * @throws NoSuchObjectException when unable to locate the unit.
     */
    void setUnitOrder(List units) throws NoSuchObjectException;

    /**
     * Creates a new unit in the project of the given conversion unit.
     *
     * @param name     the new unit name
     * @param baseUnit the key to the unit the new unit converts into
     * @param quantity the quantity of that unit
     * @return the new unit
     * @throws NoSuchObjectException If object doesn't exist
     * @throws UnitMultiplierExceededException
     *                               If quantity is not positive or the resulting base unit multiplier is too large
     * @throws InvalidUnitNameException
     *                               If project already contains unit with the specified name
     */
    TrackerUnitDO createNewUnit(String name, TrackerUnitKey baseUnit, int quantity)
            throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException;

    /**
     * Sets the properties of a unit given the enclosed PDO.
     * A unit may not be turned into the base unit of the unit system or vice versa.
     *
     * @param unit the unit value object updated fields
     * @throws NoSuchObjectException                 If object doesn't exist
     * @throws InvalidBaseUnitModificationException  If trying to set the base unit while modifying an existing
     *                                               unit, setting a conversion unit on the base unit of the unit
     *                                               system, or creating a conversion cycle
     * @throws UnitMultiplierExceededException       The multiplier for the base unit would go outside of
     *                                               the boundaries.
     * @throws VersionMismatchException If version mismatch occurred
     * @throws InvalidUnitNameException
     *                                               If project already contains unit with the specified name
     */
    void setUnitData(TrackerUnitDO unit)
            throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException;

    /**
     * Deletes a unit from this project's unit system. Units converting into the deleted unit
     * are converted into the base unit of the unit system instead.
     *
     * @param trackerUnitKey The key of the unit be to be deleted.
     * @throws CannotDeleteUnitException Thrown when tries to deleted a base unit, as they may not be deleted
     */
    void deleteUnit(TrackerUnitKey trackerUnitKey)
            throws CannotDeleteUnitException;

    /**
     * Deletes all units associated with a given project.
     *
     * @param projectKey the project
     */
    void deleteAllUnitsForProject(ProjectKey projectKey);

    /**
     * Copies units from one project to another as a part of copying a project.
     * Creates units in the target project that correspond to the ones in the source project,
     * with the same name, multiplier and display position.
     * <p>
     * Base unit relationships ARE copied.  The relationship to the base unit must be set, if one exists
     * <p>
     * The unit order is respected
     *
     * @param sourceProjectKey source project identifier
     * @param targetProjectKey target project identifier
     * @throws RBACPermissionDeniedException
     *                               If permission is denied.
     * @throws NoSuchObjectException If NoSuchObjectException
     */
    void copyUnits(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException;
}
