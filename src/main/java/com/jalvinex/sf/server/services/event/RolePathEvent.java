/*
 * Publishes that the paths a role grants in one repository were updated. It extends Event, not
 * ObjectEvent, so it carries only the role key and the repository key and no object states.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Event of the update ("update") of the paths a role grants in a repository.
 */
public class RolePathEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_PATH_CATEGORY = "RolePath";

    public static final String UPDATE = "update";

    private RoleKey mRoleId;
    private RepositoryKey mRepositoryKey;

    private RolePathEvent(String eventOperation, RoleKey roleId, RepositoryKey repositoryKey) {
        super(ROLE_PATH_CATEGORY, eventOperation);
        mRoleId = roleId;
        mRepositoryKey = repositoryKey;
    }

    public static void notifyUpdateOperation(RoleKey roleId, RepositoryKey repositoryKey) {
        new RolePathEvent(UPDATE, roleId, repositoryKey).notifyEvent();
    }

    public RoleKey getRoleId() {
        return mRoleId;
    }

    public RepositoryKey getRepositoryKey() {
        return mRepositoryKey;
    }

    /**
     * The role key serves as the event's key. The repository key is reachable only through
     * getRepositoryKey.
     */
    public SfKey getKey() {
        return mRoleId;
    }
}
