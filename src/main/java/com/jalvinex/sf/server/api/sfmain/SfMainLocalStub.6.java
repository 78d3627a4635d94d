package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local-API stub for SfMain. Each method wraps a call to the implementation with profiling,
 * exception unwrapping and a final clear of finished transaction locks.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every public method here forwards its arguments unchanged to this target and only reshapes
     * the failures that come back.
     */
    private SfMainLocal impl;

    /**
     * Lists the audit trail of an object.
     * @param sessionKey ID of the session
     * @param objectId   ID of the object
     * @return the list of audit trail fields
     */
    public AuditList listAuditTrail (final UserSessionKey sessionKey, final ObjectKey objectId) {

        // Stays null while API profiling is off. Every later use is null-guarded, so nothing is
        // timed or recorded in that case.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The name and parameter types match this overload's own signature, so profiles of
            // same-named overloads can be told apart by argument types.
            profile = new MethodProfile(SfMainLocalStub.class, "listAuditTrail",
                    new Class[]{UserSessionKey.class, ObjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listAuditTrail(sessionKey, objectId);
        }
        catch (EJBException e1) {
            // e walks inward through nested EJBExceptions, while src keeps the outermost one so
            // the generic failure path can report the complete chain.
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            // Unwraps at most nine nested EJBExceptions: level is pre-incremented from 0, so the
            // test passes for level 1 through 9 and fails on the tenth. The loop also stops at the
            // first cause that is null or not an EJBException, which leaves e as the innermost
            // EJBException reached.
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            // Only the cause of that innermost EJBException is inspected. A path error buried
            // under more than nine EJB layers is therefore reported as a system failure instead.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // Rethrown as is, without the EJB wrapper, so callers can catch the path error by
                // its own type. This compiles without a throws clause, so the exception type is
                // unchecked.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                // The event abort is handled like the path error and reaches the caller unwrapped.
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                // Any other cause is wrapped whole, starting from src rather than e, so no layer
                // of the EJB chain is lost.
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            // The session-key failure is translated to the API-level exception. The original is
            // not chained and survives only in the profile record.
            throw new InvalidUserSessionException();
        }
        finally {
            // The literal comparison is false for every method in this class, so locks are always
            // cleared here. It would only skip the call inside clearFinishedTransactionLocks
            // itself, where clearing would call back into the same method.
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                // The clear call goes through the stub factory rather than impl, so it gets the
                // same profiling and exception reshaping as any other API call.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs after success and after every failure path above. If this call throws, its
                // exception replaces the return value or the exception already in flight.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Both conditions are checked. If profiling is switched off during the call, the
            // started profile is never ended. If it is switched on during the call, profile is
            // null and is skipped.
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Lists the audit trail of an object.
     * @param sessionKey             ID of the session
     * @param objectId               ID of the object
     * @param includeDerivedChanges  true or false depending on whether derived changes should be included
     * @return the list of audit trail fields
     */
    public AuditList listAuditTrail (final UserSessionKey sessionKey,
                                                 final ObjectKey objectId, final boolean includeDerivedChanges) {

        // Same wrapping as the two-argument listAuditTrail. Only the profiled signature and the
        // delegated call differ.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listAuditTrail",
                    new Class[]{UserSessionKey.class, ObjectKey.class, boolean.class}, "Call through local API layer.");
        }
        try {
            // includeDerivedChanges is passed through untouched, and the flag has no effect on how
            // failures are reshaped.
            return impl.listAuditTrail(sessionKey, objectId, includeDerivedChanges);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            // Same nine-level unwrapping as in the two-argument overload.
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true here as well, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list for system administrators and the system services.
     * @param sessionKey ID of the session
     * @param filter a filter for selecting a subset of the audit history
     * @param pageSize the number of items per page
     * @param pageNumber the page number
     * @exception SearchQuerySyntaxException if the search query is invalid
     */
    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents (final UserSessionKey sessionKey,
            final Filter filter, final int pageSize, final int pageNumber) throws SearchQuerySyntaxException {

        // Same wrapping as listAuditTrail. The profiled signature records pageSize and pageNumber
        // as int parameters.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistoryForAdminAndFrameworkEvents",
                    new Class[]{UserSessionKey.class, Filter.class, int.class, int.class}, "Call through local API layer.");
        }
        try {
            // The declared SearchQuerySyntaxException is not caught, so it reaches the caller
            // directly. The same holds for any exception that is neither an EJBException nor an
            // InvalidSessionKeyException.
            return impl.getAuditHistoryForAdminAndFrameworkEvents(sessionKey, filter, pageSize, pageNumber);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            // Same nine-level unwrapping as in listAuditTrail.
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so finished transaction locks are cleared even after a failed paged
            // query.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the count of the audit history entries for system administrators and the system services.
     * @param sessionKey ID of the session
     * @param filter a filter for selecting a subset of the audit history
     * @exception SearchQuerySyntaxException if the search query is invalid
     */
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents (final UserSessionKey sessionKey,
            final Filter filter) throws SearchQuerySyntaxException {

        // Same wrapping as the paged audit-history query.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class,
                    "getAuditHistoryEntriesCountForAdminAndFrameworkEvents",
                    new Class[]{UserSessionKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // The int result is returned directly. A failure reaches the caller as an exception,
            // never as a special count.
            return impl.getAuditHistoryEntriesCountForAdminAndFrameworkEvents(sessionKey, filter);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after the count as well.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryEntriesCountForAdminAndFrameworkEvents")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list
     * @param sessionKey ID of the session
     * @param objectId   ID of the object
     * @param filter a filter for selecting a subset of the audit history
     * @exception SearchQuerySyntaxException if the search query is invalid
     */
    public AuditHistoryList getAuditHistory (final UserSessionKey sessionKey,
            final ObjectKey objectId, final Filter filter) throws SearchQuerySyntaxException {

        // Same wrapping as listAuditTrail. This object-key overload and the path overload further
        // down are distinguished in profiles only by the parameter types.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistory",
                    new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // SearchQuerySyntaxException passes straight through, as in the paged query.
            return impl.getAuditHistory(sessionKey, objectId, filter);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list
     * @param sessionKey ID of the session
     * @param objectId   ID of the object
     * @param filter a filter for selecting a subset of the audit history
     * @param transformPfIdToPfPath whether Pf ids are to be transformed into Pf paths
     * @exception SearchQuerySyntaxException if the search query is invalid
     */
    public AuditHistoryList getAuditHistory (final UserSessionKey sessionKey,
            final ObjectKey objectId, final Filter filter, final boolean transformPfIdToPfPath)
            throws SearchQuerySyntaxException {

        // Same wrapping as the three-argument getAuditHistory. The extra boolean appears in the
        // profiled signature.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistory",
                    new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // transformPfIdToPfPath only changes the delegated call. Failure handling is identical
            // to the three-argument overload.
            return impl.getAuditHistory(sessionKey, objectId, filter, transformPfIdToPfPath);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list, including associations and attachments.
     * @param sessionKey ID of the session
     * @param objectId   ID of the object
     * @param filter a filter for selecting a subset of the audit history
     * @exception SearchQuerySyntaxException if the search query is invalid
     * @exception NoSuchObjectException if the object does not exist
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment (final UserSessionKey sessionKey,
            final ObjectKey objectId, final Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException {

        // Same wrapping as getAuditHistory.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                    new Class[]{UserSessionKey.class, ObjectKey.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException is declared but not caught, so it reaches the caller
            // unwrapped, like SearchQuerySyntaxException.
            return impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectId, filter);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Lists the audit trail of an object.
     * @param sessionKey ID of the session
     * @param objectPath   path of the object
     * @return the list of audit trail fields
     * @exception com.jalvinex.sf.server.services.core.InvalidPathException if the path is invalid
     */
    public AuditList listAuditTrail (final UserSessionKey sessionKey, final Path objectPath) {

        // Path-based overload with the same wrapping. The profiled signature uses Path instead of
        // ObjectKey, so it stays separate from the key-based listAuditTrail.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listAuditTrail",
                    new Class[]{UserSessionKey.class, Path.class}, "Call through local API layer.");
        }
        try {
            // A path error raised by the implementation reaches the caller as InvalidPathException
            // only if it arrives within nine EJB layers. A deeper one comes back wrapped in
            // SfSystemException.
            return impl.listAuditTrail(sessionKey, objectPath);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            // This branch is the one the documented InvalidPathException of this overload depends
            // on.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("listAuditTrail")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list
     * @param sessionKey ID of the session
     * @param objectPath   path of the object
     * @param filter a filter for selecting a subset of the audit history
     * @exception SearchQuerySyntaxException if the search query is invalid
     * @exception com.jalvinex.sf.server.services.core.InvalidPathException if the path is invalid
     */
    public AuditHistoryList getAuditHistory (final UserSessionKey sessionKey,
            final Path objectPath, final Filter filter) throws SearchQuerySyntaxException {

        // Path-based getAuditHistory with the same wrapping as the key-based overloads.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistory",
                    new Class[]{UserSessionKey.class, Path.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // SearchQuerySyntaxException passes straight through, while a wrapped
            // InvalidPathException is unwrapped below.
            return impl.getAuditHistory(sessionKey, objectPath, filter);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistory")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

    /**
     * Gets the audit history list, including associations and attachments.
     * @param sessionKey ID of the session
     * @param objectPath   path of the object
     * @param filter a filter for selecting a subset of the audit history
     * @exception SearchQuerySyntaxException if the search query is invalid
     * @exception NoSuchObjectException if the object does not exist
     * @exception com.jalvinex.sf.server.services.core.InvalidPathException if the path is invalid
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment (final UserSessionKey sessionKey,
            final Path objectPath, final Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException {

        // Path-based variant with the same wrapping. Both declared checked exceptions pass through
        // untouched.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getAuditHistoryIncludeAssociationAndAttachment",
                    new Class[]{UserSessionKey.class, Path.class, Filter.class}, "Call through local API layer.");
        }
        try {
            // A wrapped InvalidPathException is unwrapped below, while NoSuchObjectException and
            // SearchQuerySyntaxException arrive as thrown.
            return impl.getAuditHistoryIncludeAssociationAndAttachment(sessionKey, objectPath, filter);
        }
        catch (EJBException e1) {
            EJBException e = e1;
            EJBException src = e;
            int level = 0;
            Exception causedByException = e.getCausedByException();
            while ((causedByException != null) && (++level < 10) && (causedByException instanceof EJBException)) {
                e = (EJBException) causedByException;
                causedByException = e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            else if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null)
                    profile.setException(e.getCausedByException());
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            else {
                if (profile != null)
                    profile.setException(src);
                throw new SfSystemException(src);
            }
        }
        catch (InvalidSessionKeyException e) {
            if (profile != null)
                profile.setException(e);
            throw new InvalidUserSessionException();
        }
        finally {
            // Always true, so locks are cleared after every call.
            if (!"clearFinishedTransactionLocks".equals("getAuditHistoryIncludeAssociationAndAttachment")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null)
                profile.end();
        }
    }

}
