/*
 * Plugs pluggable applications into the shared application lifecycle. Enabling a project hands the
 * work to PluggableService and sets the inherited flag that asks for the application-level folder
 * map to be copied. Copying settings from one project to another is done by a
 * PluggableComponentHelper bean created for each call, with its exceptions sorted into the ones
 * declared by copyApplicationSettings.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppPrefixAlreadyExistsException;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

public class PluggableApplicationManager extends ApplicationManager {

    private static Logger smLogger = Logger.getLogger( PluggableApplicationManager.class );

    @Override
    public void initialize( ApplicationMetaData applicationData ) throws SfApplicationException {
        super.initialize( applicationData );
    }

    public void enableApplication( ProjectKey projectId, FolderKey rootFolderId,
                                   boolean isContentAndStructureTemplate ) {
        if ( smLogger.isDebugEnabled() ) smLogger.debug( "PluggableApplicationManager: enableApplication()" );
        PluggableService pluggableService = ServiceUtil.getPluggableService();
        // Passes only the project and root folder keys to PluggableService, then sets the
        // inherited mCopyApplicationLevelFolderToObjectsMap flag so the application-level folder
        // map is copied.
        pluggableService.enableApplication( projectId, rootFolderId );
        // copy out the application level FolderToObjectKey map
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    public void deleteApplicationFolder( Folder folder, boolean projectDeleteContext ) {

    }

    public void deleteApplicationItem( Item item, boolean projectDeleteContext ) {

    }

    @Override
    public void validateObject( ObjectKey objectKey ) throws NoSuchObjectException {}

    /**
     * @return PluggableComonentHelperLocal stub.
     */
    private PluggableComponentHelperLocal getPluggableComponentHelperLocal() {
        try {
            // Creates a new helper on every call; a CreateException becomes SfSystemException,
            // which needs no throws clause.
            return PluggableComponentHelperUtil.localHome().create();
        } catch ( CreateException e ) {
            throw new SfSystemException( e );
        }
    }

    @Override
    public void copyApplicationSettings( ProjectKey sourceProjectKey, ProjectKey targetProjectKey )
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        try {
            // NoSuchObjectException, RBACPermissionDeniedException and
            // IntegratedAppPrefixAlreadyExistsException reach the caller unchanged. Any other
            // exception becomes an ApplicationTemplatingException that carries only the original
            // message, not the cause.
            getPluggableComponentHelperLocal().copyApplicationSettings( sourceProjectKey, targetProjectKey );
        } catch ( NoSuchObjectException e ) {
            throw e;
        } catch ( RBACPermissionDeniedException e ) {
            throw e;
        } catch ( IntegratedAppPrefixAlreadyExistsException e ) {
            throw e;
        } catch ( Exception e ) {
            throw new ApplicationTemplatingException( e.getMessage() );
        }
    }

}
