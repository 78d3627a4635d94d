package com.jalvinex.sf.server.apps.blackduck;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import javax.ejb.CreateException;

/**
 * Provides basic implementation for BlackDuck repository topical entity bean.
 */
public abstract class BlackduckRepositoryBean extends SfEntityBean {


    /**
     * ejbCreate method.  Sets the basic entity attributes of the BlackDuck repository.
     * 
     * @param blackduckProject   Blackduck project local object which contains this Blackduck repository
     * @param extBlackduckProjectId   Id of the corresponding external Blackduck project.
     * @param repositoryId  repository ID
     * @param analysisDirectory directory in repository to perform scan
     */
    public String ejbCreate(BlackduckProjectLocal blackduckProject, 
                            String extBlackduckProjectId,
                            RepositoryKey repositoryId,
                            String analysisDirectory)
                throws CreateException {

        // The primary key is the GUID of a freshly constructed BlackduckRepositoryKey, so each
        // create stores its own id.
        setId(new BlackduckRepositoryKey().getGuid());
        setExternalBlackduckProjectId(extBlackduckProjectId);
        // Only the GUID string of the repository key is persisted. A null repositoryId fails here
        // with a NullPointerException.
        setRepositoryId(repositoryId.getGuid());
        setAnalysisDirectory(analysisDirectory);
        // Under CMP the container builds the primary key from the persisted id field, so ejbCreate
        // returns null. Analysis status is not set here, so a new repository starts without one.
        return null;
    }


    /**
     * Persists the parent<->child relationship AFTER the primary key has been created.
     */
    public void ejbPostCreate(BlackduckProjectLocal blackduckProject, 
                              String extBlackduckProjectId,
                              RepositoryKey repositoryId,
                              String analysisDirectory) {
        // Relationship fields cannot be set in ejbCreate. They become settable only here, once the
        // entity has its identity.
        setBlackduckProject(blackduckProject);
    }




    // ================ basic accessor and mutators for this entity bean =================


    abstract public String getId();

    abstract public void setId(String id);


    /**
     * Builds a new key object around the stored id on every call.
     */
    public BlackduckRepositoryKey key() {
        return new BlackduckRepositoryKey(getId());
    }

    /**
     * Relationship to the Blackduck project containing this repository
     */
    abstract public BlackduckProjectLocal getBlackduckProject();
    abstract public void setBlackduckProject(BlackduckProjectLocal blackduckProject);


    /**
     * ID of the Saturn repository value associated with this Blackduck repository
     */
    abstract public String getRepositoryId();
    abstract public void setRepositoryId(String repositoryId);

    /**
     * ID of the external Blackduck project associated with this Blackduck repository
     */
    abstract public String getExternalBlackduckProjectId(); 
    abstract public void setExternalBlackduckProjectId(String extBlackduckProjectId);

    /**
     * Analysis directory relative to repository
     */
    abstract public String getAnalysisDirectory();
    abstract public void setAnalysisDirectory(String analysisDirectory);

    /**
     * Latest analysis status
     */
    abstract public String getAnalysisStatus();
    abstract public void setAnalysisStatus(String analysisStatus);

}
