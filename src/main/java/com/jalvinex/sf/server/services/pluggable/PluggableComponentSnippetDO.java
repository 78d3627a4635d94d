/*
 * Holds one snippet: for an application name, the configuration parameters it adds to a named
 * action. Identity, base equality, the hash and the base audit entries come from ObjectDO. Callers
 * fill the object through the setters and compare two versions with equals. To get audit entries,
 * they call auditableChanges on the old version and pass the new one. The object type is fixed to
 * the PluggableComponentSnippet type.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableComponentSnippetKey;
import com.jalvinex.sf.server.types.PluggableComponentSnippetType;
import java.io.Serializable;
import java.util.Collection;

/**
 * A snippet of an integrated application: the configuration parameters that it adds to an
 * action of a site application.
 */
public class PluggableComponentSnippetDO extends ObjectDO implements Cloneable, Serializable {

    private String mAppName;
    private String mAction;
    /**
     * Held by reference: the setter stores the caller's array and the getter hands that same array
     * back, so changes to its elements show through this object.
     */
    private PluggableComponentParameterDO[] mConfigParams;

    public PluggableComponentSnippetDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public PluggableComponentParameterDO[] getConfigParams() {
        return mConfigParams;
    }

    public void setConfigParams(PluggableComponentParameterDO[] configParams) {
        mConfigParams = configParams;
    }

    public boolean equals(Object object) {
        // The classes must match exactly, so an instance of a subclass is never equal to an
        // instance of this class, and the reverse holds too.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggableComponentSnippetDO other = (PluggableComponentSnippetDO) object;
        // The inherited state is checked first, and the three local fields are checked only if it
        // matches.
        return super.equals(other) &&
                DOUtil.compare(getAppName(), other.getAppName()) &&
                DOUtil.compare(getAction(), other.getAction()) &&
                DOUtil.compare(getConfigParams(), other.getConfigParams());
    }

    public int hashCode() {
        // Only the inherited hash is used, so changing appName, action or configParams never
        // changes the hash; two objects that are equal here still hash alike as long as the
        // inherited equals and hashCode agree.
        return super.hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("[PluggableComponentSnippetDO ");
        buffer.append("appName = ").append(mAppName).append(", ");
        buffer.append("action = ").append(mAction).append(", ");
        buffer.append("configParams = ").append(mConfigParams).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // Any EntityDO that is not a PluggableComponentSnippetDO fails here with
        // ClassCastException.
        PluggableComponentSnippetDO otherDO = (PluggableComponentSnippetDO) object;
        // The local entries are appended to the collection returned by the inherited call, so base
        // changes come first; only appName and action are checked, each as a STRING change from
        // this object's value to the argument's.
        Collection changes = super.auditableChanges(otherDO);
        if (!DOUtil.compare(this.getAppName(), otherDO.getAppName())) {
            changes.add(new AuditChange("appName", AuditingPropertyType.STRING, this.getAppName(), otherDO.getAppName()));
        }
        if (!DOUtil.compare(this.getAction(), otherDO.getAction())) {
            changes.add(new AuditChange("action", AuditingPropertyType.STRING, this.getAction(), otherDO.getAction()));
        }
        return changes;
    }

    public ObjectType getType() {
        return PluggableComponentSnippetType.getType();
    }

    /**
     * Only the PluggableComponentSnippet type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Nothing is stored: the call only compares type strings and throws SfSystemException on a
        // mismatch; a null argument fails with NullPointerException before that.
        if (!objectType.getTypeString().equals(PluggableComponentSnippetType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public PluggableComponentSnippetKey key() {
        // A new key object is built on every call from the guid of the inherited id.
        return new PluggableComponentSnippetKey(getId().getGuid());
    }
}
