/*
 * Exposes forum, topic, post, moderator, guest-mail and MIME-part operations as session-bean
 * methods. Each method takes a UserSessionKey and delegates the rest of its arguments to the
 * DiscussionService looked up by name. Every method follows one fixed order: look up the service,
 * obtain the CoreService, pass the key to checkAndSetTransactionContext, call the matching service
 * method, and in finally call clearTransactionContext only if that check returned true. Failures
 * are logged, the container transaction in the stored SessionContext is marked rollback-only, and
 * the exception is rethrown unchanged. Methods that return a value still call the service when
 * context setup fails for a reason other than the key; void methods let any setup failure end the
 * call.
 */
package com.jalvinex.sf.server.api.discussion;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.discussion.CannotDeleteFirstPostException;
import com.jalvinex.sf.server.services.discussion.DiscussionService;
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

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.internet.MimeMessage;

/**
 * Declared abstract, so setSessionContext is the only SessionBean callback it has to define. Apart
 * from the context and the shared logger it has no fields. Each business method keeps its
 * CoreService and its txSet flag in locals, so calls never share transaction-context bookkeeping
 * through instance state.
 */
public abstract class DiscussionBean implements SessionBean {
    /**
     * Set by the container through setSessionContext, which the EJB lifecycle calls before any
     * business method. It is read only on failure paths, to mark the current container transaction
     * rollback-only before an exception is rethrown.
     */
    private SessionContext mSessionContext;
    
    /**
     * Static, so all bean instances share it. Checked service failures and InvalidPathException
     * are logged at debug, while any other RuntimeException is logged at warn with a
     * "RuntimeException in" prefix, so the two kinds can be told apart in the log.
     */
    private static Logger smLogger = Logger.getLogger(DiscussionBean.class);
    
