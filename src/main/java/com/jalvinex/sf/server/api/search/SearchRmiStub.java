/*
 * Forwards each search and saved search-or-filter call to a remote session bean found through
 * JNDI, and turns that bean's failures into the API's own exceptions. initConnection must run
 * first. It looks up the home, narrows it and stores the created bean in impl, which every other
 * method uses. Each public method then follows one pattern: optionally start a MethodProfile, call
 * the same-named method on impl, ask the SfMain client stub to clear finished transaction locks
 * for the session, and return. A RemoteException becomes SfSystemException, an
 * InvalidSessionKeyException becomes InvalidUserSessionException, and any started profile is ended
 * in a finally block.
 */
package com.jalvinex.sf.server.api.search;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDetailList;
import com.jalvinex.sf.common.SfSystemException;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.search.InvalidSearchOrFilterFieldValueMapException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterAlreadyExistsException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side implementation of Search whose only per-instance state is the impl reference, so one
 * connected instance serves all later calls. Methods such as indexObject throw SfSystemException
 * and InvalidUserSessionException without declaring them, so both must be unchecked exceptions for
 * this class to compile.
 */
public class SearchRmiStub extends ClientSideRmiStub implements Search {

    // the remote session bean interface
    private SearchRemote impl;

    /**
     * Connects lazily and at most once per stub: once impl is set, later calls return without
     * touching JNDI. A failure in the lookup, narrowing or bean creation propagates as the thrown
     * Exception. Because impl is assigned last, it is then left null and the next call retries the
     * whole sequence.
     */
    public void initConnection() throws Exception {
        // This null test is the only guard. Every business method below dereferences impl without
        // checking, so a caller must have completed initConnection successfully before using any
        // of them.
        if (impl == null) {
            // get the context for looking up the remote reference
            InitialContext jndiContext = getInitialContext();
            // lookup the remote reference
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // get the home proxy from the remote reference
            SearchRemoteHome home = (SearchRemoteHome) PortableRemoteObject.narrow(ref, SearchRemoteHome.class);
            // create the remote bean
            this.impl = home.create();
        }
    }


