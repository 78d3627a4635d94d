package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.phoenix.search.SearchIndexServer;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.applicationexport.ApplicationExportHandle;
import com.jalvinex.sf.server.services.applicationexport.ApplicationExportService;
import com.jalvinex.sf.server.services.applicationexport.CouldNotExportException;
import com.jalvinex.sf.server.services.applicationexport.ExportDO;
import com.jalvinex.sf.server.services.applicationexport.ExportResult;
import com.jalvinex.sf.server.services.applicationexport.NoSuchExportHandleException;
import com.jalvinex.sf.server.services.applicationexport.UnsupportedTransformationException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.search.SearchEvent;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.CommentType;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.ProjectType;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * SearchEventListener is used to listen to search events, create index request and send them to the search indexing server
 */
public class SearchEventListener implements AsynchronousEventListener
{
  /**
   * A logger for this class
   */
  private static final Logger smLogger = Logger.getLogger(SearchEventListener.class);

  /**
   * The map of exporthandles for each type
   */
  private Map mExportHandles = new HashMap();

  /**
   * Item initial version
   */
  private static final int ITEM_INITIAL_VERSION = 100;

  /**
   * Reference to the search indexing server
   */
  private SearchIndexServer mSearchIndexingServer = null;

  /**
   * Max number of times to try to contact the indexing server (if not reachable)
   */
  private static final int MAX_INDEXING_TRIES = 3;

  /**
   * Default constructor
   */
  public SearchEventListener()
  {
  }

  /**
   * Process the index request passed in
   * @param id of the indexing request
   * @param indexRequest the IndexRequest containing the data to be indexed
   * @throws SearchServerException An exception that helps the client know something occured on the server
   * which could prevent it from executing the entire index request.
   */
  public void processIndexRequest(GuidKey id, IndexRequest indexRequest) throws com.jalvinex.sf.common.SearchServerException
  {
    // A request without an object type is logged and dropped. Nothing is sent to the indexing
    // server.
    if (indexRequest.getObjectType() == null)
    {
      smLogger.error("Received indexRequest with null object type");

      return;
    }

    // Delete requests skip the export entirely and reach the server with no object data attached.
    if (!"delete".equals(indexRequest.getIndexAction()))
    {
      // we only need the export data if we are not deleting an index

      // Let's get a Handle to the backend export system so we can export this object
      ApplicationExportHandle exportHandle = 
        (ApplicationExportHandle) mExportHandles.get(indexRequest.getObjectType());

      // Only handles that were found are cached, keyed by object type. A type with no handle name
      // repeats the registry lookup on every request.
      if (exportHandle == null)
      {
        ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();

        String exportHandleName = applicationRegistryService.getExportHandleName(indexRequest.getObjectType());

        // A type with no export handle name is dropped without any log entry.
        if (exportHandleName == null)
        {
          // The object type is probably not indexable
          return;
        }

        ApplicationExportService applicationExportService = ServiceUtil.getApplicationExportService();

        try
        {
          exportHandle = applicationExportService.getHandle(indexRequest.getObjectType().getApplicationName(), exportHandleName);

          // Cache the handle in a map, since doing a remote lookup of a handle is very heavyweight
          mExportHandles.put(indexRequest.getObjectType(), exportHandle);
        }
        catch (NoSuchExportHandleException e)
        {
          smLogger.error("NoSuchExportHandleException while attempting to index " + 
            indexRequest.getObjectType().toString());

          // The object type is probably not indexable
          return;
        }
      }

      // The export handle reads the object guid under "id". The "additionalIndexParameters" key is
      // present only when the request carries parameters.
      HashMap optionsMap = new HashMap();

      ObjectKey objectKey = indexRequest.getObjectKey();
      ObjectType objectType = indexRequest.getObjectType();

      optionsMap.put("id", objectKey.getGuid());

      Map<String, String> additionalIndexParameters = indexRequest.getAdditionalIndexParameters();

      if (additionalIndexParameters != null)
      {
        optionsMap.put("additionalIndexParameters", additionalIndexParameters);
      }

      ExportResult exportResult;

      try
      {
        exportResult = exportHandle.doExport(optionsMap);

        // A null export result drops the request without logging.
        if (exportResult == null)
        {
          // The object type is probably not indexable
          return;
        }
        else
        {
          // The request is skipped only when all of these hold: the export is empty, the type is
          // comment or attachment, the key is an ItemKey, and the item is still at its initial
          // version. An empty export in any other case is still translated and sent.
          if (exportResult.isEmpty() &&
            ( ( objectType instanceof CommentType ) ||
            ( objectType instanceof AttachmentType ) ) &&
            ( objectKey instanceof ItemKey))
            if (isNewItem((ItemKey)objectKey))
              return;
        }
      }
      catch (CouldNotExportException e)
      {
        smLogger.error("CouldNotExportException while attempting to index " + 
          indexRequest.getObjectType().toString());

        // The object type is probably not indexable
        return;
      }

      ExportDO exportDO;

      try
      {
        // The export is always translated to "xml". A missing transformation drops the request
        // after logging.
        exportDO = exportResult.translate("xml", null);
      }
      catch (UnsupportedTransformationException e)
      {
        smLogger.error("UnSupportedTransformationException while attepting to index " + 
          indexRequest.getObjectType().toString());

        // There is no way to recover from this
        return;
      }

      indexRequest.setObjectData(exportDO);
    }

    // Every request that was not dropped above ends here, including deletes.
    sendRequestToIndexingServer(id, indexRequest);
  }

