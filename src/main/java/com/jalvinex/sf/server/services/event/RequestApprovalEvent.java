/*
 * Publishes the life of an approval request: create, approve, reject and delete each build one
 * event and send it at once. APPROVE and REJECT are operations of this class alongside the
 * inherited CREATE and DELETE. The category is built from the original request's type, so that
 * request must not be null.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.requestapproval.RequestDO;

import java.util.Collection;

/**
 * Event of a request being created, approved, rejected or deleted. Its category is "object."
 * followed by the type name of the request.
 */
public class RequestApprovalEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String OBJECT_CATEGORY = "object";

    public static final String APPROVE = "approve";

    public static final String REJECT = "reject";

    private RequestApprovalEvent(String eventOperation, RequestDO originalDO, RequestDO updateDO) {
        super(OBJECT_CATEGORY + CATEGORY_SEPARATOR + originalDO.getType().getObjectTypeName(), eventOperation,
              originalDO, updateDO);
    }

    public static void notifyCreateRequest(RequestDO requestDO) {
        new RequestApprovalEvent(CREATE, requestDO, requestDO).notifyEvent();
    }

    public static void notifyApproveRequest(RequestDO originalDO, RequestDO updateDO) {
        new RequestApprovalEvent(APPROVE, originalDO, updateDO).notifyEvent();
    }

    public static void notifyRejectRequest(RequestDO originalDO, RequestDO updateDO) {
        new RequestApprovalEvent(REJECT, originalDO, updateDO).notifyEvent();
    }

    public static void notifyDeleteRequest(RequestDO requestDO) {
        new RequestApprovalEvent(DELETE, requestDO, requestDO).notifyEvent();
    }

    /**
     * An approval or rejection records the changes of the request, like an update.
     */
    public Collection getAuditingChanges() {
        // Both operations are audited by comparing the original request with the updated one
        // through auditableChanges, so both must be set. The approve and reject notify methods
        // pass both. Any other operation, such as CREATE or DELETE, falls through to the inherited
        // audit record.
        if (APPROVE.equals(getEventOperation()) || REJECT.equals(getEventOperation())) {
            return getOriginalDO().auditableChanges(getUpdateDO());
        }
        return super.getAuditingChanges();
    }
}
