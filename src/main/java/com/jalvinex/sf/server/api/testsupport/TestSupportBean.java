/*
 * Exposes test-support operations as a session bean. Each public method looks up a service by name
 * from ServiceManager, fetches the CoreService, binds a transaction context for the caller's
 * session key, and forwards its remaining arguments unchanged to the service, returning whatever
 * the service returns. Every method handles failure the same way: an InvalidPathException is
 * logged at debug level and any other runtime exception at warn level, the container transaction
 * is marked rollback-only through the saved SessionContext, and the exception is rethrown
 * unchanged. A finally block clears the transaction context only when this call's
 * checkAndSetTransactionContext reported true. The container must call setSessionContext before
 * any business method, because every failure path uses the stored context.
 */
package com.jalvinex.sf.server.api.testsupport;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.execution.CommandWrapperFault;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.testsupport.TestSupportService;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The implementation of the TestSupport interface.
 *
 */
public abstract class TestSupportBean implements SessionBean {
    /**
     * The session context
     */
    private SessionContext mSessionContext;

    /**
     * The logger
     */
    private static com.jalvinex.sf.common.logger.Logger smLogger = com.jalvinex.sf.common.logger.Logger.getLogger(TestSupportBean.class);

    /**
     * Container call sets the SessionContext.  It is saved to an internal member variable.
     * This is part of the EJB interface.
     *
     * @param ctx The session context.
     */
    public void setSessionContext(SessionContext ctx) throws EJBException, RemoteException {
        // Every business method's failure path calls setRollbackOnly on the context stored here.
        // Nothing else in the class reads it, so it must be set before the first business call.
        mSessionContext = ctx;
    }

