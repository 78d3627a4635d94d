/*
 * Exposes the search service to remote callers as an EJB session bean, covering full-text queries,
 * lookups by key, index rebuilds and saved searches or filters kept in folders. Every remote
 * method follows one path: look up the SearchService by name, get the CoreService and bind the
 * caller's session as the transaction context, delegate the call, then in a finally block clear
 * the context only if this call set it. Expected failures are logged at debug and other runtime
 * failures at warn. In both cases the container transaction is marked rollback-only and the same
 * exception is rethrown. The SessionContext, stored once by setSessionContext, is the only
 * instance state the methods share; the logger is static.
 */
package com.jalvinex.sf.server.api.search;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean implementation for SearchService.
 */
public abstract class SearchBean implements SessionBean {

    /**
     * Handed in by the container through setSessionContext before any business method runs; every
     * catch clause below calls setRollbackOnly on it so the transaction the container opened for
     * the call can no longer commit.
     */
    private SessionContext mSessionContext;

    /**
     * Shared by all instances; catch clauses log declared or path exceptions at debug and other
     * RuntimeExceptions at warn, each message naming the method it came from.
     */
    private static Logger smLogger = Logger.getLogger(SearchBean.class);

    // ===============================================================
    // SessionBean methods
    // ===============================================================
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        // The EJB container calls this once per instance before any business method; the reference
        // is kept for the life of the instance and nothing else in this class assigns it.
        mSessionContext = sessionContext;
    }

    // ===============================================================
    // Remote methods
    // ===============================================================

    /**
     * Returns a map of lists of objects whose object types map is to the results of a search.  This method uses the
     * Search Index to perform its search.
     * <p/>
     * Compared to the other findSomething methods, this one supports searching multiple object types simultaneously.
     *
     * @param queryString        the search string to use.
     * @param objectTypes        the object types to limit this search to.  These should only include searchable/indexed
     *                           object types.
     * @param projects           the projects to which the search results must belong.
     * @param searchObject       if true, the actual object data (title, description) will be searched.
     * @param searchAttachments  if true, attachment data will be searched for matching content.
     * @param searchComments     if true, comments on the object will be searched for matching content.
     * @param currentVersionsOnly if true, search only current versions of version controlled objects
     * @return the map of lists of DataObjects whose object types matched the search.
     * @throws SearchQuerySyntaxException thrown if the query string contained invalid search syntax.
     * @throws SearchException            in case of search error.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     * @see com.jalvinex.sf.server.services.search.SearchService#findSomething(String,ObjectType[],ProjectPath[],boolean,boolean,boolean,boolean)
     */
    public Map findSomething(UserSessionKey sessionKey, String queryString, ObjectType[] objectTypes, ProjectPath[] projects, boolean searchObject,
                             boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException, InvalidSessionKeyException {
        // Records whether this call bound the session as the transaction context; it stays false
        // on the fallback path below, so the finally block clears only a context this call set
        // itself.
        boolean transactionContextSet = false;
        // Declared outside the try so the finally block can see it; it stays null if
        // getCoreService fails, which the finally guard checks before touching it.
        CoreService coreService = null;
        try {
            // Looked up by name and cast on every call; the lookup sits outside the inner try, so
            // a failure here skips the fallback and reaches only the outer catch clauses.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                // A true result means this call set the context and therefore owns clearing it; a
                // false result leaves clearing to whoever set it. A bad key surfaces as
                // InvalidSessionKeyException, handled just below.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // The session error is rethrown unchanged so an invalid key never falls through to
                // the fallback search below.
                throw e;
            } catch (Throwable t) {
                // Any other failure while getting the core service or setting the context is
                // dropped, and the search still runs with no context set by this call. Since
                // transactionContextSet is still false, the finally block will not clear anything,
                // even if coreService was already assigned before checkAndSetTransactionContext
                // threw.
                return searchService.findSomething(queryString, objectTypes, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly);
            }
            // Normal path: the search runs with the context bound, and the Map from the service is
            // returned as is, with no copying or filtering here.
            return searchService.findSomething(queryString, objectTypes, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly);
        }
        catch (SearchException e) {
            // Search errors are expected outcomes, so they go to debug only; the same exception
            // object is rethrown so the caller sees the original type, message and stack.
            smLogger.debug("Exception in findSomething", e);
            // Marked before the rethrow so the container transaction cannot commit, even if a
            // caller further up catches the exception and carries on.
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e) {
            // A malformed query string lands here; it is handled exactly like a general search
            // error, debug log plus rollback.
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnsearchableObjectTypeException e) {
            // Raised when one of the requested object types is not indexed; it is declared by this
            // method and handled like the other checked search errors.
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // InvalidPathException is rethrown from a method that does not declare it, so it is
            // unchecked; its clause sits before the RuntimeException one so path errors are logged
            // at debug rather than warn.
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Anything else unchecked is treated as unexpected and logged at warn with its stack
            // trace before rollback and rethrow.
            smLogger.warn("RuntimeException in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Runs on every exit, normal or thrown. For example, if checkAndSetTransactionContext
            // returned false, or the fallback ran, the flag is false and the context is left
            // exactly as this call found it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Find a list of objects whose object type maps to the results of a search.  This method uses the
     * Search Index to perform its search.
     *
     * @param queryString      the search string to use.
     * @param objectType       the object type to limit this search to.  These should only include searchable/indexed
     *                         object types.
     * @param projects         the projects to which the search results must belong.
     * @param searchObject     if true, the actual object data (title, description) will be searched.
     * @param searchAttachments if true, attachment data will be searched for matching content.
     * @param searchComments   if true, comments on the object will be searched for matching content.
     * @param currentVersionsOnly if true, search only current versions of version controlled objects
     * @return the list of DataObjects whose object type matched the search.
     * @throws SearchQuerySyntaxException thrown if the query string contained invalid search syntax.
     * @throws SearchException            in case of search error.
     * @throws UnsearchableObjectTypeException thrown if the objectType paramaeter is not a searchable object type.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     * @see com.jalvinex.sf.server.services.search.SearchService#findSomething(String,ObjectType,ProjectPath[],boolean,boolean,boolean,boolean)
     */
    public DataList findSomething(UserSessionKey sessionKey, String queryString, ObjectType objectType, ProjectPath[] projects, boolean searchObject,
                                  boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException, InvalidSessionKeyException {
        // Same ownership flag as the multi-type search; this variant takes a single ObjectType and
        // returns a DataList instead of a map.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Fetched per call, outside the inner try, so a lookup failure goes straight to the
            // outer clauses without any fallback.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                // Sets the flag only when this call bound the context; the finally block depends
                // on it being accurate.
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown before the generic Throwable clause can see it, which is why this
                // clause must stay first.
                throw e;
            } catch (Throwable t) {
                // Fallback: the single-type search runs without a context set by this call, and
                // the original failure is discarded; the flag stays false so nothing is cleared
                // afterwards.
                return searchService.findSomething(queryString, objectType, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly);
            }
            // Normal path with the context bound; the DataList from the service is returned
            // unchanged.
            return searchService.findSomething(queryString, objectType, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly);
        }
        catch (SearchException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnsearchableObjectTypeException e) {
            // Thrown when the single objectType is not a searchable type; logged at debug and
            // rolled back like the other declared search errors.
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it, on both normal and exceptional exits.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Find a list of objects whose object type maps to the results of a search.  This method uses the
     * Search Index to perform its search.
     *
     * @param queryString        the search string to use.
     * @param objectType         the object type to limit this search to.  These should only include searchable/indexed
     *                           object types.
     * @param projects           the projects to which the search results must belong.
     * @param searchObject       if true, the actual object data (title, description) will be searched.
     * @param searchAttachments  if true, attachment data will be searched for matching content.
     * @param searchComments     if true, comments on the object will be searched for matching content.
     * @param currentVersionsOnly if true, search only current versions of version controlled objects
     * @param fetchHierarchyPath if true, fetch the folder hierarchy paths for documents and folders
     * @return the list of DataObjects whose object type matched the search.
     * @throws SearchQuerySyntaxException thrown if the query string contained invalid search syntax.
     * @throws SearchException            in case of search error.
     * @throws UnsearchableObjectTypeException thrown if the objectType paramaeter is not a searchable object type.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     * @see com.jalvinex.sf.server.services.search.SearchService#findSomething(String,ObjectType,ProjectPath[],boolean,boolean,boolean,boolean,boolean)
     */
    public DataList findSomething(UserSessionKey sessionKey, String queryString, ObjectType objectType, ProjectPath[] projects, boolean searchObject,
                                  boolean searchAttachments, boolean searchComments, boolean currentVersionsOnly,boolean fetchHierarchyPath)
            throws SearchException, SearchQuerySyntaxException, UnsearchableObjectTypeException, InvalidSessionKeyException {
        // Ownership flag for the context; this variant adds fetchHierarchyPath and otherwise
        // follows the single-type search step for step.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up outside the inner try, so a failed lookup is never retried through the
            // fallback.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // Invalid session keys are passed out unchanged and never reach either search
                // call.
                throw e;
            } catch (Throwable t) {
                // Fallback: runs the search, including the fetchHierarchyPath flag, without a
                // context set by this call; the caught failure is dropped.
                return searchService.findSomething(queryString, objectType, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly, fetchHierarchyPath);
            }
            // Normal path; all eight search arguments go to the service unchanged and its DataList
            // is returned as is.
            return searchService.findSomething(queryString, objectType, projects, searchObject, searchAttachments, searchComments, currentVersionsOnly, fetchHierarchyPath);
        }
        catch (SearchException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (UnsearchableObjectTypeException e) {
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            // Unchecked path errors get their own debug-level clause ahead of the catch-all
            // RuntimeException clause.
            smLogger.debug("Exception in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findSomething", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Same guard as the other methods: only a context this call set is cleared here.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Given an array of object keys, finds and returns a map of lists of data objects, mapping object type to lists
     * of data objects.
     *
     * @param objectKeys the object keys to find.
     * @return a map of lists of data objects, mapping object type to lists of data objects
     * @throws SearchException in case of search error.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public Map findByKeys(UserSessionKey sessionKey, ObjectKey[] objectKeys) throws SearchException, InvalidSessionKeyException {
        // Flag for context ownership, read only by the finally block at the end of the method.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Service lookup is outside the inner try, so its failures reach the outer clauses
            // directly.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown at once, so the key lookup never runs for a bad
                // session.
                throw e;
            } catch (Throwable t) {
                // Fallback: the keys are looked up without a context set by this call, and the
                // setup failure is dropped.
                return searchService.findByKeys(objectKeys);
            }
            // The objectKeys array is passed through unchanged; the service does the grouping into
            // the returned Map.
            return searchService.findByKeys(objectKeys);
        }
        catch (SearchException e) {
            // Lookup errors are expected and logged at debug; the transaction is still marked
            // rollback-only before the rethrow.
            smLogger.debug("Exception in findByKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in findByKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in findByKeys", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only when this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Adds an object to the Full Text Search index.  This method should be called by code whenever objects are created
     * or updated.
     *
     * @param sessionKey the session key of the logged in user.
     * @param objectKey  the object to index.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public void indexObject(UserSessionKey sessionKey, ObjectKey objectKey) throws InvalidSessionKeyException {
        // Flag for context ownership; unlike the search methods, none of the index methods has a
        // fallback path.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            // With no inner try, a failure here or in the next line goes straight to the outer
            // clauses, and the indexing call below is never made.
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context was bound, so indexing always happens under the caller's
            // session.
            searchService.indexObject(objectKey);
        }
        catch (InvalidPathException e) {
            // Path errors while indexing are logged at debug, the transaction is marked
            // rollback-only, and the exception is rethrown.
            smLogger.debug("Exception in indexObject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Any other runtime failure while indexing is logged at warn and rolls back the
            // container transaction.
            smLogger.warn("RuntimeException in indexObject", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context on every exit if this call set it, including after a failed index
            // call.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Fully indexes the contents of a project.  This method is useful when an entire project needs to be reindexed.
     * <p/>
     * NOTE: because this method can potentially take a long time, it should be called from an asynchronous process.
     *
     * @param sessionKey the session key of the logged in user.
     * @param projectKey the project to index.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public void indexProjectContents(UserSessionKey sessionKey, ProjectKey projectKey) throws InvalidSessionKeyException {
        // Flag for context ownership; if setting the context fails, the project is not indexed at
        // all.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            coreService = ServiceUtil.getCoreService();
            // Must succeed before indexing starts, since there is no fallback; an invalid key
            // leaves the method before the service is called.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The whole project index runs inside this one call, so the transaction context stays
            // bound until it returns.
            searchService.indexProjectContents(projectKey);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in indexProjectContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in indexProjectContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context after the project index finishes or fails, but only if this call
            // set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Indexes all objects in all projects within a folder hierarchy.  This method is useful when an entire project or set
     * of projects needs to be reindexed.
     * <p/>
     * NOTE: because this method can take a long time to execute, it should by called from an asynchronous process.
     *
     * @param sessionKey the session key of the logged in user.
     * @param folderKey  the folder index all project contents under.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public void indexFolderContents(UserSessionKey sessionKey, FolderKey folderKey) throws InvalidSessionKeyException {
        // Flag for context ownership; the folder variant follows the project variant step for
        // step.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            coreService = ServiceUtil.getCoreService();
            // No fallback here: a failure binding the context skips indexing the folder.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The folder key is passed through unchanged; walking the projects under it is left to
            // the service.
            searchService.indexFolderContents(folderKey);
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in indexFolderContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in indexFolderContents", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Cleared on every exit when this call set the context, including after a rollback.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Builds the full search index for the user database.  This method should be called to initialize a search index,
     * or reinitialize an existing one.
     *
     * @param sessionKey the session key of the logged in user.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public void indexAllUsers(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        // Flag for context ownership; no argument besides the session key reaches the service.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            coreService = ServiceUtil.getCoreService();
            // Must succeed before the user index is built; any failure here skips the build.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Rebuilds the user index under the caller's session; the call has no return value, so
            // only an exception signals failure.
            searchService.indexAllUsers();
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in indexAllUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in indexAllUsers", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context this call set, whether the build finished or threw.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Blocks until the Search index queue is emptied.  This method is very useful for managing mass updates to the
     * search index.  Generally, this method will be called asynchronously so that it can update a progress bar with
     * the state of the search index queue.
     * <p/>
     * Note that this method does not guarantee that the Search index is completely updated, but rather just that
     * all objects that have changed (and therefore whose index should be updated) have been queued.  It is conceivable
     * that the Search writer process could still be doing work updating the search index even after this method is
     * unblocked.
     *
     * @param sessionKey the session key of the logged in user.
     * @return true if the queue was emptied successfully or false if it was stopped prematurely.  If the search daemon
     * is not running, this method will return immediately with false.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public boolean waitForEmptySearchQueue(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        // Flag for context ownership; this method, unlike the other index methods, keeps the
        // fallback used by the queries.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up before the context is set, outside the inner try.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown before the fallback can call the service.
                throw e;
            } catch (Throwable t) {
                // Fallback: the wait still happens with no context set by this call; the caught
                // failure is dropped and the service's boolean is returned.
                return searchService.waitForEmptySearchQueue();
            }
            // Blocks until the service returns, so the context stays bound for the whole wait and
            // is cleared only afterwards.
            return searchService.waitForEmptySearchQueue();
        }
        catch (InvalidPathException e) {
            // Path errors during the wait are logged at debug and roll back the container
            // transaction.
            smLogger.debug("Exception in waitForEmptySearchQueue", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in waitForEmptySearchQueue", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only after the wait ends, and only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Return whether or not the configured search host is reachable by the server
     *
     * @param sessionKey the session key of the logged in user.
     * @return true if search server is reachable, otherwise, false.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */

    public boolean isSearchServerReachable(UserSessionKey sessionKey) throws InvalidSessionKeyException {
        // Flag for context ownership; the reachability check follows the same fallback pattern as
        // the queries.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Service lookup happens first, outside the inner try.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown and never reaches the reachability check.
                throw e;
            } catch (Throwable t) {
            // Fallback: the check still runs with no context set by this call, and the caught
            // failure is dropped.
            return searchService.isSearchServerReachable();
            }
            // The service's boolean is returned as is; no retry or caching happens here.
            return searchService.isSearchServerReachable();
            
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in isSearchServerReachable", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in isSearchServerReachable", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only when this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Creates a Search Or Filter and returns its data object
     *
     * @param sessionKey     the session key of the logged in user.
     * @param folderId       is the identifier of the folder the Search Or Filter is being created in.
     * @param name           is the name of the Search Or Filter
     * @param type           is the type of the Search Or Filter
     * @param fieldValuesMap is a map from field IDs to their corresponding values, indicating the search criteria specified by the user
     * @return a data object representing the newly created Search Or Filter
     * @throws SearchOrFilterAlreadyExistsException       thrown if another object of the same name and type exists
     * @throws InvalidSearchOrFilterFieldValueMapException thrown when invalid values exists in the map.
     * @throws InvalidSessionKeyException                 if session ID passed is invalid
     */
    public SearchOrFilterDO createSearchOrFilter(UserSessionKey sessionKey, FolderKey folderId, String name, String type, SearchOrFilterFieldMap fieldValuesMap)
            throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException, InvalidSessionKeyException {
        // Flag for context ownership for the create call.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up before the session is checked, outside the inner try.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // Rethrown unchanged so a bad key never creates anything through the fallback.
                throw e;
            } catch (Throwable t) {
                // Fallback: the create still runs without a context set by this call, and the
                // setup failure is dropped.
                return searchService.createSearchOrFilter(folderId, name, type, fieldValuesMap);
            }
            // Arguments go through unchanged; validating the field map and checking for a
            // same-named entry are left to the service.
            return searchService.createSearchOrFilter(folderId, name, type, fieldValuesMap);
        }
        catch (InvalidSearchOrFilterFieldValueMapException e) {
            // A bad field map is logged at debug, and the transaction is marked rollback-only so
            // nothing from the attempt can commit.
            smLogger.debug("Exception in createSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchOrFilterAlreadyExistsException e) {
            // A duplicate name and type is handled the same way: debug log, rollback, then the
            // original exception is rethrown.
            smLogger.debug("Exception in createSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in createSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context after the create, whether it succeeded or threw, if this call set
            // it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Updates the Search Or Filter object corresponding to the key passed in
     *
     * @param sessionKey     the session key of the logged in user.
     * @param searchOrFilterId is the identifier of the Search Or Filter object being updated
     * @param name           is the new name of the Search Or Filter object
     * @param fieldValuesMap is the new map of fieldValues to their values, specifying the new search criteria (can be null
     *                       if the user did not update it)
     * @return the updated search object
     * @throws           NoSuchObjectException thrown if the object to update could not be found
     * @throws InvalidSearchOrFilterFieldValueMapException  thrown when invalid values exists in the map.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public SearchOrFilterDO updateSearchOrFilter(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId, String name, SearchOrFilterFieldMap fieldValuesMap)
            throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership for the update call.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Service lookup is outside the inner try, so it has no fallback.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown before any update is attempted.
                throw e;
            } catch (Throwable t) {
                // Fallback: the update runs with no context set by this call, and the caught
                // failure is dropped.
                return searchService.updateSearchOrFilter(searchOrFilterId, name, fieldValuesMap);
            }
            // fieldValuesMap is passed through as given, null included; how a null map is handled
            // is left to the service.
            return searchService.updateSearchOrFilter(searchOrFilterId, name, fieldValuesMap);
        }
        catch (InvalidSearchOrFilterFieldValueMapException e) {
            // Invalid field values are logged at debug and roll back the transaction before the
            // rethrow.
            smLogger.debug("Exception in updateSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (NoSuchObjectException e) {
            // A missing object is also rolled back, so a partly applied update cannot commit.
            smLogger.debug("Exception in updateSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in updateSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in updateSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Retrieves the data object representing the Search Or Filter object with the given searchOrFilterId
     *
     * @param sessionKey     the session key of the logged in user.
     * @param searchOrFilterId is the identifier of the Search Or Filter for which data object is required
     * @return the data object representing the Search Or Filter object with the given ID
     * @throws NoSuchObjectException thrown if the object specified was not found
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public SearchOrFilterDO getSearchOrFilterData(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership for this read.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Fetched outside the inner try, before the session is checked.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown unchanged.
                throw e;
            } catch (Throwable t) {
                // Fallback: the read runs with no context set by this call, and the setup failure
                // is dropped.
                return searchService.getSearchOrFilterData(searchOrFilterId);
            }
            // The service's data object is returned as is.
            return searchService.getSearchOrFilterData(searchOrFilterId);
        }
        catch (NoSuchObjectException e) {
            // Even for a read, a missing object marks the transaction rollback-only before the
            // rethrow.
            smLogger.debug("Exception in getSearchOrFilterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getSearchOrFilterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getSearchOrFilterData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Retrieves a partial list of search/filter data object
     *
     * @param sessionKey       the session key of the logged in user.
     * @param filterKeyStrList the list of keys (in String format) of filters for which info is
     *                         to be returned
     * @param saveType         is the "type" of the objects to be returned
     * @return search or filter list containing filter data.
     * @throws InvalidSessionKeyException  if sessionKey was invalid
     */
    public SearchOrFilterList getPartialSearchOrFilterList(UserSessionKey sessionKey, List filterKeyStrList, String saveType)
            throws InvalidSessionKeyException {
        // Flag for context ownership; this method declares only InvalidSessionKeyException, so
        // just unchecked errors are caught below.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up before the context is set and outside the inner try.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown before either service call.
                throw e;
            } catch (Throwable t) {
                // Fallback: the list is fetched with no context set by this call, and the setup
                // failure is dropped.
                return searchService.getPartialSearchOrFilterList(filterKeyStrList, saveType);
            }
            // The raw List of key strings and the save type go to the service unchanged.
            return searchService.getPartialSearchOrFilterList(filterKeyStrList, saveType);
        }
        catch (InvalidPathException e) {
            // Path errors are the only non-runtime case handled here, logged at debug and rolled
            // back.
            smLogger.debug("Exception in getPartialSearchOrFilterList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPartialSearchOrFilterList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Gets the absolute folder path for a search or filter object given the key of the object
     *
     * @param sessionKey     the session key of the logged in user.
     * @param searchOrFilterId is the identifier of the Search Or Filter object for which the path is
     *                       required
     * @return the absolute folder path for the Search Or Filter object with the given ID
     * @throws NoSuchObjectException thrown if the object specified was not found
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public FolderPath getSearchOrFilterFolderPath(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership for the folder path lookup.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up outside the inner try, so lookup failures have no fallback.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown unchanged.
                throw e;
            } catch (Throwable t) {
                // Fallback: the path is resolved with no context set by this call, and the setup
                // failure is dropped.
                return searchService.getSearchOrFilterFolderPath(searchOrFilterId);
            }
            // The FolderPath from the service is returned unchanged.
            return searchService.getSearchOrFilterFolderPath(searchOrFilterId);
        }
        catch (NoSuchObjectException e) {
            // An unknown key is logged at debug and marks the transaction rollback-only.
            smLogger.debug("Exception in getSearchOrFilterFolderPath", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getSearchOrFilterFolderPath", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getSearchOrFilterFolderPath", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Gets the id of the search or filter object given the folder in which the object was saved, the
     * name of that object, and the type of that object
     *
     * @param sessionKey     the session key of the logged in user.
     * @param folderId            is the identifier of the folder on which the object was saved
     * @param name           is the name of the object
     * @param saveType       is the "type" of the object to be returned
     * @return the identifier of the Search Or Filter object with the given specifications
     * @throws NoSuchObjectException thrown if the object specified was not found
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public SearchOrFilterKey getSearchOrFilterKey(UserSessionKey sessionKey, FolderKey folderId, String name, String saveType) throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership for the key lookup.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Service lookup happens before the session is checked.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown unchanged.
                throw e;
            } catch (Throwable t) {
                // Fallback: the key is looked up with no context set by this call, and the setup
                // failure is dropped.
                return searchService.getSearchOrFilterKey(folderId, name, saveType);
            }
            // Folder, name and save type together identify the entry; all three go to the service
            // unchanged.
            return searchService.getSearchOrFilterKey(folderId, name, saveType);
        }
        catch (NoSuchObjectException e) {
            // No matching entry is logged at debug and rolled back before the rethrow.
            smLogger.debug("Exception in getSearchOrFilterKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getSearchOrFilterKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getSearchOrFilterKey", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Uses the SearchOrFilterKey to determine if a search or filter object still exists in the repository.  If it does not,
     * a NoSuchObjectException is thrown.
     *
     * @param sessionKey     the session key of the logged in user.
     * @param searchOrFilterKey the key to verify
     * @throws NoSuchObjectException      if the corresponding SearchOrFilter cannot be found in the repository
     * @throws InvalidSessionKeyException if sessionKey was invalid
     */
    public void validate(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership; validate has no fallback, so a failure setting the context
        // skips the check.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            coreService = ServiceUtil.getCoreService();
            // Must succeed before the check, since there is no inner try here.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns normally when the entry exists; a missing entry surfaces as
            // NoSuchObjectException from the service.
            searchService.validate(searchOrFilterKey);
        }
        catch (NoSuchObjectException e) {
            // A failed check is logged at debug and marks the transaction rollback-only before the
            // rethrow.
            smLogger.debug("Exception in validate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in validate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in validate", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Retrieves a list of <searchOrFilterDO> arrays, organized by author, for a given type, within a given folder
     *
     * @param sessionKey          the session key of the logged in user.
     * @param folderId            is the identifier of the folder to get data for
     * @param type                is the "type" of the object to be returned
     * @param showCurrentLevelOnly when set to true, the data objects returned are only those in the folder passed,
     *                            and not in descendants of that folder.
     * @return searchOrFilterDO array list of search or filter data objects organized mapped by
     * their authors
     * @throws NoSuchObjectException thrown if the object specified was not found
     * @throws InvalidSessionKeyException  if sessionKey was invalid
     */
    public Map getSearchOrFilterListMap(UserSessionKey sessionKey, FolderKey folderId, String type, boolean showCurrentLevelOnly)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership for the author-grouped listing.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Looked up outside the inner try, before the session is checked.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown unchanged.
                throw e;
            } catch (Throwable t) {
                // Fallback: the listing runs with no context set by this call, and the setup
                // failure is dropped.
                return searchService.getSearchOrFilterListMap(folderId, type, showCurrentLevelOnly);
            }
            // showCurrentLevelOnly goes through unchanged; the service decides whether subfolders
            // are included.
            return searchService.getSearchOrFilterListMap(folderId, type, showCurrentLevelOnly);
        }
        catch (NoSuchObjectException e) {
            // An unknown folder is logged at debug and rolled back.
            smLogger.debug("Exception in getSearchOrFilterListMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getSearchOrFilterListMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getSearchOrFilterListMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

     /**
     * Retrieves the detail list of search or filter objects for a given type, within a given folder
     *
     * @param sessionKey          the session key of the logged in user.
     * @param folderId            is the identifier of the folder to get data for
     * @param type                is the "type" of the object to be returned
     * @param showCurrentLevelOnly when set to true, the data objects returned are only those in the folder passed,
     *                            and not in descendants of that folder.
     * @return the detail list of search or filter objects
     * @throws NoSuchObjectException thrown if the object specified was not found
     * @throws InvalidSessionKeyException  if sessionKey was invalid
     */
    public SearchOrFilterDetailList getSearchOrFilterDetailList(UserSessionKey sessionKey, FolderKey folderId, String type, boolean showCurrentLevelOnly)
            throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership; this mirrors the map listing but returns a detail list.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            // Service lookup happens outside the inner try.
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            try {
                coreService = ServiceUtil.getCoreService();
                transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                // An invalid key is rethrown unchanged.
                throw e;
            } catch (Throwable t) {
                // Fallback: the detail list is fetched with no context set by this call, and the
                // setup failure is dropped.
                return searchService.getSearchOrFilterDetailList(folderId, type, showCurrentLevelOnly);
            }
            // Arguments match the map listing; only the shape of the result differs.
            return searchService.getSearchOrFilterDetailList(folderId, type, showCurrentLevelOnly);
        }
        catch (NoSuchObjectException e) {
            // An unknown folder is logged at debug and rolled back before the rethrow.
            smLogger.debug("Exception in getSearchOrFilterDetailList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in getSearchOrFilterDetailList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getSearchOrFilterDetailList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

    /**
     * Deletes a filter or search, given its identifier
     *
     * @param searchOrFilterId is the identifier of the object to delete
     * @throws NoSuchObjectException thrown if the object specified was not found.
     * @param sessionKey     the session key of the logged in user.
     * @throws InvalidSessionKeyException    if sessionKey was invalid
     */
    public void deleteSearchOrFilter(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException, InvalidSessionKeyException {
        // Flag for context ownership; delete has no fallback, so nothing is deleted unless the
        // context was set first.
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            SearchService searchService = (SearchService) ServiceManager.getService("SearchService");
            coreService = ServiceUtil.getCoreService();
            // Any failure here, including an invalid key, leaves the method before the delete
            // call.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only with the context bound; a missing entry surfaces as NoSuchObjectException.
            searchService.deleteSearchOrFilter(searchOrFilterId);
        }
        catch (NoSuchObjectException e) {
            // A failed delete is logged at debug and marks the transaction rollback-only so no
            // partial removal commits.
            smLogger.debug("Exception in deleteSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            // Unexpected runtime failures during delete are logged at warn and roll back the
            // transaction.
            smLogger.warn("RuntimeException in deleteSearchOrFilter", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            // Clears the context on every exit of the delete, but only if this call set it.
            if (coreService != null && transactionContextSet) { coreService.clearTransactionContext(); }
        }
    }

}
