/*
 * Exposes the discussion API by forwarding each call to a local EJB session bean that is looked up
 * through JNDI, and returns the bean's result unchanged. Every forwarding method uses the same
 * wrapper. It starts an optional MethodProfile, translates container failures, and in a finally
 * block asks the SfMain stub to clear finished transaction locks for the caller's session key.
 * initConnection must run before any other method, because the forwarding calls use the bean
 * reference without a null check. An EJBException is unwrapped through at most nine nested
 * EJBException layers, so that path errors and event aborts reach the caller as themselves. Any
 * other container failure becomes SfSystemException, and a bad session key becomes
 * InvalidUserSessionException.
 */
package com.jalvinex.sf.server.api.discussion;
import com.jalvinex.sf.server.services.core.InvalidPathException;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryList;
import com.jalvinex.sf.server.services.discussion.InvalidListNameException;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.InvalidPostApprovalException;
import com.jalvinex.sf.server.services.discussion.MimePartList;
import com.jalvinex.sf.server.services.discussion.PendingPostStatusException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRejectContentException;
import com.jalvinex.sf.server.services.discussion.PostRejectHeaderException;
import com.jalvinex.sf.server.services.discussion.PostRuleRejectException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

/**
 * Each instance holds a single bean reference, set once by initConnection and shared by every
 * method. Each MethodProfile lives only in a local variable of the call that created it. The depth
 * constant of 10 caps how far the container-exception handlers descend through nested
 * EJBExceptions.
 */
