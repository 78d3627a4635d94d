/*
 * Acts as the application manager for platform-level objects. It validates user and role keys
 * itself and hands any other key to the base manager. It moves items through the core service and
 * returns without action when folders, items or attachments are deleted. When project data is
 * reconciled, it first copies the permissions of each default user class role from the source
 * project to the matching role in the target. It then recreates every explicit source role in the
 * target and copies its block-recurse flag and contents. All work goes through services fetched
 * from ServiceUtil, so the class keeps no state of its own.
 */
package com.jalvinex.sf.server.apps.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Iterator;
import java.util.List;

import javax.ejb.FinderException;

public class PlatformManager extends ApplicationManager {
    @Override
    public void initialize(ApplicationMetaData applicationMD) throws SfApplicationException {
        // Only the base initialization runs; no platform-specific setup follows it.
        super.initialize(applicationMD);
    }

    /**
     * Every argument is ignored; enabling the application creates nothing for the project.
     */
    @Override
    public void enableApplication(ProjectKey projectDO, FolderKey rootFolderDO, boolean enableDash) {
    }

    @Override
    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException {
        // User and role keys are checked by loading them from their own services: the load itself
        // is the check, and its result is discarded. Any other key type falls through to the base
        // class.
        if (objectKey instanceof UserKey) {
            UserService userService = ServiceUtil.getUserService();
            userService.getUserData((UserKey) objectKey);
        } else if (objectKey instanceof RoleKey) {
            try {
                RBACService rbacService = ServiceUtil.getRBACService();
                rbacService.getRole((RoleKey) objectKey);
            } catch (RoleNotFoundException e) {
                throw new NoSuchObjectException(objectKey, e);
            }
        } else {
            super.validateObject(objectKey);
        }
    }

    /**
     * Returns without touching the folder, whether or not the deletion is part of deleting the
     * whole project.
     */
    @Override
    public void deleteApplicationFolder(Folder folder, boolean forProjectDeletion) {
        // do nothing
    }

    @Override
    public void deleteApplicationItem(Item item, boolean forProjectDeletion) {
        // do nothing
    }

    @Override
    public void moveApplicationItem(ItemKey itemId, FolderKey newParentId) throws SfApplicationException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The move is passed unchanged to the core service; no platform-side records are updated.
        coreService.moveItem(itemId, newParentId);
    }

    @Override
    public void deleteApplicationObjectAttachment(AttachmentDO attachmentData) {
        // do nothing
    }

    /**
     * Migrate objects dependent on user / permissions (rolemembership, role)
     */
    @Override
    public void reconcileApplicationData(ProjectKey fromProjectDO, ProjectKey toProjectDO)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        RBACService rbacService = ServiceUtil.getRBACService();
        CoreService coreService = ServiceUtil.getCoreService();

        // Both projects are resolved to paths because the RBAC lookups and role creation below
        // take paths, not keys.
        ProjectPath fromProjectPath = coreService.getProjectPath(fromProjectDO);
        ProjectPath toProjectPath = coreService.getProjectPath(toProjectDO);

        // Copy the permissions attached to the default user classes -
        // this is done regardless of whether any roles exist.
        {
            // Each default user class has a role in each project; that role's contents are copied
            // from the source project's role to the target project's role for the same class,
            // whether or not any explicit roles exist.
            List userClasses = rbacService.getAllDefaultUserClasses();
            for (Iterator userClassIterator = userClasses.iterator(); userClassIterator.hasNext(); ) {
                // The list holds Integer user class identifiers, which is why each element is cast
                // before the role lookups.
                Integer o = (Integer) userClassIterator.next();

                RoleDO fromRole = rbacService.getUserClassRole(fromProjectPath, o);
                RoleDO toRole = rbacService.getUserClassRole(toProjectPath, o);

                try {
                    rbacService.copyRoleContents(fromRole.key(), toRole.key());
                } catch (RoleNotFoundException e) {
                    // A missing user class role in either project is wrapped in SfSystemException
                    // instead of being declared by this method.
                    throw new SfSystemException(e);
                }
            }
        }

        // Get all the explicit roles in the source project, then create them
        // in the target project and copy their permissions.
        RoleList roleList = rbacService.listRolesByProject(fromProjectPath, false);

        // Each explicit source role is recreated in the target with the same title, description
        // and requestable flag, and then gets the source role's block-recurse setting and
        // contents.
        for (Iterator roleIterator = roleList.iterator(); roleIterator.hasNext(); ) {
            RoleRow roleRef = (RoleRow) roleIterator.next();

            // Create a role in the target project

            RoleDO newRole = null;

            try {
                newRole = rbacService.createRole(roleRef.getTitle(),
                        toProjectPath,
                        roleRef.getDescription(),
                        roleRef.getRequestable());
            } catch (ObjectAlreadyExistsException e) {
                // A role with this title already exists in the target, so it is found by the
                // target project's guid and the title and reused instead of creating a duplicate.
                RoleLocalHome roleHome = RoleUtil.localHome();
                try {
                    RoleKey existingRoleKey = roleHome.findByTitle(coreService.getProjectKey(toProjectPath).getGuid(),
                            roleRef.getTitle()).key();
                    newRole = rbacService.getRole(existingRoleKey);
                } catch (FinderException e1) {
                    // continuing
                } catch (RoleNotFoundException e2) {
                    // continuing
                }
            }

            try {
                // The block-recurse flag is set before the contents are copied, and the contents
                // come from the source row's id into the new or reused role.
                rbacService.setBlockRecurse(newRole.key().getGuid(), roleRef.getBlockRecurse());
                rbacService.copyRoleContents(roleRef.getId(), newRole.key());
            } catch (RoleNotFoundException e) {
                throw new SfSystemException(e);
            }
        }
    }

}