    /**
     * Use the search query string passed in to search for objects.
     * This method takes in an array of object types to search on.
     *
     * @param painProjectPathArr Array of project paths.
     * @return Map of the search results.
     */
    public Map findSomething(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String searchQuery, com.jalvinex.sf.server.types.ObjectType [] objectTypes, com.jalvinex.sf.server.types.ProjectPath [] painProjectPathArr, boolean searchObject, boolean searchAttachment, boolean searchComment, boolean searchCompletedObject) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException {
        // Stays null when profiling is off. Every later use checks for null, so the catch and
        // finally blocks behave the same whether or not a profile was started.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors this overload's exact parameter list, with ObjectType[] in
            // fourth place. The two DataList overloads below pass ObjectType there instead, so the
            // three signatures given to MethodProfile under the name findSomething differ.
            profile = new MethodProfile(SearchRmiStub.class, "findSomething", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class, com.jalvinex.sf.server.types.ObjectType[].class, com.jalvinex.sf.server.types.ProjectPath[].class, boolean.class, boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        // Only RemoteException and InvalidSessionKeyException are caught. SearchException,
        // SearchQuerySyntaxException and UnsearchableObjectTypeException reach the caller
        // unchanged and are not set on the profile, though the finally block still ends it.
        try {
            // All eight arguments go to the bean unchanged and in the same order. Nothing on this
            // side validates the query, the type array or the four flags, so nulls or empty arrays
            // reach the server as given.
            Map result = impl.findSomething(sessionKey, searchQuery, objectTypes, painProjectPathArr, searchObject, searchAttachment, searchComment, searchCompletedObject);
            // Both sides are string literals and they differ, so equals is false and the negated
            // test is true. The lock-clearing block therefore runs after every successful call
            // here; it would be skipped only if the second literal were also
            // clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("findSomething")) {
                // The SfMain stub is fetched from ClientSideApiStubFactory and cast on every call
                // rather than kept in a field.
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                // Runs only after impl.findSomething has returned normally. If the search throws,
                // control leaves the try block first and no locks are cleared for this session.
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            // The result is handed back only after lock clearing has finished, so any exception
            // thrown by clearFinishedTransactionLocks replaces the search result.
            return result;
        } catch (RemoteException re) {
            // Recording the exception before rethrowing lets the profile ended in finally carry
            // the failure.
            if (profile != null) {
                profile.setException(re);
            }
            // Transport failures are rethrown as SfSystemException wrapping the RemoteException,
            // so callers need not catch a checked RemoteException.
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // A rejected session key surfaces as a new InvalidUserSessionException built with no
            // arguments. The original exception is kept only on the profile and is not passed on
            // as a cause.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Runs on success and failure alike. The profiling flag is read again here, so a
            // started profile is ended only if profiling is still enabled at exit. When profiling
            // was off at entry, profile is null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Use the search query string passed in to search for objects.
     * This method takes in an ObjectType to search on.
     *
     * @param painProjectPathArr Array of project paths.
     * @return List of the search results.
     */
    public com.jalvinex.sf.server.services.core.DataList findSomething(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String searchQuery, com.jalvinex.sf.server.types.ObjectType objectTypeToSearch, com.jalvinex.sf.server.types.ProjectPath[] painProjectPathArr, boolean searchObject, boolean searchAttachment, boolean searchComment, boolean searchCompletedObject) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException {
        // Same flow as the Map overload above, except that the bean receives a single ObjectType
        // and answers with a DataList.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The fourth entry is ObjectType.class rather than the array class, matching this
            // overload. With eight entries it also differs from the nine-entry getHierarchyPath
            // variant.
            profile = new MethodProfile(SearchRmiStub.class, "findSomething", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class, com.jalvinex.sf.server.types.ObjectType.class, com.jalvinex.sf.server.types.ProjectPath[].class, boolean.class, boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // objectTypeToSearch is passed as a single value and is not checked for null here.
            com.jalvinex.sf.server.services.core.DataList result = impl.findSomething(sessionKey, searchQuery, objectTypeToSearch, painProjectPathArr, searchObject, searchAttachment, searchComment, searchCompletedObject);
            // As above, the literals differ, so lock clearing follows every successful search
            // through this overload.
            if (!"clearFinishedTransactionLocks".equals("findSomething")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Session failures in this overload map to the same unchecked exception as everywhere
            // else in the class, so callers handle an invalid session the same way for every
            // method.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Use the search query string passed in to search for objects.
     * This method takes in an ObjectType to search on.
     *
     * @param painProjectPathArr Array of project paths.
     * @return List of the search results.
     */
    public com.jalvinex.sf.server.services.core.DataList findSomething(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String searchQuery, com.jalvinex.sf.server.types.ObjectType objectTypeToSearch, com.jalvinex.sf.server.types.ProjectPath[] painProjectPathArr, boolean searchObject, boolean searchAttachment, boolean searchComment, boolean searchCompletedObject, boolean getHierarchyPath) throws com.jalvinex.sf.server.services.search.SearchException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, com.jalvinex.sf.server.services.search.UnsearchableObjectTypeException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Nine Class entries, the ninth being boolean.class for getHierarchyPath. The array is
            // written out by hand, so it must be edited whenever the parameter list changes or the
            // profiled signature will no longer describe this method.
            profile = new MethodProfile(SearchRmiStub.class, "findSomething", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, java.lang.String.class, com.jalvinex.sf.server.types.ObjectType.class, com.jalvinex.sf.server.types.ProjectPath[].class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // getHierarchyPath is the only extra argument and travels last. Everything else is
            // forwarded exactly as in the eight-argument overload.
            com.jalvinex.sf.server.services.core.DataList result = impl.findSomething(sessionKey, searchQuery, objectTypeToSearch, painProjectPathArr, searchObject, searchAttachment, searchComment, searchCompletedObject, getHierarchyPath);
            if (!"clearFinishedTransactionLocks".equals("findSomething")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * A generic method to find many objects, given object keys.
     *
     * @param list  An array of <code>ObjectKey</code>s.
     * @return  Returns a Map of the data objects corresponding to the search results.
     */
    public java.util.Map findByKeys(UserSessionKey sessionKey, ObjectKey[] list) throws SearchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "findByKeys", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ObjectKey[].class}, "Call through RMI API layer.");
        }
        try {
            // The ObjectKey array goes to the bean as received. The returned Map is whatever the
            // bean built, and this stub neither inspects nor copies it.
            java.util.Map result = impl.findByKeys(sessionKey, list);
            // Comparing against findByKeys is again always unequal, so locks are cleared after
            // every successful lookup.
            if (!"clearFinishedTransactionLocks".equals("findByKeys")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            // Only SearchException is declared here, and it passes through uncaught. A
            // RemoteException still becomes SfSystemException.
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Indexes an ObjectKey
     *
     * @param objectKey ObjectKey to be indexed.
     */
    public void indexObject(UserSessionKey sessionKey, ObjectKey objectKey) {
        // This method is void and declares no checked exceptions. Every checked exception that
        // impl.indexObject or clearFinishedTransactionLocks can throw must therefore be one of the
        // two caught types or a subclass of them.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "indexObject", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // With no result to return, success shows only as a normal return after the locks are
            // cleared.
            impl.indexObject(sessionKey, objectKey);
            if (!"clearFinishedTransactionLocks".equals("indexObject")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // For a void method the two unchecked translations are the only failure signals
            // besides runtime exceptions from the bean call.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Indexes contents of a project.
     *
     * @param projectKey
     */
    public void indexProjectContents(UserSessionKey sessionKey, ProjectKey projectKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "indexProjectContents", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // Forwards the ProjectKey unchanged. How much is indexed, and whether indexing
            // finishes before this returns, is decided by the bean, not here.
            impl.indexProjectContents(sessionKey, projectKey);
            if (!"clearFinishedTransactionLocks".equals("indexProjectContents")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            // As in indexObject, the wrapped RemoteException is how a transport failure reaches
            // the caller of this void method.
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Indexes contents of a folder.
     *
     * @param folderKey
     */
    public void indexFolderContents(UserSessionKey sessionKey, FolderKey folderKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "indexFolderContents", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.indexFolderContents(sessionKey, folderKey);
            // The literal indexFolderContents appears twice, once for the profile and once in this
            // test. Both are plain strings, so renaming the method does not update them.
            if (!"clearFinishedTransactionLocks".equals("indexFolderContents")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Re-indexes all users.
     *
     */
    public void indexAllUsers(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Only the session key is passed, so the Class array has a single entry.
            profile = new MethodProfile(SearchRmiStub.class, "indexAllUsers", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The bean call receives no target key. The same session key is then used to clear
            // that session's finished transaction locks.
            impl.indexAllUsers(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("indexAllUsers")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Waits for the search queue to become empty.
     *
     * @return the result reported by the search service
     */
    public boolean waitForEmptySearchQueue(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "waitForEmptySearchQueue", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The boolean comes straight from the bean. This stub adds no timeout or retry, so the
            // call lasts as long as the remote method blocks.
            boolean result = impl.waitForEmptySearchQueue(sessionKey);
            // Lock clearing happens only after the wait returns, whichever value it returned.
            if (!"clearFinishedTransactionLocks".equals("waitForEmptySearchQueue")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Checks whether the search server is reachable.
     *
     * @return <code>true</code> if the search server is reachable
     */
    public boolean isSearchServerReachable(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "isSearchServerReachable", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // A false result arrives as a normal return value. A broken connection to the bean
            // instead throws RemoteException, which surfaces as SfSystemException rather than
            // false.
            boolean result = impl.isSearchServerReachable(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("isSearchServerReachable")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            // Because of this translation, a caller checking reachability must also be ready for
            // SfSystemException.
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * InvalidSearchOrFilterFieldValueMapException and SearchOrFilterAlreadyExistsException are not
     * caught. Either one reaches the caller as the bean threw it, with no lock clearing and
     * nothing set on the profile.
     */
    public SearchOrFilterDO createSearchOrFilter(UserSessionKey sessionKey, FolderKey folderId, String name, String type, SearchOrFilterFieldMap fieldMap) throws InvalidSearchOrFilterFieldValueMapException, SearchOrFilterAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "createSearchOrFilter", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class, java.lang.String.class, java.lang.String.class, com.jalvinex.sf.server.types.SearchOrFilterFieldMap.class}, "Call through RMI API layer.");
        }
        try {
            // folderId, name, type and fieldMap reach the bean in that order. type is a free
            // String that is not checked on this side.
            SearchOrFilterDO result = impl.createSearchOrFilter(sessionKey, folderId, name, type, fieldMap);
            if (!"clearFinishedTransactionLocks".equals("createSearchOrFilter")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            // The SearchOrFilterDO is returned as received from the bean.
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Targets an entry by SearchOrFilterKey rather than by folder and name. NoSuchObjectException
     * and the field-map exception both pass through uncaught.
     */
    public SearchOrFilterDO updateSearchOrFilter(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId, String name, SearchOrFilterFieldMap fieldMap) throws InvalidSearchOrFilterFieldValueMapException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "updateSearchOrFilter", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.SearchOrFilterKey.class, java.lang.String.class, com.jalvinex.sf.server.types.SearchOrFilterFieldMap.class}, "Call through RMI API layer.");
        }
        try {
            // name and fieldMap are sent together. This layer does no merging with stored values;
            // what changes is decided remotely.
            SearchOrFilterDO result = impl.updateSearchOrFilter(sessionKey, searchOrFilterId, name, fieldMap);
            if (!"clearFinishedTransactionLocks".equals("updateSearchOrFilter")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    public SearchOrFilterDO getSearchOrFilterData(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getSearchOrFilterData", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            // Although it only fetches data, this call still triggers
            // clearFinishedTransactionLocks afterwards, like the calls that create or change
            // entries.
            SearchOrFilterDO result = impl.getSearchOrFilterData(sessionKey, searchOrFilterId);
            if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterData")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Declares no checked exceptions, so like the index methods it fails only through the two
     * unchecked translations or runtime exceptions.
     */
    public SearchOrFilterList getPartialSearchOrFilterList(UserSessionKey sessionKey, List keyList, String searchOrFilterTypeStr) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getPartialSearchOrFilterList", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, java.util.List.class, java.lang.String.class}, "Call through RMI API layer.");
        }
        try {
            // keyList is a raw List, so its element type is not checked on this side. The list and
            // the type string are forwarded untouched.
            SearchOrFilterList result = impl.getPartialSearchOrFilterList(sessionKey, keyList, searchOrFilterTypeStr);
            if (!"clearFinishedTransactionLocks".equals("getPartialSearchOrFilterList")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Uses the same profiling, lock clearing and exception mapping as the other lookups.
     * NoSuchObjectException is the only declared exception and passes straight through.
     */
    public FolderPath getSearchOrFilterFolderPath(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getSearchOrFilterFolderPath", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            FolderPath result = impl.getSearchOrFilterFolderPath(sessionKey, searchOrFilterId);
            if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterFolderPath")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    public SearchOrFilterKey getSearchOrFilterKey(UserSessionKey sessionKey, FolderKey folderKey, String name, String type) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getSearchOrFilterKey", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class, java.lang.String.class, java.lang.String.class}, "Call through RMI API layer.");
        }
        try {
            // Takes folderKey, name and type, the same three values createSearchOrFilter receives
            // alongside its field map, and returns the key the bean reports for them.
            SearchOrFilterKey result = impl.getSearchOrFilterKey(sessionKey, folderKey, name, type);
            if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterKey")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    public void validate(UserSessionKey sessionKey, SearchOrFilterKey queryKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "validate", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            // Void, so the caller sees only a normal return or an exception. NoSuchObjectException
            // passes through as thrown and skips lock clearing.
            impl.validate(sessionKey, queryKey);
            if (!"clearFinishedTransactionLocks".equals("validate")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    /**
     * Takes the same four arguments as getSearchOrFilterDetailList below and differs only in
     * returning a raw Map.
     */
    public Map getSearchOrFilterListMap(UserSessionKey sessionKey, FolderKey folderId, String type, boolean showCurrentLevelOnly) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getSearchOrFilterListMap", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class, java.lang.String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // showCurrentLevelOnly is forwarded as is. Its effect on the returned Map is decided
            // by the bean.
            Map result = impl.getSearchOrFilterListMap(sessionKey, folderId, type, showCurrentLevelOnly);
            if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterListMap")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
    public com.jalvinex.sf.server.services.search.SearchOrFilterDetailList getSearchOrFilterDetailList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderKey folderId, java.lang.String type, boolean showCurrentLevelOnly) throws com.jalvinex.sf.common.NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "getSearchOrFilterDetailList", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderKey.class, java.lang.String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // The result is typed as SearchOrFilterDetailList instead of the raw Map returned by
            // getSearchOrFilterListMap, and it is returned as received.
            com.jalvinex.sf.server.services.search.SearchOrFilterDetailList result = impl.getSearchOrFilterDetailList(sessionKey, folderId, type, showCurrentLevelOnly);
            if (!"clearFinishedTransactionLocks".equals("getSearchOrFilterDetailList")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
            return result;
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Deletion is forwarded and then locks are cleared. If the bean throws NoSuchObjectException,
     * it passes through and clearFinishedTransactionLocks is not called.
     */
    public void deleteSearchOrFilter(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterId) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SearchRmiStub.class, "deleteSearchOrFilter", new Class [] {com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.SearchOrFilterKey.class}, "Call through RMI API layer.");
        }
        try {
            // Nothing is returned to confirm the deletion. A normal return after lock clearing is
            // the only success signal.
            impl.deleteSearchOrFilter(sessionKey, searchOrFilterId);
            if (!"clearFinishedTransactionLocks".equals("deleteSearchOrFilter")) {
                SfMain implRmi = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class); 
                implRmi.clearFinishedTransactionLocks(sessionKey);
            } 	
        } catch (RemoteException re) {
            if (profile != null) {
                profile.setException(re);
            }
            throw new com.jalvinex.sf.common.SfSystemException(re);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
}