  /**
   * Reads the item's version by guid. Zero or several matching rows give false, so an unknown item
   * is never treated as new. True only when the version equals ITEM_INITIAL_VERSION (100).
   */
  private boolean isNewItem(ItemKey itemKey)
  {
      ItemFields itemFields = new ItemFields();

      Query query = new Query();

      FieldElement idField = query.addMember(itemFields.id(), "id");
      FieldElement versionField = query.addMember(itemFields.version(), "version");

      query.addSelect(versionField);
      String idBindParam = "ID";
      query.addWhere(new EqualityClause(idField, QueryConstants.EQUAL, new BindVariable(idBindParam)));
      Map params = new HashMap();
      params.put(idBindParam, itemKey.getGuid());

      List idList = query.selectSingle(params);

      if (idList.size() != 1)
      {
        return false;
      }

      // The only selected column is the version, so element 0 is that value.
      Integer version = (Integer)idList.get(0);
      
      return (version.intValue() == ITEM_INITIAL_VERSION);

  }

  /**
   * Makes up to MAX_INDEXING_TRIES (3) attempts. Each failure sleeps 15 seconds and looks the
   * server up again, including after the last attempt. After three failures the request is dropped
   * with no further log. The lookup waits until the server answers, so this method can block
   * indefinitely.
   */
  private void sendRequestToIndexingServer(GuidKey id, Serializable indexRequest)
  {
    if (mSearchIndexingServer == null)
    {
      // The reference is looked up lazily on first use and reused until a send fails.
      mSearchIndexingServer = waitAndGetSearchIndexingServer();
    }

    int numTries = 0;

    while (numTries < MAX_INDEXING_TRIES)
    {
      try
      {
        // The counter is raised before the call, so failed attempts count toward the limit.
        numTries++;
        mSearchIndexingServer.processIndexRequest(id.getGuid(), indexRequest);
        return;        
      }
      catch (RemoteException e)
      {
        smLogger.error("Error sending indexing request to server [" + id.getGuid() + "]: "
          + indexRequest);

        try
        {
          // If the sleep is interrupted, the interrupt is swallowed, the re-lookup is skipped and
          // the old reference is used on the next attempt.
          Thread.sleep(15000);
          mSearchIndexingServer = waitAndGetSearchIndexingServer();
        }
        catch (InterruptedException e1)
        {
        }
      }
      catch (com.jalvinex.sf.common.SearchServerException e)
      {
        smLogger.error("Error sending indexing request to server [" + id.getGuid() + "]: "
          + indexRequest);

        try
        {
          Thread.sleep(15000);
          mSearchIndexingServer = waitAndGetSearchIndexingServer();
        }
        catch (InterruptedException e1)
        {
        }
      }
    }
  }

