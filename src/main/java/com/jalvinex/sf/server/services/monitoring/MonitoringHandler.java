package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.ObjectEvent;

import java.util.Map;

/**
 * Provides information used to deliver message for a particular object type.
 *
 */
public interface MonitoringHandler {

  /**
   * Get the objects that should be considered for an event of this type.
   * @param event The Event
   * @return The object DO's affected by this event
   */
  public ObjectDO[] getAffectedDOArray(final ObjectEvent event);

  /**
   * Get the context for this event.
   * @param event The Event
   * @param context A map that will be populated with information used to deliver a message.
   * @return The context information
   * @exception NoSuchObjectException if any object in the view could not be found.
   */
  Map getTemplateContext(final ObjectEvent event, final Map context) throws NoSuchObjectException;

}
