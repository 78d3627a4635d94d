/*
 * Forwards each Blackduck API call to a local session bean and translates its failures into the
 * API's own exceptions. initConnection looks up the bean's home through JNDI once and stores the
 * created bean in impl; every other method calls impl directly, so initConnection must have run
 * first. Each method may open a MethodProfile, passes its arguments unchanged to impl and returns
 * impl's result. A nested EJBException chain is unwrapped to surface InvalidPathException or
 * AbortEventException, any other EJBException becomes SfSystemException, and
 * InvalidSessionKeyException becomes InvalidUserSessionException. On every exit each method asks
 * the SfMain stub to clear finished transaction locks for the session, then ends the profile.
 */
package com.jalvinex.sf.server.api.blackduck;
import com.jalvinex.sf.server.services.core.InvalidPathException;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * The JNDI context and the local name used by initConnection come from ClientSideLocalStub. The
 * only instance state is the bean reference, so the session identity travels in each call's
 * sessionKey argument rather than in the stub.
 */
public class BlackduckLocalStub extends ClientSideLocalStub implements Blackduck {
    /**
     * Bounds the unwrapping loops. The counter is pre-incremented in the loop test, so the test
     * passes only for depths 1 to 9 and at most nine layers are peeled. With the caught exception
     * as layer 1, e reaches layer 10 at most. If layer 10 still wraps an EJBException, neither
     * domain check matches and the call ends in SfSystemException.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    /**
     * This is the local bean that every API method forwards to. It is null until initConnection
     * runs. After that it is assigned at most once, because initConnection looks it up only while
     * it is still null.
     */
    private BlackduckLocal impl;