  /**
   * Maps the event operation to an index action. When recursive, also queues requests for the
   * contents of a project or document folder. One event can therefore produce many index requests,
   * each sent synchronously in turn.
   */
  public void notifyAsynchronousEvent(GuidKey id, Event e)
    throws SfApplicationException
  {
    // The cast relies on SearchEventFilter passing only SearchEvent instances.
    SearchEvent event = (SearchEvent)e;

    ObjectKey objectKey = event.getObjectKey();
    ObjectType objectType = objectKey.getObjectType();
    boolean recursive = event.isRecursive();

    String indexParam = event.getIndexParam();

    String indexRequestType;
    
    // index→add, reindex→update, deindex→delete. Any other operation throws SfSystemException
    // before anything is sent.
    if ("index".equals(event.getEventOperation()))
    {
      indexRequestType = "add";
    }
    else if ("reindex".equals(event.getEventOperation()))
    {
      indexRequestType = "update";
    }
    else if ("deindex".equals(event.getEventOperation()))
    {
      indexRequestType = "delete";
    }
    else
    {
      throw new SfSystemException("Unknown search event operation: " + event.getEventOperation());
    }

    // The index parameter goes only to the event's own object. Contents reached by the recursive
    // pass get no additional parameters.
    if (indexParam == null)
    {
      indexObject(id, objectKey, objectType, indexRequestType);
    }
    else
    {
      // 5 is only the map's initial capacity. It holds a single entry.
      Map<String, String> additionalIndexParameters = new HashMap<String, String>(5);
      additionalIndexParameters.put("indexParam1", indexParam);
      indexObject(id, objectKey, objectType, indexRequestType, additionalIndexParameters);      
    }

    // Types are compared by name, not by instance. For a project, all its folders are processed
    // first, then all items in those folders.
    if (recursive && objectType.getObjectTypeName().equals(ProjectType.getType().getObjectTypeName()))
    {
      if (smLogger.isDebugEnabled())
      {
        smLogger.debug("will index all the project content");
      }

      // The object was a project, we should index all the folders and items in this project

      Query folderQuery = new Query();

      FolderFields folder = new FolderFields();

      FieldElement folderIdField = folderQuery.addMember(folder.id(), "folderId");
      FieldElement folderIsDeleted = folderQuery.addMember(folder.deleted(), "folderIsDeleted");

      FieldElement folderProjectIdField =
        folderQuery.addMember(folder.project().id(), "folderProjectId");
      
      folderQuery.addWhere(new EqualityClause(folderProjectIdField,
        QueryConstants.EQUAL, objectKey.getGuid()));

      folderQuery.addSelect(folderIdField);
      folderQuery.addSelect(folderIsDeleted);

      DataList folderList = folderQuery.execute();
      DataListIterator iterator = folderList.getListIterator();

      if (smLogger.isDebugEnabled())
      {
        smLogger.debug("will index " + folderList.size() + " folders");
      }

      while (iterator.next())
      {
        FolderKey folderKey = (FolderKey)iterator.getKey("folderId");

        // A deleted folder or item always gets "delete", whatever operation the event requested.
        // For example, a recursive "index" of a project still deindexes its deleted items.
        if (iterator.getBoolean("folderIsDeleted"))
        {
          // If the folder was deleted, we must delete the index
          indexObject(id, folderKey, folderKey.getObjectType(), "delete");
        }
        else
        {
          indexObject(id, folderKey, folderKey.getObjectType(), indexRequestType);
        }
      }

      if (smLogger.isDebugEnabled())
      {
        smLogger.debug("done index all the project folders");
      }

      Query itemQuery = new Query();

      ItemFields item = new ItemFields();

      FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
      FieldElement itemIsDeleted = itemQuery.addMember(item.deleted(), "itemIsDeleted");
      // Items are matched to the project through their folder's project.
      FieldElement itemProjectIdField = itemQuery.addMember(item.folder().project().id(), "itemProjectId");

      itemQuery.addWhere(new EqualityClause(itemProjectIdField,
        QueryConstants.EQUAL, objectKey.getGuid()));

      itemQuery.addSelect(itemIdField);
      itemQuery.addSelect(itemIsDeleted);

      DataList itemList = itemQuery.execute();
      DataListIterator itemIterator = itemList.getListIterator();

      if (smLogger.isDebugEnabled())
      {
        smLogger.debug("will index " + itemList.size() + " items");
      }

      while (itemIterator.next())
      {
        ItemKey itemKey = (ItemKey)itemIterator.getKey("itemId");

        if (itemIterator.getBoolean("itemIsDeleted"))
        {
          // If the item was deleted, we must delete the index
          indexObject(id, itemKey, itemKey.getObjectType(), "delete");
        }
        else
        {
          indexObject(id, itemKey, itemKey.getObjectType(), indexRequestType);
        }
      }
    }
    else if (recursive && objectType.getObjectTypeName().equals(DocumentFolderType.getType().getObjectTypeName()))
    {
      // The object was a folder, we should index all the items in this folder

      CoreService coreService = ServiceUtil.getCoreService();
      // For a folder, only items are queried. Subfolders themselves get no request here.
      FolderPath folderPath = coreService.getFolderPath((FolderKey)objectKey);

      Query itemQuery = new Query();

      ItemFields item = new ItemFields();

      FieldElement itemIdField = itemQuery.addMember(item.id(), "itemId");
      FieldElement itemIsDeleted = itemQuery.addMember(item.deleted(), "itemIsDeleted");
      FieldElement itemFolderPathField = itemQuery.addMember(item.folder().path(), "itemFolderPath");
      FieldElement itemProjectPathField = itemQuery.addMember(item.folder().project().path(), "itemProjectPath");

      itemQuery.addWhere(QueryUtils.getFolderHierarchyClause(itemQuery, itemFolderPathField, folderPath));
      // Matching on the project path as well keeps the folder-path match within the folder's own
      // project.
      itemQuery.addWhere(new EqualityClause(itemProjectPathField, QueryConstants.EQUAL, folderPath.getProjectPathString()));

      itemQuery.addSelect(itemIdField);
      itemQuery.addSelect(itemIsDeleted);

      DataList itemList = itemQuery.execute();
      DataListIterator itemIterator = itemList.getListIterator();

      if (smLogger.isDebugEnabled())
      {
        smLogger.debug("will index " + itemList.size() + " items");
      }

      while (itemIterator.next())
      {
        ItemKey itemKey = (ItemKey)itemIterator.getKey("itemId");

        if (itemIterator.getBoolean("itemIsDeleted"))
        {
          // If the item was deleted, we must delete the index
          indexObject(id, itemKey, itemKey.getObjectType(), "delete");
        }
        else
        {
          indexObject(id, itemKey, itemKey.getObjectType(), indexRequestType);
        }
      }
    }

    // Logged for every event, recursive or not.
    if (smLogger.isDebugEnabled())
    {
      smLogger.debug("done indexing all the folder items");
    }
  }

