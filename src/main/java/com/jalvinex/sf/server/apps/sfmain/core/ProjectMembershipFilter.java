/*
 * Event filter that lets through only delete operations on events in the project object category.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

public class ProjectMembershipFilter implements EventFilter
{
    @Override
    public boolean filterPass( Event event ) throws EventFilterException
    {
        // The category test runs first and short-circuits, so getEventOperation must be non-null
        // only for project events.
        if ( event.eventInCategory( "object.project" )
             &&
             event.getEventOperation().equals( "delete" )
         )
        {
            return true;
        }
        return false;
    }
}
