package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FieldEvent;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.StatisticsEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.FieldType;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.TaskType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

/**
 * Statistics EventListener class (Bean). Listens for relevant events in the system and
 * forwards work off to other classes to complete.
 * 
 * Note that this is both a synchronous listener and an asynchronous
 * listener.  This should serve as a reminder that if there is ever any state 
 * between the two modes of operation those pieces of state must be synchronized.
 */
public abstract class StatisticsEventListenerBean implements AsynchronousEventListener, EventListener, SessionBean
{

    /**
     * For Logging
     */
    private static final Logger smLogger = Logger.getLogger(StatisticsEventListenerBean.class);

    /**
     * Each helper reference stays null until its getter first runs. After that it is reused for
     * the life of this bean instance. Both the synchronous and asynchronous paths read these
     * fields.
     */
    private TaskStatisticHelperLocal            mTaskStatisticHelperLocal = null;
    private FrsStatisticHelperLocal             mFrsStatisticHelperLocal = null;
    private DocumentStatisticHelperLocal        mDocumentStatisticHelperLocal = null;
    private ArtifactStatisticHelperLocal        mArtifactStatisticHelperLocal = null;

    /**
     * Receives an asynchronous event.  Item and folder events are turned into
     * statistic requests which are then processed; statistics events are handed
     * to the matching helper.
     *
     * @param eventOriginator  The originator of the event (should not really do anything with this)
     * @param event            The actual event object that retains all event data.
     */
    @Override
    public void notifyAsynchronousEvent(GuidKey eventOriginator, Event event) throws SfApplicationException
    {
        /* for an item event, check to see if it affects our statistics in any way */
        if (event instanceof ItemEvent)
        {
        	// The item event may carry the ignore flag. In that case an empty list comes back and
        	// nothing is processed.
        	List statisticRequests = processStatisticUpdate((ItemEvent)event);
            processRequests(statisticRequests);
        }
        else if (event instanceof FolderEvent)
        {
            // The async filter passes only package folder events to this branch.
            List statisticRequests = processStatisticUpdate((FolderEvent) event);
            processRequests(statisticRequests);
        }
        else if (event instanceof StatisticsEvent)
        {
            // Statistics events build no request list. They go straight to the document or frs
            // helper.
            processStatisticUpdate((StatisticsEvent) event);
        }
    }

    /**
     * Receives a synchronous event.  Field events are turned into statistic
     * requests which are then processed.
     *
     * @param event            The actual event object that retains all event data.
     */
    @Override
    public void notifyEvent(Event event)
    {
        // Only field events are acted on synchronously. Other events that pass the peek filter,
        // such as statistics events, are ignored here.
        if (event instanceof FieldEvent)
        {
            List statisticRequests = processStatisticUpdate((FieldEvent) event);
            processRequests(statisticRequests);
        }
    }

    /**
     * Initializes the Filter to filter all incoming events (not asynchronous ones so
     * mainly Peek events).
     *
     * @return  The appropriate filter to use in deciding what events to listen for.
     */
    public EventFilter getEventFilter()
    {
        // An inner-class instance, so the filter belongs to this bean instance.
        return this.new StatisticsEventFilter();
    }

    /**
     * Initializes the Filter to filter all incoming asynchronous events.
     *
     * @return  The appropriate filter to use in deciding what events to listen for.
     */
    public EventFilter getAsyncEventFilter()
    {
        // An inner-class instance, so the filter belongs to this bean instance.
        return this.new StatisticsAsyncEventFilter();
    }

    /**
     * Event Filter instance.  Used for catching only the important events.
     * This is a synchronous (peek) event filter.  The peek events of
     * interest are field updates and statistics events.
     */
    class StatisticsEventFilter implements EventFilter
    {
        /**
         * Checks to see if the event is a field event for which we care.
         *
         * @param event event to check
         * @return true if filter should pass, false if it should fail
         */
        @Override
        final public boolean filterPass(Event event)
        {
            /* ok if this is a field event we might care */
            if (event.eventInCategory("object.field"))
            {
                // This cast relies on every "object.field" event being a FieldEvent.
                FieldEvent fieldEvent = (FieldEvent) event;
                // Only field events whose object type is the field type pass.
                return FieldType.getType().equals(fieldEvent.getObjectType());
            }
            // Any event outside "object.field" passes only if it is in the "statistics" category.
            return event.eventInCategory("statistics");
        }
    }

    /**
     * Event Filter instance.  Used for catching only the important events.
     * This is an asynchronous event filter.  The events of interest are
     * task, artifact and document item events, package folder events and
     * statistics events.
     */
    class StatisticsAsyncEventFilter implements EventFilter
    {
        /**
         * Checks to see if the event is an item event for which we care.
         *
         * @param event event to check
         * @return true if filter should pass, false if it should fail
         */
        @Override
        final public boolean filterPass(Event event)
        {
            /* ok if this is an item event we might care */
            if (event.eventInCategory("object.item"))
            {
                // This cast relies on every "object.item" event being an ItemEvent.
                ItemEvent itemEvent = (ItemEvent) event;
                // Only task, artifact and document items pass. Other item types are dropped here,
                // before any helper runs.
                return (TaskType.getType().equals(itemEvent.getObjectType()) ||
                		ArtifactType.getType().equals(itemEvent.getObjectType()) ||
                		DocumentType.getType().equals(itemEvent.getObjectType()));
            }
            else if (event.eventInCategory("object.folder"))
            {
                // This cast relies on every "object.folder" event being a FolderEvent.
                FolderEvent folderEvent = (FolderEvent) event;
                return PackageType.getType().equals(folderEvent.getObjectType());
            }
            // Any remaining event passes only if it is in the "statistics" category.
            return event.eventInCategory("statistics");
        }
    }

