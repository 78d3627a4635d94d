/*
 * Provides the search service by passing its query, indexing and saved search/filter calls to two
 * local session beans. Each bean is created on first use and then kept in a field. start registers
 * one asynchronous and one synchronous event listener with the event service, and stop removes
 * those same instances, so stop relies on start having run. Saved search/filter calls that act for
 * a user read the current user from the authentication service and pass that user's key to the
 * helper; the other calls pass their arguments through unchanged. Failures to create a bean
 * surface as the unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException;
import com.jalvinex.sf.server.services.storedmessage.StoredMessageService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * Implementation of the SearchService
 *
 */
public class SearchServiceImpl extends Service implements SearchService {
    /**
     * Receives events asynchronously; it is created and registered in start with its own event
     * filter, and removed in stop.
     */
    private SearchEventListener  mSearchEventListener;
    /**
     * Registered through the synchronous registration call, unlike mSearchEventListener.
     */
    private SearchEventStorer mSearchEventStorer;

    /**
     * Null until getSearchHelper first runs, then reused for every later search call.
     */
    private SearchHelperLocal mSearchHelper = null;

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {

        EventService eventService = ServiceUtil.getEventService();
        mSearchEventListener = new SearchEventListener();
        // The listener goes to asynchronous registration while the storer below uses
        // registerEventListener, so each is registered with its own filter through a different
        // call.
        eventService.registerAsynchronousEventListener(mSearchEventListener, mSearchEventListener.getEventFilter());
        mSearchEventStorer = new SearchEventStorer();
        eventService.registerEventListener(mSearchEventStorer, mSearchEventStorer.getEventFilter());
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        // Removes the exact instances created in start, so start must have run first for these
        // fields to hold them.
        eventService.removeAsynchronousEventListener(mSearchEventListener);
        eventService.removeEventListener(mSearchEventStorer);
    }

    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Returns a fixed message without checking any state.
        return "SearchService is thrumming along merrily...";
    }

    /**
     * The multi-type overload returns a Map, while the single-type overloads below return a
     * DataList; all of them forward their arguments unchanged.
     */
    public Map findSomething(String queryString, ObjectType[] objectTypes, ProjectPath[] projects,
            boolean searchObject, boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException {
        return getSearchHelper().findSomething(queryString, objectTypes, projects, searchObject, searchAttachments,
                searchComments, currentVersionsOnly);
    }

    public DataList findSomething(String queryString, ObjectType type, ProjectPath[] projects,
                                  boolean searchObject, boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly)
        throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException {
        return getSearchHelper().findSomething(queryString, type, projects, 
                                                  searchObject, searchAttachments, searchComments, currentVersionsOnly);
    }

    /**
     * Same as the previous overload, with fetchHierarchyPath forwarded as the last argument.
     */
    public DataList findSomething(String queryString, ObjectType type, ProjectPath[] projects,
                                  boolean searchObject, boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly, boolean fetchHierarchyPath)
        throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException {
        return getSearchHelper().findSomething(queryString, type, projects,
                                                  searchObject, searchAttachments, searchComments, currentVersionsOnly, fetchHierarchyPath);
    }

    public Map findByKeys(ObjectKey[] objectKeys) throws SearchException {
        return getSearchHelper().findByKeys(objectKeys);
    }

    public Map findIds(String queryString, ObjectType type) throws SearchException, SearchQuerySyntaxException {
        // Short form: passes null for both the comment/attachment query and the RBAC query, then
        // unwraps the result Map from the returned SearchResults.
        return getSearchHelper().findIds(queryString, null, null, type).getResults();
    }

    /**
     * Full form returns the SearchResults object itself, keeping this method's order of
     * searchComments before searchAttachments when calling the helper.
     */
    public SearchResults findIds(String queryStringObject, String queryStringCommentAndAttachment, String rbacQueryString, ObjectType type, boolean searchObject, boolean searchComments,
            boolean searchAttachments, boolean increaseNumHits) throws SearchException, SearchQuerySyntaxException {
        return getSearchHelper().findIds(queryStringObject, queryStringCommentAndAttachment, rbacQueryString, type,
                searchObject, searchComments, searchAttachments, increaseNumHits);
    }

    public void validateQueryString(String fuzzyQuery) throws SearchException, SearchQuerySyntaxException {
        getSearchHelper().validateQueryString(fuzzyQuery);
    }


    public void indexObject(ObjectKey key) {
        // Always passes a fixed false as the helper's second argument.
        getSearchHelper().indexObject(key, false);
    }

    public void indexProjectContents(ProjectKey projectKey) {
        getSearchHelper().indexProjectContents(projectKey);
    }

    public void indexFolderContents(FolderKey key) {
        getSearchHelper().indexFolderContents(key);
    }

    public void indexAllUsers() {
        getSearchHelper().indexAllUsers();
    }

    public boolean waitForEmptySearchQueue() {
        StoredMessageService storedMessageService = ServiceUtil.getStoredMessageService();

        // Waits on the stored-message queue named SearchQueue before looking at the search index.
        boolean isEventQueueEmpty = storedMessageService.waitForEmptyEventQueue("SearchQueue");
        boolean isIndexerQueueEmpty = false;
        // The index is queried only when the event queue is reported empty. For example, event
        // queue empty and index empty gives true, event queue empty but index not empty gives
        // false, and a non-empty event queue gives false without calling the helper.
        if (isEventQueueEmpty) {
            isIndexerQueueEmpty = getSearchHelper().isEmptySearchIndex();
        }

        return isEventQueueEmpty && isIndexerQueueEmpty;
    }

    public boolean isSearchServerReachable() {
        return getSearchHelper().isSearchServerReachable();
    }

    /**
     * Get a reference to the search engine helper ejb.
     */
    private SearchHelperLocal getSearchHelper() {
        try {
            // On the first call this creates the bean from the cached local home, and later calls
            // return the same reference.
            if (mSearchHelper == null) {
                mSearchHelper = SearchHelperUtil.localHome().create();
            }
            return mSearchHelper;
        } catch (CreateException e) {
            // CreateException is checked, so it is rewrapped as the unchecked SfSystemException,
            // which lets this method and its callers omit a throws clause.
            throw new SfSystemException(e);
        }
    }

     /** handle code for SearchOrFilter CRUD */

    private SearchOrFilterHelperLocal mSearchOrFilterHelper = null;

    public SearchOrFilterDO createSearchOrFilter(FolderKey inFolderId, String inTitle, String inSaveType, SearchOrFilterFieldMap inFields)
        throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException {
        // The owner passed on is always the currently authenticated user, not a user supplied by
        // the caller.
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUserData();
        return getSearchOrFilterHelper().createSearchOrFilter(currentUser.key(), inFolderId, inTitle, inSaveType, inFields);
    }

    public SearchOrFilterDO updateSearchOrFilter(SearchOrFilterKey sofDO, String newTitle, SearchOrFilterFieldMap inFields)
        throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException {
        // Works from the key alone; unlike create, key lookup, the listing calls and delete, no
        // current user is fetched here.
        return getSearchOrFilterHelper().updateSearchOrFilter(sofDO, newTitle, inFields);
    }

    public SearchOrFilterDO getSearchOrFilterData(SearchOrFilterKey sofKey)
        throws NoSuchObjectException {
        return getSearchOrFilterHelper().getSearchOrFilterData(sofKey);
    }

    public SearchOrFilterList getPartialSearchOrFilterList(List filterKeys, String saveType) {
        // Forwards the raw list of filter keys and the type; neither this method nor the helper
        // declares a checked exception.
        return getSearchOrFilterHelper().getPartialSearchOrFilterList(filterKeys, saveType);
    }

    public FolderPath getSearchOrFilterFolderPath(SearchOrFilterKey searchId)
        throws NoSuchObjectException {
        return getSearchOrFilterHelper().getSearchOrFilterFolderPath(searchId);
    }

    public SearchOrFilterKey getSearchOrFilterKey(FolderKey inFolderId, String inTitle, String inSaveType)
        throws NoSuchObjectException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUserData();
        // The key is resolved from the current user's key combined with the given folder, title
        // and type.
        return getSearchOrFilterHelper().getSearchOrFilterKey(currentUser.key(), inFolderId, inTitle, inSaveType);
    }

    public void validate(SearchOrFilterKey searchOrFilterId)
        throws NoSuchObjectException {
        getSearchOrFilterHelper().validate(searchOrFilterId);
    }

    public Map getSearchOrFilterListMap(FolderKey inFolderId, String inSaveType, boolean showCurrentLevelOnly)
        throws NoSuchObjectException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUserData();
        // The boolean is forwarded to the helper as its fourth argument.
        return getSearchOrFilterHelper().getSearchOrFilterListMap(currentUser.key(), inFolderId, inSaveType, showCurrentLevelOnly);

    }

    public SearchOrFilterDetailList getSearchOrFilterDetailList(FolderKey inFolderId, String inSaveType, boolean inShowCurrentLevelOnly)
        throws NoSuchObjectException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUserData();
        // Same current-user pattern as the listing map above, returning the detail list instead.
        return getSearchOrFilterHelper().getSearchOrFilterDetailList(currentUser.key(), inFolderId, inSaveType, inShowCurrentLevelOnly);
    }

    public void deleteSearchOrFilter(SearchOrFilterKey inSearchOrFilterKey) throws NoSuchObjectException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUserData();
        // The helper receives the current user's key together with the search/filter key.
        getSearchOrFilterHelper().deleteSearchOrFilter(currentUser.key(), inSearchOrFilterKey);
    }

    /**
     * Get a reference to the search/filter helper ejb.
     */
    private SearchOrFilterHelperLocal getSearchOrFilterHelper() {
        try {
            if (mSearchOrFilterHelper == null) {
                // Same lazy pattern as getSearchHelper, using SearchOrFilterHelperUtil, which
                // caches the home and adds a "local:ejb/" prefix to the lookup name when the
                // ws.ext.dirs system property is set.
                mSearchOrFilterHelper = SearchOrFilterHelperUtil.localHome().create();
            }
            return mSearchOrFilterHelper;
        } catch (CreateException e) {
            // Rewrapped as the unchecked SfSystemException for the same reason as in
            // getSearchHelper.
            throw new SfSystemException(e);
        }
    }
}
