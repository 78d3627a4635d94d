/*
 * Client-side proxy for the discussion service: each method forwards its arguments to a remote
 * bean and, where it has a result, returns that result as received. initConnection must run before
 * any other method, because it is the only place that sets the shared impl reference; it finds the
 * bean's home through JNDI and narrows it. Every forwarding method takes the same path. It starts
 * a MethodProfile only when API profiling is on, calls the same-named method on impl, then asks
 * the SfMain client stub to clear finished transaction locks for the same session key before
 * returning. RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException; all other exceptions pass through, and a finally block ends the
 * profile.
 */
package com.jalvinex.sf.server.api.discussion;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumList;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryList;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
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
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TopicKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Implements Discussion purely by delegation. The only field it declares is impl, so forum, topic,
 * post and moderator state and their rules live behind the remote reference, not in this class.
 */
public class DiscussionRmiStub extends ClientSideRmiStub implements
        Discussion {

    /**
     * Remote bean reference, null until initConnection creates it and never reset in this class.
     * One instance therefore serves every later call on this stub object.
     */
    private DiscussionRemote impl;

    /**
     * Connects lazily. Only a call made while impl is still null does the lookup and create; later
     * calls return at once. A naming, narrowing or creation failure propagates as a plain
     * Exception and leaves impl null, because the assignment is the last step, so a retry repeats
     * the whole lookup.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            // Get the remote object from the RMI registry by doing a
            // JNDI lookup.
            InitialContext jndiContext = getInitialContext();
            // getInitialContext and getRemoteJndiName are inherited from ClientSideRmiStub; the
            // name that method returns decides which bound object this stub talks to.
            Object remote = jndiContext.lookup(getRemoteJndiName());
            // Get a reference to the Bean's remote home interface
            DiscussionRemoteHome home = (DiscussionRemoteHome) PortableRemoteObject.narrow(remote, DiscussionRemoteHome.class);
            // Using the narrowed reference, get a remote reference to
            // the bean. This should only be called once.
            this.impl = home.create();
        }
    }

    /**
     * Short createForum overload taking ten values, from session key through type, forwarded in
     * the same order to impl. Its four declared checked exceptions come straight from impl and are
     * not caught here. They therefore skip profile.setException and the lock clearing, but the
     * finally block still ends the profile.
     */
    public com.jalvinex.sf.server.services.discussion.ForumDO createForum(UserSessionKey userSessionKey, ProjectPath projectPath, String name, String listName, String title, String description, boolean listEnabled, String prefix, String footer, String type) throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException {
        // Profile the method call.
        MethodProfile profile = null;
        // isApiProfilingEnabled is read here and again in finally. If profiling was off at entry,
        // profile stays null and nothing is ended. If it is switched off between the two reads, a
        // profile built here is never ended.
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            // Keep this Class array in the same order as the parameters. Both createForum
            // overloads pass the same method name, so the array is what tells them apart in the
            // profile.
            profile = new MethodProfile(DiscussionRmiStub.class, "createForum", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // impl is dereferenced with no null check, so initConnection must have succeeded
                // on this stub before this line runs.
                com.jalvinex.sf.server.services.discussion.ForumDO result = impl.createForum(userSessionKey, projectPath, name, listName, title, description, listEnabled, prefix, footer, type);
                // The literal never equals this method's name, so the condition is always true and
                // the locks are cleared after each successful call. The guard could only be false
                // in a method named clearFinishedTransactionLocks, and this class has none.
                if (!"clearFinishedTransactionLocks".equals("createForum")) {
                    // The SfMain stub is fetched from the factory on each call rather than kept in
                    // a field. The cast is needed because the factory's declared return type is
                    // not SfMain.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs only after impl returned normally and before the result is handed back,
                    // using the caller's session key. If this call throws, the caller receives
                    // that exception instead of the forum, although impl.createForum has already
                    // returned.
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                // The ForumDO goes back exactly as impl produced it; this stub neither copies nor
                // checks it.
                return result;
            } catch (RemoteException e) {
                // profile is null whenever profiling was off at entry. This null check, not the
                // flag, decides whether the failure is recorded.
                if (profile != null) {
                    profile.setException(e);
                }
                // The RemoteException is kept as the cause. Methods such as getForumData declare
                // no throws clause yet throw this, so SfSystemException must be unchecked, and
                // callers are not forced to handle transport failures.
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The InvalidSessionKeyException is not chained, so its message and stack trace do
                // not reach the caller; only the change of type reports the bad session.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Runs on every exit: normal return, either converted failure, and exceptions that
            // pass through uncaught. A profile built at entry is ended at most once, and only if
            // the flag is still on.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Long createForum overload. The first ten arguments match the short form, and isPrivate,
     * replyTo, messageSize, emailPosting, emailMonitoring, webPosting and captcha follow in that
     * order. All are forwarded unchanged to the seventeen-argument remote method. This stub does
     * no range check on the four ints, so values such as 0 or -1 reach impl as given.
     */
    public com.jalvinex.sf.server.services.discussion.ForumDO createForum(UserSessionKey userSessionKey, ProjectPath projectPath, String name, String listName, String title, String description, boolean listEnabled, String prefix, String footer, String type, boolean isPrivate, String replyTo, int messageSize, int emailPosting, int emailMonitoring, int webPosting, String captcha) throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException, InvalidListNameException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            // Seventeen entries, one per parameter, with boolean.class and int.class for the
            // primitives. Ten match the short overload and seven are added, so the two profiles
            // differ only here.
            profile = new MethodProfile(DiscussionRmiStub.class, "createForum", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, boolean.class, String.class, int.class, int.class, int.class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Delegates to the remote overload of the same arity; choosing the right impl
                // overload depends on these argument types lining up with DiscussionRemote.
                com.jalvinex.sf.server.services.discussion.ForumDO result = impl.createForum(userSessionKey, projectPath, name, listName, title, description, listEnabled, prefix, footer, type, isPrivate, replyTo, messageSize, emailPosting, emailMonitoring, webPosting, captcha);
                if (!"clearFinishedTransactionLocks".equals("createForum")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Loads a forum by its folder path. It declares no checked exception, so every failure reaches
     * the caller unchecked: transport errors as SfSystemException, bad sessions as
     * InvalidUserSessionException, and any other unchecked exception from impl unchanged.
     */
    public com.jalvinex.sf.server.services.discussion.ForumDO getForumData(UserSessionKey userSessionKey, FolderPath forumPath) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getForumData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Even for this read, clearFinishedTransactionLocks follows, so each lookup makes
                // a second API call through the SfMain stub before returning.
                com.jalvinex.sf.server.services.discussion.ForumDO result = impl.getForumData(userSessionKey, forumPath);
                if (!"clearFinishedTransactionLocks".equals("getForumData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Second way to load a forum: by project path plus list name instead of folder path.
     * InvalidListNameException from impl passes through untouched. Both getForumData overloads
     * profile under one name and are told apart only by their Class arrays: two entries here
     * versus three.
     */
    public com.jalvinex.sf.server.services.discussion.ForumDO getForumData(UserSessionKey userSessionKey, ProjectPath projectPath, String listName) throws InvalidListNameException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getForumData", new Class[]{UserSessionKey.class, ProjectPath.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // listName is forwarded as given, including null or empty; this stub validates
                // nothing.
                com.jalvinex.sf.server.services.discussion.ForumDO result = impl.getForumData(userSessionKey, projectPath, listName);
                if (!"clearFinishedTransactionLocks".equals("getForumData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the summary object for one forum path. An RBACPermissionDeniedException from impl
     * reaches the caller as is, unlike session errors, which are converted to
     * InvalidUserSessionException.
     */
    public com.jalvinex.sf.server.services.discussion.ForumSummaryDO getForumSummaryData(UserSessionKey userSessionKey, FolderPath forumPath) throws RBACPermissionDeniedException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getForumSummaryData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The summary type differs from the ForumDO returned by getForumData; both come
                // from separate remote methods, and this stub never derives one from the other.
                com.jalvinex.sf.server.services.discussion.ForumSummaryDO result = impl.getForumSummaryData(userSessionKey, forumPath);
                if (!"clearFinishedTransactionLocks".equals("getForumSummaryData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void update. It forwards the PostDO, forum path, create flag and postCountInTopic to impl
     * and returns nothing. VersionMismatchException and NoSuchObjectException pass through
     * unchanged; on either, the lock clearing is skipped because it sits after the remote call in
     * the same try.
     */
    public void setForumSummary(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.PostDO postData, FolderPath forumPath, boolean create, int postCountInTopic) throws VersionMismatchException, NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "setForumSummary", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.PostDO.class, FolderPath.class, boolean.class, int.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // With no result to return, success means leaving the try block normally after the
                // lock clearing.
                impl.setForumSummary(userSessionKey, postData, forumPath, create, postCountInTopic);
                if (!"clearFinishedTransactionLocks".equals("setForumSummary")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Writes a whole ForumDO back through the remote bean. Its four checked exceptions pass
     * through without being recorded on the profile. Only RemoteException and
     * InvalidSessionKeyException reach profile.setException, in this method as in the rest of the
     * class.
     */
    public void setForumData(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumData) throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "setForumData", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The ForumDO is handed on as the caller passed it; whether its version matches is
                // decided by impl, which signals a mismatch with VersionMismatchException.
                impl.setForumData(userSessionKey, forumData);
                if (!"clearFinishedTransactionLocks".equals("setForumData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists forum summaries for a project under a Filter. SearchQuerySyntaxException and
     * RBACPermissionDeniedException from impl pass straight through; the filter is forwarded
     * without inspection, null included.
     */
    public com.jalvinex.sf.server.services.discussion.ForumSummaryList listForumSummary(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listForumSummary", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The ForumSummaryList is returned as received; no paging, sorting or trimming
                // happens in this stub.
                com.jalvinex.sf.server.services.discussion.ForumSummaryList result = impl.listForumSummary(userSessionKey, projectPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listForumSummary")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same arguments as listForumSummary but calls impl.listForums and returns a
     * ForumList instead of summaries. Callers pick between the two by the result type they need,
     * since this stub treats them identically.
     */
    public com.jalvinex.sf.server.services.discussion.ForumList listForums(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listForums", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                com.jalvinex.sf.server.services.discussion.ForumList result = impl.listForums(userSessionKey, projectPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listForums")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Variant of listForums that calls impl.listForumsWithReplyTo with identical arguments. This
     * stub adds no filtering of its own, so any difference between the two lists comes from the
     * remote method.
     */
    public com.jalvinex.sf.server.services.discussion.ForumList listForumsWithReplyTo(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listForumsWithReplyTo", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Same three arguments as listForums, in the same order; only the remote method
                // name differs.
                com.jalvinex.sf.server.services.discussion.ForumList result = impl.listForumsWithReplyTo(userSessionKey, projectPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listForumsWithReplyTo")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Another listForums variant, delegating to impl.listForumsWithMonitoring. The profile is
     * recorded under this method's own name, so its timings are kept apart from listForums even
     * though the Class arrays match.
     */
    public com.jalvinex.sf.server.services.discussion.ForumList listForumsWithMonitoring(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listForumsWithMonitoring", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                com.jalvinex.sf.server.services.discussion.ForumList result = impl.listForumsWithMonitoring(userSessionKey, projectPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listForumsWithMonitoring")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Creates a topic in a forum path from a title, a message, an attachment array and a CC
     * recipient string. Six checked exceptions, from InvalidNameException to
     * PostRejectHeaderException, pass through unchanged. Only after a successful create are locks
     * cleared and the TopicDO returned.
     */
    public com.jalvinex.sf.server.services.discussion.TopicDO createTopic(UserSessionKey userSessionKey, FolderPath forumPath, String messageId, String topicTitle, String message, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles, String ccRecipients) throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            // StoredFileDO[].class records the array type so the profile matches the
            // attachmentFiles parameter exactly.
            profile = new MethodProfile(DiscussionRmiStub.class, "createTopic", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // attachmentFiles and ccRecipients are forwarded as given; an empty or null array
                // is not replaced here.
                com.jalvinex.sf.server.services.discussion.TopicDO result = impl.createTopic(userSessionKey, forumPath, messageId, topicTitle, message, attachmentFiles, ccRecipients);
                if (!"clearFinishedTransactionLocks".equals("createTopic")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Differs from createTopic in taking the ForumDO itself, plus posterId and a javax.mail
     * MimeMessage, instead of a folder path and a CC string. Eight arguments go to the remote
     * method of the same name, so any count check happens in impl, not in this stub.
     */
    public com.jalvinex.sf.server.services.discussion.TopicDO createTopicWithCountCheck(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumDO, String posterId, String messageId, String topicTitle, String message, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles, javax.mail.internet.MimeMessage mimeMessage) throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "createTopicWithCountCheck", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class, String.class, String.class, String.class, String.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class, javax.mail.internet.MimeMessage.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The MimeMessage is passed through as one argument; this stub neither reads its
                // headers nor its body.
                com.jalvinex.sf.server.services.discussion.TopicDO result = impl.createTopicWithCountCheck(userSessionKey, forumDO, posterId, messageId, topicTitle, message, attachmentFiles, mimeMessage);
                if (!"clearFinishedTransactionLocks".equals("createTopicWithCountCheck")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists topic summaries inside one forum folder under a Filter and returns impl's
     * TopicSummaryList as received. Permission and query-syntax exceptions pass through.
     */
    public com.jalvinex.sf.server.services.discussion.TopicSummaryList listTopicSummary(UserSessionKey userSessionKey, FolderPath forumPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listTopicSummary", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                com.jalvinex.sf.server.services.discussion.TopicSummaryList result = impl.listTopicSummary(userSessionKey, forumPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listTopicSummary")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Loads a topic by FolderPath, the same path type the forum methods use. Callers must pass the
     * topic's own path, not the forum's, since nothing here tells the two apart.
     */
    public com.jalvinex.sf.server.services.discussion.TopicDO getTopicData(UserSessionKey userSessionKey, FolderPath topicPath) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getTopicData", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // No checked exception is declared, so a missing topic can only show up as
                // whatever impl returns or as an unchecked exception.
                com.jalvinex.sf.server.services.discussion.TopicDO result = impl.getTopicData(userSessionKey, topicPath);
                if (!"clearFinishedTransactionLocks".equals("getTopicData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Addressed by TopicKey rather than by path. The view-count change and the lock clearing are
     * separate calls, so a failure in clearFinishedTransactionLocks reaches the caller even though
     * impl.incrementTopicViewCount has already returned.
     */
    public void incrementTopicViewCount(UserSessionKey userSessionKey, TopicKey topicKey) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "incrementTopicViewCount", new Class[]{UserSessionKey.class, TopicKey.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Calling this twice sends two remote requests; the stub does no de-duplication of
                // repeated views.
                impl.incrementTopicViewCount(userSessionKey, topicKey);
                if (!"clearFinishedTransactionLocks".equals("incrementTopicViewCount")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Acts on one post by ItemPath. InvalidPostApprovalException from impl is its only checked
     * exception and reaches the caller unchanged, with the lock clearing skipped.
     */
    public void approvePost(UserSessionKey userSessionKey, ItemPath postPath) throws InvalidPostApprovalException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "approvePost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.approvePost(userSessionKey, postPath);
                if (!"clearFinishedTransactionLocks".equals("approvePost")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same shape as approvePost but calls impl.rejectPost. rejectPostWithComment adds a comment
     * string, and both declare the same single checked exception.
     */
    public void rejectPost(UserSessionKey userSessionKey, ItemPath postPath) throws InvalidPostApprovalException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "rejectPost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.rejectPost(userSessionKey, postPath);
                if (!"clearFinishedTransactionLocks".equals("rejectPost")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Rejects a post and forwards a comment string. The comment goes on as given, null or empty
     * included, with no trimming or check in this stub.
     */
    public void rejectPostWithComment(UserSessionKey userSessionKey, ItemPath postPath, String comment) throws InvalidPostApprovalException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "rejectPostWithComment", new Class[]{UserSessionKey.class, ItemPath.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Three arguments in the order session key, post path, comment; the Class array
                // above lists the same order.
                impl.rejectPostWithComment(userSessionKey, postPath, comment);
                if (!"clearFinishedTransactionLocks".equals("rejectPostWithComment")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the forum, the PostDO being replied to, a subject and posterId to impl. It declares
     * no checked exception and returns nothing, so the caller learns of failure only through
     * SfSystemException, InvalidUserSessionException or another unchecked exception.
     */
    public void sendRejectContentPostMessage(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumDO, PostDO replyToPostDO, String subject, String posterId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendRejectContentPostMessage", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class, PostDO.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.sendRejectContentPostMessage(userSessionKey, forumDO, replyToPostDO, subject, posterId);
                if (!"clearFinishedTransactionLocks".equals("sendRejectContentPostMessage")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same argument list as sendRejectContentPostMessage; only the remote method called
     * and the profile name differ.
     */
    public void sendRejectHeaderPostMessage(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumDO, PostDO replyToPostDO, String subject, String posterId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendRejectHeaderPostMessage", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class, PostDO.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // replyToPostDO is passed as received; this stub does not check that it belongs to
                // forumDO.
                impl.sendRejectHeaderPostMessage(userSessionKey, forumDO, replyToPostDO, subject, posterId);
                if (!"clearFinishedTransactionLocks".equals("sendRejectHeaderPostMessage")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes one String more than the other two reject-message methods, reason, after posterId, so
     * its Class array has six entries instead of five.
     */
    public void sendRejectMimeTypePostMessage(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumDO, PostDO replyToPostDO, String subject, String posterId, String reason) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendRejectMimeTypePostMessage", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class, PostDO.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // reason is forwarded as given; an empty or null value is not replaced here.
                impl.sendRejectMimeTypePostMessage(userSessionKey, forumDO, replyToPostDO, subject, posterId, reason);
                if (!"clearFinishedTransactionLocks".equals("sendRejectMimeTypePostMessage")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes a topic by its FolderPath. No checked exception is declared, so a missing topic
     * surfaces only as whatever unchecked exception impl throws.
     */
    public void deleteTopic(UserSessionKey userSessionKey, FolderPath topicPath) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "deleteTopic", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Locks are cleared only after this delete returns; a failed delete leaves the
                // clearing unattempted.
                impl.deleteTopic(userSessionKey, topicPath);
                if (!"clearFinishedTransactionLocks".equals("deleteTopic")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes a forum by FolderPath. RBACPermissionDeniedException passes through, and when it
     * does, no lock clearing is attempted.
     */
    public void deleteForum(UserSessionKey userSessionKey, FolderPath forumPath) throws RBACPermissionDeniedException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "deleteForum", new Class[]{UserSessionKey.class, FolderPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.deleteForum(userSessionKey, forumPath);
                if (!"clearFinishedTransactionLocks".equals("deleteForum")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Creates a post in a topic. parentPostKey is forwarded as given, null included, and the
     * PostDO impl returns is handed back. Six checked exceptions, including
     * PendingPostStatusException, pass through unchanged.
     */
    public PostDO createPost(UserSessionKey userSessionKey, FolderPath topicPath, String messageId, String title, String content, PostKey parentPostKey, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles, String ccRecipients) throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "createPost", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, PostKey.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Eight arguments in declared order; the Class array above must keep PostKey.class
                // in the sixth slot to match parentPostKey.
                PostDO result = impl.createPost(userSessionKey, topicPath, messageId, title, content, parentPostKey, attachmentFiles, ccRecipients);
                if (!"clearFinishedTransactionLocks".equals("createPost")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Like createPost but takes posterId and a MimeMessage in place of ccRecipients. The nine
     * arguments are forwarded in declared order: session key, topic path, posterId, messageId,
     * title, content, parentPostKey, attachments, MimeMessage.
     */
    public PostDO createPostWithCountCheck(UserSessionKey userSessionKey, FolderPath topicPath, String posterId, String messageId, String title, String content, PostKey parentPostKey, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles, javax.mail.internet.MimeMessage mimeMessage) throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "createPostWithCountCheck", new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, String.class, String.class, PostKey.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class, javax.mail.internet.MimeMessage.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Any count check named in the method lives in impl; this stub forwards and
                // returns only.
                PostDO result = impl.createPostWithCountCheck(userSessionKey, topicPath, posterId, messageId, title, content, parentPostKey, attachmentFiles, mimeMessage);
                if (!"clearFinishedTransactionLocks".equals("createPostWithCountCheck")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Looks a post up by a message id within a forum id, both plain strings. NoSuchObjectException
     * from impl reaches the caller; no lookup is cached here, so repeated calls repeat the remote
     * request.
     */
    public PostDO getPostDataFromMessageId(UserSessionKey userSessionKey, String messageId, String forumId) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getPostDataFromMessageId", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The order is messageId then forumId; swapping them still compiles, since both
                // are String, so callers must keep the order.
                PostDO result = impl.getPostDataFromMessageId(userSessionKey, messageId, forumId);
                if (!"clearFinishedTransactionLocks".equals("getPostDataFromMessageId")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's boolean verdict for the attachments, messageSize and message. The stub
     * neither computes sizes nor caches the answer, so every call is a remote round trip followed
     * by lock clearing.
     */
    public boolean checkAttachTotalSizeRule(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles, int messageSize, String message) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "checkAttachTotalSizeRule", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class, int.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // A false result is returned normally; only transport or session failures turn
                // into exceptions.
                boolean result = impl.checkAttachTotalSizeRule(userSessionKey, attachmentFiles, messageSize, message);
                if (!"clearFinishedTransactionLocks".equals("checkAttachTotalSizeRule")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * First of four listPosts overloads: topic path plus filter. All four profile under the name
     * listPosts, so their Class arrays, with three, four, five and six entries, are what keep them
     * apart.
     */
    public PostList listPosts(UserSessionKey userSessionKey, FolderPath topicPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Returns impl's PostList as received; filter semantics are entirely the remote
                // method's.
                PostList result = impl.listPosts(userSessionKey, topicPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds isPrivate to the topic-path form of listPosts and passes the flag on unchanged. The
     * four-entry Class array ends with boolean.class.
     */
    public PostList listPosts(UserSessionKey userSessionKey, FolderPath topicPath, Filter filter, boolean isPrivate) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                PostList result = impl.listPosts(userSessionKey, topicPath, filter, isPrivate);
                if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Calls impl.listThreadedPosts with a topic path and filter. Any arrangement into threads
     * happens remotely; this method returns the PostList as received.
     */
    public PostList listThreadedPosts(UserSessionKey userSessionKey, FolderPath topicPath, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listThreadedPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Same argument types as the three-argument listPosts, so only the method name
                // separates their profiles.
                PostList result = impl.listThreadedPosts(userSessionKey, topicPath, filter);
                if (!"clearFinishedTransactionLocks".equals("listThreadedPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Threaded listing with the extra isPrivate flag, forwarded unchanged to the four-argument
     * remote overload.
     */
    public PostList listThreadedPosts(UserSessionKey userSessionKey, FolderPath topicPath, Filter filter, boolean isPrivate) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listThreadedPosts", new Class[]{UserSessionKey.class, FolderPath.class, Filter.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                PostList result = impl.listThreadedPosts(userSessionKey, topicPath, filter, isPrivate);
                if (!"clearFinishedTransactionLocks".equals("listThreadedPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Project-wide listPosts form. The two booleans travel as given; for example, recursive false
     * with onlyApprovedPosts true is forwarded exactly so, and their meaning is decided by impl.
     */
    public PostList listPosts(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter, boolean recursive, boolean onlyApprovedPosts) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Both booleans share a type, so swapping recursive and onlyApprovedPosts at a
                // call site would compile silently; keep their order.
                PostList result = impl.listPosts(userSessionKey, projectPath, filter, recursive, onlyApprovedPosts);
                if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Project-wide listPosts with isPrivate added as the sixth argument. Its Class array has three
     * boolean.class entries, in the same order as the flags.
     */
    public PostList listPosts(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter, boolean recursive, boolean onlyApprovedPosts, boolean isPrivate) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Calls the six-argument remote overload; argument types alone pick it among
                // impl's listPosts methods.
                PostList result = impl.listPosts(userSessionKey, projectPath, filter, recursive, onlyApprovedPosts, isPrivate);
                if (!"clearFinishedTransactionLocks".equals("listPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists posts for a feed by project path, forum id, filter and row count. numRows is forwarded
     * untouched, so zero or negative values are not rejected here.
     */
    public PostList listFeedPosts(UserSessionKey userSessionKey, ProjectPath projectPath, String forumId, Filter filter, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listFeedPosts", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, Filter.class, int.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // forumId comes before filter here, unlike most list methods in this class, where
                // the filter follows the path directly.
                PostList result = impl.listFeedPosts(userSessionKey, projectPath, forumId, filter, numRows);
                if (!"clearFinishedTransactionLocks".equals("listFeedPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Fetches a post by ItemPath and declares no checked exception, so a missing post can only
     * surface through impl's return value or an unchecked exception.
     */
    public PostDO getPostData(UserSessionKey userSessionKey, ItemPath postPath) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getPostData", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                PostDO result = impl.getPostData(userSessionKey, postPath);
                if (!"clearFinishedTransactionLocks".equals("getPostData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Fetches a post by PostKey. Unlike the ItemPath overload, it declares NoSuchObjectException,
     * which passes through from impl unchanged.
     */
    public PostDO getPostData(UserSessionKey userSessionKey, PostKey postKey) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getPostData", new Class[]{UserSessionKey.class, PostKey.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Both getPostData overloads profile under the same name and differ only in the
                // second Class entry: ItemPath.class versus PostKey.class.
                PostDO result = impl.getPostData(userSessionKey, postKey);
                if (!"clearFinishedTransactionLocks".equals("getPostData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's boolean for whether userId moderates forumId. A false answer and a failure
     * stay distinct: a failure throws rather than returning false.
     */
    public boolean isModerator(UserSessionKey userSessionKey, String userId, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "isModerator", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Argument order is userId then forumId; createModerator takes them the other way
                // round, and both are Strings, so the compiler will not catch a swap.
                boolean result = impl.isModerator(userSessionKey, userId, forumId);
                if (!"clearFinishedTransactionLocks".equals("isModerator")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the UserDO array from impl as is. ignorePostPermission is forwarded untouched, and
     * NoSuchObjectException passes through. No null or empty handling happens in this stub.
     */
    public com.jalvinex.sf.server.services.user.UserDO[] getUserDataForModerators(UserSessionKey userSessionKey, String forumId, boolean ignorePostPermission) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getUserDataForModerators", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                com.jalvinex.sf.server.services.user.UserDO[] result = impl.getUserDataForModerators(userSessionKey, forumId, ignorePostPermission);
                if (!"clearFinishedTransactionLocks".equals("getUserDataForModerators")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's boolean after asking it to remove every moderator of forumId; the stub does
     * not interpret the result.
     */
    public boolean removeAllModerators(UserSessionKey userSessionKey, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "removeAllModerators", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The locks are cleared whether impl answers true or false; only an exception
                // skips that step.
                boolean result = impl.removeAllModerators(userSessionKey, forumId);
                if (!"clearFinishedTransactionLocks".equals("removeAllModerators")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes the whole userNames array and forumId to impl and returns its boolean. The array is
     * not copied, checked for duplicates or checked for null here.
     */
    public boolean updateModerators(UserSessionKey userSessionKey, String[] userNames, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "updateModerators", new Class[]{UserSessionKey.class, String[].class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                boolean result = impl.updateModerators(userSessionKey, userNames, forumId);
                if (!"clearFinishedTransactionLocks".equals("updateModerators")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Counterpart of isModerator for trusted users: userId then forumId, and a boolean answer from
     * impl.
     */
    public boolean isTrustedUser(UserSessionKey userSessionKey, String userId, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "isTrustedUser", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                boolean result = impl.isTrustedUser(userSessionKey, userId, forumId);
                if (!"clearFinishedTransactionLocks".equals("isTrustedUser")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Counterpart of getUserDataForModerators: same three parameters, same NoSuchObjectException
     * pass-through, result array returned as received.
     */
    public com.jalvinex.sf.server.services.user.UserDO[] getUserDataForTrustedUsers(UserSessionKey userSessionKey, String forumId, boolean ignorePostPermission) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getUserDataForTrustedUsers", new Class[]{UserSessionKey.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The array reference is returned directly, without a defensive copy in this stub.
                com.jalvinex.sf.server.services.user.UserDO[] result = impl.getUserDataForTrustedUsers(userSessionKey, forumId, ignorePostPermission);
                if (!"clearFinishedTransactionLocks".equals("getUserDataForTrustedUsers")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Counterpart of removeAllModerators for trusted users, returning impl's boolean unchanged.
     */
    public boolean removeAllTrustedUsers(UserSessionKey userSessionKey, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "removeAllTrustedUsers", new Class[]{UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                boolean result = impl.removeAllTrustedUsers(userSessionKey, forumId);
                if (!"clearFinishedTransactionLocks".equals("removeAllTrustedUsers")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Counterpart of updateModerators: userNames array then forumId, forwarded whole, boolean
     * result passed back.
     */
    public boolean updateTrustedUsers(UserSessionKey userSessionKey, String[] userNames, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "updateTrustedUsers", new Class[]{UserSessionKey.class, String[].class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                boolean result = impl.updateTrustedUsers(userSessionKey, userNames, forumId);
                if (!"clearFinishedTransactionLocks".equals("updateTrustedUsers")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Void call with a project path and a forum id, both forwarded as given. It declares no
     * checked exception, so failures reach the caller only as unchecked exceptions.
     */
    public void approveAllPosts(UserSessionKey userSessionKey, ProjectPath projectPath, String forumId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "approveAllPosts", new Class[]{UserSessionKey.class, ProjectPath.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The locks are cleared after this one remote call, not after each post; this stub
                // makes a single request whatever the number of posts affected.
                impl.approveAllPosts(userSessionKey, projectPath, forumId);
                if (!"clearFinishedTransactionLocks".equals("approveAllPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only a session key and project path, with no Filter, and returns impl's
     * ForumSummaryList. RBACPermissionDeniedException passes through.
     */
    public com.jalvinex.sf.server.services.discussion.ForumSummaryList countApprovalMailsAllProjects(UserSessionKey userSessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "countApprovalMailsAllProjects", new Class[]{UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The count values live inside the returned list as impl filled them; the stub
                // adds nothing.
                com.jalvinex.sf.server.services.discussion.ForumSummaryList result = impl.countApprovalMailsAllProjects(userSessionKey, projectPath);
                if (!"clearFinishedTransactionLocks".equals("countApprovalMailsAllProjects")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Lists posts by project path, userId, forumId and filter, returning impl's PostList.
     * Permission and query-syntax exceptions pass through.
     */
    public PostList listApprovalMails(UserSessionKey userSessionKey, ProjectPath projectPath, String userId, String forumId, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listApprovalMails", new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, Filter.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // userId and forumId are both Strings in adjacent positions, so their order must
                // be kept by callers.
                PostList result = impl.listApprovalMails(userSessionKey, projectPath, userId, forumId, filter);
                if (!"clearFinishedTransactionLocks".equals("listApprovalMails")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's String for a ForumDO and a UserDO. A null return from impl would be handed
     * back as null, since the stub does not check it.
     */
    public String getStatus(UserSessionKey userSessionKey, com.jalvinex.sf.server.services.discussion.ForumDO forumDO, com.jalvinex.sf.server.services.user.UserDO userData) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "getStatus", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.services.discussion.ForumDO.class, com.jalvinex.sf.server.services.user.UserDO.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Both data objects are sent whole; the stub does not reduce them to ids first.
                String result = impl.getStatus(userSessionKey, forumDO, userData);
                if (!"clearFinishedTransactionLocks".equals("getStatus")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes one post by ItemPath. CannotDeleteFirstPostException from impl passes through
     * unchanged, and on it no lock clearing happens.
     */
    public void deletePost(UserSessionKey userSessionKey, ItemPath postPath) throws CannotDeleteFirstPostException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "deletePost", new Class[]{UserSessionKey.class, ItemPath.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The locks are cleared only after the delete returns normally.
                impl.deletePost(userSessionKey, postPath);
                if (!"clearFinishedTransactionLocks".equals("deletePost")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Adds an attachment array to an existing post by ItemPath. It declares no checked exception;
     * the array is forwarded as given, empty or null included.
     */
    public void addAttachments(UserSessionKey userSessionKey, ItemPath postPath, com.jalvinex.sf.server.services.filestorage.StoredFileDO[] attachmentFiles) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "addAttachments", new Class[]{UserSessionKey.class, ItemPath.class, com.jalvinex.sf.server.services.filestorage.StoredFileDO[].class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // A single remote call covers the whole array, so there is no partial progress to
                // unwind in this stub.
                impl.addAttachments(userSessionKey, postPath, attachmentFiles);
                if (!"clearFinishedTransactionLocks".equals("addAttachments")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Makes userId a moderator of forumId; note the parameter order is forumId then userId, the
     * reverse of isModerator. NoSuchObjectException passes through.
     */
    public void createModerator(UserSessionKey userSessionKey, String forumId, String userId) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "createModerator", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Nothing here checks whether the user already moderates the forum; duplicates are
                // left to impl.
                impl.createModerator(userSessionKey, forumId, userId);
                if (!"clearFinishedTransactionLocks".equals("createModerator")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Trusted-user counterpart of createModerator, with the same forumId-then-userId order and the
     * same NoSuchObjectException pass-through.
     */
    public void createTrustedUser(UserSessionKey userSessionKey, String forumId, String userId) throws NoSuchObjectException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "createTrustedUser", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.createTrustedUser(userSessionKey, forumId, userId);
                if (!"clearFinishedTransactionLocks".equals("createTrustedUser")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards purpose, username, forumTitle and an int subscriptionType to impl. subscriptionType
     * is passed as a raw int, not checked against any set of values here.
     */
    public void sendConfirmationMessage(UserSessionKey userSessionKey, String purpose, String username, String forumTitle, int subscriptionType) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendConfirmationMessage", new Class[]{UserSessionKey.class, String.class, String.class, String.class, int.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Void and without checked exceptions: a normal return means only that impl and
                // the lock clearing both returned.
                impl.sendConfirmationMessage(userSessionKey, purpose, username, forumTitle, subscriptionType);
                if (!"clearFinishedTransactionLocks".equals("sendConfirmationMessage")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Guest form of sendConfirmationMessage: it takes an email in place of a username and has no
     * subscriptionType, so its Class array has four entries.
     */
    public void sendConfirmationMessageForGuest(UserSessionKey userSessionKey, String purpose, String email, String forumTitle) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendConfirmationMessageForGuest", new Class[]{UserSessionKey.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                impl.sendConfirmationMessageForGuest(userSessionKey, purpose, email, forumTitle);
                if (!"clearFinishedTransactionLocks".equals("sendConfirmationMessageForGuest")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards fromEmail, subscriptionType and the ForumDO to impl. InvalidUsernameException is
     * its only checked exception and passes through unchanged.
     */
    public void sendGuestSubscriptionProbe(UserSessionKey userSessionKey, String fromEmail, int subscriptionType, com.jalvinex.sf.server.services.discussion.ForumDO forumDO) throws InvalidUsernameException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendGuestSubscriptionProbe", new Class[]{UserSessionKey.class, String.class, int.class, com.jalvinex.sf.server.services.discussion.ForumDO.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Argument order is email, type, forum; the user variant below uses the same order
                // with username in first place.
                impl.sendGuestSubscriptionProbe(userSessionKey, fromEmail, subscriptionType, forumDO);
                if (!"clearFinishedTransactionLocks".equals("sendGuestSubscriptionProbe")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * User form of the subscription probe: username replaces fromEmail, and
     * InvalidUsernameException again passes through.
     */
    public void sendUserSubscriptionProbe(UserSessionKey userSessionKey, String username, int subscriptionType, com.jalvinex.sf.server.services.discussion.ForumDO forumDO) throws InvalidUsernameException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "sendUserSubscriptionProbe", new Class[]{UserSessionKey.class, String.class, int.class, com.jalvinex.sf.server.services.discussion.ForumDO.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // Same four-slot shape as the guest probe, so the two share a Class array layout
                // and differ only in profile name.
                impl.sendUserSubscriptionProbe(userSessionKey, username, subscriptionType, forumDO);
                if (!"clearFinishedTransactionLocks".equals("sendUserSubscriptionProbe")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same five parameters as the project-wide listPosts, but it calls impl.listSearchPosts and
     * profiles under its own name. Permission and query-syntax exceptions pass through.
     */
    public PostList listSearchPosts(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter, boolean recursive, boolean onlyApprovedPosts) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listSearchPosts", new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // The result is returned as received; no merging with listPosts results happens
                // here.
                PostList result = impl.listSearchPosts(userSessionKey, projectPath, filter, recursive, onlyApprovedPosts);
                if (!"clearFinishedTransactionLocks".equals("listSearchPosts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns impl's MimePartList for an ObjectKey. It declares no checked exception, so an
     * unknown key cannot be reported by a checked exception from this stub.
     */
    public MimePartList listMimeParts(UserSessionKey userSessionKey, ObjectKey objectId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "listMimeParts", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // objectId is forwarded as given, with no check that it names a post.
                MimePartList result = impl.listMimeParts(userSessionKey, objectId);
                if (!"clearFinishedTransactionLocks".equals("listMimeParts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Deletes the MIME parts stored under an ObjectKey. It is void and declares nothing, so the
     * only failure signals are unchecked exceptions.
     */
    public void deleteMimeParts(UserSessionKey userSessionKey, ObjectKey objectId) {
        // Profile the method call.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {  // optimization to prevent constructing object unnecessarily
            profile = new MethodProfile(DiscussionRmiStub.class, "deleteMimeParts", new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through RMI API layer.");
        }
        try {
            // Delegate the call to the remote implementation.
            try {
                // A single remote call; the locks are cleared afterwards only if it returns
                // normally.
                impl.deleteMimeParts(userSessionKey, objectId);
                if (!"clearFinishedTransactionLocks".equals("deleteMimeParts")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(userSessionKey);
                }

            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new com.jalvinex.sf.common.SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
