/*
 * Client-side proxy that forwards each code search API call over RMI to a remote object found
 * through JNDI. initConnection must run first: it looks up the remote home, narrows it and creates
 * the remote instance kept in impl, which every delegating method then uses. Each delegating
 * method follows one pattern. It starts a MethodProfile when profiling is on, calls impl, then
 * asks the SfMain stub to clear finished transaction locks for the same session key. Remote and
 * session-key failures are turned into SfSystemException and InvalidUserSessionException, and the
 * profile is ended in a finally block.
 */
package com.jalvinex.sf.server.api.codesearch;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.services.scm.RepositoryDO;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Implements CodeSearch purely by delegation; the only state held is the remote reference in impl.
 */
public class CodeSearchRmiStub extends ClientSideRmiStub
    implements CodeSearch {

    /**
     * Remote instance created by initConnection; it stays null until then, so a delegating method
     * called before initialization fails with a NullPointerException on impl.
     */
    private CodeSearchRemote impl;

    /**
     * Once impl is set, later calls return at once without another lookup; if lookup, narrow or
     * create throws, impl stays null and a later call tries again from the start.
     */
    @Override
    public void initConnection() throws Exception {
        // Already initialized?
        if (impl != null)
            return;

        InitialContext jndiContext = getInitialContext();
        // getInitialContext and getRemoteJndiName are not declared here but inherited, so the
        // naming environment and the name looked up are decided by the supertype.
        Object ref = jndiContext.lookup(getRemoteJndiName());
        // The looked-up reference is narrowed with PortableRemoteObject rather than cast directly,
        // because an RMI-IIOP reference may be a stub that has to be narrowed to the home
        // interface first.
        CodeSearchRemoteHome home = (CodeSearchRemoteHome)PortableRemoteObject.
                narrow(ref, CodeSearchRemoteHome.class);
        // create() on the home returns the remote business object; this assignment is what marks
        // the stub as initialized for the early return above.
        impl = home.create();
    }


    // Delegate all methods below to the implementation

    @Override
    public java.lang.Long createProject(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.scm.RepositoryDO     repositoryDO) throws CodeSightServerRemoteException {
               // The profile exists only when API profiling is enabled at entry; otherwise it
               // stays null and every later profile step is skipped.
               MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "createProject",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                com.jalvinex.sf.server.services.scm.RepositoryDO.class
            }, "Call through RMI API layer.");

        }
        // The outer try exists so the finally ends the profile on every exit path, including a
        // CodeSightServerRemoteException, which neither catch handles and which therefore
        // propagates unchanged and is not recorded on the profile.
        try {
            try {
                // Arguments go to the remote instance unchanged; nothing is validated on this
                // side.
                java.lang.Long returnValue = impl.createProject(sessionKey,
                        repositoryDO);

        // The two literals differ, so this condition is always true and lock clearing runs after
        // every successful call.
        if (!"clearFinishedTransactionLocks".equals("createProject")) {
                // The SfMain stub comes from ClientSideApiStubFactory and is given the same
                // session key, so locks are cleared for that session; if the remote call throws,
                // this step is never reached.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        // The result is returned only after lock clearing, so an exception thrown by
        // clearFinishedTransactionLocks replaces the result the caller would have received.
        return returnValue;
                
            } catch (java.rmi.RemoteException e) {
                // The failure is recorded on the profile before it is translated, so the profile
                // keeps the original RemoteException.
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                // The RemoteException becomes the cause of an SfSystemException, so callers handle
                // that type instead of the RMI exception.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                // A new InvalidUserSessionException is built with no arguments, so the original
                // InvalidSessionKeyException and its message are not carried along.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The enabled flag is checked again here, so if profiling is switched off during the
            // call, a profile that was started is not ended.
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    @Override
    public com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList search(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String query) throws CodeSightServerRemoteException {
               MethodProfile methodProfile = null;
        // Parameter types are recorded because two overloads share the name search; this profile
        // is identified by the pair UserSessionKey and String.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "search",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                java.lang.String.class
            }, "Call through RMI API layer.");

        }
        try {
            try {
                // The query string is forwarded as given, and the returned CodeSearchDataList is
                // passed back without being inspected here.
                com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList returnValue = impl.search(sessionKey,
                        query);

        // Same always-true guard as in createProject, so locks are cleared after each successful
        // search.
        if (!"clearFinishedTransactionLocks".equals("search")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        return returnValue;
                
            } catch (java.rmi.RemoteException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                // The session-key mapping matches the other methods, dropping the original
                // exception.
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    @Override
    public com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList search(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.util.List     projectNames, java.lang.String     query, java.lang.String     language) throws CodeSightServerRemoteException {
               MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // This overload's profile is told apart from the two-argument search by its four
            // parameter types.
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "search",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                java.util.List.class,
                java.lang.String.class,
                java.lang.String.class
            }, "Call through RMI API layer.");

        }
        try {
            try {
                // projectNames, query and language are forwarded in that order; the raw List is
                // passed on without any element-type check on this side.
                com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList returnValue = impl.search(sessionKey,
                        projectNames, query, language);

        if (!"clearFinishedTransactionLocks".equals("search")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        return returnValue;
                
            } catch (java.rmi.RemoteException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    /**
     * There is no return value, so one try carries both the catches and the finally; success and
     * failure handling match the nested form used by the other methods.
     */
    @Override
    public void updateAllProjectsWithUserCredentials(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String     repositoryUsername, java.lang.String     repositoryPassword) throws CodeSightServerRemoteException {
               MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "updateAllProjectsWithUserCredentials",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                java.lang.String.class,
                java.lang.String.class
            }, "Call through RMI API layer.");

        }
        try {
            // The username and password are handed to the remote call as given; this class neither
            // checks nor keeps them.
            impl.updateAllProjectsWithUserCredentials(sessionKey,
                repositoryUsername, repositoryPassword);

        // Always true for this method name as well, so locks are cleared after the credentials
        // update succeeds.
        if (!"clearFinishedTransactionLocks".equals("updateAllProjectsWithUserCredentials")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        
            
        } catch (java.rmi.RemoteException e) {
            if(methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if(methodProfile != null) {
                methodProfile.setException(e);
            }

            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    @Override
    public com.blackducksoftware.sdk.codesight.project.ProjectStatus getProjectStatus(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String     projectId, java.lang.String     repositoryId) throws CodeSightServerRemoteException {
               MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "getProjectStatus",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                java.lang.String.class,
                java.lang.String.class
            }, "Call through RMI API layer.");

        }
        try {
            try {
                // The status object comes straight from the remote call and is returned after lock
                // clearing, with no conversion here.
                com.blackducksoftware.sdk.codesight.project.ProjectStatus returnValue = impl.getProjectStatus(sessionKey,
                        projectId, repositoryId);

        if (!"clearFinishedTransactionLocks".equals("getProjectStatus")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        return returnValue;
                
            } catch (java.rmi.RemoteException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                // Remote failures while reading the status are wrapped exactly as in the other
                // methods.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                methodProfile.end();
            }
        }
    }
    @Override
    public boolean checkProjectExists(com.jalvinex.sf.server.types.UserSessionKey sessionKey, java.lang.String     projectId, java.lang.String     repositoryId) throws CodeSightServerRemoteException {
               MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(CodeSearchRmiStub.class, "checkProjectExists",
                    new Class[] {
                    com.jalvinex.sf.server.types.UserSessionKey.class,
                java.lang.String.class,
                java.lang.String.class
            }, "Call through RMI API layer.");

        }
        try {
            try {
                // A primitive boolean is returned; exceptions from the remote call are translated
                // as above and never turned into false.
                boolean returnValue = impl.checkProjectExists(sessionKey,
                        projectId, repositoryId);

        if (!"clearFinishedTransactionLocks".equals("checkProjectExists")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory
                        .getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        return returnValue;
                
            } catch (java.rmi.RemoteException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if(methodProfile != null) {
                    methodProfile.setException(e);
                }

                // Mapped to InvalidUserSessionException like every other delegating method.
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()
                && methodProfile != null) {
                // Ends the profile that was started at entry, as in the other methods.
                methodProfile.end();
            }
        }
    }

}
