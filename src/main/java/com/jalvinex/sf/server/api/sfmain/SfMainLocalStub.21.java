package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

// Each API method wraps a call to the local implementation, profiles it when profiling is on,
// unwraps nested EJB exceptions, and clears finished transaction locks in its finally block.
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    private SfMainLocal impl;


    @Override
    public ProjectKey getProjectKey(UserSessionKey sessionKey, ProjectPath projectPath) {
        // Stays null when API profiling is off at entry, and every later use checks for null
        // first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile key includes the parameter types, so the overloads of getProjectData and
            // getSubprojectList are recorded separately.
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectKey", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // A value returned here reaches the caller only after the finally block has cleared
            // locks and ended the profile.
            return impl.getProjectKey(sessionKey, projectPath);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            // Kept so the fallback path below reports and wraps the exception as it was first
            // caught, not the unwrapped one.
            EJBException origEx = ejbEx;
            int i = 0;
            // Walks down nested EJBExceptions. It stops at the first cause that is null or not an
            // EJBException, or after nine steps, because ++i < 10 fails on the tenth. For example,
            // an EJBException wrapping an EJBException wrapping an InvalidPathException leaves
            // ejbEx at the middle one, whose cause is the InvalidPathException. If the cap is
            // reached, the remaining cause is still an EJBException, so neither check below
            // matches and the call ends in SfSystemException.
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    // For the two rethrown types the profile records the innermost cause. Every
                    // other EJBException is recorded as the outermost one, origEx.
                    profile.setException(ejbEx.getCausedByException());
                }
                // The cause itself is rethrown rather than wrapped, so callers see
                // InvalidPathException directly. Because getProjectKey declares no throws clause,
                // this type must be unchecked.
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                // AbortEventException is also rethrown unwrapped. Like InvalidPathException, it
                // must be unchecked to be thrown from this method.
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            // Wraps the outermost EJBException rather than the innermost one reached, so the whole
            // nesting stays available in the cause chain.
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            // The session error is replaced by a new InvalidUserSessionException that does not
            // carry the original as its cause. Only the profile keeps the original exception.
            throw new InvalidUserSessionException();
        }
		finally {
			// Both operands are constants and they differ, so the lock clearing always runs here.
			// The check only skips the call in a method named clearFinishedTransactionLocks, so
			// that method does not invoke itself.
			if (!("clearFinishedTransactionLocks".equals("getProjectKey"))) {
				// Locks are cleared through the stub returned by ClientSideApiStubFactory, not
				// through impl. This runs after a normal return and after every exception path
				// above.
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				// This runs inside finally, so an exception thrown here replaces the value being
				// returned or the exception being thrown by the try and catch blocks.
				api.clearFinishedTransactionLocks(sessionKey);
			}
			// The profiling flag is read again here, so a profile started while profiling was on
			// is not ended if the flag is switched off during the call. When profiling was off at
			// entry, profile is null and nothing is ended.
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Same handling as getProjectKey: nested EJBExceptions are unwrapped, InvalidPathException and
     * AbortEventException are rethrown, session errors are mapped, and locks are cleared on exit.
     */
    @Override
    public ProjectPath getProjectPath(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectPath", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectPath(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getProjectPath"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Same exception mapping and lock clearing as getProjectKey, delegating to the two-argument
     * getProjectData of impl.
     */
    @Override
    public ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectData", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectData(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getProjectData"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Overload of getProjectData that passes both flags straight to impl. Its profile key adds two
     * boolean parameter types, so it is profiled apart from the two-argument form.
     */
    @Override
    public ProjectDO getProjectData(UserSessionKey sessionKey, ProjectKey projectKey, boolean includeParentProjectId, boolean includeHierarchyPath)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getProjectData", new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectData(sessionKey, projectKey, includeParentProjectId, includeHierarchyPath);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getProjectData"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * filters is passed to impl as given, with no check here. The exception mapping and lock
     * clearing match getProjectKey.
     */
    @Override
    public ProjectList getDetailedSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, com.jalvinex.sf.common.filter.Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getDetailedSubprojectList", new Class[]{UserSessionKey.class, ProjectKey.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }
        try {
            return impl.getDetailedSubprojectList(sessionKey, projectKey, filters);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getDetailedSubprojectList"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * The count is returned exactly as impl gives it. Exceptions and lock clearing follow
     * getProjectKey.
     */
    @Override
    public int getSubprojectCount(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getSubprojectCount", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getSubprojectCount(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getSubprojectCount"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Returns the ProjectList from impl unchanged, with the same exception mapping and lock
     * clearing as getProjectKey.
     */
    @Override
    public ProjectList getAllDescendants(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAllDescendants", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getAllDescendants(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getAllDescendants"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Returns the raw List from impl unchanged, so this signature does not fix its element type.
     */
    @Override
    public List getAllAncestors(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAllAncestors", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getAllAncestors(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getAllAncestors"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Two-argument getSubprojectList, profiled under its own parameter types. Exception mapping
     * and lock clearing follow getProjectKey.
     */
    @Override
    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getSubprojectList", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getSubprojectList(sessionKey, projectKey);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getSubprojectList"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

    /**
     * Overload that passes fetchHierarchyPath on to impl. It is profiled apart from the
     * two-argument getSubprojectList because its parameter types differ.
     */
    @Override
    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, boolean fetchHierarchyPath)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getSubprojectList", new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            return impl.getSubprojectList(sessionKey, projectKey, fetchHierarchyPath);
        } catch (EJBException e) {
            EJBException ejbEx = e;
            EJBException origEx = ejbEx;
            int i = 0;
            for (Exception ex = ejbEx.getCausedByException(); ex != null && ++i < 10 && (ex instanceof EJBException); ex = ejbEx.getCausedByException()) {
                ejbEx = (EJBException) ex;
            }
            if (ejbEx.getCausedByException() instanceof InvalidPathException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (InvalidPathException) ejbEx.getCausedByException();
            }

            if (ejbEx.getCausedByException() instanceof AbortEventException) {

                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (AbortEventException) ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(origEx);
            }
            throw new SfSystemException(origEx);
        } catch (InvalidSessionKeyException e) {

            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
		finally {
			if (!("clearFinishedTransactionLocks".equals("getSubprojectList"))) {
				SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
				api.clearFinishedTransactionLocks(sessionKey);
			}
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}

    }

}