  /**
   * Helper method that is used to index a single object. 
   * @param id the id of the event
   * @param objectKey objectKey of the object (ItemKey, UserKey, etc.)
   * @param objectType the type of the object. If PageComponentType, no index created
   * @param indexRequestType an indicator for what type of indexing to perform (add, update or delete)
   * @throws SearchServerException An exception that helps the client know something occured on the server
   * which could prevent it from executing the entire index request.   
   */
  private void indexObject(GuidKey id, ObjectKey objectKey, ObjectType objectType, String indexRequestType)
    throws com.jalvinex.sf.common.SearchServerException
  {
    // Overload without additional indexer parameters.
    indexObject(id, objectKey, objectType, indexRequestType, null);
  }


  /**
   * Helper method that is used to index a single object. 
   * @param id the id of the event
   * @param objectKey objectKey of the object (ItemKey, UserKey, etc.)
   * @param objectType the type of the object. If PageComponentType, no index created
   * @param indexRequestType an indicator for what type of indexing to perform (add, update or delete)
   * @param additionalIndexParameters additional indexer parameters for the request
   * @throws SearchServerException An exception that helps the client know something occured on the server
   * which could prevent it from executing the entire index request.   
   */
  private void indexObject(GuidKey id, ObjectKey objectKey, ObjectType objectType, 
    String indexRequestType, Map<String, String> additionalIndexParameters)
    throws com.jalvinex.sf.common.SearchServerException
  {
    // Page components are not indexed
    if (PageComponentType.getType().equals(objectType))
    {
      // Page components are skipped before any key field name is looked up.
      return;
    }

    // getSearchHelperLocal creates a new session bean on every call, three times for an item.
    IndexRequest indexRequest = new IndexRequest(objectKey,
      -1,
      getSearchHelperLocal().getKeyFieldNameFromObjectType(objectType),
      objectType,
      indexRequestType,
      additionalIndexParameters);

    processIndexRequest(id, indexRequest);

    // Item types produce two more requests, for comments and attachments. They use the item's own
    // key and the same action but no additional parameters. These are the requests the
    // empty-export check in processIndexRequest can skip.
    if (!(objectType instanceof ItemType))
    {
      return;
    }

    // Items also get their comments and attachments indexed
    indexRequest = new IndexRequest(objectKey,
      -1,
      getSearchHelperLocal().getKeyFieldNameFromObjectType(CommentType.getType()),
      CommentType.getType(),
      indexRequestType,
      null);

    processIndexRequest(id, indexRequest);

    indexRequest = new IndexRequest(objectKey,
      -1,
      getSearchHelperLocal().getKeyFieldNameFromObjectType(AttachmentType.getType()),
      AttachmentType.getType(),
      indexRequestType,
      null);

    processIndexRequest(id, indexRequest);
  }


