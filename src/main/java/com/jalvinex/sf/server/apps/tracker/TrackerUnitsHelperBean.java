package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.TrackerUnitEvent;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Provides operations for the TrackerUnit entity beans.
 */
public abstract class TrackerUnitsHelperBean implements SessionBean {

    /* ---------------- Private Static Data Members -------------- */

    private static final Logger smLogger = Logger.getLogger(TrackerUnitsHelperBean.class);

    /**
     * Name given to the base unit that getUnitSystem creates when a project has no units yet.
     */
    private static final String BASE_UNIT_DEFAULT_NAME = "Hours";

    /**
     * 1,000,000.  Multiplier must be LE to this value.
     */
    private static final long MAXIMUM_MULTIPLIER = 1000000L;

    /* ------------- Public (Local Interface) Methods ------------ */

    /**
     * Returns the unit system of this project e.g. Hours, Days, Weeks.
     *
     * @param projectKey the project identifier
     * @return the units List
     * @throws NoSuchObjectException if one could not be found
     */
    public List getUnitSystem(ProjectKey projectKey) throws NoSuchObjectException {
        try {
            // Obtain the home interface for the unit
            TrackerUnitLocalHome trackerUtilLocalHome = TrackerUnitUtil.localHome();

            // If there are no units create a default unit
            Collection preResult = trackerUtilLocalHome.findTrackerUnitsInProject(projectKey.getGuid());
            // A project with no units gets a base unit created on first read: no conversion unit,
            // multiplier 1, display position 0. The lists built below therefore always hold at
            // least one unit.
            if (preResult.isEmpty()) {
                TrackerUnitLocal baseUnit = createNewUnitInternal(projectKey, BASE_UNIT_DEFAULT_NAME, null, 1, 0);
                preResult.add(baseUnit);
                TrackerUnitEvent.notifyCreate(getUnitData(baseUnit));
            }

            List result = new ArrayList();
            for (Iterator it = preResult.iterator(); it.hasNext();) {
                result.add(getUnitData((TrackerUnitLocal) it.next()));
            }

            // Must run on the full list, because conversion names and base multipliers are
            // resolved through other units in the same list. Sorting afterwards does not change
            // those values.
            setNamesAndMultipliers(result);
            Collections.sort(result, new DisplayOrderComparator());

            return result;
        } catch (FinderException e) {
            throw new NoSuchObjectException(projectKey.getGuid(), e);
        } catch (CreateException e) {
            throw new NoSuchObjectException(projectKey.getGuid(), e);
        }
    }

    /**
     * Used to set the ordering of units in a project.  All units in the project must be specified.
     *
     * @param units List of TrackerUnitDO objects.
     * @throws NoSuchObjectException when unable to locate the unit.
     */
    public void setUnitOrder(List units) throws NoSuchObjectException {
        // An empty list changes nothing. The project key is read from the first element, so there
        // would be nothing to read it from.
        if (units.size() == 0) {
            return;
        }

        // Every unit passed in is assumed to belong to the same project as the first one.
        ProjectKey projectKey = ((TrackerUnitDO) units.get(0)).getProjectId();

        try {
            // get pointer to EJB home interface
            TrackerUnitLocalHome trackerUtilLocalHome = TrackerUnitUtil.localHome();
            List allUnitsLocal = new ArrayList(trackerUtilLocalHome.findTrackerUnitsInProject(projectKey.getGuid()));
            // Collections.sort is stable, so units missing from the list keep their finder order,
            // after all listed units. Positions are then rewritten as 0..n-1, which removes any
            // gaps or duplicates.
            Collections.sort(allUnitsLocal, new UnitsComparator(units));
            for (int i = 0; i < allUnitsLocal.size(); i++) {
                ((TrackerUnitLocal) allUnitsLocal.get(i)).setDisplayPosition(i);
            }
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(projectKey.getGuid(), e);
        }
    }

    /**
     * Sorts list of TrackerUnitLocal objects by similar position in a given
     * list of TrackerUnitDO objects.  Used to map EJBSO objects with their accompanying DO objects.
     * Units missing from the given list are sorted last.
     *
     * @see #setUnitOrder
     */
    private static final class UnitsComparator implements Comparator {

        private List mUnits = new ArrayList();

