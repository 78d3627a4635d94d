package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.monitoring.MonitoringSubscriptionList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Implementation of {@link SfMain} that delegates to {@link SfMainLocal}.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Target of every call in this class. Each method passes its arguments through unchanged and
     * adds only profiling, exception mapping and lock clearing around the call.
     */
    private SfMainLocal impl;

    /**
     * Forwards to impl and maps container exceptions to the API's own exceptions. It always clears
     * the session's finished transaction locks afterwards, whether the call returns or throws.
     */
    @Override
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, java.lang.String username, java.lang.String objectKeyPrefix) throws SearchQuerySyntaxException {
        // Stays null when profiling is off at entry, so every later use is guarded by a null
        // check.
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // The parameter types are recorded because several methods here share a name. This
           // overload differs from the four-argument one only in this array.
           profileObject = new MethodProfile(SfMainLocalStub.class,"getMonitoringSubscriptionsByUser",
                 new Class[] {UserSessionKey.class, java.lang.String.class, java.lang.String.class}, "Call through local API layer.");
        }
        // Declared exceptions such as SearchQuerySyntaxException pass through untouched, as do
        // runtime exceptions that are not EJBExceptions. The finally block still runs for them.
        try {
           return impl.getMonitoringSubscriptionsByUser(sessionKey, username, objectKeyPrefix);
        }
        catch (EJBException exception1) {
           // exception walks down the chain while oldException keeps the outermost one. The
           // outermost is what gets wrapped if no known cause is found.
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // ++count < 10 allows at most nine unwrap steps. With twelve nested EJBExceptions the
           // walk stops at the tenth, whose cause is still an EJBException, so the call ends in
           // SfSystemException. A null cause or a non-EJB cause ends the walk at once.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           // e is the first cause in the chain that is not an EJBException. It is null when the
           // chain ends in an EJBException with no cause, and null matches neither test below, so
           // it falls through to SfSystemException.
           Exception e = (Exception)exception.getCausedByException();
           // Only these two causes reach the caller unwrapped. Both are thrown without being
           // declared, so they must be unchecked. Any other cause stays hidden inside
           // SfSystemException.
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               // The profile records the unwrapped cause, the same exception the caller sees.
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           // Here the profile gets the outermost EJBException, so the whole chain stays visible.
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           // The caller gets a new InvalidUserSessionException that does not carry the original.
           // exception1 is kept only in the profile, and only when profiling is on.
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
             // Clearing goes through the SfMain client-side stub rather than impl. Because this
             // runs in finally, an exception thrown here replaces the return value or the
             // exception of the main call.
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           // Both checks are needed. profileObject is null when profiling was off at entry, and
           // end() is skipped if profiling has been switched off since.
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Same wrapping as the three-argument overload above. InvalidUsernameException and
     * SearchQuerySyntaxException from impl pass through unchanged, after the locks are cleared.
     */
    @Override
    public MonitoringSubscriptionList getMonitoringSubscriptionsByUser(UserSessionKey sessionKey, java.lang.String username, Filter filter, boolean includeAppFolders) throws InvalidUsernameException, SearchQuerySyntaxException {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // This Class array is what separates this profile from the other
           // getMonitoringSubscriptionsByUser overload.
           profileObject = new MethodProfile(SfMainLocalStub.class,"getMonitoringSubscriptionsByUser",
                 new Class[] {UserSessionKey.class, java.lang.String.class, Filter.class, boolean.class}, "Call through local API layer.");
        }
        try {
           return impl.getMonitoringSubscriptionsByUser(sessionKey, username, filter, includeAppFolders);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // At most nine unwrap steps, with the same stopping rules as the first method.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               // The profile holds the same unwrapped cause that is thrown.
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           // The original session exception is not chained; only the profile keeps it.
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByUser")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Lookup by ObjectKey. NoSuchObjectException from impl passes through unchanged. Only
     * EJBException and InvalidSessionKeyException are translated.
     */
    @Override
    public UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, com.jalvinex.sf.server.types.ObjectKey objectKey, java.lang.String eventOperation) throws NoSuchObjectException {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"getMonitoringSubscriptionsByObject",
                 new Class[] {UserSessionKey.class, com.jalvinex.sf.server.types.ObjectKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
           return impl.getMonitoringSubscriptionsByObject(sessionKey, objectKey, eventOperation);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByObject")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Same as the ObjectKey overload but keyed by a FolderDO. The Class array below is the only
     * thing that tells the two profiles apart.
     */
    @Override
    public UserList getMonitoringSubscriptionsByObject(UserSessionKey sessionKey, FolderDO folderData, java.lang.String eventOperation) throws NoSuchObjectException {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"getMonitoringSubscriptionsByObject",
                 new Class[] {UserSessionKey.class, FolderDO.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
           return impl.getMonitoringSubscriptionsByObject(sessionKey, folderData, eventOperation);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("getMonitoringSubscriptionsByObject")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Declares no checked exceptions, so every failure reaching the caller is unchecked. That
     * includes the unwrapped InvalidPathException and AbortEventException, SfSystemException and
     * InvalidUserSessionException.
     */
    @Override
    public UserList getUsersMonitoringProjectContents(UserSessionKey sessionKey, java.lang.String eventOperation, ProjectDO projectData) {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"getUsersMonitoringProjectContents",
                 new Class[] {UserSessionKey.class, java.lang.String.class, ProjectDO.class}, "Call through local API layer.");
        }
        try {
           return impl.getUsersMonitoringProjectContents(sessionKey, eventOperation, projectData);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("getUsersMonitoringProjectContents")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * The void call has no result to return. A failure surfaces only as one of the unchecked
     * exceptions below, after the locks are cleared.
     */
    @Override
    public void deleteSubscriptionsToProjectObjects(UserSessionKey sessionKey, UserList subscribers, ProjectDO projectData) {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"deleteSubscriptionsToProjectObjects",
                 new Class[] {UserSessionKey.class, UserList.class, ProjectDO.class}, "Call through local API layer.");
        }
        try {
           impl.deleteSubscriptionsToProjectObjects(sessionKey, subscribers, projectData);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("deleteSubscriptionsToProjectObjects")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Void delete keyed by ObjectKey. It declares no checked exceptions, so impl failures reach
     * the caller only in translated or unchecked form.
     */
    @Override
    public void deleteSubscriptionsByObject(UserSessionKey sessionKey, com.jalvinex.sf.server.types.ObjectKey objectKey) {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"deleteSubscriptionsByObject",
                 new Class[] {UserSessionKey.class, com.jalvinex.sf.server.types.ObjectKey.class}, "Call through local API layer.");
        }
        try {
           impl.deleteSubscriptionsByObject(sessionKey, objectKey);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("deleteSubscriptionsByObject")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * One of three deleteMonitoringSubscription overloads. This one takes a Path and a username,
     * and InvalidUsernameException from impl passes through unchanged.
     */
    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, Path path, java.lang.String username) throws InvalidUsernameException {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // The Class array is what separates the three deleteMonitoringSubscription profiles.
           profileObject = new MethodProfile(SfMainLocalStub.class,"deleteMonitoringSubscription",
                 new Class[] {UserSessionKey.class, Path.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
           impl.deleteMonitoringSubscription(sessionKey, path, username);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Same as the Path overload but keyed by ObjectKey. InvalidUsernameException passes through
     * unchanged here as well.
     */
    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, com.jalvinex.sf.server.types.ObjectKey objectKey, java.lang.String username) throws InvalidUsernameException {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"deleteMonitoringSubscription",
                 new Class[] {UserSessionKey.class, com.jalvinex.sf.server.types.ObjectKey.class, java.lang.String.class}, "Call through local API layer.");
        }
        try {
           impl.deleteMonitoringSubscription(sessionKey, objectKey, username);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

    /**
     * Overload keyed by a subscription key alone, with no username. It declares no checked
     * exceptions.
     */
    @Override
    public void deleteMonitoringSubscription(UserSessionKey sessionKey, com.jalvinex.sf.server.types.MonitoringSubscriptionKey monitoringSubscriptionKey) {
        ProfileObject profileObject = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profileObject = new MethodProfile(SfMainLocalStub.class,"deleteMonitoringSubscription",
                 new Class[] {UserSessionKey.class, com.jalvinex.sf.server.types.MonitoringSubscriptionKey.class}, "Call through local API layer.");
        }
        try {
           impl.deleteMonitoringSubscription(sessionKey, monitoringSubscriptionKey);
        }
        catch (EJBException exception1) {
           EJBException exception = exception1;
           EJBException oldException = exception;
           // Limit recursion in case the call stack is huge and sick.  
           // It could be an endless loop in this case.
           int count = 0;
           Exception causedBy = (Exception) exception.getCausedByException();
           // Same nine-step unwrap limit as above.
           while (causedBy != null && ++count < 10 && causedBy instanceof EJBException) {
               exception = (EJBException) causedBy;
               causedBy = (Exception) exception.getCausedByException(); 
           }
           Exception e = (Exception)exception.getCausedByException();
           if (e instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (com.jalvinex.sf.server.services.core.InvalidPathException) exception.getCausedByException();
           }
           if (e instanceof AbortEventException) {
               if (profileObject != null) { profileObject.setException(exception.getCausedByException()); }
               throw (AbortEventException) exception.getCausedByException();
           }
           
           if (profileObject != null) { profileObject.setException(oldException); }
           throw new SfSystemException(oldException);
        }
        catch (InvalidSessionKeyException exception1) {
           if (profileObject != null) { profileObject.setException(exception1); }
           throw new InvalidUserSessionException();
        }
        finally {
           // Release the transaction locks held for this session.
           if (!"clearFinishedTransactionLocks".equals("deleteMonitoringSubscription")) {
             SfMain sf = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
             // Runs even when the delete above failed, so the session's finished locks are cleared
             // on every path.
             sf.clearFinishedTransactionLocks(sessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && profileObject != null) {
              profileObject.end();
           }
        }
    }

}
