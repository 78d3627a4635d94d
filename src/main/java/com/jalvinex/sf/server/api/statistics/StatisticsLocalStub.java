/*
 * Forwards each statistics call to a local EJB that initConnection looks up through JNDI and keeps
 * in the impl field, so initConnection has to run before any service method. Every service method
 * follows the same sequence. It optionally starts a MethodProfile, then delegates to impl with the
 * arguments unchanged. It then turns container failures into the API's own exceptions. Finally, in
 * a finally block, it asks the SfMain stub to clear finished transaction locks for the session and
 * ends the profile.
 */
package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Map;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Client-side stub calling the {@link Statistics} service through its local EJB interface.
 */
public class StatisticsLocalStub extends ClientSideLocalStub implements Statistics {

    /**
     * Caps how far the unwrap loops descend through nested EJBExceptions. The pre-increment test
     * allows descents only while depth is 1 through 9. So at most nine wrappers below the
     * outermost are stepped into, and a longer or cyclic chain still ends the loop.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Stays null until initConnection succeeds, and every service method dereferences it without a
     * check, so it is shared state for all calls on this stub instance.
     */
    private StatisticsLocal impl;

    //--------------------------------------------------------------------------
    //
    // Service Methods
    //
    //--------------------------------------------------------------------------
        
    public void initConnection() throws Exception {
        // The null test makes initConnection create the bean only once per stub and reuse it
        // afterwards. If the lookup, cast or create throws, impl stays null and the exception
        // reaches the caller, so a later call tries the whole lookup again.
        if (this.impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The lookup result is cast to the local home interface, so a JNDI name bound to any
            // other type fails here with ClassCastException before create is reached.
            StatisticsLocalHome home = (StatisticsLocalHome) jndiContext.lookup(getLocalJndiName());
            this.impl = home.create();
        }
    }


