package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * A bean that can only be created when you say what folder you want to create
 * it in.
 */
public abstract class RepositoryBean extends SfEntityBean {

    /**
     * Logger for this class.
     */
    private static final Logger smLogger = Logger
            .getLogger(RepositoryBean.class);

    /**
     * Add a new record to the database.
     * 
     * @param folderPath
     *            - parent folder
     * @param name
     *            - short title
     * @param title
     *            - longer title
     * @param description
     *            - description
     * @return null, (the ejb specification says we should, so we do)
     * @throws CreateException
     *             if a create error occurs.
     * @throws InvalidNameException
     *             if an invalid name is supplied.
     * @throws ObjectAlreadyExistsException
     *             if a repository with this path already exists on the system
     */
    public String ejbCreate(FolderPath folderPath, String name, String title,
            String description, ExternalSystemKey systemId,
            String repositoryPath, boolean requireArtifactIdOnCommit,
            boolean hideMonitoringDetails, boolean enableSearch)
            throws CreateException, InvalidNameException,
            ObjectAlreadyExistsException {
        // Guarded so the message string is only built when debug logging is on.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbCreate(" + title + "...)");
        }
        // Before anything is set, the finder checks for an existing repository with the same
        // external system and path.
        RepositoryLocalHome repHome = ((RepositoryLocalHome) getLocalHome());
        try {
            // If the finder returns normally, a match exists and creation is refused.
            repHome.findBySystemIdAndRepositoryPath(systemId.getGuid(),
                    repositoryPath);
            throw new ObjectAlreadyExistsException(
                    "Attempt to create duplicate repository on system");
        } catch (FinderException fe) {
            // A new RepositoryKey supplies the guid stored as this bean's id. key() later rebuilds
            // the key from that id.
            RepositoryKey repositoryPK = new RepositoryKey();
            setId(repositoryPK.getGuid());
            // A null systemId fails here in setSystemId when it calls getGuid.
            setSystemId(systemId);
            setRepositoryPath(repositoryPath);
            setIdRequiredOnCommit(requireArtifactIdOnCommit);
            setHideMonitoringDetails(hideMonitoringDetails);
            setSearchEnabled(enableSearch);
        }
        // The container supplies the primary key, so ejbCreate returns null.
        return null;
    }

    /**
     * Post create after ejbCreate.
     * 
     * @param folderPath
     *            - parent folder
     * @param name
     *            - short title
     * @param title
     *            - longer title
     * @param description
     *            - description
     * @throws CreateException
     *             if a create error occurs.
     * @throws InvalidNameException
     *             if an invalid name is supplied.
     * @throws ObjectAlreadyExistsException
     *             if the name already exists in the folder
     */
    public void ejbPostCreate(FolderPath folderPath, String name, String title,
            String description, ExternalSystemKey systemId,
            String repositoryPath, boolean requireArtifactIdOnCommit,
            boolean hideMonitoringDetails, boolean enableSearch)
            throws CreateException, InvalidNameException,
            ObjectAlreadyExistsException {

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ejbPostCreate(" + getId() + ": "
                    + "parentFolderPath - " + folderPath + " name - " + name
                    + "...)");
        }

        // The folder extension is created here instead of in ejbCreate because it needs key(),
        // which reads the id set in ejbCreate. folderPath, name, title and description are used
        // only here.
        CoreService folderService = ServiceUtil.getCoreService();
        // The parent folder is resolved from its path before the extension is attached to it.
        FolderKey parentFolderPK = folderService.getFolderKey(folderPath);
        try {
            // The extension reuses this repository's key, tying the folder entry to the repository
            // row.
            folderService.createFolderExtension(key(), parentFolderPK, name,
                    title, description, (FolderType) RepositoryType.getType());
        } catch (NoSuchObjectException e) {
            // This should never occur.
            throw new SfSystemException(e);
        }
    }

    /**
     * Get the technical object ID as a string.
     * 
     * @return the technical object ID.
     */
    public abstract String getId();

    /**
     * Set the technical object ID as a string.
     * 
     * @param pk
     *            the technical object ID.
     */
    public abstract void setId(String pk);

    /**
     * Get the Repository natural or semantic ID.
     * 
     * @return the Repository persistent ID.
     */
    public RepositoryKey key() {
        // A new key object is built on every call from the stored id.
        return new RepositoryKey(getId());
    }

    public abstract void setSystemIdString(String externalSystemId);

    public abstract String getSystemIdString();

    public ExternalSystemKey getSystemId() {
        // The external system key is stored as its guid string and rewrapped on each read.
        return new ExternalSystemKey(getSystemIdString());

    }

    public void setSystemId(ExternalSystemKey systemId) {
        setSystemIdString(systemId.getGuid());
    }

    /**
     * Define an abstract access method for the repository path.
     * 
     * @return the repository path.
     */
    public abstract String getRepositoryPath();

    /**
     * Define an abstract access method for the repository path.
     * 
     * @param repositoryPath
     *            the repository path string.
     */
    public abstract void setRepositoryPath(String repositoryPath);

    /**
     * Define an abstract access method for the isIdRequiredOnCommit.
     * 
     * @return the requireArtifactIdOnCommit.
     */
    public abstract boolean getIdRequiredOnCommit();

    /**
     * Define an abstract access method for the requireArtifactIdOnCommit.
     * 
     * @param idRequiredOnCommit
     *            the value of the artifact id constraint.
     */
    public abstract void setIdRequiredOnCommit(boolean idRequiredOnCommit);

    /**
     * Define an abstract access method for hideMonitoringDetails.
     * 
     * @return hideMonitoringDetails.
     */
    public abstract boolean getHideMonitoringDetails();

    /**
     * Define an abstract access method for hideMonitoringDetails.
     * 
     * @param hideMonitoringDetails
     *            the value of hideMonitoringDetails.
     */
    public abstract void setHideMonitoringDetails(
            boolean hideMonitoringDetails);

    /**
     * Define an abstract access method for searchEnabled.
     * 
     * @return searchEnabled.
     */
    public abstract boolean getSearchEnabled();

    /**
     * Define an abstract access method for searchEnabled.
     * 
     * @param searchEnabled
     *            the value of searchEnabled.
     */
    public abstract void setSearchEnabled(boolean searchEnabled);
}
