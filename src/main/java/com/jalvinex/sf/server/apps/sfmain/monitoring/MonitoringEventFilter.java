package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;

/**
 * Class that can be added to a channel to subscribe only to relevant events for 
 * the purpose of monitoring.
 *
 */
public class MonitoringEventFilter implements EventFilter {
    /**
     * Thread-local flag whose initial value is false.
     */
    public static final ThreadLocal<Boolean> OVERRIDE_SET_TO_FALSE = new ThreadLocal<Boolean>() {
    	
        // Every thread starts with FALSE. A value set on one thread is never seen by another.
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };
    
    /**
     * Determine if the specified event should be published to the channel, 
     * or if it should be rejected.
     *
     * @param e  The event that is a possible candidate for the channel
     *
     * @return true if the event should be published to the channel,
     * false if it should be rejected.
     */
    @Override
    public boolean filterPass(final Event e) throws EventFilterException {
		// An event passes unless one of the checks below rejects it.
		boolean result = true;
				    
    	// Reject the event if it is marked as to not be monitored
		if (e.isBypassingMonitoring()) {
			// The bypass flag wins over category, so an object event marked as bypassing is still
			// rejected.
			result = false;
		}
		else {
			// Check to see if the event is an object, projectMembership, roleEvent, roleMembership, 
			// roleOperation, roleUserClassMembership or mass update of artifacts event
		    if(!e.eventInCategory("object") && !e.eventInCategory("ProjectMembership") &&
		        !e.eventInCategory("RoleEvent") && !e.eventInCategory("RoleMembership") &&
    			!e.eventInCategory("RoleOperation") && !e.eventInCategory("RoleUserClassMembership") &&
			    !e.eventInCategory("MassUpdateArtifacts")) {
		        // Membership in any one of the seven categories is enough to pass. Everything else
		        // is kept off the channel.
		        result = false;
            }		    
		}
	    
	    return result;
    }

}