public class DiscussionLocalStub
        extends ClientSideLocalStub
        implements Discussion {
    //impl
    private DiscussionLocal impl;


    //constants
    private static final int MAX_EXCEPTION_DEPTH = 10;


    /**
     * Lazily binds this stub to the session bean. It takes the JNDI name from the inherited
     * getLocalJndiName, looks up the home and creates one bean instance. A lookup or create
     * failure propagates as the declared Exception and leaves impl null, so a later call can try
     * again.
     */
    public void initConnection()
            throws Exception {
        // A second call returns at once and keeps the existing bean, so repeated calls create no
        // extra bean instances.
        if (impl != null) {
            return; //already initialized
        }

        //get the initial context
        InitialContext jndiContext = getInitialContext();

        //get the home, and create the impl
        DiscussionLocalHome home = (DiscussionLocalHome) jndiContext.lookup(getLocalJndiName());
        // impl is assigned only after create succeeds. Until then every forwarding method would
        // dereference null, which fails with a NullPointerException that none of their catch
        // blocks handle; only their finally blocks still run.
        impl = home.create();
    }


    
    /**
     * Passes the ten forum-creation values to the bean in the order given and returns the bean's
     * ForumDO. The checked exceptions in the throws clause are not caught here, so they reach the
     * caller unchanged. The finally block still clears locks and ends the profile before they
     * leave.
     */
    public ForumDO createForum(final UserSessionKey sessionKey, ProjectPath projectPath, final String name, final String listName, final String title, final String description, final boolean listEnabled, final String prefix, final String footer, final String type)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException {
        //profile the method
        MethodProfile profile = null;
        // Profiling is decided once, on entry. When it is off, profile stays null and every later
        // profile call in this method is skipped by its null check.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order, ten entries here.
            // The name createForum is shared with the seventeen-argument overload, so only these
            // types tell the two apart in profiling output.
            profile = new MethodProfile(DiscussionLocalStub.class, "createForum", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class}, "Call through local API layer.");
        }

        // Every way out of this try, whether a return or a throw, passes through the finally
        // block. Lock clearing therefore happens even when the bean fails.
        try {
            //call the implementation
            return impl.createForum(sessionKey, projectPath, name, listName, title, description, listEnabled, prefix, footer, type);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            // e keeps the outermost container exception for the fallback branch. e1 starts at the
            // same object and is moved down the chain by the loop.
            EJBException e = e0;
            EJBException e1 = e0;
            // attempts counts descent steps against MAX_EXCEPTION_DEPTH, which is 10. Because it
            // is pre-incremented and compared with less-than, the loop body runs at most nine
            // times.
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Stops at the first cause that is null or not an EJBException. Example: e0 wraps
            // EJBException A, which wraps an InvalidPathException. The first pass sets e1 to A and
            // cause to the path error. The type test then fails, and the check below finds the
            // path error as A's cause.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            // InvalidPathException and AbortEventException are thrown here without appearing in
            // the throws clause, so both must be unchecked. The caller receives the original
            // instance, not a wrapper.
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    // In both rethrow branches the profile records the unwrapped cause, so
                    // profiling output shows the real error type instead of the container wrapper.
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    // In the fallback branch the profile records the outermost EJBException rather
                    // than anything found deeper in the chain.
                    profile.setException(e);
                }
                // Three cases land here: a null cause, a cause of any other type, or a chain still
                // made of EJBExceptions after nine steps. The new exception wraps e, the outermost
                // one, so the whole chain stays reachable through its causes.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            // The caller sees InvalidUserSessionException with no cause attached. The original key
            // exception survives only in the profile, and only while profiling is on.
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createForum")) {
                // The guard above compares two fixed strings, and for createForum they differ, so
                // this block runs on every exit. The SfMain stub is fetched from the factory on
                // each call and clears the locks for this session key. Because it runs in finally,
                // an exception it throws would replace any exception already leaving the try.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                // end() depends on a fresh read of the profiling switch. If profiling is switched
                // off during the call, a started profile is never ended.
                profile.end();
            }
        }
    }

    
    /**
     * Seventeen-argument form of forum creation. It adds the private flag, reply-to address,
     * message size, the three int posting and monitoring settings and the captcha text to the ten
     * values of the shorter overload. All of them reach the bean unchanged; the stub supplies no
     * defaults and checks none of the int values.
     */
    public ForumDO createForum(final UserSessionKey sessionKey, ProjectPath projectPath, final String name, final String listName, final String title, final String description, final boolean listEnabled, final String prefix, final String footer, final String type, final boolean isPrivate, final String replyTo, final int messageSize, final int emailPosting, final int emailMonitoring, final int webPosting, final String captcha)
            throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seventeen Class entries, using boolean.class and int.class for the primitive
            // parameters, so the profiler can separate this overload from the ten-argument
            // createForum.
            profile = new MethodProfile(DiscussionLocalStub.class, "createForum", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, boolean.class, String.class, int.class, int.class, int.class, int.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.createForum(sessionKey, projectPath, name, listName, title, description, listEnabled, prefix, footer, type, isPrivate, replyTo, messageSize, emailPosting, emailMonitoring, webPosting, captcha);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Trace with a chain of twelve nested EJBExceptions: the test fails once attempts
            // reaches 10, leaving e1 nine layers below e0. e1's cause is still an EJBException, so
            // neither rethrow test matches and the fallback wraps e.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // SfSystemException is thrown without being declared, so it is unchecked as well.
                // Callers need no throws clause for it.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createForum")) {
                // Runs after a successful creation as well as after a failed one, with the same
                // session key that was passed to the bean.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Fetches a forum by its folder path and returns the bean's object unchanged. No checked
     * exceptions are declared, so every failure reaches the caller as one of the unchecked
     * exceptions thrown by the handlers below.
     */
    public ForumDO getForumData(final UserSessionKey sessionKey, final FolderPath forumPath) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, UserSessionKey and FolderPath. They identify the folder-path overload
            // of getForumData in profiling output.
            profile = new MethodProfile(DiscussionLocalStub.class, "getForumData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getForumData(sessionKey, forumPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            // The search starts from e's own cause. If the container exception carries none, the
            // loop is skipped, e1 stays equal to e0 and the fallback branch is taken.
            Exception cause = e.getCausedByException();
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                // The cast cannot fail: it applies to the same cause that the instanceof test just
                // checked.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getForumData")) {
                // Runs in finally, so a failed lookup still releases finished locks for this
                // session.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Identifies the forum by project path and list name instead of by folder path, and passes the
     * three arguments to the bean's matching overload. InvalidListNameException is the one checked
     * exception the caller can receive from it, unchanged.
     */
    public ForumDO getForumData(final UserSessionKey sessionKey, final ProjectPath projectPath, final String listName)
            throws InvalidListNameException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries beginning with ProjectPath. The name getForumData is shared with the
            // folder-path overload, so these types separate the two.
            profile = new MethodProfile(DiscussionLocalStub.class, "getForumData", new Class[]{UserSessionKey.class, ProjectPath.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getForumData(sessionKey, projectPath, listName);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example with a cause that is not a container exception: e0 wraps an
            // IllegalArgumentException. The loop body never runs and e1 stays e0. The cause is
            // neither a path nor an abort error, so the fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            // The invalid-key exception is replaced rather than wrapped, so its message and stack
            // trace do not reach the caller.
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getForumData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's summary object for the forum at the given folder path. A declared
     * RBACPermissionDeniedException propagates unchanged. No handler here catches it, so a denial
     * is never turned into SfSystemException.
     */
    public ForumSummaryDO getForumSummaryData(final UserSessionKey sessionKey, final FolderPath forumPath)
            throws RBACPermissionDeniedException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The single FolderPath parameter after the session key forms the profiling signature
            // for this summary read.
            profile = new MethodProfile(DiscussionLocalStub.class, "getForumSummaryData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getForumSummaryData(sessionKey, forumPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Each pass moves e1 one EJBException deeper and reads the next cause. The instanceof
            // test on cause in the loop condition is what makes this cast valid.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                // A path error found at any depth up to nine layers is rethrown here exactly as
                // the bean raised it.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getForumSummaryData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks whether or not the permission check passed.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes a post, the forum path, the create flag and the topic's post count to the bean's
     * summary update. Nothing is returned, so success is shown only by the absence of an
     * exception. The declared VersionMismatchException and NoSuchObjectException propagate
     * untranslated.
     */
    public void setForumSummary(final UserSessionKey sessionKey, final PostDO postData, final FolderPath forumPath, final boolean create, final int postCountInTopic)
            throws VersionMismatchException, NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries. boolean.class and int.class stand for the primitive create flag and
            // post count; their boxed types would describe a different signature.
            profile = new MethodProfile(DiscussionLocalStub.class, "setForumSummary", new Class[]{UserSessionKey.class, PostDO.class, FolderPath.class, boolean.class, int.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.setForumSummary(sessionKey, postData, forumPath, create, postCountInTopic);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The depth test is evaluated before the type test. A long chain therefore costs at
            // most nine reads of getCausedByException inside the loop, plus the one read before
            // it.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // A void update that fails for any reason not matched above surfaces as
                // SfSystemException wrapping the container's outer exception.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setForumSummary")) {
                // Clears locks after the update, whether it returned or threw.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Writes a whole ForumDO back through the bean. The declared version, missing-object and
     * list-name exceptions propagate unchanged; only container and session-key failures are
     * rewritten by the handlers below.
     */
    public void setForumData(final UserSessionKey sessionKey, final ForumDO forumData)
            throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, with ForumDO as the second. No other method in this class profiles
            // under the name setForumData.
            profile = new MethodProfile(DiscussionLocalStub.class, "setForumData", new Class[]{UserSessionKey.class, ForumDO.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.setForumData(sessionKey, forumData);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: e0 wraps EJBException A, which wraps EJBException B, which wraps an
            // AbortEventException. Passes one and two move e1 to A and then to B. The third test
            // stops on the abort error, which the branch below then rethrows.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                // An abort raised during event handling reaches the caller as the same
                // AbortEventException object, after the profile has recorded it.
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("setForumData")) {
                // The write's locks are cleared here, after the bean call has returned or thrown.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's list of forum summaries for a project, narrowed by the Filter given. The
     * two declared exceptions, a permission denial and a search-query syntax error, are not caught
     * here and reach the caller unchanged.
     */
    public ForumSummaryList listForumSummary(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Signature entries are the session key, the project path and the Filter, in
            // declaration order.
            profile = new MethodProfile(DiscussionLocalStub.class, "listForumSummary", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listForumSummary(sessionKey, projectPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // A cast to EJBException happens only after the loop condition has confirmed the type,
            // so this line never throws ClassCastException.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched container failures of the listing become SfSystemException. The list
                // itself is not returned on any failure path.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listForumSummary")) {
                // The same lock clearing follows the listing on every exit.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Forwards a project path and Filter to the bean and returns its ForumList unchanged. A
     * permission denial and a query syntax error pass through untranslated.
     */
    public ForumList listForums(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same three parameter types as listForumSummary. Only the name listForums
            // distinguishes the two in profiling output.
            profile = new MethodProfile(DiscussionLocalStub.class, "listForums", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listForums(sessionKey, projectPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // If the first cause is already something other than an EJBException, the loop exits
            // at once with attempts at 1 and e1 still equal to e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Wrapping e instead of e1 keeps the top-level container exception first in the
                // chain the caller sees.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listForums")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The locks for this session are released even when the listing was rejected for a
                // query syntax error.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Variant of listForums that calls the bean's reply-to listing. Its arguments, declared
     * exceptions and return type are identical to listForums.
     */
    public ForumList listForumsWithReplyTo(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled under its own name, listForumsWithReplyTo, with the same three-type
            // signature as the other forum listings.
            profile = new MethodProfile(DiscussionLocalStub.class, "listForumsWithReplyTo", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listForumsWithReplyTo(sessionKey, projectPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk compares references only and never alters any exception, so the original
            // chain stays intact for the fallback wrapper.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Any failure not matched above becomes SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listForumsWithReplyTo")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // A fresh SfMain stub lookup happens on each exit here too.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Variant of listForums that calls the bean's monitoring listing. Its inputs, declared
     * exceptions and return type match the other two forum listings.
     */
    public ForumList listForumsWithMonitoring(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled as listForumsWithMonitoring, with the session key, ProjectPath and Filter
            // signature.
            profile = new MethodProfile(DiscussionLocalStub.class, "listForumsWithMonitoring", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listForumsWithMonitoring(sessionKey, projectPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Because the condition reads cause before it casts, a null cause at any depth ends
            // the walk without a NullPointerException.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                // The abort is rethrown before the fallback can wrap it, so callers can catch
                // AbortEventException directly.
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listForumsWithMonitoring")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs on every exit from this listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Starts a new topic in the forum at the given path. It passes the message id, title, body,
     * attachment array and cc recipients to the bean and returns its TopicDO. The six declared
     * checked exceptions, from invalid names to header-based post rejection, propagate unchanged.
     */
    public TopicDO createTopic(final UserSessionKey sessionKey, FolderPath forumPath, final String messageId, final String topicTitle, final String message, final StoredFileDO[] attachmentFiles, final String ccRecipients)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries. StoredFileDO[].class stands for the attachment array parameter.
            profile = new MethodProfile(DiscussionLocalStub.class, "createTopic", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, StoredFileDO[].class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.createTopic(sessionKey, forumPath, messageId, topicTitle, message, attachmentFiles, ccRecipients);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: e0 has a null cause. The first read gives null, the loop never runs, and
            // neither instanceof test can match null, so the fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                // A bad forum path can reach the caller through this rethrow even though
                // InvalidPathException is absent from the throws clause.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Container failures of topic creation that are not path or abort errors become
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createTopic")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after topic creation whether or not a post rule rejected it.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Creation path that takes a ForumDO and an explicit poster id instead of a forum path, plus
     * the raw MimeMessage. All eight arguments go to the bean's count-checking create. Its
     * declared exceptions match createTopic and pass through unchanged.
     */
    public TopicDO createTopicWithCountCheck(final UserSessionKey sessionKey, ForumDO forumDO, final String posterId, final String messageId, final String topicTitle, final String message, final StoredFileDO[] attachmentFiles, final MimeMessage mimeMessage)
            throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries, ending with StoredFileDO[].class and the JavaMail MimeMessage.class.
            profile = new MethodProfile(DiscussionLocalStub.class, "createTopicWithCountCheck", new Class[]{UserSessionKey.class, ForumDO.class, String.class, String.class, String.class, String.class, StoredFileDO[].class, MimeMessage.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.createTopicWithCountCheck(sessionKey, forumDO, posterId, messageId, topicTitle, message, attachmentFiles, mimeMessage);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The loop ends after at most nine steps even if the chain of EJBExceptions were
            // longer, so the walk always terminates.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Failures not classified above reach the caller as SfSystemException, with the
                // original container exception as its cause.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createTopicWithCountCheck")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The locks are cleared whichever exit the count-checked creation took.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's topic summaries for a forum folder, narrowed by the Filter. A permission
     * denial and a malformed query propagate unchanged.
     */
    public TopicSummaryList listTopicSummary(final UserSessionKey sessionKey, final FolderPath forumPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The signature uses FolderPath rather than ProjectPath, because topics are listed per
            // forum here.
            profile = new MethodProfile(DiscussionLocalStub.class, "listTopicSummary", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listTopicSummary(sessionKey, forumPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // e1 ends as the last EJBException reached, and the tests below inspect its direct
            // cause, not the loop variable cause. After a normal stop the two are the same object.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // All other listing failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listTopicSummary")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks for this session are cleared after the topic listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Reads a single topic by folder path and returns the bean's TopicDO. No checked exceptions
     * are declared, so failures arrive only through the translations below.
     */
    public TopicDO getTopicData(final UserSessionKey sessionKey, final FolderPath topicPath) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: UserSessionKey and the topic's FolderPath.
            profile = new MethodProfile(DiscussionLocalStub.class, "getTopicData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getTopicData(sessionKey, topicPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Each step replaces e1 with the next deeper EJBException. e, which is e0, is never
            // reassigned, so it still names the top of the chain when the fallback runs.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // A read failure that is neither a path nor an abort error becomes
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getTopicData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks even after a plain read.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to increment the view count of the topic named by the key. Nothing is
     * returned; a declared NoSuchObjectException for an unknown key propagates unchanged.
     */
    public void incrementTopicViewCount(final UserSessionKey sessionKey, final TopicKey topicKey)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Signature entries are UserSessionKey and TopicKey.
            profile = new MethodProfile(DiscussionLocalStub.class, "incrementTopicViewCount", new Class[]{UserSessionKey.class, TopicKey.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.incrementTopicViewCount(sessionKey, topicKey);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example with a depth of two: e0 wraps EJBException A, which wraps a
            // NullPointerException. One pass sets e1 to A. The pointer error fails both tests, so
            // the fallback wraps e0, and the pointer error is two causes below the new
            // SfSystemException.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // An unmatched failure of the increment surfaces as SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("incrementTopicViewCount")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the increment on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Approves the post at the given item path through the bean. InvalidPostApprovalException is
     * declared and passes through unchanged; nothing is returned on success.
     */
    public void approvePost(final UserSessionKey sessionKey, final ItemPath postPath)
            throws InvalidPostApprovalException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Signature entries are the session key and the post's ItemPath.
            profile = new MethodProfile(DiscussionLocalStub.class, "approvePost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.approvePost(sessionKey, postPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk needs no recursion; the attempts counter alone bounds it.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Container failures of the approval, other than path and abort errors, become
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("approvePost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Releases this session's finished locks after the approval attempt.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Rejects the post at the given path without a comment. Arguments and declared exception match
     * approvePost, and the call goes to the bean's reject operation.
     */
    public void rejectPost(final UserSessionKey sessionKey, final ItemPath postPath)
            throws InvalidPostApprovalException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same two parameter types as approvePost. Only the name rejectPost separates the two
            // in profiling output.
            profile = new MethodProfile(DiscussionLocalStub.class, "rejectPost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.rejectPost(sessionKey, postPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: four nested EJBExceptions above an InvalidPathException. Four passes move
            // e1 to the fourth wrapper, well inside the nine-step limit. The path error is then
            // found and rethrown.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other rejection failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("rejectPost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the rejection attempt, returned or thrown.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Rejects a post and passes the comment text to the bean together with the path. Any checking
     * of the comment, including a null or empty one, is left to the bean.
     */
    public void rejectPostWithComment(final UserSessionKey sessionKey, final ItemPath postPath, final String comment)
            throws InvalidPostApprovalException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, the last one being String.class for the comment.
            profile = new MethodProfile(DiscussionLocalStub.class, "rejectPostWithComment", new Class[]{UserSessionKey.class, ItemPath.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.rejectPostWithComment(sessionKey, postPath, comment);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The loop variable cause is advanced only inside the body, so the condition always
            // tests the cause of the latest e1.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Any other failure is wrapped in SfSystemException, which keeps the outer
                // container exception as its cause.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("rejectPostWithComment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the commented rejection as well.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes forum data, the post being replied to, a subject and a poster id to the bean's
     * content-rejection notice. No checked exceptions are declared and nothing is returned.
     */
    public void sendRejectContentPostMessage(final UserSessionKey sessionKey, final ForumDO forumDO, final PostDO replyToPostDO, final String subject, final String posterId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: session key, ForumDO, PostDO and two Strings for the subject and
            // poster id.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendRejectContentPostMessage", new Class[]{UserSessionKey.class, ForumDO.class, PostDO.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendRejectContentPostMessage(sessionKey, forumDO, replyToPostDO, subject, posterId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // When the limit stops the walk, e1 is left at the ninth wrapper and the remaining
            // chain is never examined.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Notice failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendRejectContentPostMessage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the notice, whether or not it was sent.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Same inputs and behaviour as the content-rejection notice, but calls the bean's
     * header-rejection notice instead.
     */
    public void sendRejectHeaderPostMessage(final UserSessionKey sessionKey, final ForumDO forumDO, final PostDO replyToPostDO, final String subject, final String posterId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The signature is identical to sendRejectContentPostMessage; only the name separates
            // the two.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendRejectHeaderPostMessage", new Class[]{UserSessionKey.class, ForumDO.class, PostDO.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendRejectHeaderPostMessage(sessionKey, forumDO, replyToPostDO, subject, posterId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk never inspects types other than EJBException and simply stops on the first
            // other type, whatever it is.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other notice failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendRejectHeaderPostMessage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the header-rejection notice on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Rejection notice for a MIME-type problem. It carries an extra reason string beyond the
     * inputs of the other two notices, and all six arguments go to the bean unchanged.
     */
    public void sendRejectMimeTypePostMessage(final UserSessionKey sessionKey, final ForumDO forumDO, final PostDO replyToPostDO, final String subject, final String posterId, final String reason) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries; the third String.class is the reason.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendRejectMimeTypePostMessage", new Class[]{UserSessionKey.class, ForumDO.class, PostDO.class, String.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendRejectMimeTypePostMessage(sessionKey, forumDO, replyToPostDO, subject, posterId, reason);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example where the limit decides the outcome: ten nested EJBExceptions above an
            // AbortEventException. Nine passes leave e1 at the ninth wrapper, whose cause is the
            // tenth wrapper, so the abort is not found and the fallback wraps e.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Such deep aborts, and every other unmatched failure, become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendRejectMimeTypePostMessage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Releases locks after the MIME-type notice.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Deletes the topic at the given folder path through the bean. No checked exceptions are
     * declared, so a missing or undeletable topic can surface only through the handlers below.
     */
    public void deleteTopic(final UserSessionKey sessionKey, final FolderPath topicPath) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Signature entries are UserSessionKey and FolderPath, the same as getTopicData, under
            // the name deleteTopic.
            profile = new MethodProfile(DiscussionLocalStub.class, "deleteTopic", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.deleteTopic(sessionKey, topicPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk is read-only, so a failed delete leaves the exception chain exactly as the
            // container built it.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Delete failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deleteTopic")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Locks are cleared after the delete attempt, which matters when the bean failed
                // partway through.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Deletes the forum at the given path. A declared RBACPermissionDeniedException reaches the
     * caller unchanged.
     */
    public void deleteForum(final UserSessionKey sessionKey, final FolderPath forumPath)
            throws RBACPermissionDeniedException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, with FolderPath naming the forum to delete.
            profile = new MethodProfile(DiscussionLocalStub.class, "deleteForum", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.deleteForum(sessionKey, forumPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // With the limit at 10, a chain of nine wrappers above a path error is fully
            // unwrapped: the ninth pass reaches the last wrapper and the path error is found as
            // its cause.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other forum-deletion failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deleteForum")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the forum delete on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Adds a reply to the topic at the given folder path. It passes the message id, title,
     * content, parent post key, attachments and cc recipients to the bean and returns the created
     * PostDO. Six declared exceptions, including the pending-status and rule rejections, propagate
     * unchanged.
     */
    public PostDO createPost(final UserSessionKey sessionKey, FolderPath topicPath, final String messageId, final String title, final String content, final com.jalvinex.sf.server.types.PostKey parentPostKey, final StoredFileDO[] attachmentFiles, final String ccRecipients)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries. PostKey.class is the same type as the fully qualified parent-key
            // parameter, because that class is also imported.
            profile = new MethodProfile(DiscussionLocalStub.class, "createPost", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, PostKey.class, StoredFileDO[].class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.createPost(sessionKey, topicPath, messageId, title, content, parentPostKey, attachmentFiles, ccRecipients);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: the bean throws AbortEventException and the container wraps it once. The
            // loop stops on the first test, e1 is e0, and the abort is found as e0's direct cause.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Post-creation failures that are not path or abort errors become
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the post is created or refused.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Count-checking reply creation that also takes a poster id and the raw MimeMessage. Its nine
     * arguments go to the bean in order, and the declared exceptions match createPost.
     */
    public PostDO createPostWithCountCheck(final UserSessionKey sessionKey, FolderPath topicPath, final String posterId, final String messageId, final String title, final String content, final com.jalvinex.sf.server.types.PostKey parentPostKey, final StoredFileDO[] attachmentFiles, final MimeMessage mimeMessage)
            throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Nine entries: the session key, FolderPath, four Strings, PostKey, the attachment
            // array and MimeMessage.
            profile = new MethodProfile(DiscussionLocalStub.class, "createPostWithCountCheck", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, PostKey.class, StoredFileDO[].class, MimeMessage.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.createPostWithCountCheck(sessionKey, topicPath, posterId, messageId, title, content, parentPostKey, attachmentFiles, mimeMessage);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // A cause that is an EJBException subclass also continues the walk, because the test
            // is instanceof rather than an exact class match.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Any other failure becomes SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createPostWithCountCheck")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the count-checked creation on every exit.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Looks up a post by its message id within the forum given by id, and returns the bean's
     * PostDO. NoSuchObjectException for an unknown message propagates unchanged.
     */
    public PostDO getPostDataFromMessageId(final UserSessionKey sessionKey, final String messageId, final String forumId)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key followed by two Strings, the message id and the forum
            // id.
            profile = new MethodProfile(DiscussionLocalStub.class, "getPostDataFromMessageId", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getPostDataFromMessageId(sessionKey, messageId, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Both rethrow tests run only after the walk has finished, so the cause they examine
            // is always the one below the deepest wrapper reached.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Lookup failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPostDataFromMessageId")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Releases locks after the message-id lookup.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to evaluate the total-size rule for the attachments, message size and text,
     * and returns its verdict. The stub never returns false on its own; every failure is thrown.
     */
    public boolean checkAttachTotalSizeRule(final UserSessionKey sessionKey, final StoredFileDO[] attachmentFiles, final int messageSize, final String message) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: StoredFileDO[] for the files, int for the message size and String for
            // the message.
            profile = new MethodProfile(DiscussionLocalStub.class, "checkAttachTotalSizeRule", new Class[]{UserSessionKey.class, StoredFileDO[].class, int.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.checkAttachTotalSizeRule(sessionKey, attachmentFiles, messageSize, message);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // A rule check failing inside the container follows the same walk as any other call;
            // the result type makes no difference.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // An unmatched failure is thrown as SfSystemException instead of being turned into
                // a boolean result.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("checkAttachTotalSizeRule")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks even after this read-only rule check.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Lists the posts of a topic folder, narrowed by the Filter. The two declared exceptions pass
     * through unchanged.
     */
    public PostList listPosts(final UserSessionKey sessionKey, final FolderPath topicPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four overloads share the profile name listPosts. This one is the three-entry
            // FolderPath form.
            profile = new MethodProfile(DiscussionLocalStub.class, "listPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listPosts(sessionKey, topicPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk behaves the same for every overload; nothing in it depends on the filter or
            // path.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other listing failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the topic post listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Topic-level post listing with an extra privacy flag, passed to the bean's four-argument
     * overload.
     */
    public PostList listPosts(final UserSessionKey sessionKey, final FolderPath topicPath, final Filter filter, final boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The FolderPath form with boolean.class added, four entries.
            profile = new MethodProfile(DiscussionLocalStub.class, "listPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listPosts(sessionKey, topicPath, filter, isPrivate);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: e0 wraps EJBException A, which wraps IllegalStateException. One pass sets
            // e1 to A. The state error matches neither branch, so the fallback wraps e0, not A.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Such failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the private-flag listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the posts of a topic as the bean's threaded listing, using the same arguments as the
     * three-argument listPosts.
     */
    public PostList listThreadedPosts(final UserSessionKey sessionKey, final FolderPath topicPath, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares its three parameter types with listPosts, under the name listThreadedPosts.
            profile = new MethodProfile(DiscussionLocalStub.class, "listThreadedPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listThreadedPosts(sessionKey, topicPath, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The loop never runs more than nine times, so no exception chain can make this
            // handler loop forever.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other threaded-listing failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listThreadedPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the threaded listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Threaded listing with the privacy flag, forwarded to the bean's four-argument overload.
     */
    public PostList listThreadedPosts(final UserSessionKey sessionKey, final FolderPath topicPath, final Filter filter, final boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries ending in boolean.class, which separates it from the three-argument
            // threaded listing.
            profile = new MethodProfile(DiscussionLocalStub.class, "listThreadedPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listThreadedPosts(sessionKey, topicPath, filter, isPrivate);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Reassigning e1 here does not affect e, so the fallback still wraps the outermost
            // exception.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listThreadedPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the private threaded listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Project-wide post listing. The recursive and onlyApprovedPosts flags go to the bean
     * unchanged, and their effect is decided there.
     */
    public PostList listPosts(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter, final boolean recursive, final boolean onlyApprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The ProjectPath form of listPosts, with two boolean.class entries for the flags.
            profile = new MethodProfile(DiscussionLocalStub.class, "listPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listPosts(sessionKey, projectPath, filter, recursive, onlyApprovedPosts);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: three wrapper levels above a plain RuntimeException. The walk moves e1 two
            // levels down and stops at the RuntimeException, which matches neither branch, so
            // SfSystemException wraps e.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other project-listing failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the project-wide listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Project-wide listing with a third flag for privacy, passed to the bean's six-argument
     * overload.
     */
    public PostList listPosts(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter, final boolean recursive, final boolean onlyApprovedPosts, final boolean isPrivate)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, the last three being boolean.class. This is the longest listPosts
            // signature.
            profile = new MethodProfile(DiscussionLocalStub.class, "listPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listPosts(sessionKey, projectPath, filter, recursive, onlyApprovedPosts, isPrivate);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk repeats unchanged across all the listPosts overloads.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the private project-wide listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Lists feed posts for a forum, given by id, within a project. The Filter and the numRows
     * count go to the bean unchanged; any limit or check on numRows is applied there.
     */
    public PostList listFeedPosts(final UserSessionKey sessionKey, final ProjectPath projectPath, final String forumId, final Filter filter, final int numRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries. int.class stands for the row count.
            profile = new MethodProfile(DiscussionLocalStub.class, "listFeedPosts", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, Filter.class, int.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listFeedPosts(sessionKey, projectPath, forumId, filter, numRows);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Only the number of EJBException layers counts against the limit of nine steps;
            // layers of other types end the walk at once.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Feed-listing failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listFeedPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the feed listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Reads a single post by item path. No checked exceptions are declared, so failures come only
     * from the translations below.
     */
    public PostDO getPostData(final UserSessionKey sessionKey, final ItemPath postPath) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, UserSessionKey and ItemPath. They separate this form from the PostKey
            // overload of getPostData.
            profile = new MethodProfile(DiscussionLocalStub.class, "getPostData", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getPostData(sessionKey, postPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: an InvalidPathException for a bad post path, wrapped once by the container.
            // The loop stops at once and the path error is rethrown to the caller.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other read failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPostData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the path-based read.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Reads a post by its PostKey instead of by path. A declared NoSuchObjectException for a
     * missing key propagates unchanged.
     */
    public PostDO getPostData(final UserSessionKey sessionKey, final PostKey postKey)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, with PostKey as the second, under the shared name getPostData.
            profile = new MethodProfile(DiscussionLocalStub.class, "getPostData", new Class[]{UserSessionKey.class, PostKey.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getPostData(sessionKey, postKey);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The handler ignores which overload raised the error; the walk and the branches are
            // the same.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getPostData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the key-based read.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean whether the user id moderates the forum id, and returns its answer. A failure
     * is thrown, never reported as false.
     */
    public boolean isModerator(final UserSessionKey sessionKey, final String userId, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key and two Strings, the user id and the forum id.
            profile = new MethodProfile(DiscussionLocalStub.class, "isModerator", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.isModerator(sessionKey, userId, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: two wrappers above an AbortEventException. Pass one sets e1 to the inner
            // wrapper and the test then stops on the abort, which is rethrown.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other failures of the moderator check become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("isModerator")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the check.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's user records for the forum's moderators. The ignorePostPermission flag
     * goes to the bean unchanged. A declared NoSuchObjectException propagates as is.
     */
    public UserDO[] getUserDataForModerators(final UserSessionKey sessionKey, final String forumId, final boolean ignorePostPermission)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries; boolean.class stands for the flag.
            profile = new MethodProfile(DiscussionLocalStub.class, "getUserDataForModerators", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getUserDataForModerators(sessionKey, forumId, ignorePostPermission);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The same bounded walk as every other method, ending at the first cause that is null
            // or not a wrapper.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getUserDataForModerators")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Releases locks after the moderator lookup.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to remove every moderator of the forum id, and returns the bean's boolean.
     * Failures are thrown rather than reported as false.
     */
    public boolean removeAllModerators(final UserSessionKey sessionKey, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and the forum id.
            profile = new MethodProfile(DiscussionLocalStub.class, "removeAllModerators", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.removeAllModerators(sessionKey, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk uses no state outside this catch block, so a failed removal leaves the stub
            // ready for the next call.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other removal failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("removeAllModerators")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the bulk removal.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes the array of user names and the forum id to the bean's moderator update, and returns
     * its boolean. An empty or null array reaches the bean as given.
     */
    public boolean updateModerators(final UserSessionKey sessionKey, final String[] userNames, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: String[].class for the names and String.class for the forum id.
            profile = new MethodProfile(DiscussionLocalStub.class, "updateModerators", new Class[]{UserSessionKey.class, String[].class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.updateModerators(sessionKey, userNames, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // With the limit at 10, an exception nested ten or more wrappers deep is not found by
            // the walk.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched update failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("updateModerators")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the moderator update.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean whether the user id counts as trusted in the forum id. Its arguments and
     * result handling mirror isModerator.
     */
    public boolean isTrustedUser(final UserSessionKey sessionKey, final String userId, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same signature as isModerator; only the name isTrustedUser separates them in
            // profiling output.
            profile = new MethodProfile(DiscussionLocalStub.class, "isTrustedUser", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.isTrustedUser(sessionKey, userId, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: e0's cause is an EJBException whose own cause is null. One pass sets e1 to
            // it and cause to null, the walk ends, and the fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("isTrustedUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the trust check.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's user records for the forum's trusted users, passing the
     * ignorePostPermission flag through. Mirrors getUserDataForModerators, including the declared
     * NoSuchObjectException.
     */
    public UserDO[] getUserDataForTrustedUsers(final UserSessionKey sessionKey, final String forumId, final boolean ignorePostPermission)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same three parameter types as the moderator lookup, under the name
            // getUserDataForTrustedUsers.
            profile = new MethodProfile(DiscussionLocalStub.class, "getUserDataForTrustedUsers", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getUserDataForTrustedUsers(sessionKey, forumId, ignorePostPermission);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The bounded walk is repeated here without change.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getUserDataForTrustedUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the trusted-user lookup.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to remove every trusted user of the forum id and returns its boolean. It
     * mirrors removeAllModerators.
     */
    public boolean removeAllTrustedUsers(final UserSessionKey sessionKey, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and the forum id.
            profile = new MethodProfile(DiscussionLocalStub.class, "removeAllTrustedUsers", new Class[]{UserSessionKey.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.removeAllTrustedUsers(sessionKey, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk ends at once when the container exception carries no cause.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("removeAllTrustedUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the bulk removal of trusted users.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes the user-name array and the forum id to the bean's trusted-user update and returns
     * its boolean. It mirrors updateModerators.
     */
    public boolean updateTrustedUsers(final UserSessionKey sessionKey, final String[] userNames, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same signature as updateModerators, with String[].class first after the session key.
            profile = new MethodProfile(DiscussionLocalStub.class, "updateTrustedUsers", new Class[]{UserSessionKey.class, String[].class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.updateTrustedUsers(sessionKey, userNames, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: eleven wrappers above a path error. Nine passes end the walk short of the
            // path error, so it is delivered inside SfSystemException rather than rethrown.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("updateTrustedUsers")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the trusted-user update.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to approve all posts of the forum id within the project. Nothing is returned
     * and no checked exceptions are declared.
     */
    public void approveAllPosts(final UserSessionKey sessionKey, final ProjectPath projectPath, final String forumId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key, ProjectPath and the forum id.
            profile = new MethodProfile(DiscussionLocalStub.class, "approveAllPosts", new Class[]{UserSessionKey.class, ProjectPath.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.approveAllPosts(sessionKey, projectPath, forumId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // A failure partway through the bulk approval is handled by the same walk as a
            // single-post approval.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other bulk-approval failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("approveAllPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the bulk approval, which matters most when it failed partway
                // through.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's per-forum summaries of approval mail counts for the project path. A
     * declared RBACPermissionDeniedException passes through unchanged.
     */
    public ForumSummaryList countApprovalMailsAllProjects(final UserSessionKey sessionKey, final ProjectPath projectPath)
            throws RBACPermissionDeniedException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries, ending with ProjectPath.
            profile = new MethodProfile(DiscussionLocalStub.class, "countApprovalMailsAllProjects", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.countApprovalMailsAllProjects(sessionKey, projectPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("countApprovalMailsAllProjects")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the approval-mail count.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Lists approval mails for the given user and forum ids within a project, narrowed by the
     * Filter. The declared permission and query exceptions propagate unchanged.
     */
    public PostList listApprovalMails(final UserSessionKey sessionKey, final ProjectPath projectPath, final String userId, final String forumId, final Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries: the session key, ProjectPath, two Strings and the Filter.
            profile = new MethodProfile(DiscussionLocalStub.class, "listApprovalMails", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, Filter.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listApprovalMails(sessionKey, projectPath, userId, forumId, filter);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: a query error raised by the bean as a declared SearchQuerySyntaxException
            // never enters this walk, because it is not an EJBException.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other listing failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listApprovalMails")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the approval-mail listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes the forum data and user data to the bean and returns the status string it computes.
     * The stub neither interprets nor replaces that string.
     */
    public String getStatus(final UserSessionKey sessionKey, final ForumDO forumDO, final UserDO userData) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key, ForumDO and UserDO.
            profile = new MethodProfile(DiscussionLocalStub.class, "getStatus", new Class[]{UserSessionKey.class, ForumDO.class, UserDO.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.getStatus(sessionKey, forumDO, userData);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk works the same whether or not the bean call returns a value.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Status failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("getStatus")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the status lookup.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Deletes the post at the given item path. The declared CannotDeleteFirstPostException
     * propagates unchanged, so callers can catch that case on its own.
     */
    public void deletePost(final UserSessionKey sessionKey, final ItemPath postPath)
            throws CannotDeleteFirstPostException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and ItemPath.
            profile = new MethodProfile(DiscussionLocalStub.class, "deletePost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.deletePost(sessionKey, postPath);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: a post path the bean rejects with InvalidPathException behind two wrappers.
            // Pass one reaches the inner wrapper, and the path error is then rethrown.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other post-deletion failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deletePost")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the post delete.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Attaches the given stored files to the post at the given path through the bean. Nothing is
     * returned and no checked exceptions are declared.
     */
    public void addAttachments(final UserSessionKey sessionKey, final ItemPath postPath, final StoredFileDO[] attachmentFiles) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, with StoredFileDO[].class for the files.
            profile = new MethodProfile(DiscussionLocalStub.class, "addAttachments", new Class[]{UserSessionKey.class, ItemPath.class, StoredFileDO[].class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.addAttachments(sessionKey, postPath, attachmentFiles);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Only container wrappers are unwrapped; an exception of any other type in the chain
            // ends the search.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Attachment failures not matched above become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("addAttachments")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the attachment call.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Makes the user id a moderator of the forum id. The bean receives forumId first and userId
     * second, in this method's own parameter order, which is the reverse of isModerator. A
     * declared NoSuchObjectException propagates.
     */
    public void createModerator(final UserSessionKey sessionKey, final String forumId, final String userId)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: the session key and two Strings, in the order forum id then user id.
            profile = new MethodProfile(DiscussionLocalStub.class, "createModerator", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.createModerator(sessionKey, forumId, userId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: the chain ends with a null cause after three wrappers. The walk stops there
            // and the fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createModerator")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the moderator is created.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Makes the user id a trusted user of the forum id, with the same argument order and declared
     * exception as createModerator.
     */
    public void createTrustedUser(final UserSessionKey sessionKey, final String forumId, final String userId)
            throws NoSuchObjectException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same signature as createModerator, under the name createTrustedUser.
            profile = new MethodProfile(DiscussionLocalStub.class, "createTrustedUser", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.createTrustedUser(sessionKey, forumId, userId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The same nine-step limit applies.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("createTrustedUser")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the trusted user is created.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Passes the purpose, username, forum title and int subscription type to the bean's
     * confirmation sender. Nothing is returned and no checked exceptions are declared.
     */
    public void sendConfirmationMessage(final UserSessionKey sessionKey, final String purpose, final String username, final String forumTitle, final int subscriptionType) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries; int.class stands for the subscription type.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendConfirmationMessage", new Class[]{UserSessionKey.class, String.class, String.class, String.class, int.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendConfirmationMessage(sessionKey, purpose, username, forumTitle, subscriptionType);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: a send failure wrapped directly as an EJBException with a non-container
            // cause. The walk stops at once and the fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other send failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendConfirmationMessage")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the confirmation is sent.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Confirmation sender for a guest, identified by an email string instead of a username, and
     * with no subscription type. All four arguments go to the bean unchanged.
     */
    public void sendConfirmationMessageForGuest(final UserSessionKey sessionKey, final String purpose, final String email, final String forumTitle) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries: the session key and three Strings.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendConfirmationMessageForGuest", new Class[]{UserSessionKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendConfirmationMessageForGuest(sessionKey, purpose, email, forumTitle);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk is the same as for the member confirmation.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendConfirmationMessageForGuest")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the guest confirmation.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Sends a subscription probe for a guest email address, subscription type and forum. A
     * declared InvalidUsernameException propagates unchanged.
     */
    public void sendGuestSubscriptionProbe(final UserSessionKey sessionKey, final String fromEmail, final int subscriptionType, final ForumDO forumDO)
            throws InvalidUsernameException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, in the order String, int, ForumDO after the session key.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendGuestSubscriptionProbe", new Class[]{UserSessionKey.class, String.class, int.class, ForumDO.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendGuestSubscriptionProbe(sessionKey, fromEmail, subscriptionType, forumDO);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // An abort found within nine wrapper levels is rethrown; anything deeper falls back to
            // SfSystemException.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other probe failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendGuestSubscriptionProbe")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the guest probe.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Member form of the subscription probe, taking a username instead of an email address. It
     * mirrors the guest probe, including the declared InvalidUsernameException.
     */
    public void sendUserSubscriptionProbe(final UserSessionKey sessionKey, final String username, final int subscriptionType, final ForumDO forumDO)
            throws InvalidUsernameException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same signature as sendGuestSubscriptionProbe; only the name separates them.
            profile = new MethodProfile(DiscussionLocalStub.class, "sendUserSubscriptionProbe", new Class[]{UserSessionKey.class, String.class, int.class, ForumDO.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.sendUserSubscriptionProbe(sessionKey, username, subscriptionType, forumDO);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk is unchanged here.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("sendUserSubscriptionProbe")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the member probe.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Search-oriented project listing with the same five arguments as the recursive listPosts
     * overload, forwarded to the bean's listSearchPosts. The declared exceptions pass through
     * unchanged.
     */
    public PostList listSearchPosts(final UserSessionKey sessionKey, final ProjectPath projectPath, final Filter filter, final boolean recursive, final boolean onlyApprovedPosts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Profiled under its own name, with the same parameter types as the five-argument
            // listPosts.
            profile = new MethodProfile(DiscussionLocalStub.class, "listSearchPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listSearchPosts(sessionKey, projectPath, filter, recursive, onlyApprovedPosts);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: a search failure wrapped twice before a path error. Two passes, then the
            // path error is rethrown.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other search failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listSearchPosts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the search listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Returns the bean's list of MIME parts for the object key. No checked exceptions are
     * declared.
     */
    public MimePartList listMimeParts(final UserSessionKey sessionKey, final ObjectKey objectId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries: the session key and ObjectKey.
            profile = new MethodProfile(DiscussionLocalStub.class, "listMimeParts", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            return impl.listMimeParts(sessionKey, objectId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // The walk stops on the first null or non-wrapper cause, at most nine steps in.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Unmatched failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("listMimeParts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after the MIME part listing.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    
    /**
     * Asks the bean to delete the MIME parts of the object key. Nothing is returned and no checked
     * exceptions are declared.
     */
    public void deleteMimeParts(final UserSessionKey sessionKey, final ObjectKey objectId) {
        //profile the method
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same signature as listMimeParts, under the name deleteMimeParts.
            profile = new MethodProfile(DiscussionLocalStub.class, "deleteMimeParts", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }

        try {
            //call the implementation
            impl.deleteMimeParts(sessionKey, objectId);
        } //handle any API exceptions
        catch (javax.ejb.EJBException e0) {
            EJBException e = e0;
            EJBException e1 = e0;
            int attempts = 0;
            Exception cause = e.getCausedByException();
            // Example: a deletion failure with no cause at all. The loop is skipped and the
            // fallback wraps e0.
            while (cause != null && ++attempts < MAX_EXCEPTION_DEPTH && cause instanceof EJBException) {
                e1 = (EJBException) cause;
                cause = e1.getCausedByException();
            }
            if (e1.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e1.getCausedByException();
            } else if (e1.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(e1.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e1.getCausedByException();
            } else {
                if (profile != null) {
                    profile.setException(e);
                }
                // Other deletion failures become SfSystemException.
                throw new SfSystemException(e);
            }
        }
        //catch the session invalid case
        catch (InvalidSessionKeyException e0) {
            if (profile != null) {
                profile.setException(e0);
            }
            throw new InvalidUserSessionException();
        } finally {
            //release the finished transaction locks
            if (!"clearFinishedTransactionLocks".equals("deleteMimeParts")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Clears locks after the MIME parts are deleted, as the last step of every call
                // through this stub.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            //end the profiling
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
}