    /**
     * Processes a list of requests.
     *
     * @param statisticRequests A list of the statistic requests to process
     */
    public void processRequests(List statisticRequests)
    {
        // Requests run one at a time, in list order. An empty list does nothing.
        Iterator iterator = statisticRequests.iterator();
        while (iterator.hasNext())
        {
            StatisticRequest statisticRequest = (StatisticRequest) iterator.next();
            processRequest(statisticRequest);
        }
    }

    /**
     * Redirects the statistics request to the helper for its type.
     * @param statisticRequest
     */
    private void processRequest(StatisticRequest statisticRequest)
    {
        // The type string decides which request subclass the cast assumes. A request whose type
        // matches none of these four strings is skipped without notice.
        if (statisticRequest.getType().equals("task"))
        {
            getTaskStatisticHelper().processRequest((TaskStatisticRequest)statisticRequest);
        }
        else if (statisticRequest.getType().equals("artifact"))
        {
            getArtifactStatisticHelper().processRequest((ArtifactStatisticRequest)statisticRequest);
        }
        else if (statisticRequest.getType().equals("document"))
        {
            getDocumentStatisticHelper().processRequest((DocumentStatisticRequest)statisticRequest);
        }
        else if (statisticRequest.getType().equals("file_release"))
        {
            getFrsStatisticHelper().processRequest((FrsStatisticRequest)statisticRequest);
        }
    }




    /**
     * This method will process updates recieved to the statistic data.
     * Basically this will be field updates that need to be watched for
     * when determining which statistics to gather.
     *
     * List of statistic requests returned.  This may be caused by the type
     * of event.
     * For instance is a task has been created the task total should be incremented.
     * @param itemEvent    history event that is being processed
     * @return  statisticRequests   statistics necessary to update or an empty list for nothing
     */
    private List processStatisticUpdate(ItemEvent itemEvent)
    {
        // Dispatch below uses the original DO's type, so every event reaching this point needs a
        // non-null original DO.
        ItemDO originalItem = (ItemDO) itemEvent.getOriginalDO();
        ItemDO updatedItem = (ItemDO) itemEvent.getUpdateDO();
        /* If we shouldn't update stats for this event, then just return a blank list. */
        if (itemEvent.isIgnoreStatUpdate())
            return new ArrayList();
        /* check to see if we need to update statistics for the task itself */
        if (TaskType.getType().equals(originalItem.getType()))
        {
            /* then we need to check our task statistics */
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing task stats for task: " + originalItem.getId().getGuid());
            /* create statistics for task fields and noteworthy statistics */
            TaskStatisticHelperLocal taskHelper = getTaskStatisticHelper();
            // The helper gets the operation plus both the original and updated DOs, and decides
            // which requests follow from them.
            return taskHelper.generateTaskStatisticRequests(itemEvent.getEventOperation(),
                                                            (TaskDO) originalItem,
                                                            (TaskDO) updatedItem);
        }
        else if (ArtifactType.getType().equals(originalItem.getType()))
        {
            /* then we need to check our artifact statistics */
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing artifact stats for artifact: " + originalItem.getId().getGuid());
            /* create statistics for artifact fields and noteworthy statistics */
            ArtifactStatisticHelperLocal artifactHelper = getArtifactStatisticHelper();
            return artifactHelper.generateArtifactStatisticRequests(itemEvent.getEventOperation(),
                                                                    (ArtifactDO) originalItem,
                                                                    (ArtifactDO) updatedItem);
        }
        else if (DocumentType.getType().equals(originalItem.getType()))
        {
            /* then we need to check our document statistics */
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing document stats for document: " + originalItem.getId().getGuid());
            /* create statistics for document fields and noteworthy statistics */
            DocumentStatisticHelperLocal documentHelper = getDocumentStatisticHelper();
            return documentHelper.generateDocumentStatisticRequests(itemEvent.getEventOperation(),
                                                                    (DocumentDO) originalItem,
                                                                    (DocumentDO) updatedItem);
        }
        /* for all other items we can just return an empty list since nothing needs to be updated */
        return new ArrayList();
    }

