/*
 * Adapts the News interface onto a news session bean found through a local JNDI lookup, so that
 * in-process callers see domain exceptions instead of EJB wrappers. initConnection must run first:
 * it resolves the local home once and stores the created bean in impl, and every other method
 * calls through impl. Each API method takes the same path: it may start a MethodProfile, forwards
 * the call unchanged, and translates failures. Then, in finally, it asks the SfMain stub to clear
 * finished transaction locks for the same session key and ends the profile. Nested EJBExceptions
 * are unwrapped to surface InvalidPathException or AbortEventException, other causes become
 * SfSystemException, and InvalidSessionKeyException becomes InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.news;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * The only instance state is the impl reference. The superclass supplies getInitialContext and
 * getLocalJndiName, which initConnection uses to reach the bean.
 */
public class NewsLocalStub extends ClientSideLocalStub implements News {

    /**
     * The maximum number of EJBExceptions to unwrap before re-throwing an exception to client callers.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;

    /**
     * Null until initConnection succeeds. Every API method uses it without a check, so calling one
     * first throws a NullPointerException inside the try. Neither catch clause handles it, but the
     * finally block still runs.
     */
    private NewsLocal impl;

    /**
     * Does no work, so constructing a stub never touches JNDI. All lookup happens in
     * initConnection.
     */
    public NewsLocalStub() {
    }

