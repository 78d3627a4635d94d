/*
 * Entity bean recording that a user is a member of a project, stored as the two guids plus its own
 * id. Creation first checks for an existing membership for the same project and user and refuses
 * to make a duplicate.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectMembershipKey;
import com.jalvinex.sf.server.types.UserKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class ProjectMembershipBean extends SfEntityBean
{
    public ProjectMembershipBean()
    {
    }

    /**
     * Uses the finder as an existence test: a match leads to ObjectAlreadyExistsException carrying
     * the existing id, and the fields are set only on the FinderException path.
     */
    public String ejbCreate( ProjectKey projectKey, UserKey memberKey ) throws CreateException, ObjectAlreadyExistsException
    {
        // Check if this project membership already exists.
        try
        {
            ProjectMembershipLocalHome projectMembershipHome = (ProjectMembershipLocalHome)getLocalHome();
            ProjectMembershipLocal projectMembership = projectMembershipHome.findByProjectMember( projectKey.getGuid(),
                                                                                                 memberKey.getGuid() );
            throw new ObjectAlreadyExistsException( projectMembership.getId() );
        }
        catch ( FinderException e )
        {
            // The id is the guid of a freshly made ProjectMembershipKey; project and member hold
            // the guids of the given keys.
            setId( ( new ProjectMembershipKey() ).getGuid() );
            setProject( projectKey.getGuid() );
            setMember( memberKey.getGuid() );
            // Under container-managed persistence ejbCreate returns null, and the container takes
            // the primary key from the fields just set.
            return null;
        }
    }

    public void ejbPostCreate( ProjectKey projectKey, UserKey memberKey ) {}

    public abstract String getId();
    public abstract void setId( String id );
    /**
     * Builds a new key from the stored id on every call.
     */
    public ProjectMembershipKey key()
    {
        return new ProjectMembershipKey( getId() );
    }

    public abstract String getMember();
    public abstract void setMember( String id );

    public abstract String getProject();
    public abstract void setProject( String id );
}
