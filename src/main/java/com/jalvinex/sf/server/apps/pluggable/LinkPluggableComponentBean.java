/*
 * Persists the link between a project and a pluggable component as a container-managed entity with
 * three string fields: its own id, the project guid and the component guid. Creation has two
 * phases. ejbCreate rejects a second link for the same project and component pair and fills the
 * fields. ejbPostCreate then runs with the id already set, looks up the project, and registers a
 * folder extension under the project's root folder keyed by this entity. key() turns the stored id
 * back into a typed folder key, both for callers and for that extension.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderType;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Left abstract so the container supplies the field accessors; LinkPluggableComponentCMP adds the
 * lifecycle callbacks.
 */
public abstract class LinkPluggableComponentBean extends SfEntityBean {
    private static final Logger smLogger = Logger.getLogger( LinkPluggableComponentBean.class );

    /**
     * Initialize a new LinkPluggableComponent
     * @param projectKey Key of Project
     * @param pckey Key of the pluggable component
     * @return null
     * @throws CreateException
     * @throws ObjectAlreadyExistsException
     */
    public String ejbCreate( ProjectKey projectKey, PluggableComponentKey pckey ) throws CreateException,
            ObjectAlreadyExistsException {
        try {
            // The finder acts as the duplicate check: if it returns a link for this project guid
            // and component guid pair, creation stops with ObjectAlreadyExistsException carrying
            // the existing link's id.
            LinkPluggableComponentLocalHome linkPluggableComponentHome =
                    (LinkPluggableComponentLocalHome) getLocalHome();
            LinkPluggableComponentLocal linkPluggableComponent =
                    linkPluggableComponentHome.findByLinkPluggableComponent( projectKey.getGuid(), pckey.getGuid() );
            throw new ObjectAlreadyExistsException( linkPluggableComponent.getId() );
        } catch ( ObjectAlreadyExistsException e ) {
            // Rethrown here so the generic catch below does not swallow it.
            throw e;
        } catch ( Exception e ) {
            // Object doesn't exist
        }
        // Any other failure of the lookup, including a FinderException when no link exists, is
        // treated as absence, and creation goes ahead with an id taken from a newly built folder
        // key.
        setId( new LinkPluggableComponentFolderKey().getGuid() );
        setProject( projectKey.getGuid() );
        setPluggableId( pckey.getGuid() );
        // A CMP ejbCreate returns null; the container builds the primary key from the fields set
        // above.
        return null;
    }

    public void ejbPostCreate( ProjectKey projectKey, PluggableComponentKey pckey ) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // Get the project root folder
        ProjectLocal project = null;
        try {
            ProjectLocalHome projectHome = ProjectUtil.localHome();
            project = projectHome.findByPrimaryKey( projectKey.getGuid() );
            // A project that is found but flagged deleted is rejected the same way as one the
            // finder cannot locate.
            if ( project.getDeleted() ) {
                throw new NoSuchObjectException( projectKey.getGuid() );
            }
        } catch ( FinderException e ) {
            throw new NoSuchObjectException( projectKey.getGuid(), e );
        }

        // project is non-null here because every failure path above throws.
        FolderKey folderKey = project.getRootFolderLocal().key();

        try {
            // Create an Extension to the pluggable Link table with this component's guid
            try {
                // This runs after ejbCreate, so key() already has the id. A duplicate or
                // invalid-name extension is only logged and creation still succeeds, while a
                // NoSuchObjectException is turned into SfSystemException.
                coreService
                    .createFolderExtension( key(), folderKey, key().getGuid(), "Pluggable_Applications", "Pluggable Application for Project", (FolderType) LinkPluggableComponentFolderType.getType() );
            } catch ( ObjectAlreadyExistsException e ) {
                smLogger.error( e.getMessage(), e );
            } catch ( InvalidNameException e ) {
                smLogger.error( e.getMessage(), e );
            }

        } catch ( NoSuchObjectException e ) {
            throw new SfSystemException( e );
        }

    }

    public abstract String getId();

    public abstract void setId( String id );

    /**
     * Builds a new key object on each call from the stored id, so it reflects the id set in
     * ejbCreate.
     */
    public LinkPluggableComponentFolderKey key() {
        return new LinkPluggableComponentFolderKey( getId() );
    }

    public abstract String getPluggableId();

    public abstract void setPluggableId( String pluggableId );

    public abstract String getProject();

    public abstract void setProject( String project );

}
