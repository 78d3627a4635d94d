package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ArtifactMultiselectKey;
import com.jalvinex.sf.server.types.GuidKey;

public abstract class ArtifactMultiselectBean extends SfEntityBean {

    /**
     * @param artifactId    the ID of the related artifact
     * @param valueType     the relationship type
     * @param fieldValueId  the ID of the related value
     */
    public java.lang.String ejbCreate(java.lang.String artifactId,
                                      java.lang.String valueType, java.lang.String fieldValueId)
            throws javax.ejb.CreateException {
        // Every create makes a new key, so calling it twice with the same arguments gives two
        // separate rows.
        setId(new ArtifactMultiselectKey().getGuid());
        setArtifactId(artifactId);
        setValueType(valueType);
        setValueId(fieldValueId);

        // Returning null follows the EJB rule for container-managed ejbCreate; the container takes
        // the key from the id that was set.
        return null;
    }

    /**
     * This post-create hook must match ejbCreate's parameters even though it does nothing.
     */
    public void ejbPostCreate(java.lang.String artifactId,
                              java.lang.String valueType, java.lang.String fieldValueId) {
    }


    /**
     * This creates a user type link, which puts user id in value, not field value id
     *
     * @param artifactId the ID of the related artifact
     * @param fieldId    field value id of a user field
     * @param userId     user id as a value
     */
    public java.lang.String ejbCreateUserType(java.lang.String artifactId,
                                              java.lang.String fieldId, java.lang.String userId)
            throws javax.ejb.CreateException {
        setId(new ArtifactMultiselectKey().getGuid());
        setArtifactId(artifactId);
        // For the "sfuser" type, the value id holds a user id, and the field id goes into
        // userFieldId. For other types, userFieldId is never set.
        setValueType("sfuser");
        setValueId(userId);
        setUserFieldId(fieldId);

        return null;
    }

    /**
     * This must match the parameters of ejbCreateUserType.
     */
    public void ejbPostCreateUserType(java.lang.String artifactId,
                                      java.lang.String fieldId, java.lang.String userId) {
    }

    abstract public java.lang.String getId();

    abstract public void setId(java.lang.String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    abstract public java.lang.String getArtifactId();

    abstract public void setArtifactId(java.lang.String artifactId);

    abstract public java.lang.String getValueType();

    abstract public void setValueType(java.lang.String valueType);

    abstract public java.lang.String getValueId();

    abstract public void setValueId(java.lang.String valueId);

    abstract public java.lang.String getUserFieldId();

    abstract public void setUserFieldId(java.lang.String fieldId);
}
