package com.jalvinex.sf.server.api.scm;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * The Client Side API Stub for the Scm APIs communicating to a local instance through the
 * {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * Every method forwards to this bean. Each one adds only profiling, exception translation and
     * transaction lock cleanup around the call.
     */
    private ScmLocal impl;

    /**
     * Call synchronizeExternalSystem on the {@link com.jalvinex.sf.server.api.scm.ScmLocal}
     * Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#synchronizeExternalSystem(UserSessionKey,
     * com.jalvinex.sf.server.types.ExternalSystemKey)
     */
    @Override
    public void synchronizeExternalSystem(UserSessionKey userSession, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException {
        // This stays null unless API profiling is on when the method is entered. Every later use
        // checks for null, so nothing is recorded when profiling is off.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "synchronizeExternalSystem",
                    new Class[] { UserSessionKey.class, ExternalSystemKey.class }, "Call through local API layer.");
        }
        // Checked exceptions the method declares, such as NoSuchObjectException, are not caught
        // here. They reach the caller unchanged, after the finally block has run.
        try {
            impl.synchronizeExternalSystem(userSession, externalSystemKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            // This keeps the outermost exception, because the loop below moves ejbe inward. The
            // fallback path wraps and records this one, so the whole cause chain survives.
            javax.ejb.EJBException originalException = ejbe;

            // Follow the causes through nested EJBExceptions. depth is pre-incremented and must
            // stay below 10, so at most 9 levels are unwrapped. The limit also ends a cause chain
            // that loops back on itself. Example: an outer EJBException wraps an inner
            // EJBException, which wraps an InvalidPathException. That takes 1 unwrap and leaves
            // ejbe at the inner one, whose cause is the InvalidPathException.
            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Only the cause of the innermost EJBException reached is tested. If the walk stopped
            // at the depth limit, that cause may still be an EJBException. It then matches neither
            // test and falls through to SfSystemException.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            // InvalidPathException and AbortEventException reach the caller as
                            // themselves, without the EJB wrapping. The profile records the same
                            // exception the caller sees.
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Any other cause ends here, and so does a null cause. The profile records the outer
            // EJBException, not the SfSystemException that is thrown.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // The caller gets an InvalidUserSessionException with no cause attached. The original
             // exception is kept only in the profile, and only when profiling is on.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("synchronizeExternalSystem")) {
	        // This runs in finally, so locks are cleared after success and after every failure.
	        // The enclosing condition compares two constants and is true here. It would be false
	        // only in a method named clearFinishedTransactionLocks, where this call would invoke
	        // itself. If this call throws, its exception replaces whatever exception was in
	        // flight, and profile.end() below is not reached.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		// profile is non-null only if profiling was on at entry. If profiling is switched off
    		// during the call, end() is skipped for this call.
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call synchronizeRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session
     * Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#synchronizeRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.ExternalSystemKey,
     * com.jalvinex.sf.server.types.RepositoryKey)
     */
    @Override
    public void synchronizeRepository(UserSessionKey userSession, ExternalSystemKey externalSystemKey,
            RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {
        // This follows the same pattern as synchronizeExternalSystem: unwrap nested EJBExceptions,
        // rethrow the two known causes bare, wrap the rest in SfSystemException, then clear locks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "synchronizeRepository",
                    new Class[] { UserSessionKey.class, ExternalSystemKey.class, RepositoryKey.class },
                    "Call through local API layer.");
        }
        try {
            impl.synchronizeRepository(userSession, externalSystemKey, repositoryKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            // The outermost EJBException is wrapped, not the innermost one reached, so no level of
            // the chain is lost.
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("synchronizeRepository")) {
	        // Lock cleanup runs whether the sync succeeded or failed. An exception from it
	        // replaces the one in flight.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call setRepositoryData on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#setRepositoryData(UserSessionKey, RepositoryDO)
     */
    @Override
    public void setRepositoryData(UserSessionKey userSession, RepositoryDO repository)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException {
        // This follows the same pattern as synchronizeExternalSystem. VersionMismatchException and
        // ScmLimitationException come back unchanged, since they are not caught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "setRepositoryData",
                    new Class[] { UserSessionKey.class, RepositoryDO.class }, "Call through local API layer.");
        }
        try {
            impl.setRepositoryData(userSession, repository);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("setRepositoryData")) {
	        // Lock cleanup runs even when the update failed, using the same session key.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call deleteRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#deleteRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.RepositoryKey)
     */
    @Override
    public void deleteRepository(UserSessionKey userSession, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {
        // This follows the same pattern as synchronizeExternalSystem. Only EJBException and
        // InvalidSessionKeyException are translated.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "deleteRepository",
                    new Class[] { UserSessionKey.class, RepositoryKey.class }, "Call through local API layer.");
        }
        try {
            impl.deleteRepository(userSession, repositoryKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("deleteRepository")) {
	        // Lock cleanup runs whether or not the delete went through.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call moveRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#moveRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.RepositoryKey, com.jalvinex.sf.server.types.ProjectKey)
     */
    @Override
    public void moveRepository(UserSessionKey userSession, RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException {
        // This follows the same pattern as synchronizeExternalSystem. ObjectAlreadyExistsException
        // and IllegalRepositoryMoveException pass through unchanged.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "moveRepository",
                    new Class[] { UserSessionKey.class, RepositoryKey.class, ProjectKey.class },
                    "Call through local API layer.");
        }
        try {
            impl.moveRepository(userSession, repositoryKey, projectKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("moveRepository")) {
	        // Lock cleanup runs whether or not the move went through.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call getCommitID on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#getCommitID(UserSessionKey, String, String, String)
     */
    @Override
    public String getCommitID(UserSessionKey userSession, String versionId, String externalSystemId,
            String repopath)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        // This follows the same pattern as synchronizeExternalSystem, but returns the bean's
        // result.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "getCommitID",
                    new Class[] { UserSessionKey.class, String.class, String.class, String.class },
                    "Call through local API layer.");
        }
        try {
            // The result is computed before finally runs. Lock cleanup happens after the bean
            // returns and before the caller receives the value. A throw from the cleanup discards
            // the result.
            return impl.getCommitID(userSession, versionId, externalSystemId, repopath);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            // The session error is replaced by InvalidUserSessionException without a cause, as in
            // synchronizeExternalSystem.
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("getCommitID")) {
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call getIntegrationScmAdmins on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session
     * Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#getIntegrationScmAdmins(UserSessionKey)
     */
    @Override
    public UserDO[] getIntegrationScmAdmins(UserSessionKey userSession) throws NoSuchObjectException {
        // This follows the same pattern as synchronizeExternalSystem, with a single session
        // argument.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "getIntegrationScmAdmins",
                    new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            // The array is returned as the bean gives it, after the finally block has cleared
            // locks.
            return impl.getIntegrationScmAdmins(userSession);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("getIntegrationScmAdmins")) {
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call listSearchableRepositories on the {@link com.jalvinex.sf.server.api.scm.ScmLocal}
     * Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#listSearchableRepositories(UserSessionKey,
     * com.jalvinex.sf.server.types.ProjectPath[])
     */
    @Override
    public RepositoryList listSearchableRepositories(UserSessionKey userSession, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // This follows the same pattern as synchronizeExternalSystem.
        // RBACPermissionDeniedException and SearchQuerySyntaxException pass through unchanged.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter types listed for the profile must match the signature, including
            // ProjectPath[] as an array type.
            profile = new MethodProfile(ScmLocalStub.class, "listSearchableRepositories",
                    new Class[] { UserSessionKey.class, ProjectPath[].class }, "Call through local API layer.");
        }
        try {
            // The list is returned as the bean gives it, after the finally block has cleared
            // locks. A throw from the cleanup discards it.
            return impl.listSearchableRepositories(userSession, projectPaths);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("listSearchableRepositories")) {
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call updateCommit on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#updateCommit(UserSessionKey,
     * com.jalvinex.sf.server.services.scm.CommitDO)
     */
    @Override
    public void updateCommit(UserSessionKey userSession, CommitDO commit)
            throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException {
        // This follows the same pattern as synchronizeExternalSystem.
        // InvalidCommitMessageException and VersionMismatchException pass through unchanged.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "updateCommit",
                    new Class[] { UserSessionKey.class, CommitDO.class }, "Call through local API layer.");
        }
        try {
            impl.updateCommit(userSession, commit);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most 9 nested EJBExceptions are unwrapped, as in synchronizeExternalSystem.
            while (nested != null && ++depth < 10 && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("updateCommit")) {
	        // Lock cleanup runs after the commit update whether it succeeded or failed. An
	        // exception from it replaces the one in flight.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
