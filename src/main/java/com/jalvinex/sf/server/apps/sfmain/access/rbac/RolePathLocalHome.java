package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RolePathLocalHome
        extends SfEntityLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/RolePathLocal";
    public static final String JNDI_NAME = "java:app/saturn/RolePath!com.jalvinex.sf.server.apps.sfmain.access.rbac.RolePathLocalHome";

    /**
     * Each call makes a new GUID id, so calling twice with the same arguments stores two paths.
     */
    RolePathLocal create(String roleId, RepositoryKey repositoryKey, String type,
                         String value) throws CreateException;

    /**
     * This should find for one role id and one repositoryId.
     *
     * @param roleId       -- role to retrieve file paths for
     * @param repositoryId -- retrieve file paths for a particular role and repository
     * @return Collection of RolePathLocal objects for a specific role and repository
     * @throws FinderException
     */
    Collection findByRoleAndRepository(String roleId, String repositoryId) throws FinderException;

    /**
     * This should find for one role id
     *
     * @param roleId -- retrieve file paths for a particular role
     * @return Collection of RolePathLocal objects for a specific role
     * @throws FinderException
     */
    Collection findByRole(String roleId) throws FinderException;

    /**
     * This should find for one repository id
     *
     * @param repositoryId -- retrieve paths for a particular repository
     * @return Collection of RolePathLocal objects for a specific repository
     * @throws FinderException
     */
    Collection findByRepositoryId(String repositoryId) throws FinderException;

    /**
     * Takes the GUID string from creation, not a GuidKey.
     */
    RolePathLocal findByPrimaryKey(String id) throws FinderException;
}