        /**
         * Creates a new UnitsComparator object.
         *
         * @param trackerUnits a List of TrackerUnitDO objects.
         */
        public UnitsComparator(List trackerUnits) {
            for (int i = 0; i < trackerUnits.size(); i++) {
                mUnits.add(((TrackerUnitDO) trackerUnits.get(i)).getId().getGuid());
            }
        }

        /**
         * Compares the positions of two entity beans.
         *
         * @param unit1 a TrackerUnitLocal object.
         * @param unit2 a TrackerUnitLocal object.
         * @return an int describing unit1's location is less than, equal to or
         *         greater than unit2's location.
         */
        public int compare(Object unit1, Object unit2) {
            // Looks up the stored unit id among the guids taken from the given DOs. Any unit not
            // found ranks at mUnits.size(), so all unlisted units tie with each other.
            int p1 = mUnits.indexOf(((TrackerUnitLocal) unit1).getId());
            int p2 = mUnits.indexOf(((TrackerUnitLocal) unit2).getId());
            if (p1 == -1) {
                p1 = mUnits.size();
            }
            if (p2 == -1) {
                p2 = mUnits.size();
            }
            // Both values lie between 0 and mUnits.size(), so the subtraction cannot overflow.
            return p1 - p2;
        }

    }

    /**
     * Creates a new unit in the project of the given conversion unit.
     *
     * @param name           the new unit name
     * @param trackerUnitKey the key to the unit the new unit converts into
     * @param multiplier     the quantity of that unit
     * @return the new unit
     * @throws NoSuchObjectException If object doesn't exist
     * @throws UnitMultiplierExceededException
     *                               If multiplier is not positive or the resulting base unit multiplier is too large
     * @throws InvalidUnitNameException
     *                               If project already contains unit with the specified name
     */
    public TrackerUnitDO createNewUnit(String name, TrackerUnitKey trackerUnitKey, int multiplier)
            throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException {
        try {
            // Get pointer to EJB home interface
            CoreService coreService = ServiceUtil.getCoreService();
            TrackerUnitLocalHome trackerUnitLocalHome = TrackerUnitUtil.localHome();

            // Ensure the base unit exists
            TrackerUnitLocal localUnit = trackerUnitLocalHome.findByPrimaryKey(trackerUnitKey.getGuid());
            ProjectKey projectKey = localUnit.projectKey();
            ProjectPath projectPath = coreService.getProjectData(projectKey).getPath();

            // Ensure unit name is unique, and the baseunitMultiplier is rational.
            Collection existingUnits = getUnitSystem(projectKey);
            // Zero and negative multipliers are rejected with the same exception as an oversized
            // product.
            if (multiplier <= 0) {
                throw new UnitMultiplierExceededException(projectPath);
            }
            for (Iterator it = existingUnits.iterator(); it.hasNext();) {
                TrackerUnitDO unit = ((TrackerUnitDO) it.next());
                // The new unit's size in base units is the target's base multiplier times the
                // given multiplier. For example, Day at 8 with multiplier 5 gives 40, which
                // passes. A product above 1,000,000 is rejected.
                if (unit.getId().equals(trackerUnitKey) && !isMultiplierValid(unit.getBaseUnitMultiplier(), multiplier)) {
                    throw new UnitMultiplierExceededException(projectPath);
                }
                // Names are compared with String.equals, so names differing only in case are both
                // allowed.
                if (unit.getName().equals(name)) {
                    throw new InvalidUnitNameException(projectPath);
                }
            }

            // Create new unit
            TrackerUnitLocal trackerUnitLocal = createNewUnitInternal(projectKey, name, trackerUnitKey, multiplier, existingUnits.size());
            TrackerUnitDO result = getUnitData(trackerUnitLocal);
            TrackerUnitEvent.notifyCreate(result);
            return result;
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Tells whether the two numbers multiplied stay within the maximum allowed.
     */
    private boolean isMultiplierValid(long baseMultiplier, long multiplier) {
        // The product is taken in long, so two values from the int range cannot wrap before the
        // comparison. For example, 1,000 * 1,001 = 1,001,000 is rejected.
        return baseMultiplier * multiplier <= MAXIMUM_MULTIPLIER;
    }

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
    public void setUnitData(TrackerUnitDO unit)
            throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException {

        try {
            // Get pointer to EJB home interface
            CoreService coreService = ServiceUtil.getCoreService();
            TrackerUnitLocalHome trackerUnitLocalHome = TrackerUnitUtil.localHome();

            // Ensure unit exists
            TrackerUnitLocal localUnit = trackerUnitLocalHome.findByPrimaryKey(unit.getId().getGuid());

            // Get current list of units in the project
            ProjectKey projectKey = localUnit.projectKey();
            ProjectPath projectPath = coreService.getProjectData(projectKey).getPath();
            Collection existingUnits = getUnitSystem(projectKey);

            // Ensure if trying to set the base unit of a unit system, that we are not modifying an existing unit.
            if (unit.getConversionUnitId() == null ^ localUnit.getBaseUnit() == null) {
                throw new InvalidBaseUnitModificationException(projectPath, unit);
            }

            Map unitsMap = new HashMap();
            // Ensure the unit name is unique.
            for (Iterator it = existingUnits.iterator(); it.hasNext();) {
                TrackerUnitDO u = (TrackerUnitDO) it.next();
                // A unit may keep its own name. Only a clash with a different unit is rejected.
                if (u.getName().equals(unit.getName()) && !u.getId().getGuid().equals(unit.getId().getGuid())) {
                    throw new InvalidUnitNameException(projectPath);
                }
                // Keyed by unit id, so conversion ids can be looked up directly in the walks
                // below.
                unitsMap.put(u.getId(), u);
            }

            // Ensure we are not creating a cycle.
            TrackerUnitDO loopUnit = unit;
            // Follows conversion links starting from the requested new target, using stored links
            // for every other unit. HashMap.get(null) returns null at the base unit, which ends
            // the loop. Returning to the edited unit means the change would create a cycle. The
            // loop ends only because stored links already lead to the base unit.
            do {
                loopUnit = (TrackerUnitDO) unitsMap.get(loopUnit.getConversionUnitId());
            } while (loopUnit != null && !loopUnit.getId().equals(unit.getId()));
            if (loopUnit != null) {
                throw new InvalidBaseUnitModificationException(projectPath, unit);
            }

            // Ensure we are not exceeding range on any conversion dependencies.
            if (unit.getConversionUnitId() != null) {
                // Ensure we are not exceeding the maximum multiplier.
                if (unit.getConversionUnitMultiplier() <= 0) {
                    throw new UnitMultiplierExceededException(projectPath);
                }
                if (!isMultiplierValid(((TrackerUnitDO) unitsMap.get(unit.getConversionUnitId())).getBaseUnitMultiplier(), unit.getConversionUnitMultiplier())) {
                    throw new UnitMultiplierExceededException(projectPath);
                }
                // Maps each conversion unit id to the units that convert directly into it. These
                // are the edited unit's dependents, and they scale with its new multiplier.
                Map reverseUnitsMap = new HashMap();
                for (Iterator reverseIt = existingUnits.iterator(); reverseIt.hasNext();) {
                    TrackerUnitDO u = (TrackerUnitDO) reverseIt.next();
                    if (u.getConversionUnitId() != null) {
                        List localList = (List) reverseUnitsMap.get(u.getConversionUnitId());
                        if (localList == null) {
                            localList = new ArrayList();
                            reverseUnitsMap.put(u.getConversionUnitId(), localList);
                        }
                        localList.add(u);
                    }
                }
                // Breadth-first walk over every unit that converts into the edited one, directly
                // or through others. Each entry carries its accumulated base multiplier, and any
                // value over the cap rejects the whole update before anything is written. For
                // example, Day = 8 gives Week ×5 = 40 and then Month ×4 = 160.
                Queue q = new LinkedList();
                // This product already passed the check above, so it fits in the int field of
                // Pair.
                q.add(new Pair(((TrackerUnitDO) unitsMap.get(unit.getConversionUnitId())).getBaseUnitMultiplier() * unit.getConversionUnitMultiplier(), unit));
                while (!q.isEmpty()) {
                    Pair l = (Pair) q.poll();
                    List localList = (List) reverseUnitsMap.get(l.mUnit.getId());
                    for (int i = 0; localList != null && i < localList.size(); i++) {
                        TrackerUnitDO c = (TrackerUnitDO) localList.get(i);
                        if (!isMultiplierValid(l.mMultiplier, c.getConversionUnitMultiplier())) {
                            throw new UnitMultiplierExceededException(projectPath);
                        }
                        // Already capped by isMultiplierValid, so the int product cannot wrap. The
                        // walk ends because the cycle check above ruled out loops.
                        q.add(new Pair(l.mMultiplier * c.getConversionUnitMultiplier(), c));
                    }
                }
            }

            // Use the bean methods to set the attributes
            localUnit.setName(unit.getName());
            // The base unit only changes its name. Its multiplier and conversion link are never
            // written here.
            if (unit.getConversionUnitId() != null) {
                localUnit.setMultiplier(unit.getConversionUnitMultiplier());
                localUnit.setBaseUnit(unit.getConversionUnitId().getGuid());
            }
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            localUnit.touch(auth.getCurrentUser(), unit.getVersion());
            TrackerUnitEvent.notifyModify(unit, getUnitData(localUnit));
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Used to make tuples for use in a queue.
     */
    private static class Pair {

        /**
         * Holds at most MAXIMUM_MULTIPLIER, because each value is checked before a Pair is built.
         */
        int mMultiplier;
        TrackerUnitDO mUnit;

        /**
         * Creates a new pair object from the given arguments.
         *
         * @param multiplier the accumulated multiplier
         * @param unit       the destination unit
         */
        public Pair(int multiplier, TrackerUnitDO unit) {
            mMultiplier = multiplier;
            mUnit = unit;
        }

    }

    /**
     * Helper function for creating new units.
     *
     * @param projectKey   the project, unit is associated with
     * @param name         the new unit's name
     * @param baseUnitguid the id of the unit this unit converts into,
     *                     null if a unit system is being created.
     * @param quantity     the multiplier
     * @param position     the position of the unit in order
     * @return the newly created TrackerUnitLocal object
     * @throws CreateException If unable to create a record in the database
     */
    private TrackerUnitLocal createNewUnitInternal(ProjectKey projectKey, String name, TrackerUnitKey baseUnitguid, int quantity, int position)
            throws CreateException {
        // Get pointer to EJB home interface
        TrackerUnitLocalHome trackerUtilLocalHome = TrackerUnitUtil.localHome();
        // A null baseUnitguid creates a base unit, which getUnitData reports with no conversion
        // unit id.
        return trackerUtilLocalHome.create(projectKey, name, baseUnitguid, quantity, position);
    }

    /**
     * Deletes a unit from this project's unit system. Units converting into the deleted unit
     * are converted into the base unit of the unit system instead.
     *
     * @param trackerUnitKey The key of the unit be to be deleted.
     * @throws CannotDeleteUnitException Thrown when tries to deleted a base unit, as they may not be deleted
     */
    public void deleteUnit(TrackerUnitKey trackerUnitKey)
            throws CannotDeleteUnitException {

        // Local variable setup
        TrackerUnitLocalHome trackerUnitLocalHome = TrackerUnitUtil.localHome();

        CoreService coreService = ServiceUtil.getCoreService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();

        TransactionKey transactionKey = coreService.getTransactionKey();

        UserDO user = authService.getCurrentUser();
        // With no current user, the lock below is taken with a null username.
        String username = (user != null ? user.getUsername() : null);

        try {
            TrackerUnitLocal localUnit = trackerUnitLocalHome.findByPrimaryKey(trackerUnitKey.getGuid());
            ProjectKey projectKey = localUnit.projectKey();
            ProjectPath projectPath = coreService.getProjectData(projectKey).getPath();

            // The base unit has no conversion unit and is the target that every dependent is
            // re-pointed to, so it cannot be deleted.
            if (localUnit.getBaseUnit() == null) {
                throw new CannotDeleteUnitException(projectPath, trackerUnitKey);
            }

            FolderPath trackerAppFolder = TrackerApplication.getApplicationFolder(projectPath);
            // The exclusive lock is tied to the current transaction and is taken before the unit
            // list is read and changed.
            folderLockMgr.createExclusiveLock(transactionKey, trackerAppFolder, username, "delete_unit");

            List allUnits = getUnitSystem(projectKey);

            // re-point dependent units and decrement the position of units that come after this one
            for (Iterator it = allUnits.iterator(); it.hasNext();) {
                TrackerUnitDO unit = (TrackerUnitDO) it.next();
                // Set when this unit converts directly into the unit being deleted.
                boolean isBaseUnit = unit.getConversionUnitId() != null && localUnit.getId().equals(unit.getConversionUnitId().getGuid());
                // Units displayed after the deleted one move up by one, so positions stay
                // contiguous. For example, deleting position 1 of 0..3 turns 2 into 1 and 3 into
                // 2.
                boolean isDisplayedAfter = localUnit.getDisplayPosition() < unit.getDisplayOrder();
                if (isBaseUnit || isDisplayedAfter) {
                    TrackerUnitLocal otherLocalUnit = trackerUnitLocalHome.findByPrimaryKey(unit.getId().getGuid());
                    if (isBaseUnit) {
                        // Dependents are re-pointed at the base unit with their full base
                        // multiplier, so their size is unchanged. For example, if Week = 5 Days
                        // and Day = 8 Hours, deleting Day makes Week = 40 Hours.
                        otherLocalUnit.setBaseUnit(unit.getBaseUnitId().getGuid());
                        otherLocalUnit.setMultiplier(unit.getBaseUnitMultiplier());
                    }
                    if (isDisplayedAfter) {
                        // Uses the stored position of the entity being updated.
                        otherLocalUnit.setDisplayPosition(otherLocalUnit.getDisplayPosition() - 1);
                    }
                }
            }

            // delete the unit
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            // Order: delete(user), then the event built from the still-present entity, then
            // remove(). The event data must be read before remove().
            localUnit.delete(auth.getCurrentUser());

            // notify listeners that we are deleting
            TrackerUnitEvent.notifyDelete(getUnitData(localUnit));

            // and delete for real
            localUnit.remove();
        } catch (FinderException e) {
            // A unit that cannot be found is logged and skipped, not reported to the caller.
            smLogger.warn("Unable to find unit", e);
        }
        catch (NoSuchObjectException e) {
            smLogger.warn("Unable to find unit", e);
        }
        catch (EJBException ejbe) {
            throw new SfSystemException(ejbe);
        }
        catch (RemoveException re) {
            throw new SfSystemException(re);
        }
    }

    /**
     * Deletes all units associated with a given project.
     *
     * @param projectKey the project
     */
    public void deleteAllUnitsForProject(ProjectKey projectKey) {
        Collection toDelete;
        AuthenticationService auth;
        try {
            TrackerUnitLocalHome trackerUtilLocalHome = TrackerUnitUtil.localHome();
            toDelete = trackerUtilLocalHome.findTrackerUnitsInProject(projectKey.getGuid());
            auth = ServiceUtil.getAuthenticationService();
            for (Iterator it = toDelete.iterator(); it.hasNext();) {
                TrackerUnitLocal localUnit = (TrackerUnitLocal) it.next();
                // notify listeners that we are deleting
                TrackerUnitEvent.notifyDelete(getUnitData(localUnit), true);
                localUnit.delete(auth.getCurrentUser());
                localUnit.remove();
            }
        }
        catch (EJBException ejbe) {
            // Failures are only logged. Units already removed in this loop stay removed.
            smLogger.error("Unable to delete all units for project " + projectKey, ejbe);
        }
        catch (RemoveException re) {
            smLogger.error("Unable to delete all units for project " + projectKey, re);
        }
        catch (FinderException fe) {
            smLogger.error("Unable to delete all units for project " + projectKey, fe);
        }
    }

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
    public void copyUnits(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        try {
            TrackerUnitLocalHome trackerUtilLocalHome = TrackerUnitUtil.localHome();

            // Get all units from the source project
            Collection sourceUnits = trackerUtilLocalHome.findTrackerUnitsInProject(sourceProjectKey.getGuid());
            Collection targetUnits = new ArrayList();

            // Maps to store the source->target object mapping
            Map trackerUnitsMap = new HashMap();
            Map targetUnitsMap = new HashMap();

            // The first pass creates every target unit with no conversion unit, because its target
            // may not have been created yet. The second pass sets the links.
            for (Iterator it = sourceUnits.iterator(); it.hasNext();) {
                TrackerUnitLocal sourceUnit = (TrackerUnitLocal) it.next();
                TrackerUnitLocal targetUnit = createNewUnitInternal(targetProjectKey, sourceUnit.getName(), null, sourceUnit.getMultiplier(), sourceUnit.getDisplayPosition());
                // Source id to target id. This map is also handed to CoreUtil as the copy mapping.
                trackerUnitsMap.put(sourceUnit.getId(), targetUnit.getId());
                targetUnitsMap.put(targetUnit.getId(), targetUnit);
                targetUnits.add(targetUnit);
            }

            for (Iterator it = sourceUnits.iterator(); it.hasNext();) {
                TrackerUnitLocal sourceUnit = (TrackerUnitLocal) it.next();
                TrackerUnitLocal targetUnit = (TrackerUnitLocal) targetUnitsMap.get(trackerUnitsMap.get(sourceUnit.getId()));
                // For the source base unit, getBaseUnit() is null, and HashMap.get(null) returns
                // null, so the copy stays a base unit.
                targetUnit.setBaseUnit((String) trackerUnitsMap.get(sourceUnit.getBaseUnit()));
            }

            // Add the Map of copied objects to the source->target object map
            CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, trackerUnitsMap);

        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets the base unit, conversion unit names and base unit multipliers for the given units.
     *
     * @param units the List of units
     */
    private void setNamesAndMultipliers(List units) {
        Map unitsMap = new HashMap();
        TrackerUnitDO baseUnit = null;
        for (Iterator it = units.iterator(); it.hasNext();) {
            TrackerUnitDO unit = (TrackerUnitDO) it.next();
            if (unit.getConversionUnitId() == null) {
                // Exactly one unit is expected to have no conversion unit. baseUnit is
                // dereferenced below for every unit.
                baseUnit = unit;
            }
            unitsMap.put(unit.getId(), unit);
        }
        for (Iterator unitIt = units.iterator(); unitIt.hasNext();) {
            TrackerUnitDO unit = (TrackerUnitDO) unitIt.next();
            unit.setBaseUnitName(baseUnit.getName());
            unit.setBaseUnitId((TrackerUnitKey) baseUnit.getId());
            if (unit.getConversionUnitId() != null) {
                unit.setConversionUnitName(((TrackerUnitDO) unitsMap.get(unit.getConversionUnitId())).getName());
            }
            // Fills the unit's base multiplier. It may also fill the multipliers of the units in
            // its conversion chain.
            fixBaseUnitMultiplier(unitsMap, unit);
        }
    }

    /**
     * Updates the baseunit calculate multiplier here, using a recursive tree algorithm.
     */
    private int fixBaseUnitMultiplier(Map unitsMap, TrackerUnitDO unit) {
        // The base unit measures itself, so its multiplier is 1.
        if (unit.getConversionUnitId() == null) {
            unit.setBaseUnitMultiplier(1);
        }
        // A value of 0 means not yet computed. The recursion climbs the conversion chain and
        // stores each result, so each unit is computed once. For example, Hours 1, Day ×8 = 8,
        // Week ×5 = 40.
        if (unit.getBaseUnitMultiplier() == 0) {
            unit.setBaseUnitMultiplier(fixBaseUnitMultiplier(unitsMap, (TrackerUnitDO) unitsMap.get(unit.getConversionUnitId())) * unit.getConversionUnitMultiplier());
        }
        return unit.getBaseUnitMultiplier();
    }

    /**
     * Utility for creating a DataObject from a TrackerUnitLocal EJBSO.
     *
     * @param local the TrackerUnitLocal object
     * @return the TrackerUnitDO object
     */
    private TrackerUnitDO getUnitData(TrackerUnitLocal local) {
        TrackerUnitDO result = new TrackerUnitDO();
        result.setId(new TrackerUnitKey(local.getId()));
        result.setProjectId(local.projectKey());
        result.setName(local.getName());
        // A null stored base unit marks the project's base unit, and its conversion unit id stays
        // null.
        if (local.getBaseUnit() != null) {
            result.setConversionUnitId(new TrackerUnitKey(local.getBaseUnit()));
        }
        result.setConversionUnitMultiplier(local.getMultiplier());
        result.setDisplayOrder(local.getDisplayPosition());
        CoreUtil.copyMetaDataFromSfObject(result, local);
        return result;
    }

    /**
     * Compares TrackerUnitDO objects by the display position.
     */
    private static class DisplayOrderComparator implements Comparator {

        /**
         * Compare two objects for order.
         *
         * @param o1 an object
         * @param o2 an object
         * @return an int that assigns an order to the parameter objects
         */
        public int compare(Object o1, Object o2) {
            // Display positions are small non-negative ints, so the subtraction cannot overflow.
            return ((TrackerUnitDO) o1).getDisplayOrder() - ((TrackerUnitDO) o2).getDisplayOrder();
        }

    }

}