    /**
     * A naming or create failure propagates as the declared Exception and leaves impl null, so a
     * later call repeats the full lookup.
     */
    public void initConnection() throws Exception {
        // Once impl is set, repeated calls keep the first bean instead of creating another.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The cast requires the name returned by getLocalJndiName to be bound to a
            // NewsLocalHome. Any other binding fails here with a ClassCastException.
            NewsLocalHome home = (NewsLocalHome) jndiContext.lookup(getLocalJndiName());
            // The field is assigned only after create returns, so a failed create never leaves a
            // partial reference behind.
            this.impl = home.create();
        }
    }

    /**
     * Forwards creation of a post under projectPath and returns the bean's NewsPostDO as received.
     * Title and body are not checked here, so null or empty values reach the bean as given.
     */
    public NewsPostDO createNewsPost(UserSessionKey sessionKey, ProjectPath projectPath,
            String title, String body) {
        // Stays null when profiling is off. Every later profile step tests for null, so the
        // unprofiled path records nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must match this method's parameter list. If a parameter is added or
            // retyped, this array has to change with it.
            profile = new MethodProfile(NewsLocalStub.class, "createNewsPost",
                    new Class<?>[] {UserSessionKey.class, ProjectPath.class, String.class, String.class},// (sessionKey,
                                                                                                 // projectPath,
                                                                                                 // title, body)
                    "Call through local API layer.");

        }

        // Only EJBException and InvalidSessionKeyException are translated. Any other runtime
        // exception from the bean propagates untouched, though the finally block still runs.
        try {
            return this.impl.createNewsPost(sessionKey, projectPath, title, body);

        } catch (EJBException ejbException) {
            // Kept so that the fallback branch wraps and records the outermost exception, not the
            // inner one the loop ends on.
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            // The pre-increment runs only when the cause is an EJBException, so the loop takes at
            // most nine steps. Example: E1 caused by E2 caused by an InvalidPathException. The
            // first test passes with depth 1 and moves to E2, whose cause is no EJBException, so
            // the loop stops and the next branch rethrows it. With eleven nested EJBExceptions the
            // loop stops at the tenth, whose cause is still an EJBException, and the call ends in
            // the SfSystemException branch.
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            // getCausedByException returns null when no cause was set, and instanceof is false for
            // null, so a cause-less EJBException falls to the final else.
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                // Rethrows the bean's own exception object, keeping its message and stack trace.
                // This method declares no throws clause, so InvalidPathException must be unchecked
                // for this to compile.
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                // AbortEventException is also rethrown as-is rather than wrapped, so it stays
                // catchable by its own type.
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                // Every other cause lands here, including a chain cut short by the depth limit.
                // All of them are reported as an SfSystemException wrapping the first EJBException
                // caught.
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // The session error is replaced, not chained: the new InvalidUserSessionException gets
            // no message or cause here. iske is kept only on the profile, and only when profiling
            // is on.
            throw new InvalidUserSessionException();

        } finally {
            // The two literals always differ, so this test is always true. Locks are therefore
            // cleared after every call, on success and on each exception path alike.
            if (!"clearFinishedTransactionLocks".equals("createNewsPost")) {
                // This local impl is the SfMain stub from the factory. It shadows the news-bean
                // field of the same name.
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs before the profile ends, so lock clearing counts toward the profiled time.
                // An exception thrown here replaces whatever the try block was returning or
                // throwing, and profile.end is then not reached.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            // Rechecks the global flag. If profiling was switched off during the call, a profile
            // that was started is never ended.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Updates the title and body of the post at newsPostPath. It returns nothing, so success is
     * shown only by the absence of an exception.
     */
    public void setNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath,
            String title, String body) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The second parameter type here is ItemPath, not the ProjectPath used by
            // createNewsPost, and the array must say so.
            profile = new MethodProfile(NewsLocalStub.class, "setNewsPost",
                    new Class<?>[] {UserSessionKey.class, ItemPath.class, String.class, String.class},// (sessionKey,
                                                                                                 // newsPostPath,
                                                                                                 // title, body)
                    "Call through local API layer.");

        }

        try {
            // With a void result, the finally block is the only work left after a successful call.
            this.impl.setNewsPost(sessionKey, newsPostPath, title, body);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            // Only the cause of the innermost wrapper the loop reached is inspected. An
            // InvalidPathException beneath more than ten nested EJBExceptions is therefore not
            // found, and the call ends as SfSystemException.
            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            // A rejected session key reaches callers only as InvalidUserSessionException, whatever
            // detail the bean put in the original.
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("setNewsPost")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Reads a single post, yet runs the same lock-clearing finally block as the methods that
     * write.
     */
    public NewsPostDO getNewsPostData(UserSessionKey sessionKey, ItemPath newsPostPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "getNewsPostData",
                    new Class<?>[] {UserSessionKey.class, ItemPath.class},// (sessionKey, newsPostPath)
                    "Call through local API layer.");

        }

        try {
            // The NewsPostDO is returned as received with no null check, so a null from the bean
            // reaches the caller unchanged.
            return this.impl.getNewsPostData(sessionKey, newsPostPath);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                // Although thrown from inside the catch block, this exception still passes through
                // the finally block before it reaches the caller.
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("getNewsPostData")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Receives the same session key as the news call, so a key the bean rejected above
                // is still passed to SfMain here.
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists the posts of one project that match filters. SearchQuerySyntaxException is checked and
     * declared, so it bypasses both catch clauses and reaches the caller as thrown.
     */
    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath projectPath,
            Filter filters, boolean allChildren) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Records the same method name as the ProjectPath[] overload further down. Only this
            // Class array, with a single ProjectPath, tells the two profiles apart.
            profile = new MethodProfile(NewsLocalStub.class, "listNewsPosts",
                    new Class<?>[] {UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class},// (sessionKey,
                                                                                                    // projectPath,
                                                                                                    // filters,
                                                                                                    // allChildren)
                    "Call through local API layer.");

        }

        try {
            // filters and allChildren go to the bean unchanged; a null filter is not replaced
            // here.
            return this.impl.listNewsPosts(sessionKey, projectPath, filters, allChildren);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listNewsPosts")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards only the session key. The result is whichever NewsPostList the bean builds for it.
     */
    public NewsPostList listCommunityNews(UserSessionKey sessionKey) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "listCommunityNews",
                    new Class<?>[] {UserSessionKey.class},// (sessionKey)
                    "Call through local API layer.");

        }

        try {
            // Even with no path argument, the full translation below applies, so an
            // InvalidPathException raised inside the bean still surfaces by type.
            return this.impl.listCommunityNews(sessionKey);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listCommunityNews")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * maxRows is forwarded as given, so zero or negative limits are left to the bean.
     * RBACPermissionDeniedException and SearchQuerySyntaxException are declared and pass straight
     * through, and locks are still cleared in finally.
     */
    public NewsPostList listFeedNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths, int maxRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "listFeedNewsPosts",
                    new Class<?>[] {UserSessionKey.class, ProjectPath[].class, int.class},// (sessionKey,
                                                                                      // projectPaths,
                                                                                      // maxRows)
                    "Call through local API layer.");

        }

        try {
            // The projectPaths array is passed by reference as given, whether null, empty or
            // containing duplicate paths.
            return this.impl.listFeedNewsPosts(sessionKey, projectPaths, maxRows);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listFeedNewsPosts")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's count of news for the given projects over numDays. No range checks are
     * made, and every failure ends in an exception, never in a default count such as zero.
     */
    public int getRecentNewsCount(UserSessionKey sessionKey, ProjectPath[] projectPaths, int numDays) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "getRecentNewsCount",
                    new Class<?>[] {UserSessionKey.class, ProjectPath[].class, int.class},// (sessionKey, projectPaths,
                                                                                      // numDays)
                    "Call through local API layer.");

        }

        try {
            // The int is returned directly, so numDays of zero or below is interpreted only by the
            // bean.
            return this.impl.getRecentNewsCount(sessionKey, projectPaths, numDays);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("getRecentNewsCount")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same contract as the single-project overload, applied to an array of projects. Java picks an
     * overload by the static type of the second argument, so a bare null literal there is
     * ambiguous at compile time.
     */
    public NewsPostList listNewsPosts(UserSessionKey sessionKey, ProjectPath[] projectPaths,
            Filter filters, boolean allChildren) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "listNewsPosts",
                    new Class<?>[] {UserSessionKey.class, ProjectPath[].class, Filter.class, boolean.class},// (sessionKey,
                                                                                                         // projectPaths,
                                                                                                         // filters,
                                                                                                         // allChildren)
                    "Call through local API layer.");

        }

        try {
            // Passes the whole array to the bean in one call rather than once per project.
            return this.impl.listNewsPosts(sessionKey, projectPaths, filters, allChildren);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            if (!"clearFinishedTransactionLocks".equals("listNewsPosts")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Removes the post at newsPostPath. Like setNewsPost it returns nothing, so a failed delete is
     * reported only through the translated exceptions.
     */
    public void deleteNewsPost(UserSessionKey sessionKey, ItemPath newsPostPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(NewsLocalStub.class, "deleteNewsPost",
                    new Class<?>[] {UserSessionKey.class, ItemPath.class},// (sessionKey, newsPostPath)
                    "Call through local API layer.");

        }

        try {
            // No existence check is made first; any lookup failure comes from the bean and is
            // translated below.
            this.impl.deleteNewsPost(sessionKey, newsPostPath);

        } catch (EJBException ejbException) {
            EJBException originalException = ejbException;
            // Unwrap nested EJBExceptions, up to MAX_EXCEPTION_DEPTH levels
            int depth = 0;
            while (ejbException.getCausedByException() instanceof EJBException
                    && ++depth < MAX_EXCEPTION_DEPTH) {
                ejbException = (EJBException) ejbException.getCausedByException();
            }

            if (ejbException.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (InvalidPathException) ejbException.getCausedByException();

            } else if (ejbException.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbException.getCausedByException());
                }
                throw (AbortEventException) ejbException.getCausedByException();

            } else {
                if (profile != null) {
                    profile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }

        } catch (InvalidSessionKeyException iske) {
            if (profile != null) {
                profile.setException(iske);
            }
            throw new InvalidUserSessionException();

        } finally {
            // Locks are cleared even after a delete that threw, because this finally runs on every
            // path out of the method.
            if (!"clearFinishedTransactionLocks".equals("deleteNewsPost")) {
                SfMain impl = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                impl.clearFinishedTransactionLocks(sessionKey);
            }

            // The profile ends last, after lock clearing, as in every other method here.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
