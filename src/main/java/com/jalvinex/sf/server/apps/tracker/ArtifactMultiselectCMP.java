/*
 * Makes ArtifactMultiselectBean a container-managed persistence entity bean. The container loads
 * and stores id, artifactId, valueType, valueId and userFieldId through the abstract accessors, so
 * the lifecycle callbacks have no work to do and stay empty.
 */
package com.jalvinex.sf.server.apps.tracker;

public abstract class ArtifactMultiselectCMP extends ArtifactMultiselectBean
        implements javax.ejb.EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The entity context is passed on to SfEntityBean so the superclass holds it.
     * unsetEntityContext forwards the release the same way.
     */
    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws javax.ejb.RemoveException {
    }

    public abstract java.lang.String getId();

    public abstract void setId(java.lang.String id);

    public abstract java.lang.String getArtifactId();

    public abstract void setArtifactId(java.lang.String artifactId);

    public abstract java.lang.String getValueType();

    public abstract void setValueType(java.lang.String valueType);

    public abstract java.lang.String getValueId();

    public abstract void setValueId(java.lang.String valueId);

    public abstract java.lang.String getUserFieldId();

    public abstract void setUserFieldId(java.lang.String fieldId);

}