    /**
     * This method sets the pattern the other service methods repeat. The result comes straight
     * from impl. Only failures are reshaped: causes found under EJBException and
     * InvalidSessionKeyException are mapped, and any other exception from impl passes through the
     * catches unchanged.
     */
    public TaskStatisticList listTaskStatistics(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Filter filters) {	
        // When API profiling is off, profile is null and every later use guards against that. When
        // it is on, the profile records this class, the method name, the parameter types and a
        // fixed note that the call went through the local layer.
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "listTaskStatistics", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Filter.class },
                            "Call through local API layer.")
            : null;

        try {
            return impl.listTaskStatistics(sessionKey, projectKey, filters);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // Walks getCausedByException while each cause is itself an EJBException. For example,
            // rEx wrapping E2, E2 wrapping E3 and E3 wrapping an InvalidPathException gives these
            // steps: E2 at depth 1, then E3 at depth 2. At depth 3 the cause is not an
            // EJBException, so the loop stops with E3 as the innermost wrapper.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            // The test looks at the cause of the innermost wrapper the loop reached, not at the
            // cause of rEx, so a path error buried several EJBException layers deep is still
            // recognised.
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                // The cause is rethrown as is, without rEx around it. The method declares no
                // checked exceptions, so InvalidPathException, like the other exceptions thrown
                // from these catches, has to be unchecked for this to compile.
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                // Any other cause, including a null one, ends here. Both the profile and the new
                // SfSystemException get the outermost rEx, not the unwrapped cause.
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            // The new exception is built without arguments, so the original
            // InvalidSessionKeyException survives only in the profile and not as a chained cause.
            throw new InvalidUserSessionException();
        } finally {
            // The two string literals differ, so the negated test is true and the locks are
            // cleared on every exit from the method: normal return, mapped exception or any
            // exception that passes through unmapped.
            if (!"clearFinishedTransactionLocks".equals("listTaskStatistics")) {
                // The SfMain stub is fetched from the factory on each call rather than held in a
                // field, so lock clearing goes through whatever stub the factory supplies at that
                // moment.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Profiling is checked again rather than trusting profile alone. If profiling is
            // switched off while the call runs, end() is not called even though a profile was
            // started.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This method has the same flow as listTaskStatistics, with only the delegated impl method and
     * the profiled name changed. Edits to the exception mapping have to be repeated in every
     * method, because nothing is shared between them.
     */
    public ArtifactStatisticList listArtifactStatistics(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Filter filters) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "listArtifactStatistics", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Filter.class },
                            "Call through local API layer.")
            : null;

        try {
            return impl.listArtifactStatistics(sessionKey, projectKey, filters);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // If rEx has no caused-by exception at all, the first test fails and the loop body
            // never runs. innerEJBException stays rEx, neither instanceof test matches, and the
            // call ends in SfSystemException.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            // instanceof is false for null, so a chain whose innermost wrapper carries no cause
            // falls through both typed branches to the generic wrapping.
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // When impl returns normally, its list is held while this block runs. The caller
            // receives it only after the locks are cleared and the profile is ended.
            if (!"clearFinishedTransactionLocks".equals("listArtifactStatistics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Document statistics use the same session key, project key and filter arguments, and the same
     * unwrap, mapping and cleanup steps as the other list methods.
     */
    public DocumentStatisticList listDocumentStatistics(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Filter filters) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "listDocumentStatistics", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Filter.class },
                            "Call through local API layer.")
            : null;

        try {
            return impl.listDocumentStatistics(sessionKey, projectKey, filters);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // For a chain of twelve nested EJBExceptions, the depth cap stops the descent at the
            // tenth test. innerEJBException is then the ninth wrapper below rEx, its cause is
            // still an EJBException, and the result is SfSystemException.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                // In the two typed branches the profile records the unwrapped cause. In the
                // fallback branch it records the outer rEx, so the profile data differs by branch.
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // The session key is passed to lock clearing even when the call failed with an invalid
            // session key, so cleanup is still attempted with that same key.
            if (!"clearFinishedTransactionLocks".equals("listDocumentStatistics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This method returns nothing. The caller learns the outcome only through the exceptions
     * mapped below. It takes a ProjectPath rather than a ProjectKey, and the stub passes it to
     * impl unchanged.
     */
    public void countDocumentDownload(
            UserSessionKey sessionKey,
            ProjectPath projectPath) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "countDocumentDownload", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectPath.class },
                            "Call through local API layer.")
            : null;

        try {
            impl.countDocumentDownload(sessionKey, projectPath);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // The loop's update expression reads the cause from the wrapper the body just
            // assigned, so each pass moves exactly one level deeper in the chain.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                // The SfSystemException wraps rEx, so a caller that inspects its cause sees the
                // container's outer exception and must unwrap further itself.
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Lock clearing runs before profile.end() below, so the time a profile measures
            // includes the SfMain call as well as the delegated work.
            if (!"clearFinishedTransactionLocks".equals("countDocumentDownload")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This list method has the same three-argument shape as the other statistics list methods. Its
     * result is returned untouched from impl.
     */
    public FrsStatisticList listFrsStatistics(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Filter filters) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "listFrsStatistics", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Filter.class },
                            "Call through local API layer.")
            : null;

        try {
            return impl.listFrsStatistics(sessionKey, projectKey, filters);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            // An EJBException whose immediate cause is an AbortEventException needs no descent.
            // The loop test fails at depth 1, innerEJBException is still rEx, and this branch
            // rethrows the abort exception itself.
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Because this runs in finally, an exception thrown by clearFinishedTransactionLocks
            // replaces whatever the try or catch was returning or throwing, and the profile.end()
            // call after it is then skipped.
            if (!"clearFinishedTransactionLocks".equals("listFrsStatistics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This method mirrors countDocumentDownload with the FRS delegate. It returns nothing and is
     * keyed by a ProjectPath.
     */
    public void countFrsDownload(
            UserSessionKey sessionKey,
            ProjectPath projectPath) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "countFrsDownload", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectPath.class },
                            "Call through local API layer.")
            : null;

        try {
            impl.countFrsDownload(sessionKey, projectPath);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // The depth counter is local to this catch block, so each failed call starts counting
            // from zero.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("countFrsDownload")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * SfDotNetConfigurationException is the only exception declared here. The catches below name
     * only EJBException and InvalidSessionKeyException, so this exception thrown by impl reaches
     * the caller without mapping unless it is itself an EJBException.
     */
    public void verifySfDotNetIntegration(
            UserSessionKey sessionKey)
    throws SfDotNetConfigurationException {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "verifySfDotNetIntegration", 
                            new Class[] { UserSessionKey.class },
                            "Call through local API layer.")
            : null;

        try {
            // Only the session key is passed on. There is no project argument, so
            // InvalidPathException can reach this method only when it is found as a cause inside
            // an EJBException.
            impl.verifySfDotNetIntegration(sessionKey);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Clearing finished locks also follows a configuration failure, since that exception
            // leaves through this finally block like any other.
            if (!"clearFinishedTransactionLocks".equals("verifySfDotNetIntegration")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * Site statistics take only the session key. The returned list comes from impl unchanged, and
     * the usual mapping applies to failures.
     */
    public SiteStatisticList listSiteStatistics(
            UserSessionKey sessionKey)
    {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "listSiteStatistics", 
                            new Class[] { UserSessionKey.class },
                            "Call through local API layer.")
            : null;

        try {
            // This return hands back impl's result directly. A null from impl would reach the
            // caller as null, because nothing here checks the value.
            return impl.listSiteStatistics(sessionKey);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listSiteStatistics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * The raw Map is passed to impl as given. This stub neither reads nor copies it, so what it
     * must contain is decided by the implementation.
     */
    public void updateAllProjectStatistics(
            UserSessionKey sessionKey,
            Map projectStatistics) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "updateAllProjectStatistics", 
                            new Class[] { UserSessionKey.class, 
                                            Map.class },
                            "Call through local API layer.")
            : null;

        try {
            // A failure during the update is reported only through exceptions. This stub has no
            // result to return and no partial-success signal.
            impl.updateAllProjectStatistics(sessionKey, projectStatistics);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Lock clearing happens after the update has either returned or failed, so it never
            // runs in the middle of the delegated call.
            if (!"clearFinishedTransactionLocks".equals("updateAllProjectStatistics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * The long count comes straight from impl. Every failure path throws rather than returning a
     * default such as zero, so a returned value always comes from impl itself.
     */
    public long getProjectHits(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Date statDate)
    {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "getProjectHits", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Date.class },
                            "Call through local API layer.")
            : null;

        try {
            // The statDate reference is handed over as is. The stub neither normalises nor copies
            // it before the call.
            return impl.getProjectHits(sessionKey, projectKey, statDate);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectHits")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This method has the same shape as getProjectHits, with the same project key and date
     * arguments. It asks impl for the admin count instead.
     */
    public long getProjectAdminHits(
            UserSessionKey sessionKey,
            ProjectKey projectKey,
            Date statDate)
    {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "getProjectAdminHits", 
                            new Class[] { UserSessionKey.class, 
                                            ProjectKey.class, 
                                            Date.class },
                            "Call through local API layer.")
            : null;

        try {
            return impl.getProjectAdminHits(sessionKey, projectKey, statDate);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            // Once the loop ends, innerEJBException is either rEx itself or the deepest wrapper
            // reached within the depth cap. The branches below read their cause only from that
            // variable.
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectAdminHits")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * The raw Map is returned exactly as impl produced it. Callers get whatever types and
     * mutability the implementation gives.
     */
    public Map getCachedProjectActivityMap(
            UserSessionKey sessionKey)
    {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "getCachedProjectActivityMap", 
                            new Class[] { UserSessionKey.class },
                            "Call through local API layer.")
            : null;

        try {
            // Only the session key is sent, so the map returned does not depend on any project or
            // filter argument supplied through this stub.
            return impl.getCachedProjectActivityMap(sessionKey);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getCachedProjectActivityMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


    /**
     * This method returns nothing and only forwards the session key. It goes through the same
     * exception mapping and lock clearing as every other service method.
     */
    public void invalidateCachedProjectActivityMap(
            UserSessionKey sessionKey) {	
        final MethodProfile profile = ProfileObject.isApiProfilingEnabled() 
            ? new MethodProfile(StatisticsLocalStub.class, 
                            "invalidateCachedProjectActivityMap", 
                            new Class[] { UserSessionKey.class },
                            "Call through local API layer.")
            : null;

        try {
            // If impl is still null because initConnection never succeeded, this call throws
            // NullPointerException. That exception is neither an EJBException nor an
            // InvalidSessionKeyException, so it passes the catches unchanged, though the finally
            // block still runs.
            impl.invalidateCachedProjectActivityMap(sessionKey);
        } catch (EJBException rEx) {
            // Unwrap nested EJBExceptions to reach the underlying cause.
            EJBException innerEJBException = rEx;
            int depth = 0;
            for (Exception cause = innerEJBException.getCausedByException();
                    cause != null
                    && ++depth < StatisticsLocalStub.MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException;
                    cause = innerEJBException.getCausedByException()) {
                innerEJBException = (EJBException) cause;
            }
            if (innerEJBException.getCausedByException() instanceof
                    InvalidPathException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((InvalidPathException) 
                        innerEJBException.getCausedByException());
            } else if (innerEJBException.getCausedByException() instanceof
                    AbortEventException) {
                if (profile != null) {
                    profile.setException(
                            innerEJBException.getCausedByException());
                }
                throw ((AbortEventException) 
                        innerEJBException.getCausedByException());
            } else {
                if (profile != null) {
                    profile.setException(rEx);
                }
                throw new SfSystemException(rEx);
            }
        } catch (InvalidSessionKeyException sEx) {
            // Transform the exception.
            if (profile != null) {
                profile.setException(sEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Here, as in every method, the literal names differ, so this lock clearing also runs
            // on each exit, including exits from a call whose job is only to invalidate a map.
            if (!"clearFinishedTransactionLocks".equals("invalidateCachedProjectActivityMap")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