    /**
     * Checks the FolderEvent to see if any satistics need to be updated.
     * Right now this folder is package and we are going to track a few 
     * packages highlights.
     *
     * List of statistic requests returned.  This may be caused by the type
     * of event.
     * @param folderEvent    folder event that is being processed
     * @return  statisticRequests   statistics necessary to update or null for nothing
     */
    private List processStatisticUpdate(FolderEvent folderEvent)
    {
        // Dispatch uses the original folder's type, so the original DO must be present.
        FolderDO originalFolder = (FolderDO) folderEvent.getOriginalDO();
        FolderDO updatedFolder = (FolderDO) folderEvent.getUpdateDO();
        // Only package folders produce requests. Any other folder type returns null rather than an
        // empty list.
        if (PackageType.getType().equals(originalFolder.getType()))
        {
            /* then we need to update the statistics that are dependent on frs releases */
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing document stats for frs package: " + originalFolder.getId().getGuid());
            /* create statistics for frs fields and noteworthy statistics */
            FrsStatisticHelperLocal frsHelper = getFrsStatisticHelper();
            return frsHelper.generateFrsStatisticRequests(folderEvent.getEventOperation(),
                                                          (PackageDO) originalFolder,
                                                          (PackageDO) updatedFolder);
        }
        /* for all other folders nothing needs to be updated */
        return null;
    }

    /**
     * Checks for any important events for statistics the might get fired.
     * Document and frs file events are handed directly to the matching helper.
     * 
     * @param event
     */
    private void processStatisticUpdate(StatisticsEvent event)
    {        
        // These are two separate checks, not else-if. Because the object type is compared to
        // different types, at most one helper runs.
        if (DocumentType.getType().equals(event.getObjectType()))
        {
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing stats event for document in: " + event.getContext());
            DocumentStatisticHelperLocal documentStatisticHelper = getDocumentStatisticHelper();
            documentStatisticHelper.processEvent(event);
        }
        if (FrsFileType.getType().equals(event.getObjectType()))
        {
            if (smLogger.isDebugEnabled())
                smLogger.debug("Processing stats event for frs file in: " + event.getContext());
            FrsStatisticHelperLocal frsStatisticHelper = getFrsStatisticHelper();
            frsStatisticHelper.processEvent(event);
        }
    }

    /**
     * Checks to see if this FieldEvent effects the statistics that we track.
     *
     * @param fieldEvent         Event that occured
     * @return  statisticRequests   statistics necessary to update
     */
    private List processStatisticUpdate(FieldEvent fieldEvent)
    {
        /* first pull out the fields */
        FieldDO originalField = (FieldDO) fieldEvent.getOriginalDO();
        // Field changes always go to the artifact helper, whatever the field belongs to.
        FieldDO updatedField = (FieldDO) fieldEvent.getUpdateDO();
        if (smLogger.isDebugEnabled())
            smLogger.debug("Processing artifact stats for field change: " + originalField.getId().getGuid());
        /* create statistics for artifact fields and noteworthy statistics */
        ArtifactStatisticHelperLocal artifactHelper = getArtifactStatisticHelper();
        return artifactHelper.generateArtifactStatisticRequests(originalField, updatedField);
    }


    /*********************************************************************
     * BELOW ARE HELPER METHODS THAT ASSIST THE LISTENER WITH ITS DUTIES *
     *********************************************************************/
    /**
     * Used to get access to TaskStatisticHelper class.
     */
    private TaskStatisticHelperLocal getTaskStatisticHelper()
    {
        // A cached helper is returned without another create call.
        if (null != mTaskStatisticHelperLocal)
        {
            return mTaskStatisticHelperLocal;
        }

        try
        {
            // A CreateException from the home becomes an unchecked SfSystemException, so callers
            // see no checked exception.
            mTaskStatisticHelperLocal = TaskStatisticHelperUtil.localHome().create();
            return mTaskStatisticHelperLocal;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Used to get access to FrsStatisticHelper class.
     */
    private FrsStatisticHelperLocal getFrsStatisticHelper()
    {
        if (null != mFrsStatisticHelperLocal)
        {
            return mFrsStatisticHelperLocal;
        }

        try
        {
            // A CreateException from the home becomes an unchecked SfSystemException, so callers
            // see no checked exception.
            mFrsStatisticHelperLocal = FrsStatisticHelperUtil.localHome().create();
            return mFrsStatisticHelperLocal;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Used to get access to DocumentStatisticHelper class.
     */
    private DocumentStatisticHelperLocal getDocumentStatisticHelper()
    {
        // A cached helper is returned without another lookup.
        if (null != mDocumentStatisticHelperLocal)
        {
            return mDocumentStatisticHelperLocal;
        }

        /* Document helper is obtained through the service locator */
        mDocumentStatisticHelperLocal = ServiceLocator.INSTANCE.getDocumentStatisticHelperLocal();

        // This helper comes from the service locator with no CreateException handling, unlike the
        // other three.
        return mDocumentStatisticHelperLocal;
    }

    /**
     * Used to get access to ArtifactStatisticHelper class.
     */
    private ArtifactStatisticHelperLocal getArtifactStatisticHelper()
    {
        if (null != mArtifactStatisticHelperLocal)
        {
            return mArtifactStatisticHelperLocal;
        }

        try
        {
            // A CreateException from the home becomes an unchecked SfSystemException, so callers
            // see no checked exception.
            mArtifactStatisticHelperLocal = ArtifactStatisticHelperUtil.localHome().create();
            return mArtifactStatisticHelperLocal;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
}
