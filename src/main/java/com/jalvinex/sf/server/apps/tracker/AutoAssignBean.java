package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;

/**
 * CMP entity that maps a tracker's auto-assign field value to a user. The container supplies the
 * persistence behind the abstract accessors.
 */
public abstract class AutoAssignBean extends SfEntityBean {

    /**
     * Creates a new auto assign.
     *
     * @param trackerLocal         the tracker
     * @param fieldValue           the field value
     * @param autoUserAssignmentId the auto user assignment id
     * @return null
     * @throws javax.ejb.CreateException the create exception
     */
    public String ejbCreate(TrackerLocal trackerLocal,
                          AutoAssignField fieldValue, String valueId, String autoUserAssignmentId)
            throws CreateException {
        // A fresh GUID becomes the primary key, so each create yields a new row even for identical
        // arguments.
        String guid = GuidKey.newKey().getGuid();
        setId(guid);
        setAutoAssignField(fieldValue);
        setValueId(valueId);
        setAutoAssignUserId(autoUserAssignmentId);

        // CMP beans return null here, and the container builds the primary key from the id set
        // above.
        return null;
    }

    /**
     * Post create processing for the autoAssign.
     *
     * @param trackerLocal         the tracker
     * @param fieldValue           the field value
     * @param autoUserAssignmentId the auto user assignment id
     * @throws javax.ejb.CreateException the create exception
     */
    public void ejbPostCreate(TrackerLocal trackerLocal,
                              AutoAssignField fieldValue, String valueId, String autoUserAssignmentId)
            throws CreateException {
        // The tracker relationship is set here and not in ejbCreate, because CMP relationship
        // fields can only be assigned after the entity exists.
        setTracker(trackerLocal);
    }

    /**
     * Get the guid assigned to this object.
     *
     * @return the guid
     */
    public abstract String getId();

    /**
     * Set the guid assigned to this object.
     *
     * @param guid the guid
     */
    public abstract void setId(String guid);

    /**
     * Get a GuidKey unique representation of this object.
     *
     * @return the key
     */
    public GuidKey key() {
        // Builds a new GuidKey on each call from the stored id.
        return new GuidKey(getId());
    }

    /**
     * Get the tracker.
     *
     * @return the tracker
     */
    public abstract TrackerLocal getTracker();

    /**
     * Set the tracker.
     *
     * @param tracker the tracker
     */
    public abstract void setTracker(TrackerLocal tracker);

    /**
     * Get the auto assign field value. This is exposed here for the ejb container's
     * benefit.
     *
     * @return the field value as a string
     */
    public abstract String getAutoAssignFieldValue();

    /**
     * Set the auto assign field value. This is exposed here for the ejb container's
     * benefit.
     *
     * @param value the value
     */
    public abstract void setAutoAssignFieldValue(String value);

    /**
     * Get the auto assign field.
     *
     * @return the auto assign field
     */
    public AutoAssignField getAutoAssignField() {
        // Only the first character of the stored value is used. An empty stored value throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        return AutoAssignField.getAutoAssignField(getAutoAssignFieldValue().charAt(0));
    }

    /**
     * Set the auto assign field.
     *
     * @param value the auto assign field
     */
    public void setAutoAssignField(AutoAssignField value) {
        // A null field throws NullPointerException before anything is stored.
        setAutoAssignFieldValue(value.getValueAsString());
    }

    /**
     * Gets the value id.
     *
     * @return the value id
     */
    public abstract String getValueId();

    /**
     * Sets the value id.
     *
     * @param value the value id
     */
    public abstract void setValueId(String value);

    /**
     * Get the auto assignment id.
     *
     * @return the auto assignment id
     */
    public abstract String getAutoAssignUserId();

    /**
     * Set the auto assignment id.
     *
     * @param value the auto assignment id
     */
    public abstract void setAutoAssignUserId(String value);
}
