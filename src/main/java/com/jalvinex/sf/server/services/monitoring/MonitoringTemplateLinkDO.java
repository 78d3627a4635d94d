/*
 * Holds the link from an event, given by category and operation, to the messaging template used
 * for its monitoring message. It follows the same pattern as the subscription object: getters and
 * setters, an equals built on super.equals plus DOUtil.compare per field, and an auditableChanges
 * that appends field differences to the superclass's list. The template is held only as a
 * MessagingTemplateKey and is audited by its guid. getType, setType and key() tie the object to
 * the MonitoringTemplateLink type.
 */
package com.jalvinex.sf.server.services.monitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkType;
import com.jalvinex.sf.server.types.ObjectType;
import java.io.Serializable;
import java.util.Collection;

/**
 * The link between an event (category and operation) and the messaging template of the
 * monitoring message sent for it.
 */
public class MonitoringTemplateLinkDO extends ObjectDO implements Cloneable, Serializable {

    private String mEventCategory;
    private String mEventOperation;
    /**
     * A key to the template rather than the template itself, so template content is outside equals
     * and auditing.
     */
    private MessagingTemplateKey mTemplate;

    public MonitoringTemplateLinkDO() {
    }

    /**
     * Adds no copying of its own fields, so the copy holds whatever the superclass clone gives it,
     * including the same template key reference.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getEventCategory() {
        return mEventCategory;
    }

    public void setEventCategory(String eventCategory) {
        mEventCategory = eventCategory;
    }

    public String getEventOperation() {
        return mEventOperation;
    }

    public void setEventOperation(String eventOperation) {
        mEventOperation = eventOperation;
    }

    public MessagingTemplateKey getTemplate() {
        return mTemplate;
    }

    public void setTemplate(MessagingTemplateKey template) {
        mTemplate = template;
    }

    /**
     * Exact class match, then superclass state, then category, operation and template key.
     */
    public boolean equals(Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MonitoringTemplateLinkDO other = (MonitoringTemplateLinkDO) object;
        return super.equals(other) &&
                DOUtil.compare(getEventCategory(), other.getEventCategory()) &&
                DOUtil.compare(getEventOperation(), other.getEventOperation()) &&
                DOUtil.compare(getTemplate(), other.getTemplate());
    }

    /**
     * Kept from the superclass; equals needing super.equals first keeps the pair consistent as
     * long as the superclass's is.
     */
    public int hashCode() {
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[MonitoringTemplateLinkDO ");
        buffer.append("eventCategory = ").append(mEventCategory).append(", ");
        buffer.append("eventOperation = ").append(mEventOperation).append(", ");
        buffer.append("template = ").append(mTemplate).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // Throws ClassCastException for any other EntityDO type.
        MonitoringTemplateLinkDO otherDO = (MonitoringTemplateLinkDO) object;
        // Field differences are appended to the collection the superclass returns.
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getEventCategory(), otherDO.getEventCategory())) {
            changes.add(new AuditChange("eventCategory", AuditingPropertyType.STRING, this.getEventCategory(), otherDO.getEventCategory()));
        }
        if (!DOUtil.compare(this.getEventOperation(), otherDO.getEventOperation())) {
            changes.add(new AuditChange("eventOperation", AuditingPropertyType.STRING, this.getEventOperation(), otherDO.getEventOperation()));
        }
        if (!DOUtil.compare(this.getTemplate(), otherDO.getTemplate())) {
            // The property type is looked up by name instead of a constant, and the values are
            // guid strings with null for a missing key; for example, changing the template from
            // guid a to guid b records a and b.
            changes.add(new AuditChange("template", AuditingPropertyType.lookup("MessagingTemplateKey"), (this.getTemplate() == null ? null : this.getTemplate().getGuid()), (otherDO.getTemplate() == null ? null : otherDO.getTemplate().getGuid())));
        }
        return changes;
    }

    public ObjectType getType() {
        return MonitoringTemplateLinkType.getType();
    }

    /**
     * Only the MonitoringTemplateLink type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Compares by type string and stores nothing, so a matching type is a no-op; a null
        // objectType throws NullPointerException.
        if (!objectType.getTypeString().equals(MonitoringTemplateLinkType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public MonitoringTemplateLinkKey key() {
        // Builds a new key from the id's guid, so getId() must be non-null.
        return new MonitoringTemplateLinkKey(getId().getGuid());
    }
}
