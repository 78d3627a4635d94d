package com.jalvinex.sf.server.services.search;

import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.SfKey;

/**
 * Defines a SearchEvent object.
 */
public class SearchEvent extends Event {

    /**
     * Fixed so that serialized events keep deserializing. Changing it breaks reading events
     * written with the old value.
     */
    private static final long serialVersionUID = -7641192530208769885L;

    /**
     * Defines the name of the queue used to handle all search request events.
     */
    public static final String EVENT_QUEUE = "SearchQueue";

    /**
     * Defines the category of this event.
     */
    public static final String SEARCH_CATEGORY = "SearchEvent";

    /**
     * Defines an indexing request.
     */
    public static final String INDEX_REQUEST = "index";

    /**
     * Defines an re-indexing request.
     */
    public static final String REINDEX_REQUEST = "reindex";

    /**
     * Defines an de-indexing request.
     */
    public static final String DEINDEX_REQUEST = "deindex";

    /**
     * Defines the objectKey of the object to which this event applies to
     */
    private ObjectKey mObjectKey;

    /**
     * Defines whether this event applies to all sub objects, such as children folders or artifact in a
     * folder.
     */
    private boolean mRecursive = false;

    /**
     * Some indexes need a parameter to pass along.
     * If this is set, it is this parameter.  A null value means it is not set.
     */
    private String mIndexParam = null;

    /**
     * Constructor
     *
     * @param objectKey The ObjectKey
     * @param request   The index request desired. For example: INDEX_REQUEST
     */
    private SearchEvent(ObjectKey objectKey, String request) {
        // The request is one of INDEX_REQUEST, REINDEX_REQUEST or DEINDEX_REQUEST. The
        // constructors are private, so only the static request methods below choose it.
        super(SEARCH_CATEGORY, request);
        mObjectKey = objectKey;
    }

    /**
     * Constructor
     *
     * @param objectKey The ObjectKey
     * @param request   The index request desired. For example: INDEX_REQUEST
     * @param recursive true: this object and all sub objects should be recursively indexed
     */
    private SearchEvent(ObjectKey objectKey, String request, boolean recursive) {
        // Chains to the two-argument constructor so category and key setup stay in one place.
        // Without this flag, mRecursive stays false.
        this(objectKey, request);
        mRecursive = recursive;
    }

    /**
     * Constructor
     *
     * @param objectKey           The ObjectKey
     * @param request             The index request desired. For example: INDEX_REQUEST
     * @param additionalParameter If the request has some other parameter besides
     *                            ObjectKey, it pass in through this
     */
    private SearchEvent(ObjectKey objectKey, String request, String additionalParameter) {
        this(objectKey, request);
        // A null parameter leaves the field unset, the same as the field default.
        setIndexParam(additionalParameter);
    }


    /**
     * This method reques the indexing of the given object.
     *
     * @param objectKey The objectKey to request to be indexed.
     */
    public static void requestObjectIndex(ObjectKey objectKey) {
        SearchEvent event = new SearchEvent(objectKey, INDEX_REQUEST);
        // Each request method builds the event and dispatches it at once. These methods are the
        // only way to create a SearchEvent.
        event.notifyEvent();
    }

    /**
     * This method reques the reindexing of the given object.
     *
     * @param objectKey The objectKey to request to be reindexed.
     */
    public static void requestObjectReindex(ObjectKey objectKey) {
        // Behaves the same as requestObjectReindex(objectKey, false).
        SearchEvent event = new SearchEvent(objectKey, REINDEX_REQUEST, false);
        event.notifyEvent();
    }

    /**
     * This method reques the reindexing of the given object and optionally all of its sub objects.
     * For example, pass in a folderKey and recursive = false to Reindex just that folder
     * Pass in folderKey and recursive = true to reindex the folder and all its sub items
     *
     * @param objectKey The objectKey to request to be reindexed.
     * @param recursive true: that object and all sub objects should be reindexed
     */
    public static void requestObjectReindex(ObjectKey objectKey, boolean recursive) {
        SearchEvent event = new SearchEvent(objectKey, REINDEX_REQUEST, recursive);
        event.notifyEvent();
    }

    /**
     * This method reques the deindexing of the given object.
     *
     * @param objectKey The objectKey to request to be deindexed.
     */
    public static void requestObjectDeindex(ObjectKey objectKey) {
        // Not recursive: mRecursive keeps its default of false.
        SearchEvent event = new SearchEvent(objectKey, DEINDEX_REQUEST);
        event.notifyEvent();
    }

    /**
     * This method reques the deindexing of the given object and optionally all of its sub objects.
     *
     * @param objectKey The objectKey to request to be deindexed.
     * @param recursive true: that object and all sub objects should be deindexed
     */
    public static void requestObjectDeindex(ObjectKey objectKey, boolean recursive) {
        SearchEvent event = new SearchEvent(objectKey, DEINDEX_REQUEST, recursive);
        event.notifyEvent();
    }

    /**
     * This method reques the reindexing of the given object and one additional parameter.
     *
     * @param objectKey           The objectKey to request to be reindexed.
     * @param additionalParameter additional parameter
     */
    public static void requestObjectReindex(ObjectKey objectKey, String additionalParameter) {
        // Parameter events are never recursive. These factories cannot combine an extra parameter
        // with recursion.
        SearchEvent event = new SearchEvent(objectKey, REINDEX_REQUEST, additionalParameter);
        event.notifyEvent();
    }

    /**
     * Returns the objectKey of the object to which this event applies to.
     *
     * @return The objectKey of the object to which this event applies to.
     */
    public ObjectKey getObjectKey() {
        return mObjectKey;
    }

    /**
     * Get the name of the event queue.
     *
     * @return The queue name
     */
    @Override
    public String getEventQueueName() {
        // Every request type, whether index, reindex or deindex, goes to the one SearchQueue.
        return EVENT_QUEUE;
    }

    /**
     * Returns whether this event applies to all sub objects, such as children folders or artifact in a
     * folder.
     *
     * @return true: this object and all sub objects should be recursively indexed
     */
    public boolean isRecursive() {
        return mRecursive;
    }

    /**
     * Returns the key this event is associated with.
     *
     * @return The SfKey for this event, which is the object key embedded in the event.
     */
    @Override
    public SfKey getKey() {
        // Returns the same object as getObjectKey, typed as SfKey for the Event base class.
        return mObjectKey;
    }

    /**
     * Return an parameter associated with this index request.
     * Otherwise it will be null.
     *
     * @return String index param
     */
    public String getIndexParam() {
        return mIndexParam;
    }

    /**
     * Set an parameter associated with this index request.
     *
     * @param indexParam the String parameter to set
     */
    private void setIndexParam(String indexParam) {
        mIndexParam = indexParam;
    }
}
