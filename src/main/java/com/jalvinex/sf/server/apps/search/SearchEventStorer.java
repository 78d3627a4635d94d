package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.apps.sfmain.event.AsynchronousEventStorer;
import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.search.SearchEvent;
import com.jalvinex.sf.server.types.ArtifactHistoryType;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageComponentType;

/**
 * This class is responsible for storing Search events in the eventqueue
 *
 */
public class SearchEventStorer implements EventListener
{
  public static final ThreadLocal<Boolean> DISABLE_FOR_THREAD = new ThreadLocal<Boolean>();

  /**
   * Create category="search" events
   * @param event the incoming event
   */
  public void notifyEvent(Event event)
  {
    // Suppression is driven by this class's or AsynchronousEventStorer's thread-local. Only TRUE suppresses; null
    // or FALSE lets the event through.
    if (Boolean.TRUE.equals(DISABLE_FOR_THREAD.get())
        || Boolean.TRUE.equals(AsynchronousEventStorer.DISABLE_FOR_THREAD.get()))
    {
      return;
    }

    // The cast relies on the filter passing only "object" category events.
    ObjectEvent objectEvent = (ObjectEvent) event;
    String eventOperation = objectEvent.getEventOperation();
    
    // Don't send template events to the search
    if (event instanceof AuditableEvent)
    {
      AuditableEvent auditableEvent = (AuditableEvent) event;
      if (auditableEvent.isEventOnTemplate())
      {
        return;
      }
    }

    ObjectKey objectToReindex = objectEvent.getObjectId();
    String versionToIndex = null;
    
    // A document update is indexed by version only when the version guid changed. Both the
    // original and updated DOs must be present.
    if ("update".equals(objectEvent.getEventOperation()) && DocumentType.getType().equals(objectEvent.getObjectType()))
    {
      DocumentDO originalDO = (DocumentDO)objectEvent.getOriginalDO();
      DocumentDO updatedDO = (DocumentDO)objectEvent.getUpdateDO();

      if (!originalDO.getVersionId().getGuid().equals(updatedDO.getVersionId().getGuid()))
      {
        versionToIndex = updatedDO.getVersionId().getGuid(); 
      }
    }

    // A folder move reindexes recursively so that items beneath it pick up the new path.
    if (objectEvent.getEventOperation().equals("move")
            && DocumentFolderType.getType().equals(objectEvent.getObjectType()))
    {
      SearchEvent.requestObjectReindex(objectToReindex, true);
    }
    else if (eventOperation.equals("update") && versionToIndex != null)
    {
      SearchEvent.requestObjectReindex(objectToReindex, versionToIndex);
    }
    else if (!eventOperation.equals("update") && !objectEvent.getEventOperation().equals("move"))
    {
      if (eventOperation.equals("create"))
      {
        // The object was created
        SearchEvent.requestObjectIndex(objectToReindex);
      }
      else if (eventOperation.equals("delete"))
      {
        // The object was deleted
        SearchEvent.requestObjectDeindex(objectToReindex);
      }
    }
    else
    {
      // The object was updated or moved; reindex it so the index
      // has the current path and field information.
      SearchEvent.requestObjectReindex(objectToReindex);
    }
  }

  public EventFilter getEventFilter()
  {
    return new SearchEventFilter();
  }

  class SearchEventFilter implements EventFilter
  {
    /**
     * Events from a project delete are dropped, as are events outside the "object" category.
     * Page-component and artifact-history objects are dropped too.
     */
    public boolean filterPass(Event event) throws EventFilterException
    {
      // Ignore delete events that are part of a project delete operation
      // The project event will take care of these.
      if (event.isProjectDeleteContext())
      {
        return false;
      }
      
      if (event.eventInCategory("object"))
      {
        // Not for page-component or artifact history objects
        if (PageComponentType.getType().equals(((ObjectEvent)event).getObjectType())
          || ArtifactHistoryType.getType().equals(((ObjectEvent)event).getObjectType()))
        {
          return false;
        }

        return true;
      }

      return false;
    }
  }
}
