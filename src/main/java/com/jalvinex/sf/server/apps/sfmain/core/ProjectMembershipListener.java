package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestRow;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ProjectEvent;

import java.util.Iterator;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Removes the pending membership requests of a project when a project event is received.
 */
public class ProjectMembershipListener implements EventListener
{

    //
    // Attributes
    //
    private ProjectMembershipRequestHelperLocal mProjectMembershipRequestHelperLocal = null;

    //
    // Constructors
    //
    public ProjectMembershipListener()
    {

        // The helper is fetched once per listener instance, and every notifyEvent call reuses it.
        mProjectMembershipRequestHelperLocal = CoreUtil.getProjectMembershipRequestHelperLocal();

    }

    //
    // Implementation of the EventListener interface.
    //

    @Override
    public void notifyEvent(Event event) throws SfApplicationException
    {

        // Get the project the event refers to.
        ProjectDO projectDO = (ProjectDO) ( (ProjectEvent) event ).getOriginalDO();

        // Pending Add and Remove requests of the project have to be removed
        ProjectMembershipRequestLocalHome projectMembershipRequestLocalHome = ProjectMembershipRequestUtil.localHome();

        // Get the list of all pending Add Requests for the project
        ProjectMembershipRequestList addRequestList = mProjectMembershipRequestHelperLocal
                .listPendingProjectMembershipAddRequests(projectDO.key(), null, -1);
        // For each of them, delete them
        for (Iterator iterator = addRequestList.iterator(); iterator.hasNext();)
        {
            // Each list row only carries the request id, so the entity is looked up again by that
            // guid to be removed through the container.
            ProjectMembershipRequestRow row = (ProjectMembershipRequestRow) iterator.next();
            try
            {
                // A missing request or a failed remove is rethrown unchecked as SfSystemException,
                // which stops the loop and leaves the later requests undeleted.
                ProjectMembershipRequestLocal projectMembershipRequest = projectMembershipRequestLocalHome
                        .findByPrimaryKey(row.getId().getGuid());
                projectMembershipRequest.remove();

            }
            catch (FinderException fe)
            {
                // We should never be getting this exception, since all of these requests are pending.
                throw new SfSystemException(fe);
            }
            catch (RemoveException re)
            {
                // Not really much we can do if we get an exception on the remove.
                throw new SfSystemException(re);
            }
        }

        // Get the list of all pending Remove Requests for the project
        ProjectMembershipRequestList removeRequestList = mProjectMembershipRequestHelperLocal
                .listPendingProjectMembershipRemoveRequests(projectDO.key(), null, -1);
        // For each of them, delete them
        for (Iterator iterator = removeRequestList.iterator(); iterator.hasNext();)
        {
            // Remove requests get the same treatment as add requests, after them; an empty list
            // skips the loop.
            ProjectMembershipRequestRow row = (ProjectMembershipRequestRow) iterator.next();
            try
            {
                ProjectMembershipRequestLocal projectMembershipRequest = projectMembershipRequestLocalHome
                        .findByPrimaryKey(row.getId().getGuid());
                // Removing through the local entity lets the container delete the stored row.
                projectMembershipRequest.remove();

            }
            catch (FinderException fe)
            {
                // We should never be getting this exception, since all of these requests are pending.
                throw new SfSystemException(fe);
            }
            catch (RemoveException re)
            {
                // Not really much we can do if we get an exception on the remove.
                throw new SfSystemException(re);
            }
        }

    }

}