    /**
     * Ignores asynchronous events older than the given Date.
     *
     * @param usk        The session key
     * @param cutoffDate The cutoff Date for ignoring events.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void ignoreAsynronousEventsBefore(UserSessionKey usk, java.util.Date cutoffDate) throws InvalidSessionKeyException {

        // Both locals are declared outside the try so the finally block can see them. Starting at
        // false and null means a failure before the context is bound skips the clearing step.
        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            // Unlike every other method in this class, this one delegates to the service
            // registered as "EventService" rather than "TestSupportService". If the registered
            // object is of another type, the cast throws ClassCastException, which the
            // RuntimeException catch handles while pl is still null.
            EventService eventService = (EventService) ServiceManager.getService("EventService");

            pl = ServiceUtil.getCoreService();

            // The context is bound before the delegated call so the event service runs inside it.
            // The boolean result alone decides whether the finally block clears that context
            // again.
            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // cutoffDate is not checked here, so a null Date is passed along as is.
            eventService.ignoreAsynronousEventsBefore(cutoffDate);
        } catch (InvalidPathException gpe) {
            // InvalidPathException is rethrown from its own catch but is not in the throws clause,
            // so it must be unchecked. Its catch sits before the RuntimeException catch so that it
            // gets a debug entry instead of a warning.
            smLogger.debug("Exception in ignoreAsynronousEventsBefore", gpe);
            // The transaction is marked rollback-only before the rethrow, so it cannot commit even
            // if a caller further up catches the exception and carries on.
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            // Any other unchecked failure is logged at warn level, one level above path errors.
            // This includes failures from the service lookup, from getCoreService and from binding
            // the context.
            smLogger.warn("RuntimeException in ignoreAsynronousEventsBefore", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Both conditions are needed. pl is null when the failure came before getCoreService
            // returned. The flag is false when checkAndSetTransactionContext threw or reported
            // false. Either way, a context this call did not report binding is left as found.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Turns email debug mode on or off.
     *
     * @param usk   The session key.
     * @param debug true if mail debug on, false if off.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setMailDebugMode(UserSessionKey usk, boolean debug) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            // The service is looked up by the name "TestSupportService" on every call rather than
            // cached in a field, so each call uses whatever ServiceManager returns at that moment.
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            // The context is bound after both lookups succeed, so a lookup failure never leaves a
            // context set by this call.
            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The flag is forwarded as given. This bean keeps no copy of the debug state, so
            // isMailDebugModeEnabled reads it back from the service each time.
            tstMan.setMailDebugMode(debug);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setMailDebugMode", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setMailDebugMode", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The transaction context is released whether the service call succeeded or threw, as
            // long as this call reported binding it.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns true if mail debug mode is enabled.
     *
     * @param usk The session key.
     * @return true if mail debug mode is enabled.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public boolean isMailDebugModeEnabled(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            // This lookup repeats the one in setMailDebugMode, so both methods talk to the same
            // named service registration.
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The return value is computed before the finally block runs, so the context is
            // cleared only after the service has answered. If the service throws instead, the
            // return is skipped and control goes to the catches.
            return tstMan.isMailDebugModeEnabled();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in isMailDebugModeEnabled", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            // A runtime failure marks the transaction rollback-only even for this read-only query,
            // because the handling is identical in every method.
            smLogger.warn("RuntimeException in isMailDebugModeEnabled", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns list of byte array of messages sent.
     *
     * @param usk The session key.
     * @return List of byte array of messages sent.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public List getMessageByteArrayList(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The raw List is handed back exactly as the service returns it. This method adds no
            // copying or element checks of its own. The javadoc says its entries are byte arrays.
            return tstMan.getMessageByteArrayList();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getMessageByteArrayList", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getMessageByteArrayList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Clearing happens after the list reference has already been taken for the return
            // value, so the caller still receives it.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Clears the list of messages.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void clearMessageList(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // This method returns nothing. Any message contents a test needs must be fetched
            // through getMessageByteArrayList before this call.
            tstMan.clearMessageList();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in clearMessageList", gpe);
            mSessionContext.setRollbackOnly();
            // Rethrowing the same exception object keeps its original type and stack trace for the
            // caller.
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in clearMessageList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the attachment count.
     *
     * @param usk The session key.
     * @return The attachment count.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public int getAttachmentCount(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The int count comes straight from the service. No bounds are applied here, so zero
            // or any other value passes through unchanged.
            return tstMan.getAttachmentCount();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getAttachmentCount", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getAttachmentCount", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Clears the list of attachments.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void clearAttachmentList(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Like clearMessageList, this returns nothing. A count taken with getAttachmentCount
            // before this call reflects the state before clearing.
            tstMan.clearAttachmentList();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in clearAttachmentList", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in clearAttachmentList", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The same guard as every other method: pl stays null if the lookup or cast above
            // threw, and in that case there is nothing to clear.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Clears the pending SCM request approvals.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void clearPendingScmRequestApproval(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The service call takes no arguments, so every pending approval it tracks is
            // affected, not only those tied to the caller's session.
            tstMan.clearPendingScmRequestApproval();

        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in clearPendingScmRequestApproval", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in clearPendingScmRequestApproval", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Sends an email.
     *
     * @param usk       The session key.
     * @param fromName  The desired "from" name
     * @param fromEmail The desired "from" email address
     * @param toName    The desired "to" name
     * @param toEmail   The desired "to" email address
     * @param subject   The desired subject
     * @param body      The desired body
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void sendEmail(UserSessionKey usk, String fromName, String fromEmail,
                          String toName, String toEmail, String subject, String body)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The six strings are forwarded in the order they appear after usk. None is checked
            // for null or format in this bean.
            tstMan.sendEmail(fromName, fromEmail, toName, toEmail, subject, body);
        } catch (InvalidPathException gpe) {
            // Only path errors and runtime exceptions are caught here. A checked failure from
            // sending would need its own catch and throws entry, as deleteUser has for its extra
            // exceptions.
            smLogger.debug("Exception in sendEmail", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in sendEmail", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Makes the specified project the most active one.
     *
     * @param usk         The session key.
     * @param projectPath The full path to the project.
     * @throws InvalidSessionKeyException   if usk is invalid
     * @throws RBACPermissionDeniedException if the user has insufficient rights
     */
    public void makeProjectMostActive(UserSessionKey usk, ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // This bean makes no permission check of its own. RBACPermissionDeniedException comes
            // from a callee and is only logged, flagged and rethrown below.
            tstMan.makeProjectMostActive(projectPath);
        } catch (RBACPermissionDeniedException se) {
            // The permission failure is a declared exception, so it needs its own catch to get the
            // rollback-only mark. Without this catch it would propagate without this bean marking
            // the transaction.
            smLogger.debug("Exception in makeProjectMostActive", se);
            mSessionContext.setRollbackOnly();
            throw se;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in makeProjectMostActive", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in makeProjectMostActive", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Sets the configuration.
     *
     * @param usk        The session key.
     * @param configData The configuration data.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setConfiguration(UserSessionKey usk, ConfigurationDO configData) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The whole ConfigurationDO is handed over in one call. No fields are read, merged or
            // validated here.
            tstMan.setConfiguration(configData);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setConfiguration", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setConfiguration", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Clearing runs after setConfiguration returns, so the service applies the
            // configuration while the caller's context is still bound.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Specifies which objects in which projects have SFCE mappings.
     *
     * @param usk        The session key.
     * @param projectMap the map of project to list of mapped sfee object map
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setSfceProjectMap(UserSessionKey usk, Map projectMap)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The raw Map is passed through with no copying or type checks. Its key and value
            // types are whatever the service expects.
            tstMan.setSfceProjectMap(projectMap);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setSfceProjectMap", gpe);
            mSessionContext.setRollbackOnly();
            // Path errors and runtime errors are the only failures this method intercepts.
            // InvalidSessionKeyException is declared but has no catch of its own here.
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setSfceProjectMap", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Specifies which projects have SFCE mappings.
     *
     * @param usk        The session key.
     * @param projectIds list of project ids
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setSfceProjectKeys(UserSessionKey usk, List projectIds)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The raw List of project ids is forwarded unchanged. Neither duplicates nor an empty
            // list are filtered out here.
            tstMan.setSfceProjectKeys(projectIds);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setSfceProjectKeys", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setSfceProjectKeys", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the esid of either a CVS system or the mock external system.
     *
     * @param usk The session key.
     * @return the esid
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public ExternalSystemKey getCvsOrMockExternalSystemId(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The choice between the two kinds of system is made by the service. This method
            // returns whatever key it gets, and does not check for null.
            return tstMan.getCvsOrMockExternalSystemId();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getCvsOrMockExternalSystemId", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getCvsOrMockExternalSystemId", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Clearing happens after the key has been obtained, so the returned key is unaffected
            // by the context being released.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete all scm requests.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void deleteScmRequests(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // A runtime failure marks the container transaction rollback-only, so work done in
            // that transaction before the failure is not committed.
            tstMan.deleteScmRequests();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deleteScmRequests", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deleteScmRequests", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete the given user.
     *
     * @param usk    The session key.
     * @param userId The user's login username to delete.
     * @throws InvalidSessionKeyException   if usk is invalid
     * @throws RBACPermissionDeniedException if the user has insufficient rights
     * @throws InvalidUsernameException     if the username was not found
     */
    public void deleteUser(UserSessionKey usk, String userId) throws RBACPermissionDeniedException, InvalidUsernameException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // userId is forwarded as given, with no trimming or case handling in this bean.
            tstMan.deleteUser(userId);
        } catch (RBACPermissionDeniedException se) {
            // Each declared exception has its own catch so it can be rethrown under its own type.
            // A single broader catch would force a wider throws clause.
            smLogger.debug("Exception in deleteUser", se);
            mSessionContext.setRollbackOnly();
            throw se;
        } catch (InvalidUsernameException ue) {
            // An unknown username is logged at debug level and still marks the transaction
            // rollback-only before it reaches the caller.
            smLogger.debug("Exception in deleteUser", ue);
            mSessionContext.setRollbackOnly();
            throw ue;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deleteUser", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deleteUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The transaction context is released after the user deletion attempt, whichever
            // catch, if any, ran.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete the given user on the perforce server.
     *
     * @param usk             The session key.
     * @param esd             the external system data
     * @param userIdToBeDeled The perforce user login id to be deleted.
     * @throws InvalidSessionKeyException   if usk is invalid
     * @throws ExternalSystemInvalidException if there is a config. error
     * @throws NoSuchObjectException        with the external system
     * @throws CommandWrapperFault          if there is a problem with the converter
     */
    public void deletePerforceUser(UserSessionKey usk, ExternalSystemDO esd, String userIdToBeDeled)
            throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Both the external system data and the login id go to the service unchanged. This
            // bean does not check that esd refers to a system of any particular kind.
            tstMan.deletePerforceUser(esd, userIdToBeDeled);
        } catch (ExternalSystemInvalidException esie) {
            // The three checked failures each get a catch with identical handling. Only the caught
            // type differs, which keeps every declared type intact on rethrow.
            smLogger.debug("Exception in deletePerforceUser", esie);
            mSessionContext.setRollbackOnly();
            throw esie;
        } catch (NoSuchObjectException nso) {
            smLogger.debug("Exception in deletePerforceUser", nso);
            mSessionContext.setRollbackOnly();
            throw nso;
        } catch (CommandWrapperFault cwf) {
            // CommandWrapperFault is handled like the other two. A new declared failure from the
            // service would need another catch of the same shape.
            smLogger.debug("Exception in deletePerforceUser", cwf);
            mSessionContext.setRollbackOnly();
            throw cwf;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deletePerforceUser", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deletePerforceUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Removes the user's access to the given repository.
     *
     * @param usk            The session key.
     * @param repositoryData The repository data
     * @param userData       The user data
     * @throws InvalidSessionKeyException   if usk is invalid
     * @throws NoSuchObjectException        with the external system
     * @throws ExternalSystemInvalidException if there is a configuration error with the external system
     * @throws ScmLimitationException       if there is a problem due to configuration problem of converter
     */
    public void revokeAccessFromRepository(UserSessionKey usk, RepositoryDO repositoryData, UserDO userData) throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The repository and user data objects are forwarded as given. No lookup or refresh of
            // either happens in this bean.
            tstMan.revokeAccessFromRepository(repositoryData, userData);
        } catch (NoSuchObjectException nse) {
            // NoSuchObjectException, ExternalSystemInvalidException and ScmLimitationException are
            // caught in that order. Java rejects a catch for a subclass placed after its
            // superclass, so none of the later two can subclass an earlier one.
            smLogger.debug("Exception in revokeAccessFromRepository", nse);
            mSessionContext.setRollbackOnly();
            throw nse;
        } catch (ExternalSystemInvalidException esie) {
            smLogger.debug("Exception in revokeAccessFromRepository", esie);
            mSessionContext.setRollbackOnly();
            throw esie;
        } catch (ScmLimitationException sle) {
            smLogger.debug("Exception in revokeAccessFromRepository", sle);
            mSessionContext.setRollbackOnly();
            throw sle;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in revokeAccessFromRepository", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in revokeAccessFromRepository", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Clearing is skipped only when this call did not report binding the context. Every
            // failure path above still reaches here after its rethrow.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Searches the given external system for the group members of the given group.
     *
     * @param usk          The session key.
     * @param esid         the external system ID being searched
     * @param groupLogin   the group login being searched for
     * @return the group member logins
     * @throws InvalidSessionKeyException if usk is invalid
     * @throws ExternalSystemInvalidException if there is a configuration error
     * @throws NoSuchObjectException        with the external system
     */
    public String[] getGroupMembersFromSystem(UserSessionKey usk, ExternalSystemKey esid,
            String groupLogin)
            throws ExternalSystemInvalidException, NoSuchObjectException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The String array is returned as the service built it. This bean does not check it
            // for null or emptiness.
            return tstMan.getGroupMembersFromSystem(esid, groupLogin);
        } catch (ExternalSystemInvalidException esie) {
            // ExternalSystemInvalidException is caught before NoSuchObjectException. The same
            // ordering rule as revokeAccessFromRepository applies if either class hierarchy
            // changes.
            smLogger.debug("Exception in getGroupMembersFromSystem", esie);
            mSessionContext.setRollbackOnly();
            throw esie;
        } catch (NoSuchObjectException nse) {
            smLogger.debug("Exception in getGroupMembersFromSystem", nse);
            mSessionContext.setRollbackOnly();
            throw nse;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getGroupMembersFromSystem", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getGroupMembersFromSystem", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a map of the BlackDuck projects.
     *
     * @param usk The session key.
     * @return the map of BlackDuck projects
     * @throws InvalidSessionKeyException if usk is invalid
     * @throws ExternalSystemInvalidException if there is a converter configuration error
     */
    public Map listExternalBlackduckProjects(UserSessionKey usk) throws ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The raw Map is returned unchanged. Any converter configuration problem surfaces as
            // ExternalSystemInvalidException from the call.
            return tstMan.listExternalBlackduckProjects();
        } catch (ExternalSystemInvalidException esi) {
            // A configuration error rolls back the transaction just like a runtime error, although
            // it is logged at debug level rather than warn.
            smLogger.debug("Exception in listExternalBlackduckProjects", esi);
            mSessionContext.setRollbackOnly();
            throw esi;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in listExternalBlackduckProjects", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in listExternalBlackduckProjects", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Verifies the given external system.
     *
     * @param usk    The session key.
     * @param esid the external system id
     * @throws InvalidSessionKeyException if usk is invalid
     * @throws ExternalSystemInvalidException if there is a converter configuration error
     * @throws NoSuchObjectException        if the esid is invalid
     */
    public void verifyExternalSystem(UserSessionKey usk, ExternalSystemKey esid) throws ExternalSystemInvalidException, NoSuchObjectException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The method returns normally only when the service call does. A failed verification
            // surfaces as one of the two declared exceptions, each rethrown after the rollback
            // mark.
            tstMan.verifyExternalSystem(esid);
        } catch (ExternalSystemInvalidException esie) {
            smLogger.debug("Exception in verifyExternalSystem", esie);
            mSessionContext.setRollbackOnly();
            throw esie;
        } catch (NoSuchObjectException nse) {
            smLogger.debug("Exception in verifyExternalSystem", nse);
            mSessionContext.setRollbackOnly();
            throw nse;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in verifyExternalSystem", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in verifyExternalSystem", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The context is released after verification whether it passed or failed.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the number of folder locks.
     *
     * @param usk The session key.
     * @return the folder lock count
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public int getFolderLockCount(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The count is returned as an int straight from the service. Clearing happens
            // afterward in the finally block.
            return tstMan.getFolderLockCount();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getFolderLockCount", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getFolderLockCount", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * returns the locks in each folder.
     *
     * @param usk The session key.
     * @return a map of the folder locks
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public Map getFolderLocks(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The raw Map of locks is returned without copying. Its structure is defined by the
            // service, not by this bean.
            return tstMan.getFolderLocks();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getFolderLocks", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getFolderLocks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete all locks and then clear the transaction key.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void deleteAllLocksAndClearTransactionKey(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The service's own clearing step runs first. The finally block below then still calls
            // clearTransactionContext if this call reported true, because the two calls are
            // separate.
            tstMan.deleteAllLocksAndClearTransactionKey();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deleteAllLocksAndClearTransactionKey", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deleteAllLocksAndClearTransactionKey", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Even after the service has cleared its transaction key, this guard depends only on
            // the flag recorded earlier in this call.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete all folders locks.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void deleteAllFolderLocks(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Only folder locks are targeted here, while deleteAllLocksAndClearTransactionKey and
            // deleteAllUserLocks each call their own service method.
            tstMan.deleteAllFolderLocks();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deleteAllFolderLocks", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deleteAllFolderLocks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Delete all user locks.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void deleteAllUserLocks(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The call takes no user argument, so it acts on every user lock the service tracks,
            // not only those of the session's user.
            tstMan.deleteAllUserLocks();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in deleteAllUserLocks", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in deleteAllUserLocks", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns true if there is an existing SVN server.
     *
     * @param usk           The session key.
     * @param foundViaIssue flag passed on to the test support service
     * @return true if there is an existing SVN server.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public boolean isExistingSubversionServer(UserSessionKey usk, boolean foundViaIssue)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // foundViaIssue is forwarded as given. This bean attaches no meaning to it beyond
            // passing it on.
            return tstMan.isExistingSubversionServer(foundViaIssue);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in isExistingSubversionServer", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in isExistingSubversionServer", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The boolean result is already fixed before the context is cleared here.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns true if there is an existing CVS server.
     *
     * @param usk           The session key.
     * @param foundViaIssue flag passed on to the test support service
     * @return true if there is an existing CVS server.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public boolean isExistingCvsServer(UserSessionKey usk, boolean foundViaIssue) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // This mirrors isExistingSubversionServer, with the same flag passing and the same
            // failure handling.
            return tstMan.isExistingCvsServer(foundViaIssue);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in isExistingCvsServer", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in isExistingCvsServer", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Return the SVN external system key
     *
     * @param usk           The session key.
     * @param foundViaIssue flag passed on to the test support service
     * @return the external system key
     * @throws InvalidSessionKeyException if usk is invalid
     * @throws ExternalSystemInvalidException if there is converter configuration error
     */
    public ExternalSystemKey getSubversionSystemKey(UserSessionKey usk, boolean foundViaIssue)
            throws ExternalSystemInvalidException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Unlike getCvsSystemKey, this method declares ExternalSystemInvalidException and
            // catches it separately, so the two key getters differ in what callers must handle.
            return tstMan.getSubversionSystemKey(foundViaIssue);
        } catch (ExternalSystemInvalidException esie) {
            // The configuration failure is marked rollback-only and rethrown, so a caller sees the
            // checked exception and not a wrapped one.
            smLogger.debug("Exception in getSubversionSystemKey", esie);
            mSessionContext.setRollbackOnly();
            throw esie;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getSubversionSystemKey", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getSubversionSystemKey", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the cvs external system key.
     *
     * @param usk           The session key.
     * @param foundViaIssue flag passed on to the test support service
     * @return The cvs external system key
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public ExternalSystemKey getCvsSystemKey(UserSessionKey usk, boolean foundViaIssue) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Only path errors and runtime errors are intercepted here. A missing system is
            // reported through whatever the service returns or throws.
            return tstMan.getCvsSystemKey(foundViaIssue);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getCvsSystemKey", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getCvsSystemKey", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Executes the given query.
     *
     * @param usk         The session key.
     * @param queryString the query
     * @return the result of the query execution
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public int executeQuery(UserSessionKey usk, String queryString) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // queryString reaches the service untouched. The int result is returned as given, with
            // no interpretation in this bean.
            return tstMan.executeQuery(queryString);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in executeQuery", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in executeQuery", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // Clearing runs after the query has finished, so the whole query executes inside the
            // bound context.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a plan description for the given query.
     *
     * @param usk         The session key.
     * @param queryString the query to explain
     * @return a plan description
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public String explainQuery(UserSessionKey usk, String queryString) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The plan description is returned as the service produced it. No parsing or
            // formatting happens here.
            return tstMan.explainQuery(queryString);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in explainQuery", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in explainQuery", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Increment the ObjectId Counter for a particular object type by the increment specified.
     *
     * @param usk        The session key.
     * @param objType    the object type
     * @param increment  the increment
     * @return the counter after adding increment
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public int incrementObjectTypeIdCounter(UserSessionKey usk, ObjectType objType, int increment) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // increment is not range-checked here, so zero or negative values reach the service as
            // given. Per the javadoc, a counter at 100 with increment 5 would yield 105.
            return tstMan.incrementObjectTypeIdCounter(objType, increment);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in incrementObjectTypeIdCounter", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in incrementObjectTypeIdCounter", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The counter value is already determined before the context is released.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Turn on or off the mode for distorting scm request keys.
     *
     * @param usk                The session key.
     * @param distortScmRequests true if scm keys should be distorted
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setDistortScmRequestKeysMode(UserSessionKey usk, boolean distortScmRequests)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The mode flag is forwarded without being stored. isDistortScmRequestKeysMode reads
            // it back from the service rather than from this bean.
            tstMan.setDistortScmRequestKeysMode(distortScmRequests);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setDistortScmRequestKeysMode", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setDistortScmRequestKeysMode", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Return true if scm request keys are in distort mode
     *
     * @param usk The session key.
     * @return true if scm request keys are in distort mode
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public boolean isDistortScmRequestKeysMode(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The value is returned straight from the service, so it reflects the last
            // setDistortScmRequestKeysMode call that reached that service.
            return tstMan.isDistortScmRequestKeysMode();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in isDistortScmRequestKeysMode", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in isDistortScmRequestKeysMode", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Sets the delay for getting the next scm request key
     *
     * @param usk   The session key.
     * @param delay the delay
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setScmRequestKeysDelay(UserSessionKey usk, int delay) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The delay is forwarded as an int with no unit or range check in this bean, so zero
            // or negative values pass through.
            tstMan.setScmRequestKeysDelay(delay);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setScmRequestKeysDelay", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setScmRequestKeysDelay", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * returns the delay for getting the next scm request key
     *
     * @param usk The session key.
     * @return the delay
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public int getScmRequestKeysDelay(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The value is read back from the service each time, so it matches whatever the last
            // setScmRequestKeysDelay call passed, as the service holds it.
            return tstMan.getScmRequestKeysDelay();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in getScmRequestKeysDelay", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in getScmRequestKeysDelay", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns a map containing the ids of the items that match the search term.
     *
     * @param searchString                   the text search string
     * @param searchStringCommentAndAttachment the query string for comments and attachments
     * @param objectType                     the item type to search
     * @param searchObject                   if true, search items
     * @param searchComments                 if true, search comments
     * @param searchAttachments              if true, search attachments
     * @param usk                            The session key.
     * @return a map containing the ids of the items that match the search term.
     * @throws InvalidSessionKeyException   if usk is invalid
     * @throws SearchException             for low-level search errors
     * @throws SearchQuerySyntaxException if the query has a syntax error
     */
    public Map findIds(UserSessionKey usk, String searchString, String searchStringCommentAndAttachment,
            ObjectType objectType, boolean searchObject, boolean searchComments, boolean searchAttachments)
            throws SearchException, SearchQuerySyntaxException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Arguments reach the service in the order the signature declares them, without usk.
            // The three boolean switches are passed untouched.
            return tstMan.findIds(searchString, searchStringCommentAndAttachment, objectType, searchObject,
                    searchComments, searchAttachments);
        } catch (SearchException iae) {
            // SearchException is caught before SearchQuerySyntaxException. Java rejects a subclass
            // catch placed after its superclass, so SearchQuerySyntaxException cannot extend
            // SearchException.
            smLogger.debug("Exception in findIds", iae);
            mSessionContext.setRollbackOnly();
            throw iae;
        } catch (SearchQuerySyntaxException sse) {
            // A syntax error in the query string is treated like any other failure: it is logged
            // at debug level, the transaction is marked rollback-only, and the exception is
            // rethrown as is.
            smLogger.debug("Exception in findIds", sse);
            mSessionContext.setRollbackOnly();
            throw sse;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in findIds", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in findIds", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Sets the date of the item's field based on a value in the data object.
     *
     * @param usk     The session key.
     * @param itemData the new values for the item once saved
     * @throws InvalidSessionKeyException if usk is invalid
     * @throws NoSuchObjectException     if the item ID is incorrect
     */
    public void setItemDataDate(UserSessionKey usk, ItemDO itemData)
            throws NoSuchObjectException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The ItemDO is forwarded whole. Which date field is set, and from which value, is
            // decided by the service.
            tstMan.setItemDataDate(itemData);
        } catch (NoSuchObjectException nse) {
            // An unknown item id surfaces as NoSuchObjectException and marks the transaction
            // rollback-only before the rethrow.
            smLogger.debug("Exception in setItemDataDate", nse);
            mSessionContext.setRollbackOnly();
            throw nse;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setItemDataDate", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setItemDataDate", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Reset site mode to ALM.
     *
     * @param usk The session key.
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void resetSiteModeToALM(UserSessionKey usk) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // No arguments are passed. The reset applies to the whole site as the service defines
            // it, not to the caller's session.
            tstMan.resetSiteModeToALM();
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in resetSiteModeToALM", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in resetSiteModeToALM", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Prunes the recent access entries of the given user.
     *
     * @param usk       The session key.
     * @param userId    the userID
     * @param userType  the entry type
     * @param trimCount the trim count
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void pruneRecentAccessForUser(UserSessionKey usk, String userId, String userType, int trimCount)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The three values go to the service in signature order. trimCount is not checked
            // here, so zero or negative values pass through.
            tstMan.pruneRecentAccessForUser(userId, userType, trimCount);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in pruneRecentAccessForUser", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in pruneRecentAccessForUser", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // The context is released after pruning, whether or not the prune threw.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Prunes recent access entries by maximum age and maximum number of entries.
     *
     * @param usk                    The session key.
     * @param pruneAllEntriesOlderThan date
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey usk, Date pruneAllEntriesOlderThan)
            throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // Only the cutoff Date is passed. The maximum-entries limit named in this method takes
            // no parameter here.
            tstMan.pruneRecentAccessByMaxAgeAndMaxEntries(pruneAllEntriesOlderThan);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in pruneRecentAccessByMaxAgeAndMaxEntries", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in pruneRecentAccessByMaxAgeAndMaxEntries", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Sets the rank of an artifact manually.
     *
     * @param usk                       The session key.
     * @param artfToRank                the artifact to rank
     * @param rank                      the new rank
     * @param planningFolderId          the planning folder ID
     * @param projectId                 the project ID
     * @param assignedPlanningFolderKey the assigned planning folder key
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public void setRankManually(UserSessionKey usk, ArtifactKey artfToRank, long rank, String planningFolderId, String projectId, String assignedPlanningFolderKey)
            throws NoSuchObjectException, OverflowRankException, InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // The five values go to the service in signature order. The long rank is passed
            // unchanged, and overflow detection is left to the callee that raises
            // OverflowRankException.
            tstMan.setRankManually(artfToRank, rank, planningFolderId, projectId, assignedPlanningFolderKey);
        } catch (NoSuchObjectException nse) {
            // Unlike the javadoc, the throws clause declares NoSuchObjectException and
            // OverflowRankException. Each is caught separately so it keeps its type on rethrow.
            smLogger.debug("Exception in setRankManually", nse);
            mSessionContext.setRollbackOnly();
            throw nse;
        } catch (OverflowRankException ore) {
            // A rank overflow is logged at debug level and rolls back the transaction, matching
            // the handling of every other declared failure.
            smLogger.debug("Exception in setRankManually", ore);
            mSessionContext.setRollbackOnly();
            throw ore;
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in setRankManually", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in setRankManually", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the rank list for testing.
     *
     * @param usk       The session key.
     * @param projectId the project ID
     * @param artfKey   the artifact key
     * @return the item rank list
     * @throws InvalidSessionKeyException if usk is invalid
     */
    public ItemRankList findRanksForTesting(UserSessionKey usk, String projectId, ArtifactKey artfKey) throws InvalidSessionKeyException {

        boolean isTransactionContext = false;
        CoreService pl = null;

        try {
            TestSupportService tstMan = (TestSupportService) ServiceManager.getService("TestSupportService");

            pl = ServiceUtil.getCoreService();

            isTransactionContext = pl.checkAndSetTransactionContext(usk);

            // projectId and artfKey are forwarded in signature order. The ItemRankList is returned
            // exactly as the service built it.
            return tstMan.findRanksForTesting(projectId, artfKey);
        } catch (InvalidPathException gpe) {
            smLogger.debug("Exception in findRanksForTesting", gpe);
            mSessionContext.setRollbackOnly();
            throw gpe;
        } catch (RuntimeException re) {
            smLogger.warn("RuntimeException in findRanksForTesting", re);
            mSessionContext.setRollbackOnly();
            throw re;
        } finally {

            // As in every method, clearing is tied to this call's own result from
            // checkAndSetTransactionContext, so the context is released here only when that call
            // reported true.
            if (pl != null && isTransactionContext) {

                pl.clearTransactionContext();
            }
        }
    }
}
