package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

/**
 * An event that leaves an audit entry on its object.
 */
public interface AuditableEvent {

    /**
     * @return the key of the audited object
     */
    ObjectKey getObjectId();

    /**
     * @return the operation recorded in the audit entry
     */
    String getAuditingOperation();

    /**
     * @return the comment of the change, or null
     */
    String getComment();

    /**
     * @return the attachments added or deleted with the change, or null
     */
    AttachmentDO[] getAttachments();

    /**
     * @return a collection of AuditChange, or null
     */
    Collection getAuditingChanges();

    /**
     * @return the status of the changes
     */
    AuditChangeStatus getAuditChangeStatus();

    /**
     * @return true if the object belongs to a project template
     */
    boolean isEventOnTemplate();
}
