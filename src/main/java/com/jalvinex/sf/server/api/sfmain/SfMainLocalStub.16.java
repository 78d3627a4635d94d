package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;

import javax.ejb.EJBException;

/**
 * This class provides a local stub that forwards <code>SfMain</code> calls
 * to the local EJB interface <code>SfMainLocal</code>.
 */

public class SfMainLocalStub extends ClientSideLocalStub implements SfMain  {
    
    /**
     * Every call in this class goes to the matching method here. Each method wraps that call in
     * the same three steps: optional profiling, translation of container exceptions, and a lock
     * cleanup call that runs whether the call returned or threw.
     */
    private SfMainLocal impl;
    


    /*
     * getGroupMembers() method.
     */
    public com.jalvinex.sf.server.services.group.GroupMemberList getGroupMembers(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        com.jalvinex.sf.server.types.GroupKey groupId, com.jalvinex.sf.common.filter.Filter filter) throws 
        com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, 
        com.jalvinex.sf.common.NoSuchObjectException, 
        com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException  {

        // This stays null when profiling is off, so every later use checks for null first.
        MethodProfile profile = null;
        // The profile is built only while profiling is on, so a disabled profiler costs one flag
        // check per call. The class array names the exact overload, which matters for
        // getUserGroups, since it has a two-argument and a three-argument form.
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getGroupMembers", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    com.jalvinex.sf.server.types.GroupKey.class,
                    com.jalvinex.sf.common.filter.Filter.class }, "Call through local API layer.");
        }
        
        try {
            
            // Checked exceptions declared by this method, such as SearchQuerySyntaxException and
            // NoSuchObjectException, are not caught here. They reach the caller unchanged, and the
            // finally block still runs.
            return impl.getGroupMembers(sessionKey,groupId,filter);
            
        } catch (EJBException e) {
            
            // t walks down the chain of wrappers, while e itself is kept in originalException.
            // That way the full chain can still be reported when no known root cause is found.
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            // This may be null. Then the loop does not run, neither instanceof test matches, and
            // the call ends in SfSystemException.
            Exception nestedException = t.getCausedByException(); 
            
            // This loop unwraps nested EJBExceptions until the cause is something else. The
            // counter caps it at nine steps, so a cyclic or very deep chain cannot loop forever.
            // Example: e wraps EJBException A, which wraps InvalidPathException X. One step moves
            // t to A, the next cause is X, the loop stops, and X is rethrown below. With twelve
            // nested wrappers the loop stops after nine steps while the cause is still an
            // EJBException, so neither test below matches.
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            // Only these two root causes reach the caller as themselves, and the first matching
            // test wins. They are thrown although this method does not declare them, so both must
            // be unchecked exceptions.
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    // The exception is recorded before the throw, so the profile holds it when
                    // end() runs in the finally block.
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                // The profile records the outermost exception, not the unwrapped one, to match
                // what is wrapped below.
                profile.setException(originalException);
            }

            // Any other container failure ends here, including a null root cause or a chain too
            // deep to unwrap. It is wrapped around the outermost exception. This method does not
            // declare SfSystemException, so it must be unchecked.
            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            // The caller gets a new InvalidUserSessionException with no cause attached. The
            // original exception survives only in the profile, and only when profiling is on.
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // This compares two fixed names and is false for every method in this class, so the
            // cleanup always runs. It would skip the cleanup only in a method named
            // clearFinishedTransactionLocks, which would otherwise call itself again.
            if("clearFinishedTransactionLocks".equals("getGroupMembers") == false) {
                // The cleanup goes through the stub returned by the factory, not through impl. If
                // it throws, that exception replaces the pending return value or exception, and
                // profile.end() below is skipped.
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            // Both tests are needed. profile is null when profiling was off at the start, and
            // end() is skipped if profiling was switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * getUserGroups() method.
     */
    public com.jalvinex.sf.server.services.group.GroupList getUserGroups(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String username) throws com.jalvinex.sf.server.services.user.InvalidUsernameException  {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This is the two-argument overload. Its two-class array keeps its profile apart from
            // the three-argument getUserGroups below, which shares the same method name.
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getUserGroups", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class }, "Call through local API layer.");
        }
        
        try {
            
            // InvalidUsernameException passes through unchanged. Only container exceptions and
            // InvalidSessionKeyException are translated.
            return impl.getUserGroups(sessionKey,username);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            // This is the same unwrapping as in getGroupMembers, capped at nine steps.
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            // Unknown or too deeply nested causes are wrapped around the outermost EJBException,
            // not the innermost one reached.
            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // This is false here too, so the cleanup runs after every call, including failures.
            if("clearFinishedTransactionLocks".equals("getUserGroups") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * getUserGroups() method.
     */
    public com.jalvinex.sf.server.services.group.GroupList getUserGroups(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String username, com.jalvinex.sf.common.filter.Filter filter) throws 
        com.jalvinex.sf.server.services.user.InvalidUsernameException, 
        com.jalvinex.sf.server.services.search.SearchQuerySyntaxException  {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three-class array tells this overload apart from the two-argument getUserGroups
            // in the profile.
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getUserGroups", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class,
                    com.jalvinex.sf.common.filter.Filter.class }, "Call through local API layer.");
        }
        
        try {
            
            // InvalidUsernameException and SearchQuerySyntaxException pass through unchanged.
            return impl.getUserGroups(sessionKey,username,filter);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup runs even when the lookup failed or the session was invalid.
            if("clearFinishedTransactionLocks".equals("getUserGroups") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * getProjectToGroupLookupMap() method.
     */
    public java.util.Map getProjectToGroupLookupMap(com.jalvinex.sf.server.types.UserSessionKey sessionKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getProjectToGroupLookupMap", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class }, "Call through local API layer.");
        }
        
        try {
            
            // No checked exceptions are declared here. Every failure reaches the caller as one of
            // the unchecked exceptions thrown in the handlers below.
            return impl.getProjectToGroupLookupMap(sessionKey);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            // The cap of nine unwrapping steps applies here as well.
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup always runs, after success or failure.
            if("clearFinishedTransactionLocks".equals("getProjectToGroupLookupMap") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * getMemberGroupsWithAdminPermission() method.
     */
    public com.jalvinex.sf.server.services.group.GroupList getMemberGroupsWithAdminPermission(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        com.jalvinex.sf.server.types.ProjectKey projectKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getMemberGroupsWithAdminPermission", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    com.jalvinex.sf.server.types.ProjectKey.class }, "Call through local API layer.");
        }
        
        try {
            
            // No checked exceptions are declared here, so only the translated unchecked exceptions
            // can escape.
            return impl.getMemberGroupsWithAdminPermission(sessionKey,projectKey);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            // The outermost exception is kept as the cause, so the whole wrapper chain stays
            // visible.
            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup always runs, after success or failure.
            if("clearFinishedTransactionLocks".equals("getMemberGroupsWithAdminPermission") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * clearGroupCache() method.
     */
    public void clearGroupCache(com.jalvinex.sf.server.types.UserSessionKey sessionKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "clearGroupCache", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class }, "Call through local API layer.");
        }
        
        try {
            // This method returns nothing. On success control falls through to the finally block,
            // which still runs the cleanup.
            impl.clearGroupCache(sessionKey);
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            // The cap of nine unwrapping steps applies here as well.
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup runs here too, since only a method named clearFinishedTransactionLocks
            // would skip it.
            if("clearFinishedTransactionLocks".equals("clearGroupCache") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * listAdapters() method.
     */
    public com.jalvinex.sf.server.services.integration.AdapterList listAdapters(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String adapterCategory) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "listAdapters", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class }, "Call through local API layer.");
        }
        
        try {
            
            // No checked exceptions are declared here, so only the translated unchecked exceptions
            // can escape.
            return impl.listAdapters(sessionKey,adapterCategory);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup always runs, after success or failure.
            if("clearFinishedTransactionLocks".equals("listAdapters") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * getAdapterData() method.
     */
    public com.jalvinex.sf.server.services.integration.AdapterDO getAdapterData(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String adapterName) throws com.jalvinex.sf.common.NoSuchObjectException  {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "getAdapterData", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class }, "Call through local API layer.");
        }
        
        try {
            
            // NoSuchObjectException passes through unchanged, since it is not caught here.
            return impl.getAdapterData(sessionKey,adapterName);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            // The cap of nine unwrapping steps applies here as well.
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            if("clearFinishedTransactionLocks".equals("getAdapterData") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * addExternalSystem() method.
     */
    public com.jalvinex.sf.server.services.integration.ExternalSystemDO addExternalSystem(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String title, java.lang.String description, java.lang.String adapterName, java.lang.String adapterCategory,
        com.jalvinex.sf.server.types.NamedValue[] params) throws 
        com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException  {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The array lists four String classes and NamedValue[]. It must match the parameter
            // list for the profile to name this method correctly.
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "addExternalSystem", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    com.jalvinex.sf.server.types.NamedValue[].class }, "Call through local API layer.");
        }
        
        try {
            
            // ExternalSystemInvalidException passes through unchanged. Only container exceptions
            // and InvalidSessionKeyException are translated.
            return impl.addExternalSystem(sessionKey,title,description,adapterName,adapterCategory,params);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup runs even when adding the system failed.
            if("clearFinishedTransactionLocks".equals("addExternalSystem") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
        
    /*
     * listExternalSystems() method.
     */
    public com.jalvinex.sf.server.services.integration.ExternalSystemList listExternalSystems(com.jalvinex.sf.server.types.UserSessionKey sessionKey,
        java.lang.String adapterCategory) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(com.jalvinex.sf.server.api.sfmain.SfMainLocalStub.class, 
                "listExternalSystems", 
                new Class[] { com.jalvinex.sf.server.types.UserSessionKey.class,
                    java.lang.String.class }, "Call through local API layer.");
        }
        
        try {
            
            // No checked exceptions are declared here, so only the translated unchecked exceptions
            // can escape.
            return impl.listExternalSystems(sessionKey,adapterCategory);
            
        } catch (EJBException e) {
            
            EJBException t = e;
            EJBException originalException = null;
    
            // Set first exception before trying to cast down to root exception!
            originalException = t;
    
            int recursionDepth = 0;
            
            Exception nestedException = t.getCausedByException(); 
            
            while((nestedException != null) && (++recursionDepth < 10) && (nestedException instanceof EJBException)) {
    
                t = (EJBException)nestedException;
                nestedException = t.getCausedByException();
    
            }
            
            if (t.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)t.getCausedByException();

            }

            if (t.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException ) {
                
                //Set exception trace into profile before rethrowing it
                if (profile != null) {
                    profile.setException(t.getCausedByException());
                }
    
                // Cast down to root exception
                throw (com.jalvinex.sf.common.events.AbortEventException)t.getCausedByException();

            }


            // Set exception trace into profile before throwing SystemException.
            if (profile != null) {
                profile.setException(originalException);
            }

            throw new com.jalvinex.sf.common.SfSystemException(originalException);
            
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            
            if (profile != null) {
                profile.setException(e);
            }

            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();

        } finally {
            // The cleanup always runs, after success or failure.
            if("clearFinishedTransactionLocks".equals("listExternalSystems") == false) {
                SfMain sfm = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfm.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