  public EventFilter getEventFilter()
  {
    return new SearchEventFilter();
  }

  class SearchEventFilter implements EventFilter
  {
    /**
     * notifyAsynchronousEvent casts to SearchEvent, so this filter must reject every other event
     * type.
     */
    public boolean filterPass(Event event)
      throws EventFilterException
    {
      // Listen for SearchEvents only
        if (event instanceof SearchEvent)
      {
        return true;
      }

      return false;
    }
  }

  /**
   * Wait, check status for the rmi server availability
   * @return the remote rmi SearchIndexServer reference
   * @throws SfSystemException if the wait is interrupted or the server url is malformed
   */
  private SearchIndexServer waitAndGetSearchIndexingServer()
  {      
    // Retries without limit, 15 seconds apart, until a lookup and ping succeed. Configuration is
    // re-read on every pass, so host or port changes take effect on the next try. An interrupted
    // wait or a malformed URL ends the loop with SfSystemException.
    while (true)
    {
      Remote remoteObject;

      try
      {
        ConfigurationService configService = ServiceUtil.getConfigurationService();
        ConfigurationDO configData = configService.getConfiguration();

        // For example, host h and port 1099 give "//h:1099/SearchIndexServer".
        String rmiUrl = "//" + configData.getSearchRmiHost() +
          ":" + configData.getSearchRmiPort() +
          "/" + "SearchIndexServer";

        remoteObject = Naming.lookup(rmiUrl);

        SearchIndexServer searchIndexingServer = (SearchIndexServer)remoteObject;

        // If the server is up, this call will succeed. Otherwise, 
        // we will get a remoteexception or rmi exception
        searchIndexingServer.ping();

        // if exception was not thrown, return with it
        return searchIndexingServer;
      }
      catch (NotBoundException nbe1)
      {
        try
        {
          smLogger.info("Waiting for phoenix search indexing server...");
          Thread.sleep(15000);
        }
        catch (InterruptedException ie0)
        {
          throw new SfSystemException(ie0);
        }
      }
      catch (java.rmi.RemoteException rme)
      {
        try
        {
          smLogger.info("Waiting for phoenix search indexing server...");
          Thread.sleep(15000);
        }
        catch (InterruptedException ie1)
        {
          throw new SfSystemException(ie1);
        }        
      }
      catch (MalformedURLException maue)
      {
        smLogger.error("Error accessing search indexing server!", maue);
        throw new SfSystemException(maue);   
      }
    }
  }

  private SearchHelperLocal getSearchHelperLocal()
  {
    try
    {
      // A CreateException becomes the unchecked SfSystemException, which propagates out of the
      // indexing call.
      return SearchHelperUtil.localHome().create();
    }
    catch (CreateException e)
    {
      throw new SfSystemException(e);
    }
  }    
}