    /**
     * Only stores the context for the later setRollbackOnly calls. This body never throws the
     * declared EJBException or RemoteException.
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        mSessionContext = ctx;
    }
    
    /**
     * Short createForum form. It passes every argument except usk to DiscussionService.createForum
     * in the same order and returns that ForumDO as is. A rejected session key propagates. Bad
     * names, bad or duplicate list names, an existing object and path failures each mark the
     * transaction rollback-only before being rethrown.
     */
    public ForumDO createForum(UserSessionKey usk, ProjectPath projPath, String forumName, String listName, String title, String description,
			     boolean moderated, String accessURL, String footer, String replyEmail)
	throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException,
	       InvalidListNameException, InvalidSessionKeyException {
	// Holds the result of checkAndSetTransactionContext. The finally block clears the context only
	// when this is true, so a false result leaves any context that already exists untouched.
	boolean txSet = false;
	// Stays null if getCoreService throws. With txSet still false, the finally block then makes no
	// call on a service that was never obtained.
	CoreService cs = null;
	try {
	    // Looked up by name on every call and cast. A service of another type raises
	    // ClassCastException, and a null lookup raises NullPointerException at the first ds call.
	    // Both are RuntimeExceptions, so the outer handler logs them at warn and marks rollback.
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    // Only context setup is guarded by this inner try. A failure in it does not stop the forum
	    // from being created; only a rejected key does.
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		// A rejected session key is the one setup failure that ends the call. It is rethrown
		// before the service is touched, so no forum is created for an invalid session.
		throw e;
	    } catch (Throwable t) { 
		// Fallback for any other setup failure, Errors included. The Throwable is discarded
		// without logging and the service runs without a context from this call. This return still
		// sits inside the outer try, so exceptions the service throws here reach the same rollback
		// handlers as on the normal path.
		return ds.createForum(projPath, forumName, listName, title, description, moderated, accessURL, footer, replyEmail);
	    }
	    // Normal path, reached once the check returned. If txSet came back false, the service runs
	    // under whatever context already existed and the finally block clears nothing.
	    return ds.createForum(projPath, forumName, listName, title, description, moderated, accessURL, footer, replyEmail);
	} catch (InvalidNameException ine) {
	    smLogger.debug("Exception in createForum", ine);
	    // Marks the container transaction rollback-only before rethrowing, so the container rolls
	    // back anything written in this transaction before the failure instead of committing it.
	    mSessionContext.setRollbackOnly();
	    throw ine;
	} catch (ObjectAlreadyExistsException oae) {
	    smLogger.debug("Exception in createForum", oae);
	    mSessionContext.setRollbackOnly();
	    throw oae;
	} catch (DuplicateListNameException dle) {
	    smLogger.debug("Exception in createForum", dle);
	    mSessionContext.setRollbackOnly();
	    throw dle;
	} catch (InvalidListNameException ile) {
	    smLogger.debug("Exception in createForum", ile);
	    mSessionContext.setRollbackOnly();
	    throw ile;
	} catch (InvalidPathException ipe) {
	    // InvalidPathException is rethrown although the throws clause omits it, so it is
	    // unchecked. It has its own handler ahead of the RuntimeException one, so it is logged at
	    // debug rather than warn.
	    smLogger.debug("Exception in createForum", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    // Handler for every other RuntimeException, including lookup and cast failures. Errors
	    // other than InvalidPathException are caught by no handler here, so they leave without a
	    // log entry or a rollback mark.
	    smLogger.warn("RuntimeException in createForum", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    // txSet can only become true after cs was assigned, so this test reduces to txSet.
	    // Example: getCoreService succeeds but checkAndSetTransactionContext throws
	    // IllegalStateException. The fallback then creates the forum with cs non-null and txSet
	    // false, and nothing is cleared.
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Long createForum form. It follows the same flow and also passes isPrivate, emailAddr,
     * messageSize, postMethod, subscribeMethod, webSubscribe and postCode. None of the int options
     * are range-checked here, so a messageSize of -1 or a postMethod of 99 reaches the service
     * unchanged.
     */
    public ForumDO createForum(UserSessionKey usk, ProjectPath projPath, String forumName, String listName, String title, String description,
			     boolean moderated, String accessURL, String footer, String replyEmail, boolean isPrivate, String emailAddr, 
			     int messageSize, int postMethod, int subscribeMethod, int webSubscribe, String postCode)
	throws InvalidNameException, ObjectAlreadyExistsException, DuplicateListNameException,
	       InvalidListNameException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    // Same guarded setup as the short form. Only InvalidSessionKeyException escapes it;
		    // any other Throwable falls through to the service call below.
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		return ds.createForum(projPath, forumName, listName, title, description, moderated, accessURL, footer, replyEmail, isPrivate, emailAddr, 
				messageSize, postMethod, subscribeMethod, webSubscribe, postCode);
	    }
	    // The argument order must match the service signature exactly. Several neighbouring
	    // parameters share a type (the String values, and the four int values messageSize,
	    // postMethod, subscribeMethod, webSubscribe), so a reordering would still compile and
	    // silently swap them.
	    return ds.createForum(projPath, forumName, listName, title, description, moderated, accessURL, footer, replyEmail, isPrivate, emailAddr,
	    		messageSize, postMethod, subscribeMethod, webSubscribe, postCode);
	} catch (InvalidNameException ine) {
	    smLogger.debug("Exception in createForum", ine);
	    mSessionContext.setRollbackOnly();
	    throw ine;
	} catch (ObjectAlreadyExistsException oae) {
	    smLogger.debug("Exception in createForum", oae);
	    mSessionContext.setRollbackOnly();
	    throw oae;
	} catch (DuplicateListNameException dle) {
	    smLogger.debug("Exception in createForum", dle);
	    mSessionContext.setRollbackOnly();
	    throw dle;
	} catch (InvalidListNameException ile) {
	    smLogger.debug("Exception in createForum", ile);
	    mSessionContext.setRollbackOnly();
	    throw ile;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in createForum", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in createForum", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    // Same cleanup rule: clearTransactionContext runs only when this call's check returned
	    // true, whether the forum was created, the service threw, or the fallback ran.
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    
    /**
     * Looks up a forum by its folder path. Only InvalidSessionKeyException is declared, so every
     * failure the outer handlers can see here is unchecked, either InvalidPathException or another
     * RuntimeException.
     */
    public ForumDO getForumData(UserSessionKey usk, FolderPath forumPath)
	throws InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Even when the session context could not be established, the ForumDO is still returned,
		// as long as the key itself was not rejected.
		return ds.getForumData(forumPath);
	    }
	    return ds.getForumData(forumPath);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in getForumData", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in getForumData", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Second lookup, taking a project path plus a list name instead of a folder path. If the
     * service throws InvalidListNameException, it is logged at debug and rolled back like the path
     * failure, and the caller receives the same exception object.
     */
    public ForumDO getForumData(UserSessionKey usk, ProjectPath projPath, String listName)
	throws InvalidListNameException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback call with the same two arguments as the normal path, so the result does not
		// depend on whether context setup succeeded.
		return ds.getForumData(projPath, listName);
	    }
	    return ds.getForumData(projPath, listName);
	} catch (InvalidListNameException ile) {
	    smLogger.debug("Exception in getForumData", ile);
	    mSessionContext.setRollbackOnly();
	    throw ile;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in getForumData", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in getForumData", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Returns the summary record of one forum. An RBACPermissionDeniedException from the service
     * counts as an expected failure: it is logged at debug, the transaction is marked
     * rollback-only, and the exception is rethrown to the caller.
     */
    public ForumSummaryDO getForumSummaryData(UserSessionKey usk, FolderPath forumPath)
	throws RBACPermissionDeniedException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// A setup failure other than a bad key lets the summary be read without this call's
		// context, so a permission check done in the service still runs on this path.
		return ds.getForumSummaryData(forumPath);
	    }
	    return ds.getForumSummaryData(forumPath);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in getForumSummaryData", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in getForumSummaryData", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in getForumSummaryData", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }

    /**
     * First void method. Here context setup is not wrapped, so any failure in getCoreService or in
     * the key check ends the call before the service method runs. pdo, forumPath, add and delta
     * are passed as given; add=false with delta=3 reaches the service exactly like that.
     */
    public void setForumSummary(UserSessionKey usk, PostDO pdo, FolderPath forumPath, boolean add, int delta)
	throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    // A RuntimeException here goes straight to the outer handler, which logs it at warn and
	    // marks rollback. cs is then null, or txSet is still false, so the finally block does
	    // nothing.
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // Runs only after the key check returned without throwing. There is no fallback path, so
	    // this update never happens when context setup failed.
	    ds.setForumSummary(pdo, forumPath, add, delta);
	} catch (VersionMismatchException vme) {
	    smLogger.debug("Exception in setForumSummary", vme);
	    mSessionContext.setRollbackOnly();
	    throw vme;
	} catch (NoSuchObjectException nsoe) {
	    smLogger.debug("Exception in setForumSummary", nsoe);
	    mSessionContext.setRollbackOnly();
	    throw nsoe;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in setForumSummary", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in setForumSummary", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Saves a whole ForumDO. It fails on a version mismatch, a missing object, or a list name
     * rejected as duplicate or invalid, and each is logged at debug, rolled back and rethrown.
     * Like the other void methods, it never calls the service if the context check threw.
     */
    public void setForumData(UserSessionKey usk, ForumDO fdo)
	throws VersionMismatchException, NoSuchObjectException, DuplicateListNameException, InvalidListNameException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // fdo is handed over as is. VersionMismatchException here means the service rejected the
	    // version fdo carries, and the caller gets that exception after the rollback mark.
	    ds.setForumData(fdo);
	} catch (VersionMismatchException vme) {
	    smLogger.debug("Exception in setForumData", vme);
	    mSessionContext.setRollbackOnly();
	    throw vme;
	} catch (NoSuchObjectException nsoe) {
	    smLogger.debug("Exception in setForumData", nsoe);
	    mSessionContext.setRollbackOnly();
	    throw nsoe;
	} catch (DuplicateListNameException dle) {
	    smLogger.debug("Exception in setForumData", dle);
	    mSessionContext.setRollbackOnly();
	    throw dle;
	} catch (InvalidListNameException ile) {
	    smLogger.debug("Exception in setForumData", ile);
	    mSessionContext.setRollbackOnly();
	    throw ile;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in setForumData", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in setForumData", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    

    /**
     * Lists forum summaries under a project, narrowed by filter. Permission denials,
     * SearchQuerySyntaxException and path failures are all expected failures, logged at debug. A
     * null or empty filter is passed through unchanged.
     */
    public ForumSummaryList listForumSummary(UserSessionKey usk, ProjectPath projectPath, Filter filter) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback: the list is still produced when the context could not be set, so the results
		// then depend only on the service's own handling of projectPath and filter.
		return ds.listForumSummary(projectPath, filter);
	    }
	    return ds.listForumSummary(projectPath, filter);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in listForumSummary", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (SearchQuerySyntaxException sqse) {
	    smLogger.debug("Exception in listForumSummary", sqse);
	    mSessionContext.setRollbackOnly();
	    throw sqse;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in listForumSummary", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in listForumSummary", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Lists full ForumDO entries instead of summaries, with the same exception set and fallback as
     * listForumSummary. Its results are returned without any filtering or copying in this layer.
     */
    public ForumList listForums(UserSessionKey usk, ProjectPath projectPath, Filter filter) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) {
		return ds.listForums(projectPath, filter);
	    }
	     // Normal-path call. It has the same arguments as the fallback call above, so both paths
	     // return the same kind of list.
	     return ds.listForums(projectPath, filter);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in listForums", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (SearchQuerySyntaxException sqse) {
	    smLogger.debug("Exception in listForums", sqse);
	    mSessionContext.setRollbackOnly();
	    throw sqse;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in listForums", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in listForums", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Variant of listForums that calls listForumsWithReplyTo on the service. The selection lives
     * entirely in the service; this method adds only the session, transaction and rollback
     * handling.
     */
    public ForumList listForumsWithReplyTo(UserSessionKey usk, ProjectPath projectPath, Filter filter) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback for a failed context setup. A rejected key never gets here, because the inner
		// catch rethrows it first.
		return ds.listForumsWithReplyTo(projectPath, filter);
	    }
	    return ds.listForumsWithReplyTo(projectPath, filter);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in listForumsWithReplyTo", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (SearchQuerySyntaxException sqse) {
	    smLogger.debug("Exception in listForumsWithReplyTo", sqse);
	    mSessionContext.setRollbackOnly();
	    throw sqse;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in listForumsWithReplyTo", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in listForumsWithReplyTo", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Variant that calls listForumsWithMonitoring. It has the same structure and exceptions as
     * listForumsWithReplyTo, and projectPath and filter are forwarded untouched.
     */
    public ForumList listForumsWithMonitoring(UserSessionKey usk, ProjectPath projectPath, Filter filter) 
	throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// As in the other list methods, the Throwable caught on the line above is discarded, so a
		// failed context setup leaves no log entry here.
		return ds.listForumsWithMonitoring(projectPath, filter);
	    }
	    return ds.listForumsWithMonitoring(projectPath, filter);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in listForumsWithMonitoring", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (SearchQuerySyntaxException sqse) {
	    smLogger.debug("Exception in listForumsWithMonitoring", sqse);
	    mSessionContext.setRollbackOnly();
	    throw sqse;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in listForumsWithMonitoring", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in listForumsWithMonitoring", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Creates a topic in the forum at forumPath, passing montioringEmail, title, body, the sfdos
     * attachment array and cc to the service. Six checked failures, from a bad name to the three
     * post-rejection exceptions, each mark rollback before being rethrown. A null or empty sfdos
     * array is not checked here.
     */
    public TopicDO createTopic(UserSessionKey usk, FolderPath forumPath, String montioringEmail, String title, String body, StoredFileDO[] sfdos, String cc)
	throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback: the topic can still be created when context setup failed. If the service then
		// throws a rejection exception, that exception still passes through the rollback handlers
		// below.
		return ds.createTopic(forumPath, montioringEmail, title, body, sfdos, cc);
	    }
	    return ds.createTopic(forumPath, montioringEmail, title, body, sfdos, cc);
	} catch (InvalidNameException ine) {
	    smLogger.debug("Exception in createTopic", ine);
	    mSessionContext.setRollbackOnly();
	    throw ine;
	} catch (ObjectAlreadyExistsException oae) {
	    smLogger.debug("Exception in createTopic", oae);
	    mSessionContext.setRollbackOnly();
	    throw oae;
	} catch (InvalidMessageIdException imie) {
	    smLogger.debug("Exception in createTopic", imie);
	    mSessionContext.setRollbackOnly();
	    throw imie;
	} catch (PostRuleRejectException prrj) {
	    smLogger.debug("Exception in createTopic", prrj);
	    mSessionContext.setRollbackOnly();
	    throw prrj;
	} catch (PostRejectContentException prcj) {
	    smLogger.debug("Exception in createTopic", prcj);
	    mSessionContext.setRollbackOnly();
	    throw prcj;
	} catch (PostRejectHeaderException prhj) {
	    smLogger.debug("Exception in createTopic", prhj);
	    mSessionContext.setRollbackOnly();
	    throw prhj;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in createTopic", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in createTopic", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }    
    
    /**
     * Topic creation from an already-loaded ForumDO, taking an explicit messageId and the raw
     * MimeMessage mm instead of a folder path and cc. It has the same exception set and rollback
     * handling as createTopic. The mm object is passed to the service unread.
     */
    public TopicDO createTopicWithCountCheck(UserSessionKey usk, ForumDO fdo, String montioringEmail, String messageId, String title, String body, StoredFileDO[] sfdos, MimeMessage mm) 
    	throws InvalidNameException, ObjectAlreadyExistsException, InvalidMessageIdException, PostRuleRejectException, PostRejectContentException, PostRejectHeaderException, InvalidSessionKeyException {
	    boolean txSet = false;
	    CoreService cs = null;
	    try {
		DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
		
		try {
		    cs = ServiceUtil.getCoreService();
			txSet = cs.checkAndSetTransactionContext(usk);
		} catch (InvalidSessionKeyException e) {
		    throw e;
		} catch (Throwable t) { 
		    // This fallback sits one level deeper in indentation but behaves the same: any setup
		    // failure except a bad key still leads to createTopicWithCountCheck.
		    return ds.createTopicWithCountCheck(fdo, montioringEmail, messageId, title, body, sfdos, mm);
		}
		return ds.createTopicWithCountCheck(fdo, montioringEmail, messageId, title, body, sfdos, mm);
	    } catch (InvalidNameException ine) {
		smLogger.debug("Exception in createTopicWithCountCheck", ine);
		mSessionContext.setRollbackOnly();
		throw ine;
	    } catch (ObjectAlreadyExistsException oae) {
		smLogger.debug("Exception in createTopicWithCountCheck", oae);
		mSessionContext.setRollbackOnly();
		throw oae;
	    } catch (InvalidMessageIdException imie) {
		smLogger.debug("Exception in createTopicWithCountCheck", imie);
		mSessionContext.setRollbackOnly();
		throw imie;
	    } catch (PostRuleRejectException prrj) {
		smLogger.debug("Exception in createTopicWithCountCheck", prrj);
		mSessionContext.setRollbackOnly();
		throw prrj;
	    } catch (PostRejectContentException prcj) {
		smLogger.debug("Exception in createTopicWithCountCheck", prcj);
		mSessionContext.setRollbackOnly();
		throw prcj;
	    } catch (PostRejectHeaderException prhj) {
		smLogger.debug("Exception in createTopicWithCountCheck", prhj);
		mSessionContext.setRollbackOnly();
		throw prhj;
	    } catch (InvalidPathException ipe) {
		smLogger.debug("Exception in createTopicWithCountCheck", ipe);
		mSessionContext.setRollbackOnly();
		throw ipe;
	    } catch (RuntimeException re) {
		smLogger.warn("RuntimeException in createTopicWithCountCheck", re);
		mSessionContext.setRollbackOnly();
		throw re;
	    } finally {
		// Cleanup runs only when this call's check returned true. A topic created on the fallback
		// path leaves the context exactly as it found it.
		if (cs != null && txSet) {
		    cs.clearTransactionContext();
		}
	    }
    }  
    
    /**
     * Lists topic summaries inside one forum, narrowed by filter. A permission denial, a query
     * syntax error or a path failure is logged at debug and rolled back.
     */
    public TopicSummaryList listTopicSummary(UserSessionKey usk, FolderPath forumPath, Filter filter)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// On the fallback path the summaries are still returned, and the Throwable from context
		// setup is dropped.
		return ds.listTopicSummary(forumPath, filter);
	    }
	    return ds.listTopicSummary(forumPath, filter);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in listTopicSummary", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (SearchQuerySyntaxException sqse) {
	    smLogger.debug("Exception in listTopicSummary", sqse);
	    mSessionContext.setRollbackOnly();
	    throw sqse;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in listTopicSummary", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in listTopicSummary", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Reads one topic by path. Only InvalidSessionKeyException is declared, so a missing topic can
     * reach the caller only as an unchecked exception or as whatever the service returns for it,
     * for example null.
     */
    public TopicDO getTopicData(UserSessionKey usk, FolderPath topicPath)
	throws InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback path: returns the TopicDO even without this call's context, as long as the key
		// check did not reject usk.
		return ds.getTopicData(topicPath);
	    }
	    return ds.getTopicData(topicPath);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in getTopicData", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in getTopicData", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Void, so it has no fallback: the view count is never incremented if the context check threw.
     * NoSuchObjectException from the service, for a topickey it cannot find, is logged at debug
     * and rolled back.
     */
    public void incrementTopicViewCount(UserSessionKey usk, TopicKey topickey)
	throws NoSuchObjectException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // This single call is the only work done. A failure marks rollback, so the increment is
	    // undone along with anything else in the transaction.
	    ds.incrementTopicViewCount(topickey);
	} catch (NoSuchObjectException nsoe) {
	    smLogger.debug("Exception in incrementTopicViewCount", nsoe);
	    mSessionContext.setRollbackOnly();
	    throw nsoe;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in incrementTopicViewCount", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in incrementTopicViewCount", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Approves the post at postPath. InvalidPostApprovalException from the service is logged at
     * debug, marks rollback and is rethrown. A setup failure ends the call before approvePost
     * runs.
     */
    public void approvePost(UserSessionKey usk, ItemPath postPath)
	throws InvalidPostApprovalException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // Runs only after a key check that did not throw. There is no path on which a post is
	    // approved without that check.
	    ds.approvePost(postPath);
	} catch (InvalidPostApprovalException ipae) {
	    smLogger.debug("Exception in approvePost", ipae);
	    mSessionContext.setRollbackOnly();
	    throw ipae;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in approvePost", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in approvePost", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Counterpart of approvePost that calls rejectPost. It has the same exception handling:
     * InvalidPostApprovalException and path failures are logged at debug, and other runtime
     * failures are logged at warn.
     */
    public void rejectPost(UserSessionKey usk, ItemPath postPath)
	throws InvalidPostApprovalException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // The postPath given by the caller is forwarded unchanged. No existence or state check is
	    // made here before the service call.
	    ds.rejectPost(postPath);
	} catch (InvalidPostApprovalException ipae) {
	    smLogger.debug("Exception in rejectPost", ipae);
	    mSessionContext.setRollbackOnly();
	    throw ipae;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in rejectPost", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in rejectPost", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Same as rejectPost, but also forwards comment. A null or empty comment is not checked here
     * and reaches the service as given.
     */
    public void rejectPostWithComment(UserSessionKey usk, ItemPath postPath, String comment)
	throws InvalidPostApprovalException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // The comment is the second argument. Swapping postPath and comment would not compile,
	    // because their types differ.
	    ds.rejectPostWithComment(postPath, comment);
	} catch (InvalidPostApprovalException ipae) {
	    smLogger.debug("Exception in rejectPostWithComment", ipae);
	    mSessionContext.setRollbackOnly();
	    throw ipae;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in rejectPostWithComment", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in rejectPostWithComment", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }

    /**
     * Passes the forum, the post, a subject and an address to the service's content-rejection
     * notice. Nothing checked is declared beyond the key, so a delivery failure can reach the
     * caller only as an unchecked exception, which is logged at warn and rolled back.
     */
    public void sendRejectContentPostMessage(UserSessionKey usk, ForumDO fdo, PostDO prdo, String subject, String email)
	throws InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // Void method, so no fallback: the notice is attempted only after a key check that did not
	    // throw.
	    ds.sendRejectContentPostMessage(fdo, prdo, subject, email);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in sendRejectContentPostMessage", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in sendRejectContentPostMessage", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * Header-rejection counterpart of sendRejectContentPostMessage, with identical arguments and
     * handling. fdo and prdo are passed by reference and not read here.
     */
    public void sendRejectHeaderPostMessage(UserSessionKey usk, ForumDO fdo, PostDO prdo, String subject, String email)
	throws InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // The only work done. A RuntimeException from sending marks rollback for the whole
	    // transaction, not only for the notice.
	    ds.sendRejectHeaderPostMessage(fdo, prdo, subject, email);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in sendRejectHeaderPostMessage", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in sendRejectHeaderPostMessage", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    /**
     * MIME-type rejection notice. It adds a reason string to the arguments of the other two
     * rejection notices and is otherwise handled the same way.
     */
    public void sendRejectMimeTypePostMessage(UserSessionKey usk, ForumDO fdo, PostDO prdo, String subject, String email, String reason)
	throws InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // reason is forwarded last, exactly as received. Empty and null values are not
	    // distinguished here.
	    ds.sendRejectMimeTypePostMessage(fdo, prdo, subject, email, reason);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in sendRejectMimeTypePostMessage", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in sendRejectMimeTypePostMessage", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }
    
    
    /**
     * Deletes the topic at topicPath. Only the key is declared, so any failure from the service is
     * unchecked: it is logged, the deletion is marked for rollback, and the exception is rethrown.
     */
    public void deleteTopic(UserSessionKey usk, FolderPath topicPath)
	throws InvalidSessionKeyException {  
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // Runs only when context setup did not throw. Unlike the read methods, a setup failure
	    // never leads to a deletion.
	    ds.deleteTopic(topicPath);
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in deleteTopic", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in deleteTopic", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
	
    }
    
    /**
     * Deletes a forum. RBACPermissionDeniedException from the service is an expected failure,
     * logged at debug and rolled back, so a refused delete leaves the transaction uncommitted.
     */
    public void deleteForum(UserSessionKey usk, FolderPath forumPath)
	throws RBACPermissionDeniedException, InvalidSessionKeyException {  
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    cs = ServiceUtil.getCoreService();
	    txSet = cs.checkAndSetTransactionContext(usk);
	    // Same single-call shape as deleteTopic. The throws clause adds only the permission
	    // exception.
	    ds.deleteForum(forumPath);
	} catch (RBACPermissionDeniedException rpde) {
	    smLogger.debug("Exception in deleteForum", rpde);
	    mSessionContext.setRollbackOnly();
	    throw rpde;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in deleteForum", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in deleteForum", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
	
	
    }  
    
    /**
     * Creates a post under parentPostKey in the forum at forumPath, passing montioringEmail,
     * title, body, sfdos and cc. NoSuchObjectException, InvalidMessageIdException,
     * PendingPostStatusException and the three rejection exceptions are logged at debug and rolled
     * back. A null parentPostKey is not checked here.
     */
    public PostDO createPost(UserSessionKey usk, FolderPath forumPath, String montioringEmail, String title, String body, PostKey parentPostKey, 
		    StoredFileDO[] sfdos, String cc)
	throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, 
	       PostRejectHeaderException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		throw e;
	    } catch (Throwable t) { 
		// Fallback: the post is still created when context setup fails for a reason other than the
		// key, and the service's checked failures still go through the rollback handlers.
		return ds.createPost(forumPath, montioringEmail, title, body, parentPostKey, sfdos, cc);
	    }
	    return ds.createPost(forumPath, montioringEmail, title, body, parentPostKey, sfdos, cc);
	    
	} catch (NoSuchObjectException nsoe) {
	    smLogger.debug("Exception in createPost", nsoe);
	    mSessionContext.setRollbackOnly();
	    throw nsoe;
	} catch (InvalidMessageIdException imie) {
	    smLogger.debug("Exception in createPost", imie);
	    mSessionContext.setRollbackOnly();
	    throw imie;
	} catch (PendingPostStatusException ppse) {
	    smLogger.debug("Exception in createPost", ppse);
	    mSessionContext.setRollbackOnly();
	    throw ppse;
	} catch (PostRuleRejectException prre) {
	    smLogger.debug("Exception in createPost", prre);
	    mSessionContext.setRollbackOnly();
	    throw prre;
	} catch (PostRejectContentException prce) {
	    smLogger.debug("Exception in createPost", prce);
	    mSessionContext.setRollbackOnly();
	    throw prce;
	} catch (PostRejectHeaderException prhe) {
	    smLogger.debug("Exception in createPost", prhe);
	    mSessionContext.setRollbackOnly();
	    throw prhe;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in createPost", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in createPost", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }  
    
    /**
     * Message-based post creation that takes messageId and the MimeMessage instead of cc. It has
     * the same exception set and rollback handling as createPost, and all nine service arguments
     * are forwarded in order.
     */
    public PostDO createPostWithCountCheck(UserSessionKey usk, FolderPath forumPath, String montioringEmail, String messageId, String title, String body, PostKey parentPostKey, 
		    StoredFileDO[] sfdos, MimeMessage mimeMessage)
	throws NoSuchObjectException, InvalidMessageIdException, PendingPostStatusException, PostRuleRejectException, PostRejectContentException, 
	       PostRejectHeaderException, InvalidSessionKeyException {
	boolean txSet = false;
	CoreService cs = null;
	try {
	    DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
	    
	    try {
		cs = ServiceUtil.getCoreService();
		    txSet = cs.checkAndSetTransactionContext(usk);
	    } catch (InvalidSessionKeyException e) {
		    throw e;
	    } catch (Throwable t) { 
		    // Fallback path. The extra indentation inside the two inner catch blocks does not
		    // change what they do.
		    return ds.createPostWithCountCheck(forumPath, montioringEmail, messageId, title, body, parentPostKey, sfdos, mimeMessage);
	    }
	    return ds.createPostWithCountCheck(forumPath, montioringEmail, messageId, title, body, parentPostKey, sfdos, mimeMessage);
	    
	} catch (NoSuchObjectException nsoe) {
	    smLogger.debug("Exception in createPostWithCountCheck", nsoe);
	    mSessionContext.setRollbackOnly();
	    throw nsoe;
	} catch (InvalidMessageIdException imie) {
	    smLogger.debug("Exception in createPostWithCountCheck", imie);
	    mSessionContext.setRollbackOnly();
	    throw imie;
	} catch (PendingPostStatusException ppse) {
	    smLogger.debug("Exception in createPostWithCountCheck", ppse);
	    mSessionContext.setRollbackOnly();
	    throw ppse;
	} catch (PostRuleRejectException prre) {
	    smLogger.debug("Exception in createPostWithCountCheck", prre);
	    mSessionContext.setRollbackOnly();
	    throw prre;
	} catch (PostRejectContentException prce) {
	    smLogger.debug("Exception in createPostWithCountCheck", prce);
	    mSessionContext.setRollbackOnly();
	    throw prce;
	} catch (PostRejectHeaderException prhe) {
	    smLogger.debug("Exception in createPostWithCountCheck", prhe);
	    mSessionContext.setRollbackOnly();
	    throw prhe;
	} catch (InvalidPathException ipe) {
	    smLogger.debug("Exception in createPostWithCountCheck", ipe);
	    mSessionContext.setRollbackOnly();
	    throw ipe;
	} catch (RuntimeException re) {
	    smLogger.warn("RuntimeException in createPostWithCountCheck", re);
	    mSessionContext.setRollbackOnly();
	    throw re;
	} finally {
	    if (cs != null && txSet) {
		cs.clearTransactionContext();
	    }
	}
    }  

    /**
     * Finds a post from a message id within the topic named by topicDN. NoSuchObjectException from
     * the service is logged at debug and rolled back. Both arguments are plain strings and pass
     * through unparsed.
     */
    public PostDO getPostDataFromMessageId(UserSessionKey usk, String messageId, String topicDN)
    throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                    txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // The lookup still runs when context setup fails. A missing post then surfaces
                // through the same NoSuchObjectException handler as on the normal path.
                return ds.getPostDataFromMessageId(messageId, topicDN);
            }
            return ds.getPostDataFromMessageId(messageId, topicDN);
            
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getPostDataFromMessageId", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPostDataFromMessageId", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getPostDataFromMessageId", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }  
    
    /**
     * Returns the service's verdict on the total size of the sfdos attachments for the forum named
     * by forumDN, given defaultTotalSizeExceedAction. The boolean is returned as is, and a false
     * result does not mark rollback.
     */
    public boolean checkAttachTotalSizeRule(UserSessionKey usk, StoredFileDO[] sfdos, int defaultTotalSizeExceedAction, String forumDN)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
            	// Fallback with the same three arguments. For example, an action value of 0
            	// reaches the service exactly as it does on the normal path.
            	return ds.checkAttachTotalSizeRule(sfdos, defaultTotalSizeExceedAction, forumDN);
            }
            return ds.checkAttachTotalSizeRule(sfdos, defaultTotalSizeExceedAction, forumDN);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in checkAttachTotalSizeRule", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in checkAttachTotalSizeRule", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }  
    
    /**
     * Lists the posts of one topic, narrowed by filter. Despite its name, topicDN is a FolderPath
     * here. It has the same failure set as the other list methods.
     */
    public PostList listPosts(UserSessionKey usk, FolderPath topicDN, Filter filter)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback path: posts are still listed when context setup failed, and the failure
                // is discarded.
                return ds.listPosts(topicDN, filter); 
            }
            return ds.listPosts(topicDN, filter);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Same as the two-argument listPosts with isPostPrivate added and forwarded. Its log entries
     * share the "listPosts" text with the other overloads, so the log does not show which overload
     * failed.
     */
    public PostList listPosts(UserSessionKey usk, FolderPath topicDN, Filter filter, boolean isPostPrivate)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // isPostPrivate is passed unchanged on both paths, so true and false reach the
                // service the same way whether or not the context was set.
                return ds.listPosts(topicDN, filter, isPostPrivate); 
            }
            return ds.listPosts(topicDN, filter, isPostPrivate);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Threaded listing of a topic's posts. It has the same signature shape and failure handling as
     * the two-argument listPosts but calls listThreadedPosts on the service.
     */
    public PostList listThreadedPosts(UserSessionKey usk, FolderPath topicDN, Filter filter)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback call; the list is returned without any change in this layer.
                return ds.listThreadedPosts(topicDN, filter); 
            }
            return ds.listThreadedPosts(topicDN, filter);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listThreadedPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listThreadedPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listThreadedPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listThreadedPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Threaded listing with isPostPrivate added. Its log entries share the "listThreadedPosts"
     * text with the overload above.
     */
    public PostList listThreadedPosts(UserSessionKey usk, FolderPath topicDN, Filter filter, boolean isPostPrivate)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // Same arguments as the normal path below, in the same order.
                return ds.listThreadedPosts(topicDN, filter, isPostPrivate);
            }
            return ds.listThreadedPosts(topicDN, filter, isPostPrivate);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listThreadedPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listThreadedPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listThreadedPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listThreadedPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Project-wide post listing. filter, onlyPending and ascending are forwarded as given;
     * onlyPending=true with ascending=false goes to the service in that order. Failures are logged
     * under "listPosts".
     */
    public PostList listPosts(UserSessionKey usk, ProjectPath project, Filter filter, boolean onlyPending, boolean ascending)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // The two booleans sit next to each other with the same type, so swapping them
                // would compile and change the query silently. Both calls here keep the order
                // onlyPending, ascending.
                return ds.listPosts(project, filter, onlyPending, ascending);
            }
            return ds.listPosts(project, filter, onlyPending, ascending);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Project-wide listing with isPostPrivate added as the last of three adjacent booleans,
     * forwarded in the order onlyPending, ascending, isPostPrivate.
     */
    public PostList listPosts(UserSessionKey usk, ProjectPath project, Filter filter, boolean onlyPending, boolean ascending, boolean isPostPrivate)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback with the same five service arguments. Any service failure on this path
                // is still handled by the handlers below.
                return ds.listPosts(project, filter, onlyPending, ascending, isPostPrivate);
            }
            return ds.listPosts(project, filter, onlyPending, ascending, isPostPrivate);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Lists posts for a feed under projectPath within searchScope, capped by maxCount. maxCount is
     * not range-checked here, so a value of 0 or -1 reaches the service unchanged.
     */
    public PostList listFeedPosts(UserSessionKey usk, ProjectPath projectPath, String searchScope, Filter filter, int maxCount) 
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // The fallback passes the same maxCount, so the cap does not depend on whether
                // context setup succeeded.
                return ds.listFeedPosts(projectPath, searchScope, filter, maxCount);
            }
            return ds.listFeedPosts(projectPath, searchScope, filter, maxCount);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listFeedPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listFeedPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listFeedPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listFeedPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Reads one post by its item path. Only the key is declared, so any failure from the service
     * is unchecked and is logged, rolled back and rethrown.
     */
    public PostDO getPostData(UserSessionKey usk, ItemPath postPath)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                    // Fallback: the post is returned even when this call set no context.
                    return ds.getPostData(postPath);
            }
            return ds.getPostData(postPath);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPostData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getPostData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Reads one post by PostKey. Unlike the path-based overload, it declares
     * NoSuchObjectException, which is logged at debug and rolled back like the path failure.
     */
    public PostDO getPostData(UserSessionKey usk, PostKey postKey)
    throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                    // Same lookup on the fallback path. A missing post raises the same
                    // NoSuchObjectException there.
                    return ds.getPostData(postKey);
            }
            return ds.getPostData(postKey);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getPostData", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getPostData", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getPostData", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Asks the service whether username is a moderator of the forum, identified here by a String
     * forumPath rather than a FolderPath. The boolean is passed back unchanged.
     */
    public boolean isModerator(UserSessionKey usk, String username, String forumPath) 
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // When context setup fails, the answer comes from the service alone. The caller
                // cannot tell from the result which path produced it.
                return ds.isModerator(username, forumPath);
            }
            return ds.isModerator(username, forumPath);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in isModerator", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in isModerator", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }   
    
    /**
     * Returns a UserDO array for the moderators of the forum named by forumdn, with listAll
     * forwarded. The array is returned as the service builds it; an empty or null result is not
     * handled here.
     */
    public UserDO[] getUserDataForModerators(UserSessionKey usk, String forumdn, boolean listAll) 
    throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback call with forumdn and listAll in the same order as the normal path.
                return ds.getUserDataForModerators(forumdn, listAll);
            }
            return ds.getUserDataForModerators(forumdn, listAll);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getUserDataForModerators", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getUserDataForModerators", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getUserDataForModerators", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }   
    
    /**
     * Although it returns a boolean, it follows the fallback pattern of the read methods, so
     * removeAllModerators on the service can run when context setup failed. A false result is
     * returned without any rollback mark.
     */
    public boolean removeAllModerators(UserSessionKey usk, String forumdn)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // On this path the service runs without this call's context, and nothing is
                // cleared afterwards.
                return ds.removeAllModerators(forumdn);
            }
            return ds.removeAllModerators(forumdn);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in removeAllModerators", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in removeAllModerators", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Passes the usernames array and forumdn to the service and returns its boolean. A false
     * result does not mark rollback, and a null or empty array is not checked here.
     */
    public boolean updateModerators(UserSessionKey usk, String[] usernames, String forumdn)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback path: the update can run without this call's context, as long as the
                // key was not rejected.
                return ds.updateModerators(usernames, forumdn);
            }
            return ds.updateModerators(usernames, forumdn);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in updateModerators", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in updateModerators", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Mirror of isModerator that calls isTrustedUser on the service. It also uses a String
     * forumPath and returns the boolean unchanged.
     */
    public boolean isTrustedUser(UserSessionKey usk, String username, String forumPath) 
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                    // The same fallback behaviour as isModerator: the answer still comes back when
                    // context setup fails.
                    return ds.isTrustedUser(username, forumPath);
            }
            return ds.isTrustedUser(username, forumPath);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in isTrustedUser", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in isTrustedUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }   
    
    /**
     * Mirror of getUserDataForModerators for the users returned by getUserDataForTrustedUsers.
     * NoSuchObjectException from the service is logged at debug and rolled back.
     */
    public UserDO[] getUserDataForTrustedUsers(UserSessionKey usk, String forumdn, boolean listAll) 
    throws NoSuchObjectException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback with the same forumdn and listAll arguments.
                return ds.getUserDataForTrustedUsers(forumdn, listAll);
            }
            return ds.getUserDataForTrustedUsers(forumdn, listAll);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in getUserDataForTrustedUsers", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getUserDataForTrustedUsers", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getUserDataForTrustedUsers", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }   
    
    /**
     * Mirror of removeAllModerators: it follows the fallback pattern despite changing the list,
     * and the boolean result is never checked here.
     */
    public boolean removeAllTrustedUsers(UserSessionKey usk, String forumdn)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // A failed context setup does not stop the removal; only a rejected key does.
                return ds.removeAllTrustedUsers(forumdn);
            }
            return ds.removeAllTrustedUsers(forumdn);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in removeAllTrustedUsers", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in removeAllTrustedUsers", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Mirror of updateModerators for updateTrustedUsers. usernames and forumdn are forwarded, and
     * a false result is returned without rollback.
     */
    public boolean updateTrustedUsers(UserSessionKey usk, String[] usernames, String forumdn)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // Fallback path, identical in effect to the normal call below.
                return ds.updateTrustedUsers(usernames, forumdn);
            }
            return ds.updateTrustedUsers(usernames, forumdn);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in updateTrustedUsers", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in updateTrustedUsers", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Void method, so no fallback: approveAllPosts for projectPath and username runs only after a
     * key check that did not throw. Any failure marks rollback.
     */
    public void approveAllPosts(UserSessionKey usk, ProjectPath projectPath, String username)
    throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // A single service call. Because rollback covers the whole transaction, a runtime
            // failure partway through the service's approvals does not leave part of the batch
            // committed by this method.
            ds.approveAllPosts(projectPath, username);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in approveAllPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in approveAllPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Returns counts as a ForumSummaryList for projectPath. A permission denial is logged at debug
     * and rolled back; the deeper indentation of this body does not change its flow.
     */
    public ForumSummaryList countApprovalMailsAllProjects(UserSessionKey usk, ProjectPath projectPath) 
    throws RBACPermissionDeniedException, InvalidSessionKeyException {
            boolean txSet = false;
            CoreService cs = null;
            try {
                DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
                
                try {
                    cs = ServiceUtil.getCoreService();
                    txSet = cs.checkAndSetTransactionContext(usk);
                } catch (InvalidSessionKeyException e) {
                    throw e;
                } catch (Throwable t) {
                    // Fallback: the counts are still returned when context setup failed.
                    return ds.countApprovalMailsAllProjects(projectPath);
                }
                return ds.countApprovalMailsAllProjects(projectPath);
            } catch (RBACPermissionDeniedException rpde) {
                smLogger.debug("Exception in countApprovalMailsAllProjects", rpde);
                mSessionContext.setRollbackOnly();
                throw rpde;
            } catch (InvalidPathException ipe) {
                smLogger.debug("Exception in countApprovalMailsAllProjects", ipe);
                mSessionContext.setRollbackOnly();
                throw ipe;
            } catch (RuntimeException re) {
                smLogger.warn("RuntimeException in countApprovalMailsAllProjects", re);
                mSessionContext.setRollbackOnly();
                throw re;
            } finally {
                if (cs != null && txSet) {
                    cs.clearTransactionContext();
                }
            }
    }
    
    /**
     * Lists posts for projectPath, narrowed by username, forumPath and filter. Permission,
     * query-syntax and path failures are logged at debug; forumPath is a String here and passes
     * through unparsed.
     */
    public PostList listApprovalMails(UserSessionKey usk, ProjectPath projectPath, String username, String forumPath, Filter filter) 
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                // Fallback with the same four arguments, so either path returns the same list.
                return ds.listApprovalMails(projectPath, username, forumPath, filter);
            }
            return ds.listApprovalMails(projectPath, username, forumPath, filter);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listApprovalMails", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listApprovalMails", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listApprovalMails", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listApprovalMails", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
  
    /**
     * Returns the String status the service computes for forumDO and user. Both objects are passed
     * by reference, and a null result is returned as is.
     */
    public String getStatus(UserSessionKey usk, ForumDO forumDO, UserDO user)
        throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");

            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) {
                    // Fallback path: the status is computed even without this call's context.
                    return ds.getStatus(forumDO, user);
            }
            return ds.getStatus(forumDO, user);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in getStatus", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getStatus", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Deletes the post at postPath. CannotDeleteFirstPostException from the service is logged at
     * debug, rolled back and rethrown, so a refused delete leaves the transaction marked
     * rollback-only.
     */
    public void deletePost(UserSessionKey usk, ItemPath postPath)
        throws CannotDeleteFirstPostException, InvalidSessionKeyException {  
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Void method with no fallback: the deletion never runs if context setup threw.
            ds.deletePost(postPath);
        } catch (CannotDeleteFirstPostException cdfpe) {
            smLogger.debug("Exception in deletePost", cdfpe);
            mSessionContext.setRollbackOnly();
            throw cdfpe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in deletePost", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deletePost", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
        
    }

    /**
     * Attaches the given StoredFileDO array to the post at postPath. Only unchecked failures can
     * come from the service, and any of them marks rollback for the whole transaction.
     */
    public void addAttachments(UserSessionKey usk, ItemPath postPath, StoredFileDO[] attachments)
        throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // A null or empty attachments array is not checked here and reaches the service as
            // given.
            ds.addAttachments(postPath, attachments);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in addAttachments", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in addAttachments", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
        
    }
    
    /**
     * Adds username as a moderator of the forum named by forumDN. NoSuchObjectException is logged
     * at debug and rolled back. Unlike updateModerators, it is void and has no fallback.
     */
    public void createModerator(UserSessionKey usk, String forumDN, String username)
        throws NoSuchObjectException, InvalidSessionKeyException {  
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Runs only after a key check that did not throw.
            ds.createModerator(forumDN, username);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createModerator", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createModerator", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in createModerator", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
        
    }

    /**
     * Counterpart of createModerator that calls createTrustedUser. The outdented body does not
     * change its flow: it has the same single call and the same handlers.
     */
    public void createTrustedUser(UserSessionKey usk, String forumDN, String username)
    throws NoSuchObjectException, InvalidSessionKeyException {  
    boolean txSet = false;
    CoreService cs = null;
    try {
        DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
        
        cs = ServiceUtil.getCoreService();
        txSet = cs.checkAndSetTransactionContext(usk);
        // Note the argument order forumDN, username, the same as in createModerator.
        ds.createTrustedUser(forumDN, username);
        } catch (NoSuchObjectException nsoe) {
            smLogger.debug("Exception in createTrustedUser", nsoe);
            mSessionContext.setRollbackOnly();
            throw nsoe;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in createTrustedUser", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in createTrustedUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
        
    }
    
    /**
     * Passes infoList, notificationAddress, forumTitle and the int option to the service's
     * confirmation message. option is not range-checked, so a value such as 2 or -1 is forwarded
     * unchanged.
     */
    public void sendConfirmationMessage(UserSessionKey usk, String infoList, String notificationAddress, String forumTitle, int option)
        throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
        
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Void method with no fallback: no message is attempted if context setup threw.
            ds.sendConfirmationMessage(infoList, notificationAddress, forumTitle, option);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in sendConfirmationMessage", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in sendConfirmationMessage", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Guest variant with no option argument. emailAddress replaces notificationAddress, and the
     * handling is otherwise the same.
     */
    public void sendConfirmationMessageForGuest(UserSessionKey usk, String infoList, String emailAddress, String forumTitle)
        throws InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");

            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Forwards the three strings in the order infoList, emailAddress, forumTitle. They
            // share a type, so a reordering would compile.
            ds.sendConfirmationMessageForGuest(infoList, emailAddress, forumTitle);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in sendConfirmationMessageForGuest", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in sendConfirmationMessageForGuest", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Sends a subscription probe to fromAddress for fdo. InvalidUsernameException from the service
     * is logged at debug and rolled back. confirmSignUp is an int and is forwarded unchecked, for
     * example 0 or 1.
     */
    public void sendGuestSubscriptionProbe(UserSessionKey usk, String fromAddress, int confirmSignUp, ForumDO fdo)
        throws InvalidUsernameException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Runs only after a key check that did not throw; failures mark the whole transaction
            // rollback-only.
            ds.sendGuestSubscriptionProbe(fromAddress, confirmSignUp, fdo);
        } catch (InvalidUsernameException iuere) {
            smLogger.debug("Exception in sendGuestSubscriptionProbe", iuere);
            mSessionContext.setRollbackOnly();
            throw iuere;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in sendGuestSubscriptionProbe", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in sendGuestSubscriptionProbe", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * User variant of the subscription probe, taking username instead of fromAddress. It has the
     * same handling of InvalidUsernameException and the same unchecked confirmSignUp.
     */
    public void sendUserSubscriptionProbe(UserSessionKey usk, String username, int confirmSignUp, ForumDO fdo)
        throws InvalidUsernameException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            cs = ServiceUtil.getCoreService();
            txSet = cs.checkAndSetTransactionContext(usk);
            // Same argument order as the guest variant: the identity, then confirmSignUp, then
            // fdo.
            ds.sendUserSubscriptionProbe(username, confirmSignUp, fdo);
        } catch (InvalidUsernameException iuere) {
            smLogger.debug("Exception in sendUserSubscriptionProbe", iuere);
            mSessionContext.setRollbackOnly();
            throw iuere;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in sendUserSubscriptionProbe", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in sendUserSubscriptionProbe", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Search listing for projectPath with filter, isIndexed and onlyApprovedPosts forwarded as
     * given. It has the same expected failures as the other list methods.
     */
    public PostList listSearchPosts(UserSessionKey usk, ProjectPath projectPath, Filter filter, boolean isIndexed, boolean onlyApprovedPosts)
    throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t) { 
                // The two booleans are adjacent and share a type, so both calls keep the order
                // isIndexed, onlyApprovedPosts.
                return ds.listSearchPosts(projectPath, filter, isIndexed, onlyApprovedPosts);
            }
            return ds.listSearchPosts(projectPath, filter, isIndexed, onlyApprovedPosts);
        } catch (RBACPermissionDeniedException rpde) {
            smLogger.debug("Exception in listSearchPosts", rpde);
            mSessionContext.setRollbackOnly();
            throw rpde;
        } catch (SearchQuerySyntaxException sqse) {
            smLogger.debug("Exception in listSearchPosts", sqse);
            mSessionContext.setRollbackOnly();
            throw sqse;
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listSearchPosts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listSearchPosts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Get a list of mime parts for a mime message.
     *
     * @param usk the current user's UserSessionKey
     * @param smdok the ObjectKey for the mime message
     * @return MimePartList containing the parts of the mime message
     * @throws InvalidSessionKeyException if the user session key refers to an
     *                                    invalid session
     */
    public MimePartList listMimeParts(UserSessionKey usk, ObjectKey smdok)
    throws InvalidSessionKeyException {
        // Follows the fallback pattern, so the parts are still listed when context setup fails for
        // a reason other than the key. smdok is forwarded without any check.
        boolean txSet = false;
        CoreService cs = null;
        try {
            DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
            
            try {
                cs = ServiceUtil.getCoreService();
                txSet = cs.checkAndSetTransactionContext(usk);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable t){ 
                // Fallback call. The Throwable from context setup is discarded without logging, as
                // in the other read methods.
                return ds.listMimeParts(smdok);
            }
            
            return ds.listMimeParts(smdok);
        } catch (InvalidPathException ipe) {
            smLogger.debug("Exception in listMimeParts", ipe);
            mSessionContext.setRollbackOnly();
            throw ipe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listMimeParts", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {
            if (cs != null && txSet) {
                cs.clearTransactionContext();
            }
        }
    }
    
    /**
     * Delete mime parts for a message.
     *
     * @param usk the current user's UserSessionKey
     * @param smdok the ObjectKey of the mime message
     * @throws InvalidSessionKeyException if the user session key refers to an
     *                                    invalid session
     */
    public void deleteMimeParts(UserSessionKey usk, ObjectKey smdok) 
    throws InvalidSessionKeyException {
    boolean txSet = false;
    CoreService cs = null;
    try {
        DiscussionService ds = (DiscussionService)ServiceManager.getService("DiscussionService");
        
        // Void method with no fallback: deleteMimeParts runs only after a key check that did not
        // throw, and any runtime failure marks rollback before being rethrown.
        cs = ServiceUtil.getCoreService();
        txSet = cs.checkAndSetTransactionContext(usk);
        ds.deleteMimeParts(smdok);
    } catch (InvalidPathException ipe) {
        smLogger.debug("Exception in deleteMimeParts", ipe);
        mSessionContext.setRollbackOnly();
        throw ipe;
    } catch (RuntimeException re) {
        smLogger.warn("RuntimeException in deleteMimeParts", re);
        mSessionContext.setRollbackOnly();
        throw re;
    } finally {
        if (cs != null && txSet) {
            cs.clearTransactionContext();
        }
    }
}
}
