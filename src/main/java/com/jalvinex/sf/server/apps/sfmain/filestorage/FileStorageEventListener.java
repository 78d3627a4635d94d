/*
 * Handles asynchronous file storage events by deleting the referenced stored file from raw file
 * storage. The nested filter admits only events in the "FileStorageEvent" category, and
 * notifyAsynchronousEvent casts each delivered event to FileStorageEvent on the strength of that
 * filter. Only the "delete_file" operation is handled. Any other operation raises
 * SfSystemException, while a FileNotFoundException from the deletion is logged and the event is
 * treated as done.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.filestorage.FileStorageEvent;
import com.jalvinex.sf.server.types.GuidKey;

import java.io.FileNotFoundException;

public class FileStorageEventListener implements AsynchronousEventListener
{

    private static final Logger smLogger = Logger.getLogger(FileStorageEventListener.class);

    @Override
    public void notifyAsynchronousEvent(GuidKey storedMessageId, Event event)
    {
        try
        {
            // The filter checks the event's category, not its class, so this cast holds only as
            // long as events in that category are FileStorageEvent instances.
            FileStorageEvent fileStorageEvent = (FileStorageEvent) event;

            if (fileStorageEvent.getEventOperation().equals("delete_file"))
            {
                // Delete the actual file from the file system.

                RawFileStorage rawFileStorage = ServiceUtil.getFileStorageService().getRawFileStorage();
                rawFileStorage.deleteStoredFile(fileStorageEvent.getFileKey());
            }
            else
            {
                // This exception is not caught below, so an unknown operation propagates to the
                // caller of the listener.
                throw new SfSystemException("Invalid operation: " +
                    fileStorageEvent.getEventOperation());
            }
        }
        catch (FileNotFoundException ex)
        {
            // Log the ERROR and continue.
            smLogger.error("Error attempting to delete stored document file.", ex);
        }
    }

    public EventFilter getEventFilter()
    {
        // A new filter instance is created on every call; it holds no state of its own.
        return new FileStorageEventFilter();
    }

    /**
     * This filter will only allow events that have a category of FileStorageEvent.
     */
    class FileStorageEventFilter implements EventFilter
    {
        @Override
        public boolean filterPass(Event event)
            throws EventFilterException
        {
            return ( event.eventInCategory( "FileStorageEvent" ) );
        }
    }
}
