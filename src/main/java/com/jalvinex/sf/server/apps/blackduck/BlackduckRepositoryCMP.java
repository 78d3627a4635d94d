package com.jalvinex.sf.server.apps.blackduck;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP implementation of a BlackDuck repository entity bean.
 */

public abstract class BlackduckRepositoryCMP extends BlackduckRepositoryBean implements EntityBean {

    /**
     * Entity bean classes need a public no-argument constructor so the container can instantiate
     * them.
     */
    public BlackduckRepositoryCMP() {
    }


    /**
     * Called when the entity bean is located.  This method synchronizes
     * the data for this bean with the database.
     */
    public void ejbLoad() {
    }


    /**
     * Called when the container is about to make this entity bean persistent.
     * The entity bean must synchronize its data with the data in the database.
     */
    public void ejbStore() {
    }


    /**
     * Called when the bean is activated.
     */
    public void ejbActivate() {
    }


    /**
     * Called when the bean is passivated.
     */
    public void ejbPassivate() {
    }

    /**
     * Set the entity context for this bean.
     *
     * @param ctx The entity context for this bean.
     */

    public void setEntityContext(EntityContext ctx) {
        // Hands the context to SfEntityBean so the shared base class keeps it.
        super.setEntityContext(ctx);
    }


    /**
     * Unset the entity context for this bean.
     */

    public void unsetEntityContext() {
        // Mirrors setEntityContext so the base class drops the context it held.
        super.unsetEntityContext();
    }


    /**
     * Called when the container removes the entity from the database.
     */

    public void ejbRemove() throws RemoveException {
    }

    // @j2c:begin-generated

    abstract public String getId();
    /**
     * The container generates the bodies of these abstract persistent-field accessors. It also
     * does the loading and storing, which is why the lifecycle callbacks above are empty.
     */
    abstract public void setId(String Id);


    // to-one mapping to a "repository ID"
    abstract public String getRepositoryId();
    abstract public void setRepositoryId(String repositoryId);

    // external BlackDuck project ID
    abstract public String getExternalBlackduckProjectId(); 
    abstract public void setExternalBlackduckProjectId(String extBlackduckProjectId);

    // directory relative to the repository which will be scanned
    abstract public String getAnalysisDirectory();
    abstract public void setAnalysisDirectory(String analysisDirectory);

    // latest analysis status
    abstract public String getAnalysisStatus();
    abstract public void setAnalysisStatus(String analysisStatus);


    // @j2c:end-generated
}
