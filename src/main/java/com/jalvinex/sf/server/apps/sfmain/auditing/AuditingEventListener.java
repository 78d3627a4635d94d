package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.NoActiveTransactionException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageComponentType;
import com.jalvinex.sf.server.types.PageType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * An implementation of the <tt>EventListener</tt> interface that is notified when an auditable event occurs.
 *
 */
public class AuditingEventListener implements EventListener {

    /**
     * Constants defined for the logger object
     */
    private static final Logger smLogger = Logger.getLogger(AuditingEventListener.class);

    /**
     * Creates an audit entry for an auditable event and, where applicable, updates the recent access
     * of the current user.
     *
     * @param event The originating event.
     * @throws com.jalvinex.sf.common.SfApplicationException
     *          when an application error condition is detected.
     */
    @Override
    public void notifyEvent(Event event) throws SfApplicationException {
        // Events that are not auditable are ignored.
        if (event instanceof AuditableEvent) {
            CoreService coreService = ServiceUtil.getCoreService();
            CacheService cacheService = ServiceUtil.getCacheService();
            // If we're not in a transaction, skip the auditing entry.
            AuditableEvent auditableEvent;
            try {
                // This call only checks that a transaction is active. Without one, a warning is
                // logged and no audit entry is written.
                coreService.getTransactionKey();
            } catch (NoActiveTransactionException e) {
                smLogger.warn("NO ACTIVE TRANSACTION: (" + event.getEventCategory() + "," + event.getEventOperation() + ")");
                return;
            }
            auditableEvent = (AuditableEvent) event;
            // An event with no object id cannot be audited; it is logged as an error and dropped.
            if (auditableEvent.getObjectId() == null) {
                smLogger.error("NO AUDITING OBJECT ID: (" + event.getEventCategory() + "," + event.getEventOperation() + ")");
                return;
            }
            ObjectKey objectKey = auditableEvent.getObjectId();
            String operation = auditableEvent.getAuditingOperation();
            String comment = auditableEvent.getComment();
            AttachmentDO[] attachments = auditableEvent.getAttachments();
            Collection auditChanges = auditableEvent.getAuditingChanges();
            AuditChangeStatus auditStatus = auditableEvent.getAuditChangeStatus();

            // An event with no comment, no changes and no attachments is normally dropped, apart
            // from the two page cases below.
            if (StringUtil.isEmpty(comment)
                && (auditChanges == null || auditChanges.size() == 0)
                && (attachments == null || attachments.length == 0)) {
                // Without changes, only page updates that changed the version and page reorders are audited
                if (objectKey.getObjectType() instanceof PageType && "update".equals(event.getEventOperation())) {
                    // A page "update" is treated as a FolderEvent. If the version did not change
                    // it is dropped; otherwise a fixed comment is supplied so the entry records
                    // something.
                    FolderEvent folderEvent = (FolderEvent) auditableEvent;
                    if (folderEvent.getOriginalDO().getVersion()
                        == folderEvent.getUpdateDO().getVersion()) {
                        return;
                    }
                    comment = "Page component updated";
                } else if (!(objectKey.getObjectType() instanceof PageType && "reorderItem".equals(event.getEventOperation()))) {
                    return;
                }
            }

            // Create the audit entry
            AuditingService auditingService = ServiceUtil.getAuditingService();
            // The entry is written before the recent-access checks, so bypassed, delete and
            // page-component events are still audited.
            auditingService.createAuditEntry(objectKey, operation, auditChanges, comment, auditStatus);

            // If the event says it should bypass updating recent access, then exit.
            // Deletes and page components don't update recent access either.
            if (event.isBypassingRecentAccessUpdate()
                || "delete".equals(event.getEventOperation())
                || objectKey.getObjectType() instanceof PageComponentType) {
                return;
            }

            // Get the current user
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            UserDO user = authenticationService.getCurrentUser();
            boolean updateRecentAccess = true;

            // Only an ObjectEvent flagged as being on a template skips the recent-access update.
            if (auditableEvent instanceof ObjectEvent) {
                // If the event has a template tag on it, we don't need to update recent access
                if (auditableEvent.isEventOnTemplate()) {
                    updateRecentAccess = false;
                }
            }
            // If this event requires recentAccess to be updated
            if (updateRecentAccess) {
                // Update recent access
                auditingService.updateRecentAccess(user.key(), objectKey);
                // Mark the users for whom recent access was updated in the RecentAccessCache
                Set userSet = (Set) cacheService.getCachedObject("RecentAccessCache", "RecentAccessCache");
                if (userSet == null) {
                    userSet = new HashSet();
                }
                userSet.add(user.key().getGuid());
                cacheService.putCachedObject("RecentAccessCache", "RecentAccessCache", userSet);
            }
        }
    }

    /**
     * Returns the filter being used by this event listener.
     *
     * @return the event filter
     */
    public EventFilter getEventFilter() {
        return new AuditingEventFilter();
    }
}