    /**
     * Binds impl lazily. It looks up the home in the context from getInitialContext() under
     * getLocalJndiName() and creates one bean. Later calls do nothing once impl is set. If the
     * lookup, the cast or create() fails, the exception propagates as the declared Exception and
     * impl stays null, so the next call repeats the whole lookup.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            final InitialContext jndiContext = getInitialContext();
            // The cast requires that the name is bound to a BlackduckLocalHome; any other bound
            // object fails here with ClassCastException, before impl is touched.
            final BlackduckLocalHome home = (BlackduckLocalHome) jndiContext.lookup(getLocalJndiName());
            impl = home.create();
        }
    }

    /**
     * Returns impl's BlackduckProjectDO unchanged. Only EJBException and
     * InvalidSessionKeyException are caught and translated below; the checked exceptions declared
     * here come from impl and propagate as thrown. Every later method in the class repeats this
     * same try/catch/finally shape around a single impl call.
     */
    public BlackduckProjectDO enableBlackduckForProject(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException {
        MethodProfile methodProfile = null;
        // Profiling is decided once, on entry. When it is disabled, methodProfile stays null, and
        // every later use checks for null, so the call does no profiling work at all. The name and
        // parameter class array passed to MethodProfile identify this method; the last argument is
        // the fixed label that all methods here share.
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "enableBlackduckForProject", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.enableBlackduckForProject(sessionKey, projectId);
        } catch (EJBException e1) {
            // e walks down the cause chain, while daoException keeps the outermost EJBException.
            // The SfSystemException thrown further down therefore wraps the whole chain, not the
            // inner layer the loop stopped at.
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                // Example: impl throws EJBException A caused by EJBException B, which is caused by
                // an InvalidPathException. The first test sees B, depth becomes 1, and e becomes
                // B. The second test sees the InvalidPathException and depth becomes 2; it is not
                // an EJBException, so the loop stops with e = B. The check below then finds the
                // InvalidPathException.
                e = (EJBException) nextCause;
            }
            // Only the cause of the innermost EJBException the loop reached is tested. An
            // InvalidPathException hidden under a non-EJB wrapper, such as EJBException →
            // RuntimeException → InvalidPathException, is not matched and ends as
            // SfSystemException.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                // The profile records the unwrapped cause, so it shows the same exception the
                // caller receives rather than the container wrapper.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Any other cause lands here, including a null one when the chain ends in an
            // EJBException with no cause. Both the profile and the new SfSystemException get the
            // outermost exception, keeping every layer reachable through getCause chains.
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            // The rejected key is reported through a no-argument InvalidUserSessionException. The
            // original exception and its message are kept only in the profile, and only while
            // profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The guard compares this method's own name with clearFinishedTransactionLocks, so it
            // is true here. The locks are cleared on every exit: a normal return, a translated
            // exception, or a checked exception passing through. Only a method with that exact
            // name would skip the call.
            if (!"enableBlackduckForProject".equals("clearFinishedTransactionLocks")) {
                // The SfMain stub is fetched from ClientSideApiStubFactory on each exit and never
                // cached in a field of this class.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Checks the global switch again. If profiling was turned off after entry, end() is
            // skipped even though a profile was started.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns impl's answer unchanged. This method declares no checked exceptions, yet its
     * handlers throw InvalidPathException, AbortEventException, SfSystemException and
     * InvalidUserSessionException. By the language rules all four must therefore be unchecked
     * exceptions, and callers meet them as runtime failures.
     */
    public boolean isProjectUsingBlackduck(UserSessionKey sessionKey, ProjectKey projectId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "isProjectUsingBlackduck", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            // A failure never turns into a false result here: every catch branch ends in a throw,
            // so false comes only from impl.
            return impl.isProjectUsingBlackduck(sessionKey, projectId);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                // Example at the limit: with eleven nested EJBExceptions, the test passes at
                // depths 1 to 9 and e stops on layer 10. Layer 10's cause is still an
                // EJBException, so both checks below miss and SfSystemException is thrown around
                // layer 1.
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                // The cause is thrown as it is, with its own stack trace. The EJB wrappers around
                // it are dropped and are not attached to it as a cause.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            // This runs even after a plain read that returned normally, so a query also ends by
            // clearing finished locks for its session.
            if (!"isProjectUsingBlackduck".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * A void call: success is signalled only by returning without an exception.
     * NoSuchObjectException and ExternalSystemInvalidException from impl propagate as declared.
     */
    public void disableBlackduckForProject(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException, ExternalSystemInvalidException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "disableBlackduckForProject", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            impl.disableBlackduckForProject(sessionKey, projectId);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                // Example: a single EJBException caused directly by an AbortEventException. The
                // first test raises depth to 1, then fails the EJBException check, so e stays as
                // the caught exception. The AbortEventException branch below then rethrows the
                // abort bare.
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"disableBlackduckForProject".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Looks up by BlackduckProjectKey; the overload that follows looks up by ProjectKey. Both pass
     * the same name to MethodProfile and differ there only in the parameter class array.
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectKey id) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "getBlackduckProjectData", new Class[]{UserSessionKey.class, BlackduckProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getBlackduckProjectData(sessionKey, id);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"getBlackduckProjectData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * This is the ProjectKey overload. Its body matches the one above apart from the key type
     * handed to impl and the class array given to the profile.
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The second class entry is ProjectKey.class, which is the only thing that tells this
            // profile's signature apart from the BlackduckProjectKey overload.
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "getBlackduckProjectData", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getBlackduckProjectData(sessionKey, projectId);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"getBlackduckProjectData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Hands the caller's BlackduckProjectDO to impl as it is, and the stub itself does no
     * validation. Nothing is returned, so callers learn of rejection only through
     * NoSuchObjectException or the translated runtime exceptions.
     */
    public void setBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectDO blackduckProjectDO) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "setBlackduckProjectData", new Class[]{UserSessionKey.class, BlackduckProjectDO.class}, "Call through local API layer.");
        }
        try {
            impl.setBlackduckProjectData(sessionKey, blackduckProjectDO);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                // Example: the chain EJBException → EJBException → no cause. The loop moves e down
                // once. The next cause is null, so the test stops at the null check without
                // raising depth again. The null cause matches neither check, and SfSystemException
                // wraps layer 1.
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"setBlackduckProjectData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * This method has the widest signature here: four arguments forwarded in order, five declared
     * checked exceptions and the new BlackduckRepositoryKey returned from impl. A path impl
     * rejects as InvalidRepositoryPathException reaches the caller as that checked exception,
     * while an InvalidPathException buried in EJBExceptions is surfaced below as an unchecked one.
     */
    public BlackduckRepositoryKey createBlackduckRepository(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectId, RepositoryKey repositoryId, String repositoryPath) throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException, InvalidRepositoryPathException, ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String.class matches the repositoryPath parameter in the signature recorded by the
            // profile.
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "createBlackduckRepository", new Class[]{UserSessionKey.class, BlackduckProjectKey.class, RepositoryKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createBlackduckRepository(sessionKey, blackduckProjectId, repositoryId, repositoryPath);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"createBlackduckRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a delete by BlackduckRepositoryKey. The next method instead passes an SCM
     * RepositoryKey.
     */
    public void deleteBlackduckRepository(UserSessionKey sessionKey, BlackduckRepositoryKey repositoryKey) throws NoSuchObjectException, ExternalSystemInvalidException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "deleteBlackduckRepository", new Class[]{UserSessionKey.class, BlackduckRepositoryKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteBlackduckRepository(sessionKey, repositoryKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                // The update clause reads the next cause from the newly assigned e, so each pass
                // moves exactly one layer down the chain.
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"deleteBlackduckRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes the SCM RepositoryKey rather than a Black Duck key. How many Black Duck repositories
     * it affects is decided inside impl; the stub returns nothing either way.
     */
    public void deleteBlackduckRepositoriesByScmRepository(UserSessionKey sessionKey, RepositoryKey scmRepositoryKey) throws NoSuchObjectException, ExternalSystemInvalidException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "deleteBlackduckRepositoriesByScmRepository", new Class[]{UserSessionKey.class, RepositoryKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteBlackduckRepositoriesByScmRepository(sessionKey, scmRepositoryKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"deleteBlackduckRepositoriesByScmRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * BlackduckAnalysisException is declared as well. It is checked, so it cannot be an
     * EJBException; it is caught nowhere here and reaches the caller as impl threw it.
     */
    public void beginAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException, BlackduckAnalysisException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "beginAnalysis", new Class[]{UserSessionKey.class, BlackduckProjectKey.class}, "Call through local API layer.");
        }
        try {
            impl.beginAnalysis(sessionKey, blackduckProjectKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"beginAnalysis".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Only ExternalSystemInvalidException is declared, so every other failure reaches the caller
     * as an unchecked exception, either translated below or passing through.
     */
    public void cancelAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "cancelAnalysis", new Class[]{UserSessionKey.class, BlackduckProjectKey.class}, "Call through local API layer.");
        }
        try {
            impl.cancelAnalysis(sessionKey, blackduckProjectKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"cancelAnalysis".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns impl's raw java.util.Map unchanged. The stub adds no typing and does not inspect or
     * copy its entries.
     */
    public java.util.Map getAnalysisStatus(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "getAnalysisStatus", new Class[]{UserSessionKey.class, BlackduckProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getAnalysisStatus(sessionKey, blackduckProjectKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"getAnalysisStatus".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns impl's BlackduckReport. NoSuchObjectException and ExternalSystemInvalidException
     * propagate as declared.
     */
    public BlackduckReport getReportSummary(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey) throws ExternalSystemInvalidException, NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(BlackduckLocalStub.class, "getReportSummary", new Class[]{UserSessionKey.class, BlackduckProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getReportSummary(sessionKey, blackduckProjectKey);
        } catch (EJBException e1) {
            EJBException e = e1;
            EJBException daoException = e;
            int exceptionDepth = 0;
            // unwrap nested EJBExceptions, up to a fixed depth
            for (Exception nextCause = e.getCausedByException();
                 nextCause != null && ++exceptionDepth < MAX_EXCEPTION_DEPTH && nextCause instanceof EJBException;
                 nextCause = e.getCausedByException()) {
                e = (EJBException) nextCause;
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) methodProfile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            if (methodProfile != null) methodProfile.setException(daoException);
            throw new SfSystemException(daoException);
        } catch (InvalidSessionKeyException e1) {
            if (methodProfile != null) methodProfile.setException(e1);
            throw new InvalidUserSessionException();
        } finally {
            if (!"getReportSummary".equals("clearFinishedTransactionLocks")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // As in every method, the locks are cleared before end() is called, so the time the
            // profile measures includes the clearing call on SfMain.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
