/*
 * Declares the persistent fields of a tracker unit as abstract accessors and sets them when the
 * unit is created. These fields are the owning project, name, optional base unit, multiplier and
 * display position. ejbCreate fills the values known from its arguments, and ejbPostCreate then
 * records the creating user. key, projectKey and baseUnitKey wrap the stored guid strings in typed
 * keys.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Container-managed-persistence base item for TrackerUnitsEJB.
 */
public abstract class TrackerUnitBean extends SfObjectBean {
    /**
     * Creates the object.
     */
    public String ejbCreate(
            ProjectKey project, String name, TrackerUnitKey baseUnit, int multiplier, int displayPosition)
            throws CreateException {
        // Generates a fresh guid for each new unit, and the version starts at 100.
        setId(new TrackerUnitKey().getGuid());
        setVersion(100);

        // Uses one Date for both stamps, so a new unit has equal created and last-modified times.
        Date now = new Date();
        setDateCreated(now);
        setDateLastModified(now);

        setProjectId(project.getGuid());
        setName(name);

        // A null base unit leaves the column unset, and baseUnitKey later reports that as null.
        if (baseUnit != null) {
            setBaseUnit(baseUnit.getGuid());
        }
        setMultiplier(multiplier);

        setDisplayPosition(displayPosition);

        // Returns null, as container-managed persistence expects from ejbCreate.
        return null;
    }

    public void ejbPostCreate(ProjectKey project, String name, TrackerUnitKey baseUnit, int multiplier, int displayPosition)
            throws CreateException {
        // Stays null when the authentication service reports no creating user, and both audit
        // fields are then set to null.
        String activeUser = null;
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCreatedByUser();

        if (user != null) {
            activeUser = user.getId().getGuid();
        }

        setCreatedBy(activeUser);
        setLastModifiedBy(activeUser);
    }


    @Override
    public abstract String getId();

    public abstract void setId(String id);

    public TrackerUnitKey key() {
        return new TrackerUnitKey(getId());
    }

    public abstract String getProjectId();

    public abstract void setProjectId(String projectId);

    public ProjectKey projectKey() {
        return new ProjectKey(getProjectId());
    }

    public abstract String getName();

    public abstract void setName(String name);


    public abstract String getBaseUnit();

    public abstract void setBaseUnit(String baseUnit);

    /**
     * Returns null for a unit without a base unit, rather than a key that holds null.
     */
    public TrackerUnitKey baseUnitKey() {
        String baseUnit = getBaseUnit();
        if (baseUnit == null) {
            return null;
        }
        return new TrackerUnitKey(baseUnit);
    }

    public abstract int getMultiplier();

    public abstract void setMultiplier(int multiplier);

    public abstract int getDisplayPosition();

    public abstract void setDisplayPosition(int displayPosition);

    /**
     * @see SfObjectBean#getCreatedBy()
     */
    @Override
    public abstract String getCreatedBy() throws EJBException;

    /**
     * @see SfObjectBean#getLastModifiedBy()
     */
    @Override
    public abstract String getLastModifiedBy() throws EJBException;
}
