package com.jalvinex.sf.server.api.scm;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;

/**
 * Local API stub for the SCM service. Each method calls through to the local interface,
 * wrapped with profiling and exception translation.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /**
     * Local interface
     */
    private ScmLocal impl;

    /* *********************************************************************
     * This region includes public API methods. All of these methods will
     * call through to the corresponding public API methods.
     *
     *********************************************************************/
    // Methods from Repository Service

    public RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath loc) {

        MethodProfile methodProfile = null;
        // A profile exists only when API profiling was enabled at entry. Every later use tests
        // methodProfile for null rather than the flag.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter type array must match this overload's signature, since both
            // getRepositoryData methods record the same method name.
            methodProfile = new MethodProfile(ScmLocalStub.class, "getRepositoryData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }

        try {
            // Any exception other than EJBException and InvalidSessionKeyException, checked or
            // not, passes through the catch blocks untouched, while the finally block still runs.
            return impl.getRepositoryData(sessionKey, loc);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Walks down nested EJBExceptions until the cause is null or is not an EJBException.
            // The counter caps the walk at nine steps. A cyclic or very deep chain therefore stops
            // with currentEjbException still wrapping an EJBException, and that case falls through
            // to SfSystemException below.
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Only these two causes are rethrown as themselves, and only when found at the
            // innermost level the walk reached. This method declares neither, so both must be
            // unchecked exceptions. Any other cause, or a null one, ends in SfSystemException.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                // The cast cannot fail because the instanceof test above used the same expression.
                // The cause is thrown as is, so its own stack trace and message reach the caller
                // with no wrapper.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                // The AbortEventException is rethrown unwrapped, like InvalidPathException. The
                // SfSystemException fallback below is reached only when neither test matches.
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            // The SfSystemException wraps the outermost EJBException, not the innermost cause. The
            // whole chain, including any levels past the nine-step limit, stays available to
            // whoever handles it.
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            // Thrown from a method with no throws clause, so SfSystemException must be unchecked.
            // It is the fallback for every EJBException not matched above.
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // The new exception is built without a cause. The original InvalidSessionKeyException
            // reaches only the profile, never the caller.
            throw new InvalidUserSessionException();
        } finally {
            // Both operands are string constants, so in this method the test is always true.
            // Transaction locks are cleared on every exit: after a normal return and after each
            // exception path. The call is skipped only in a method whose own name is
            // clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                // The SfMain stub is fetched from the factory on each exit rather than kept in a
                // field. Every call of every method in this class goes through this lookup.
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Runs with the caller's session key even when the call failed with
                // InvalidSessionKeyException. If this call throws, its exception replaces the
                // value or exception already in flight, and the profile below is not ended.
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again here. If it was switched off during the call, a profile
            // that was started is never ended. The null check covers profiling that was off at
            // entry and turned on since.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Same translation as the folder-path overload, with a repository named by external system key
     * and name. NoSuchRepositoryException is declared and not caught here, so it reaches the
     * caller unchanged. Only EJBException and InvalidSessionKeyException are translated.
     */
    public RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ExternalSystemKey id, String name) throws com.jalvinex.sf.server.services.scm.NoSuchRepositoryException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries here against two in the folder-path overload. Keep this array in step
            // with the signature, or the two profiles become hard to tell apart.
            methodProfile = new MethodProfile(ScmLocalStub.class, "getRepositoryData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ExternalSystemKey.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.getRepositoryData(sessionKey, id, name);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    // Methods from Commit Service

    public com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.CommitKey id) throws com.jalvinex.sf.common.NoSuchObjectException {

        // Looks up a commit by key. NoSuchObjectException is declared and not caught here, so a
        // missing commit reaches the caller unchanged. Wrapped InvalidPathException and
        // AbortEventException are still unwrapped the same way as elsewhere.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "getCommitData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.CommitKey.class}, "Call through local API layer.");
        }

        try {
            return impl.getCommitData(sessionKey, id);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCommitData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Looks up commit data by item path rather than by key. No checked exception is declared, so
     * every failure from the local interface reaches the caller through the EJBException or
     * session-key translation.
     */
    public com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath path) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ItemPath in the second slot is what separates this profile from the CommitKey
            // overload of getCommitData.
            methodProfile = new MethodProfile(ScmLocalStub.class, "getCommitData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}, "Call through local API layer.");
        }

        try {
            return impl.getCommitData(sessionKey, path);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCommitData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns whatever String the local interface produces for the message, unchanged. A failure
     * during the check surfaces through the translation below rather than as a return value.
     */
    public String isValidCommitMessage(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath loc, String message) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "isValidCommitMessage", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.isValidCommitMessage(sessionKey, loc, message);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("isValidCommitMessage")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Passes the file list straight through. Any empty or null list is handled by the local
     * interface, since this stub adds no check of its own.
     */
    public String calculateCommitCommonPath(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.scm.ScmFileList scmFileList) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "calculateCommitCommonPath", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.scm.ScmFileList.class}, "Call through local API layer.");
        }

        try {
            return impl.calculateCommitCommonPath(sessionKey, scmFileList);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("calculateCommitCommonPath")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Creates a commit from the message texts, file rows and diff. InvalidCommitMessageException
     * is declared and passes through untranslated. Transaction locks are cleared in the finally
     * block even when the commit fails.
     */
    public com.jalvinex.sf.server.services.scm.CommitDO createCommit(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath repositoryPath, String userComment, String fullCommitMessage, com.jalvinex.sf.server.services.scm.ScmFileRow[] scmFileRow, String diff) throws com.jalvinex.sf.server.services.scm.InvalidCommitMessageException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ScmFileRow[].class is the array class, matching the array parameter. The three
            // String entries must keep the same positions as userComment, fullCommitMessage and
            // diff in the signature.
            methodProfile = new MethodProfile(ScmLocalStub.class, "createCommit", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, String.class, String.class, com.jalvinex.sf.server.services.scm.ScmFileRow[].class, String.class}, "Call through local API layer.");
        }

        try {
            return impl.createCommit(sessionKey, repositoryPath, userComment, fullCommitMessage, scmFileRow, diff);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createCommit")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Lists commits under a folder. RBACPermissionDeniedException and SearchQuerySyntaxException
     * are declared and reach the caller unchanged. Both listCommits overloads profile under the
     * same name, so only the type array tells them apart.
     */
    public com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath parent, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // FolderPath in the second slot separates this profile from the ProjectPath overload
            // of listCommits.
            methodProfile = new MethodProfile(ScmLocalStub.class, "listCommits", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }

        try {
            return impl.listCommits(sessionKey, parent, filter);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listCommits")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Lists commits for a project context. listFileChanges is forwarded unchanged. The declared
     * RBACPermissionDeniedException and SearchQuerySyntaxException pass through untranslated, as
     * in the folder overload.
     */
    public com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath context, com.jalvinex.sf.common.filter.Filter filter, boolean listFileChanges) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE is the class of the primitive boolean, matching the boolean parameter.
            // Boolean.class would describe a signature this method does not have.
            methodProfile = new MethodProfile(ScmLocalStub.class, "listCommits", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, Boolean.TYPE}, "Call through local API layer.");
        }

        try {
            return impl.listCommits(sessionKey, context, filter, listFileChanges);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            while (causedBy != null && ++loopCount < 10 && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listCommits")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

}
