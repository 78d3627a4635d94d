/*
 * Local EJB view of a project entity, combining the container's local-object contract with the
 * SfObject and Project types. Besides getters and setters for the stored record, it offers
 * structural operations: moving under another project, renaming, recomputing paths and touching
 * the record on behalf of a user.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.Project;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface ProjectLocal extends EJBLocalObject, SfObject, Project
{
    String getId();
    ProjectKey key();
    boolean isRootProject();
    ProjectPath getProjectPath();
    /**
     * Fails with ObjectAlreadyExistsException when the move would clash with an existing project.
     */
    void moveProject( ProjectLocal p ) throws ObjectAlreadyExistsException;
    void renameProject( String pName ) throws InvalidNameException;
    void recomputePaths();

    /*
     *   getters & setters for data records
     **/
    String getPath();
    String getTitle();
    void setTitle( String pTitle );
    String getDescription();
    void setDescription( String pDesc );
    long getQuota();
    void setQuota( long pQuota );
    String getLastModifiedBy();
    String getCreatedBy();
    String getParentProject();
    /**
     * The root folder comes back as a local object here and as a String from getRootFolder, but it
     * is assigned through a FolderKey.
     */
    FolderLocal getRootFolderLocal();
    String getRootFolder();
    void assignRootFolder( FolderKey pFolder );
    String getStatus();
    void setStatus( String pStatus );
    boolean getLocked();
    void setLocked( boolean pLocked );
    String getHomePage();
    void setHomePage( String pHomePage );
    boolean getPreserveHtmlHead();
    void setPreserveHtmlHead( boolean pPreserveHtmlHead );
    int getAccessLevel();
    void setAccessLevel( int pAccessLevel );
    /**
     * There is no setter for version, which the VersionMismatchException on touch relies on.
     */
    int getVersion();
    Date getDateCreated();
    void setDateCreated( Date pDate );
    Date getDateLastModified();
    void setDateLastModified( Date pDate );
    boolean getDeleted();
    /**
     * Of the two touch overloads, only this one, which also takes a projectAdminServers count,
     * declares VersionMismatchException.
     */
    void touch( UserDO userDO, int projectAdminServers ) throws VersionMismatchException;
    void touch( UserDO userDO );
}
