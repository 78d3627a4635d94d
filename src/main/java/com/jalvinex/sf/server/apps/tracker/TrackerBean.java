package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import javax.ejb.CreateException;

/**
 * Tracker EJB implementation
 *
 */
public abstract class TrackerBean extends SfEntityBean {
    /**
     * Tracker logger instance
     */
    private static final Logger smLogger = Logger.getLogger(TrackerBean.class);

    /**
     * Creates a new Tracker in the datastore.
     *
     * @param parentFolderId    The path of the parent folder to contain the Task Group.
     * @param name              A valid, unique id, used as a human-readable means of identifying the Task Group.
     * @param title             The title or name of the Task Group.
     * @param description       A description of the Task Group.
     * @param autoAssignField   defines how new artifacts are assigned.
     * @param planningToolField which field used to which Task Group is used as planning tool
     * @param trackerIcon which icon Task Group wants to associate
     * @param trackerUnitId the tracker unit Id, may be null
     * @return always null
     * @throws CreateException if the Tracker cannot be created
     */
    public String ejbCreate(FolderPath parentFolderId,
                            String name,
                            String title,
                            String description,
                            AutoAssignField autoAssignField,
                            boolean planningToolEnabled,
                            String planningToolField,
                            String trackerIcon,
                            TrackerUnitKey trackerUnitId)
            throws CreateException {
        // Only the CMP fields are set here. Parent, name, title and description are used in
        // ejbPostCreate, where the bean's key exists. The null return follows the EJB CMP rule
        // that the container supplies the primary key.
        if (smLogger.isDebugEnabled()) smLogger.debug("ejbCreate(New Task Group: " + title + "...)");

        // The id must be set first; key(), used in ejbPostCreate, is built from it.
        setId(new TrackerKey().getGuid());
        setAutoAssignField(autoAssignField);
        setPlanningToolEnabled(planningToolEnabled);
        setPlanningToolField(planningToolField);
        setIcon(trackerIcon);
        // A null unit id leaves the field unset, so getTrackerUnitKey later passes null to the key
        // constructor.
        if (trackerUnitId != null) {
            setTrackerUnitId(trackerUnitId.getGuid());
        }
        return null;
    }

    /**
     * Extends a Folder to be a Task Group.
     *
     * @param parentFolderId    The path of the parent folder to contain the Task Group.
     * @param name              A valid, unique id, used as a human-readable means of identifying the Task Group.
     * @param title             The title or name of the Task Group.
     * @param description       A description of the Task Group.
     * @param autoAssignField   defines how new artifacts are assigned.
     * @param planningToolField which field used to which Task Group is used as planning tool
     * @param trackerIcon which icon TaskGroup want to associate
     * @param trackerUnitId the tracker unit Id, may be null
     */
    public void ejbPostCreate(FolderPath parentFolderId,
                              String name,
                              String title,
                              String description,
                              AutoAssignField autoAssignField,
                              boolean planningToolEnabled,
                              String planningToolField,
                              String trackerIcon,
                              TrackerUnitKey trackerUnitId) {
        if (smLogger.isDebugEnabled()) smLogger.debug("ejbPostCreate(TaskGroup: " + title + "...)");

        // Creates the folder row that the tracker extends, under the parent, with the tracker
        // type. It runs after ejbCreate so key() returns the new id.
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            FolderKey parentId = coreService.getFolderKey(parentFolderId);
            coreService.createFolderExtension(key(), parentId, name, title, description, (FolderType) TrackerType.getType());
        }
        catch (InvalidNameException e) {
            // Must throw system exception because Signature of ejbPostCreate doesn't allow other exceptions
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            // Must throw system exception because Signature of ejbPostCreate doesn't allow other exceptions
            throw new SfSystemException(e);
        }
        catch (ObjectAlreadyExistsException e) {
            // Must throw system exception because Signature of ejbPostCreate doesn't allow other exceptions
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the generated primary key of the {@link TrackerBean}.
     *
     * @return The generated primary key of the {@link TrackerBean}.
     */
    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Returns the {@link TrackerKey} for this {@link TrackerBean}.
     *
     * @return The {@link TrackerKey} for this {@link TrackerBean}.
     */
    public TrackerKey key() {
        return new TrackerKey(getId());
    }

    /**
     * Returns the field value used to auto assign artifacts.
     *
     * @return field value used to auto assign artifacts.
     * @see #getAutoAssignField
     */
    public abstract String getAutoAssignFieldValue();

    public abstract void setAutoAssignFieldValue(String trackerAutoAssignField);

    /**
     * Returns the {@link AutoAssignField} used to auto assign artifacts.
     *
     * @return The {@link AutoAssignField} used to auto assign artifacts.
     */
    public AutoAssignField getAutoAssignField() {
        // Only the first character of the stored value is decoded, so the stored value must be
        // non-null and non-empty.
        return AutoAssignField.getAutoAssignField(getAutoAssignFieldValue().charAt(0));
    }

    public void setAutoAssignField(AutoAssignField autoAssignField) {
        // Stored in string form; getAutoAssignField reads back its first character.
        setAutoAssignFieldValue(autoAssignField.getValueAsString());
    }

    public abstract boolean getPlanningToolEnabled();

    public abstract void setPlanningToolEnabled(boolean enable);

    /**
     * @return which field wants to be used as planning tool, could be either categoryId or fieldname
     */
    public abstract String getPlanningToolField();

    public abstract void setPlanningToolField(String planningToolField);

    /**
     * @return which icon wants to associate with TaskGroup
     */
    public abstract String getIcon();

    public abstract void setIcon(String icon);

    public abstract boolean getRemainingEffortDisabled();

    public abstract void setRemainingEffortDisabled(boolean disable);

    public abstract boolean getActualEffortDisabled();

    public abstract void setActualEffortDisabled(boolean disable);

    public abstract boolean getEstimatedEffortDisabled();

    public abstract void setEstimatedEffortDisabled(boolean disable);

    public abstract boolean getPointsDisabled();

    public abstract void setPointsDisabled(boolean disable);

    public abstract String getTrackerUnitId();

    public abstract void setTrackerUnitId(String trackerUnitId);

    /**
     * Called even when no unit id was stored; the constructor then receives null.
     */
    public TrackerUnitKey getTrackerUnitKey() {
        return new TrackerUnitKey(getTrackerUnitId());
    }
}
