package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

/**
 * An EventFilter for the ChangeApprovalService.  This filter passes item deletes that
 * are not part of a project delete.
 */
public class ChangeApprovalFilter implements EventFilter
{

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean filterPass(Event event) throws EventFilterException
    {
        // pass item deletes outside of a project delete.
        if (event.eventInCategory("object.item")
                && event.getEventOperation().equals("delete")
                && !event.isProjectDeleteContext())
        {
            // All three conditions must hold. An item delete that is part of a project delete
            // fails here, so the listener never sees it.
            return true;
        }

        // Every other event fails the filter, including other operations on items.
        return false;

    }

}
