/*
 * Carries a domain object through an event as an original snapshot and an updated snapshot,
 * together with an optional comment, attachments and an audit change status. The constructor
 * checks both snapshots, and when no updated snapshot is given it uses the original for both.
 * getAuditingChanges turns the event operation into audit entries: UPDATE and MOVE compare the two
 * snapshots, while CREATE and DELETE give one entry keyed by the object's GUID. Attachment entries
 * are then added on top of these. Subclasses can replace getAuditingChanges, as RoleOperationEvent
 * does.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.SfKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents a generic object event. It is responsible for setting up the data
 * necessary for the execution of an event and the auditing of the results when the event is complete.
 */
public abstract class ObjectEvent extends Event implements AuditableEvent {

    private static final long serialVersionUID = 3422844242530081021L;

    // event category names
    public static final String OBJECT_CATEGORY = "object";

    // event operation names
    public static final String CREATE = "create";
    public static final String DELETE = "delete";
    public static final String UPDATE = "update";
    public static final String MOVE = "move";

    /**
     * getAuditingChanges has no branch for REORDER, so a reorder event reports only its attachment
     * entries, or null when it has none.
     */
    public static final String REORDER = "reorder";

    /**
     * A single newline character that separates the attachment GUIDs joined into one
     * "$add_attachment" value.
     */
    private static final String STRING_DELIMITER = new String(new char[]{'\n'}); // 0A

    /**
     * Never null after construction, because the constructor rejects a null original.
     */
    private ObjectDO mOriginalDO;
    /**
     * Equals mOriginalDO when no updated DO was passed, so UPDATE and MOVE then compare the object
     * with itself.
     */
    private ObjectDO mUpdateDO;

    private String mComment;
    private AttachmentDO[] mAttachments;

    private AuditChangeStatus mAuditChangeStatus;

    public ObjectEvent(String eventCategory,
                       String eventOperation,
                       ObjectDO originalDO,
                       ObjectDO updateDO) {
        // Uses no comment, no attachments and the SET change status.
        this(eventCategory, eventOperation, originalDO, updateDO, null, null, AuditChangeStatus.SET);
    }

    public ObjectEvent(String eventCategory,
                       String eventOperation,
                       ObjectDO originalDO,
                       ObjectDO updateDO,
                       String comment,
                       AttachmentDO[] attachments,
                       AuditChangeStatus status) {
        super(eventCategory, eventOperation);
        // The null check runs before getLightWeight is called, so a null original fails with this
        // message and not with a NullPointerException.
        if (originalDO == null)
            throw new IllegalArgumentException("Must specify original DO object for ObjectEvent!");
        if (originalDO.getLightWeight()) // sanity check
            throw new IllegalArgumentException("Can not use a light weight object");
        mOriginalDO = originalDO;
        mUpdateDO = updateDO;
        // without an updated DO, the original one stands in for it
        if (mUpdateDO == null)
            mUpdateDO = originalDO;
        else if (updateDO.getLightWeight()) // sanity check
            throw new IllegalArgumentException("Can not use a light weight object");
        mComment = comment;
        mAttachments = attachments;
        mAuditChangeStatus = status;
    }

    public ObjectType getObjectType() {
        return mOriginalDO.getType();
    }

    public ObjectDO getOriginalDO() {
        return mOriginalDO;
    }

    public ObjectDO getUpdateDO() {
        return mUpdateDO;
    }

    /**
     * Returns the object key taken from the original DO.
     */
    @Override
    public ObjectKey getObjectId() {
        return mOriginalDO.getId();
    }

    @Override
    public String getAuditingOperation() {
        return getEventOperation();
    }

    @Override
    public String getComment() {
        return mComment;
    }

    @Override
    public AttachmentDO[] getAttachments() {
        return mAttachments;
    }

    @Override
    public AuditChangeStatus getAuditChangeStatus() {
        return mAuditChangeStatus;
    }

    /**
     * Return the list of changes made to the object during the current Event.
     */
    @Override
    public Collection getAuditingChanges() {
        Collection auditChangeList = null;
        String eventOperation = getEventOperation();
        // The object's type name with "Key" appended, for example "Artifact" becomes
        // "ArtifactKey". It names the property type for the create, delete and attachment-deletion
        // entries.
        String typeName = getObjectType().getObjectTypeName() + "Key";
        // auditableChanges on the original DO compares it with mUpdateDO, so its result depends on
        // the updated DO this event currently holds.
        if (eventOperation.equals(UPDATE) || eventOperation.equals(MOVE)) {
            auditChangeList = mOriginalDO.auditableChanges(mUpdateDO);
        } else if (eventOperation.equals(CREATE)) {
            auditChangeList = new ArrayList();
            auditChangeList.add(new AuditChange(
                    "$create",
                    AuditingPropertyType.lookup(typeName),
                    null,
                    getObjectId().getGuid())
            );
        } else if (eventOperation.equals(DELETE)) {
            auditChangeList = new ArrayList();
            auditChangeList.add(new AuditChange(
                    "$delete",
                    AuditingPropertyType.lookup(typeName),
                    getObjectId().getGuid(),
                    null)
            );
        }
        // Attachment entries are added after any operation entries, and a list is created when the
        // operation matched no branch.
        if (mAttachments != null && mAttachments.length != 0) {
            if (auditChangeList == null) {
                auditChangeList = new ArrayList();
            }
            // Sized for every attachment, but the slot of a deleted attachment is left null.
            String[] attachmentsAdded = new String[mAttachments.length];
            boolean isAttachmentDeleted = false;
            for (int i = 0; i < mAttachments.length; i++) {
                AttachmentDO attachmentData = mAttachments[i];
                if (attachmentData.getDeleted()) {
                    isAttachmentDeleted = true;
                    auditChangeList.add(new AuditChange("$delete_attachment",
                            AuditingPropertyType.lookup(typeName),
                            attachmentData.getFileName(),
                            null));
                } else {
                    attachmentsAdded[i] = attachmentData.getId().getGuid();
                }
            }
            // For example, with attachments A and B both kept, one entry is added with value
            // "guidA\nguidB". If B is deleted, only B's "$delete_attachment" entry (with its file
            // name) is reported.
            if (!isAttachmentDeleted) //one or more deleted already reported
                auditChangeList.add(new AuditChange("$add_attachment", // 1 entry for all attachments
                        AuditingPropertyType.STRINGARRAY,
                        null,
                        StringUtil.join(attachmentsAdded, STRING_DELIMITER)));
        }
        // Null when the operation matched no branch and there were no attachments.
        return auditChangeList;
    }

    @Override
    public boolean isEventOnTemplate() {
        return false;
    }

    @Override
    public SfKey getKey() {
        return mOriginalDO.getId();
    }

    /**
     * Replaces the updated DO of this event.
     *
     * @param o the new updated DO
     * @return the previous updated DO
     */
    public ObjectDO setUpdatedDO(ObjectDO o) {
        // getAuditingChanges reads this field on each call, so the replacement affects UPDATE and
        // MOVE changes computed afterwards. The constructor's null and light-weight checks are not
        // applied here.
        ObjectDO old = mUpdateDO;
        mUpdateDO = o;
        return old;
    }
}
