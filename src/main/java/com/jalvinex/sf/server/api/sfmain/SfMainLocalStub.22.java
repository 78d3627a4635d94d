package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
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
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.Map;

/**
 * Local API stub implementation.
 *
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Every API method delegates to this object. This class adds profiling, exception translation
     * and lock clearing around each call.
     */
    private SfMainLocal impl;



    // api method(s)
    @Override
    public ProjectList getSubprojectList(UserSessionKey sessionKey, ProjectKey projectKey, int count) throws NoSuchObjectException, RBACPermissionDeniedException {
        // Delegates to impl with the arguments unchanged. Every method in this class follows the
        // same steps: optional profiling, translation of container and session exceptions, and
        // clearing of finished transaction locks in finally.
        MethodProfile localProfiler = null;

        // The profiler is created only if API profiling is on when the call starts. Every later
        // use checks it for null.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The parameter-type array tells overloads apart in the profile, because several
            // methods share a name. It must match this method's signature exactly.
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "getSubprojectList",
                    new Class[] { UserSessionKey.class, ProjectKey.class, int.class },
                    "Call through local API layer.");
        }

        try {
            // NoSuchObjectException and RBACPermissionDeniedException are not caught and pass
            // straight through to the caller. Only EJBException and InvalidSessionKeyException are
            // translated.
            return impl.getSubprojectList(sessionKey, projectKey, count);




















        } catch (javax.ejb.EJBException ejbe) {
            // Kept because the loop below reassigns ejbe. The generic branch wraps and profiles
            // this outermost exception, not the unwrapped one.
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            // The counter caps the walk at nine steps, since loopCount reaches 10 on the tenth
            // test. This keeps a cause chain that points back into itself from hanging here.
            // Example: an EJBException caused by an EJBException caused by an InvalidPathException
            // takes one step and leaves ejbe on the inner EJBException, whose cause is then
            // rethrown. If the cap is hit, ejbe's cause may still be an EJBException, and it falls
            // to the generic branch.
            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            // Only these two causes are rethrown as themselves, taken from the innermost
            // EJBException reached. No method here declares either type, so both must be unchecked
            // for these throws to compile.
            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    // The profiler records the unwrapped cause, which matches what the caller
                    // receives.
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                // Any other cause ends here, including a null cause or a chain that stops at the
                // step cap. The whole outermost EJBException is wrapped, so the full cause chain
                // stays available to the caller.
                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            // The session error is replaced by InvalidUserSessionException without chaining isk.
            // The original is kept only by the profiler, and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The literal comparison is false only for a method named
            // clearFinishedTransactionLocks. No method in this class has that name, so this block
            // always runs. Because it sits in finally, the session's finished transaction locks
            // are cleared after a normal return, after a declared checked exception, and after
            // every translated exception alike.
            if (!"clearFinishedTransactionLocks".equals("getSubprojectList")) {
                SfMain api;
                // The lock clearing goes through the stub returned by the factory, not through
                // impl. It therefore gets that stub's own exception translation and profiling.
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * VersionMismatchException and NoSuchObjectException from impl reach the caller unchanged.
     * Only container and session exceptions are translated.
     */
    @Override
    public void setProjectData(UserSessionKey sessionKey, ProjectDO projectData) throws VersionMismatchException, NoSuchObjectException {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "setProjectData",
                    new Class[] { UserSessionKey.class, ProjectDO.class },
                    "Call through local API layer.");
        }

        try {
            impl.setProjectData(sessionKey, projectData);






















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("setProjectData")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * This overload passes count through untouched, so any range rule for it lies in impl. Its
     * profile entry is told apart from the one-argument form only by the parameter-type array.
     */
    @Override
    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey, int count) {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "listMostActiveProjects",
                    new Class[] { UserSessionKey.class, int.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listMostActiveProjects(sessionKey, count);











        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * This is the one-argument overload. It shares the profile name "listMostActiveProjects" with
     * the counted form, and the array of a single UserSessionKey type distinguishes it.
     */
    @Override
    public MostActiveProjectList listMostActiveProjects(UserSessionKey sessionKey) {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "listMostActiveProjects",
                    new Class[] { UserSessionKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.listMostActiveProjects(sessionKey);

















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listMostActiveProjects")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * Returns the map object produced by impl directly. The raw Map type carries no key or value
     * types, so callers must know what impl puts in it.
     */
    @Override
    public Map getProjectLastActivityMap(UserSessionKey sessionKey) {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "getProjectLastActivityMap",
                    new Class[] { UserSessionKey.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getProjectLastActivityMap(sessionKey);
























        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectLastActivityMap")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * NoSuchObjectException, ParentRoleUsedInChildProjectsException and
     * ChildProjectsFoundException reach the caller unchanged. Lock clearing still runs after any
     * of them, because it sits in finally.
     */
    @Override
    public void deleteProjectAndContainedItemsSynchronously(UserSessionKey sessionKey, ProjectKey projectId, boolean noNotification) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "deleteProjectAndContainedItemsSynchronously",
                    new Class[] { UserSessionKey.class, ProjectKey.class, boolean.class },
                    "Call through local API layer.");
        }

        try {
            impl.deleteProjectAndContainedItemsSynchronously(sessionKey, projectId, noNotification);






















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteProjectAndContainedItemsSynchronously")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * This is the shortest deleteProject overload. The declared exceptions pass through uncaught,
     * as in the other overloads.
     */
    @Override
    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "deleteProject",
                    new Class[] { UserSessionKey.class, ProjectKey.class },
                    "Call through local API layer.");
        }

        try {
            impl.deleteProject(sessionKey, projectId);
















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    @Override
    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectId, boolean noNotification) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile localProfiler = null;

        // boolean.class, not Boolean.class, matches the primitive parameter. This array is what
        // separates this entry from the two-argument and four-argument deleteProject overloads.
        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "deleteProject",
                    new Class[] { UserSessionKey.class, ProjectKey.class, boolean.class },
                    "Call through local API layer.");
        }

        try {
            impl.deleteProject(sessionKey, projectId, noNotification);






















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * forceDeleteEvenIfChildFound is passed to impl untouched. ChildProjectsFoundException is
     * still declared and passes through unchanged if impl throws it.
     */
    @Override
    public void deleteProject(UserSessionKey sessionKey, ProjectKey projectId, boolean noNotification, boolean forceDeleteEvenIfChildFound) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "deleteProject",
                    new Class[] { UserSessionKey.class, ProjectKey.class, boolean.class, boolean.class },
                    "Call through local API layer.");
        }

        try {
            impl.deleteProject(sessionKey, projectId, noNotification, forceDeleteEvenIfChildFound);






















        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("deleteProject")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }

    /**
     * No checked exceptions are declared here. An InvalidPathException, being unchecked, reaches
     * the caller as itself whether impl throws it directly or it arrives wrapped in an
     * EJBException.
     */
    @Override
    public FolderKey getFolderKey(UserSessionKey sessionKey, FolderPath folderPath) {
        MethodProfile localProfiler = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            localProfiler = new MethodProfile(
                    SfMainLocalStub.class,
                    "getFolderKey",
                    new Class[] { UserSessionKey.class, FolderPath.class },
                    "Call through local API layer.");
        }

        try {
            return impl.getFolderKey(sessionKey, folderPath);








        } catch (javax.ejb.EJBException ejbe) {
            javax.ejb.EJBException origEjbException = ejbe;

            // drill down to the first exception that is not of type EJBException
            int loopCount = 0;
            Exception nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();

            while ((nextException != null) && (++loopCount < 10) && (nextException instanceof javax.ejb.EJBException)) {
                ejbe = (javax.ejb.EJBException) nextException;
                nextException = ((javax.ejb.EJBException) ejbe).getCausedByException();
            }

            if (ejbe.getCausedByException() instanceof InvalidPathException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (InvalidPathException) ejbe.getCausedByException();
            } else if (ejbe.getCausedByException() instanceof AbortEventException) {


                if (localProfiler != null) {
                    localProfiler.setException((Exception) ejbe.getCausedByException());
                }


                throw (AbortEventException) ejbe.getCausedByException();
            } else {

                if (localProfiler != null) {
                    localProfiler.setException(origEjbException);
                }


                throw new SfSystemException(origEjbException);

            }

        } catch (InvalidSessionKeyException isk) {

            if (localProfiler != null) {
                localProfiler.setException(isk);
            }


            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getFolderKey")) {
                SfMain api;
                api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                api.clearFinishedTransactionLocks(sessionKey);
            }

            // stop the profiler.
            if (ProfileObject.isApiProfilingEnabled() && localProfiler != null) {
                localProfiler.end();
            }
        }
    }




}
