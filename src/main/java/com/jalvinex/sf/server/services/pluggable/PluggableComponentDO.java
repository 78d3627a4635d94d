/*
 * Holds everything the server stores about one integrated application: descriptive text, urls, the
 * object id prefix, page component settings, an enabled flag, and arrays of configuration
 * parameters, permissions, snippets and message bundles. Identity, key and common auditing come
 * from ObjectDO. This class adds equality over all of its own fields and an auditableChanges that
 * lists which scalar fields differ between an old and a new version. The object type is fixed:
 * getType always answers PluggableComponentType, and setType only checks the type it is given.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.EntityDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableComponentType;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;
import java.util.Collection;

/**
 * An integrated application: an outside server plugged into the site. It holds what its
 * deployment descriptor (urls and SOAP end point) and its application descriptor (name, object
 * id prefix, configuration parameters, permissions, page component, snippets and message
 * bundles) define.
 */
public class PluggableComponentDO extends ObjectDO implements Cloneable, Serializable {

    private String mName;
    private String mDescription;
    private String mBaseurl;
    private StoredFileKey mIconKey;
    /**
     * The setter stores any string; the allowed form is the letters-and-digits rule of
     * IntegratedApplicationConstants.PREFIX_PATTERN.
     */
    private String mPrefix;
    private String mGourl;
    private String mEndpoint;
    private String mPrefixinxml;
    /**
     * This field and mIsPageComponentRequired are Strings, not booleans, and auditableChanges
     * records them as STRING changes.
     */
    private String mIsScmRequired;
    private String mAdminurl;
    private String mIsPageComponentRequired;
    private String mPceInputType;
    private String mPceResultFormat;
    private String mPceDescription;
    private String mPceTitle;
    /**
     * A primitive, so a new object starts disabled (false) until setEnabled(true) is called.
     */
    private boolean mEnabled;
    private String mIdPattern;
    private String mServiceType;
    /**
     * The four arrays are stored and returned by reference, so a caller that edits an element of a
     * returned array edits this object too. They take part in equals but not in auditableChanges.
     */
    private PluggableComponentParameterDO[] mConfigParameters;
    private PluggablePermissionDO[] mPermissions;
    private PluggableComponentSnippetDO[] mSnippetParameters;
    private IntegratedAppResourceBundleDO[] mResourceBundles;

    /**
     * All reference fields start null and mEnabled starts false.
     */
    public PluggableComponentDO() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getBaseurl() {
        return mBaseurl;
    }

    public void setBaseurl(String baseurl) {
        mBaseurl = baseurl;
    }

    public StoredFileKey getIconKey() {
        return mIconKey;
    }

    public void setIconKey(StoredFileKey iconKey) {
        mIconKey = iconKey;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public String getGourl() {
        return mGourl;
    }

    public void setGourl(String gourl) {
        mGourl = gourl;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    public String getPrefixinxml() {
        return mPrefixinxml;
    }

    public void setPrefixinxml(String prefixinxml) {
        mPrefixinxml = prefixinxml;
    }

    public String getIsScmRequired() {
        return mIsScmRequired;
    }

    public void setIsScmRequired(String isScmRequired) {
        mIsScmRequired = isScmRequired;
    }

    public String getAdminurl() {
        return mAdminurl;
    }

    public void setAdminurl(String adminurl) {
        mAdminurl = adminurl;
    }

    public String getIsPageComponentRequired() {
        return mIsPageComponentRequired;
    }

    public void setIsPageComponentRequired(String isPageComponentRequired) {
        mIsPageComponentRequired = isPageComponentRequired;
    }

    public String getPceInputType() {
        return mPceInputType;
    }

    public void setPceInputType(String pceInputType) {
        mPceInputType = pceInputType;
    }

    public String getPceResultFormat() {
        return mPceResultFormat;
    }

    public void setPceResultFormat(String pceResultFormat) {
        mPceResultFormat = pceResultFormat;
    }

    public String getPceDescription() {
        return mPceDescription;
    }

    public void setPceDescription(String pceDescription) {
        mPceDescription = pceDescription;
    }

    public String getPceTitle() {
        return mPceTitle;
    }

    public void setPceTitle(String pceTitle) {
        mPceTitle = pceTitle;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    /**
     * Only stores the flag; no method of this class checks it.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public String getIdPattern() {
        return mIdPattern;
    }

    public void setIdPattern(String idPattern) {
        mIdPattern = idPattern;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public void setServiceType(String serviceType) {
        mServiceType = serviceType;
    }

    public PluggableComponentParameterDO[] getConfigParameters() {
        return mConfigParameters;
    }

    public void setConfigParameters(PluggableComponentParameterDO[] configParameters) {
        mConfigParameters = configParameters;
    }

    public PluggablePermissionDO[] getPermissions() {
        return mPermissions;
    }

    public void setPermissions(PluggablePermissionDO[] permissions) {
        mPermissions = permissions;
    }

    public PluggableComponentSnippetDO[] getSnippetParameters() {
        return mSnippetParameters;
    }

    public void setSnippetParameters(PluggableComponentSnippetDO[] snippetParameters) {
        mSnippetParameters = snippetParameters;
    }

    public IntegratedAppResourceBundleDO[] getResourceBundles() {
        return mResourceBundles;
    }

    /**
     * Keeps the caller's array, and each bundle's resources map stays shared as well, since a
     * bundle only holds a reference to it.
     */
    public void setResourceBundles(IntegratedAppResourceBundleDO[] resourceBundles) {
        mResourceBundles = resourceBundles;
    }

    public boolean equals(Object object) {
        // null, or any other class including a subclass, never equals this object.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PluggableComponentDO other = (PluggableComponentDO) object;
        // super.equals runs first, then every field goes through DOUtil.compare, the four arrays
        // included.
        return super.equals(other) &&
                DOUtil.compare(getName(), other.getName()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getBaseurl(), other.getBaseurl()) &&
                DOUtil.compare(getIconKey(), other.getIconKey()) &&
                DOUtil.compare(getPrefix(), other.getPrefix()) &&
                DOUtil.compare(getGourl(), other.getGourl()) &&
                DOUtil.compare(getEndpoint(), other.getEndpoint()) &&
                DOUtil.compare(getPrefixinxml(), other.getPrefixinxml()) &&
                DOUtil.compare(getIsScmRequired(), other.getIsScmRequired()) &&
                DOUtil.compare(getAdminurl(), other.getAdminurl()) &&
                DOUtil.compare(getIsPageComponentRequired(), other.getIsPageComponentRequired()) &&
                DOUtil.compare(getPceInputType(), other.getPceInputType()) &&
                DOUtil.compare(getPceResultFormat(), other.getPceResultFormat()) &&
                DOUtil.compare(getPceDescription(), other.getPceDescription()) &&
                DOUtil.compare(getPceTitle(), other.getPceTitle()) &&
                DOUtil.compare(getEnabled(), other.getEnabled()) &&
                DOUtil.compare(getIdPattern(), other.getIdPattern()) &&
                DOUtil.compare(getServiceType(), other.getServiceType()) &&
                DOUtil.compare(getConfigParameters(), other.getConfigParameters()) &&
                DOUtil.compare(getPermissions(), other.getPermissions()) &&
                DOUtil.compare(getSnippetParameters(), other.getSnippetParameters()) &&
                DOUtil.compare(getResourceBundles(), other.getResourceBundles());
    }

    public int hashCode() {
        // Only ObjectDO's hash is returned; none of the fields of this class feed into it.
        return super.hashCode();
    }

    public String toString() {
        // Each field is printed as name = value followed by ", ", then ObjectDO's text and a
        // closing bracket.
        StringBuffer buffer = new StringBuffer("[PluggableComponentDO ");
        buffer.append("name = ").append(mName).append(", ");
        buffer.append("description = ").append(mDescription).append(", ");
        buffer.append("baseurl = ").append(mBaseurl).append(", ");
        buffer.append("iconKey = ").append(mIconKey).append(", ");
        buffer.append("prefix = ").append(mPrefix).append(", ");
        buffer.append("gourl = ").append(mGourl).append(", ");
        buffer.append("endpoint = ").append(mEndpoint).append(", ");
        buffer.append("prefixinxml = ").append(mPrefixinxml).append(", ");
        buffer.append("isScmRequired = ").append(mIsScmRequired).append(", ");
        buffer.append("adminurl = ").append(mAdminurl).append(", ");
        buffer.append("isPageComponentRequired = ").append(mIsPageComponentRequired).append(", ");
        buffer.append("pceInputType = ").append(mPceInputType).append(", ");
        buffer.append("pceResultFormat = ").append(mPceResultFormat).append(", ");
        buffer.append("pceDescription = ").append(mPceDescription).append(", ");
        buffer.append("pceTitle = ").append(mPceTitle).append(", ");
        buffer.append("enabled = ").append(mEnabled).append(", ");
        buffer.append("idPattern = ").append(mIdPattern).append(", ");
        buffer.append("serviceType = ").append(mServiceType).append(", ");
        buffer.append("configParameters = ").append(mConfigParameters).append(", ");
        buffer.append("permissions = ").append(mPermissions).append(", ");
        buffer.append("snippetParameters = ").append(mSnippetParameters).append(", ");
        buffer.append("resourceBundles = ").append(mResourceBundles).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }

    /**
     * Returns the changes to the auditable fields, this object holding the old values and the
     * argument the new ones.
     */
    public Collection auditableChanges(EntityDO object) {
        // The argument must be a PluggableComponentDO; any other EntityDO fails this cast with a
        // ClassCastException.
        PluggableComponentDO otherDO = (PluggableComponentDO) object;
        // The parent's collection is extended in place, so it must accept add, and this class's
        // entries follow the parent's in field declaration order.
        Collection changes = super.auditableChanges(otherDO);
        // Each check records a change only when DOUtil.compare reports a difference, with this
        // object's value as the old one and otherDO's as the new one.
        if (!DOUtil.compare(this.getName(), otherDO.getName())) {
            changes.add(new AuditChange("name", AuditingPropertyType.STRING, this.getName(), otherDO.getName()));
        }
        if (!DOUtil.compare(this.getDescription(), otherDO.getDescription())) {
            changes.add(new AuditChange("description", AuditingPropertyType.STRING, this.getDescription(), otherDO.getDescription()));
        }
        if (!DOUtil.compare(this.getBaseurl(), otherDO.getBaseurl())) {
            changes.add(new AuditChange("baseurl", AuditingPropertyType.STRING, this.getBaseurl(), otherDO.getBaseurl()));
        }
        if (!DOUtil.compare(this.getIconKey(), otherDO.getIconKey())) {
            // The icon is recorded by its guid rather than by the key object, and a missing key
            // stays null on either side. For example, removing an icon with guid g records old g
            // and new null. The property type is looked up by the name "StoredFileKey".
            changes.add(new AuditChange("iconKey", AuditingPropertyType.lookup("StoredFileKey"), (this.getIconKey() == null ? null : this.getIconKey().getGuid()), (otherDO.getIconKey() == null ? null : otherDO.getIconKey().getGuid())));
        }
        if (!DOUtil.compare(this.getPrefix(), otherDO.getPrefix())) {
            changes.add(new AuditChange("prefix", AuditingPropertyType.STRING, this.getPrefix(), otherDO.getPrefix()));
        }
        if (!DOUtil.compare(this.getGourl(), otherDO.getGourl())) {
            changes.add(new AuditChange("gourl", AuditingPropertyType.STRING, this.getGourl(), otherDO.getGourl()));
        }
        if (!DOUtil.compare(this.getEndpoint(), otherDO.getEndpoint())) {
            changes.add(new AuditChange("endpoint", AuditingPropertyType.STRING, this.getEndpoint(), otherDO.getEndpoint()));
        }
        if (!DOUtil.compare(this.getPrefixinxml(), otherDO.getPrefixinxml())) {
            changes.add(new AuditChange("prefixinxml", AuditingPropertyType.STRING, this.getPrefixinxml(), otherDO.getPrefixinxml()));
        }
        if (!DOUtil.compare(this.getIsScmRequired(), otherDO.getIsScmRequired())) {
            changes.add(new AuditChange("isScmRequired", AuditingPropertyType.STRING, this.getIsScmRequired(), otherDO.getIsScmRequired()));
        }
        if (!DOUtil.compare(this.getAdminurl(), otherDO.getAdminurl())) {
            changes.add(new AuditChange("adminurl", AuditingPropertyType.STRING, this.getAdminurl(), otherDO.getAdminurl()));
        }
        if (!DOUtil.compare(this.getIsPageComponentRequired(), otherDO.getIsPageComponentRequired())) {
            changes.add(new AuditChange("isPageComponentRequired", AuditingPropertyType.STRING, this.getIsPageComponentRequired(), otherDO.getIsPageComponentRequired()));
        }
        if (!DOUtil.compare(this.getPceInputType(), otherDO.getPceInputType())) {
            changes.add(new AuditChange("pceInputType", AuditingPropertyType.STRING, this.getPceInputType(), otherDO.getPceInputType()));
        }
        if (!DOUtil.compare(this.getPceResultFormat(), otherDO.getPceResultFormat())) {
            changes.add(new AuditChange("pceResultFormat", AuditingPropertyType.STRING, this.getPceResultFormat(), otherDO.getPceResultFormat()));
        }
        if (!DOUtil.compare(this.getPceDescription(), otherDO.getPceDescription())) {
            changes.add(new AuditChange("pceDescription", AuditingPropertyType.STRING, this.getPceDescription(), otherDO.getPceDescription()));
        }
        if (!DOUtil.compare(this.getPceTitle(), otherDO.getPceTitle())) {
            changes.add(new AuditChange("pceTitle", AuditingPropertyType.STRING, this.getPceTitle(), otherDO.getPceTitle()));
        }
        if (!DOUtil.compare(this.getEnabled(), otherDO.getEnabled())) {
            // The flag is written as text, so going from disabled to enabled records "false" then
            // "true".
            changes.add(new AuditChange("enabled", AuditingPropertyType.BOOLEAN, String.valueOf(this.getEnabled()), String.valueOf(otherDO.getEnabled())));
        }
        if (!DOUtil.compare(this.getIdPattern(), otherDO.getIdPattern())) {
            changes.add(new AuditChange("idPattern", AuditingPropertyType.STRING, this.getIdPattern(), otherDO.getIdPattern()));
        }
        if (!DOUtil.compare(this.getServiceType(), otherDO.getServiceType())) {
            changes.add(new AuditChange("serviceType", AuditingPropertyType.STRING, this.getServiceType(), otherDO.getServiceType()));
        }
        // Config parameters, permissions, snippets and resource bundles have no check here, so
        // changes to them add nothing to the returned list.
        return changes;
    }

    public ObjectType getType() {
        // The same type for every instance, whatever was passed to setType.
        return PluggableComponentType.getType();
    }

    /**
     * Only the PluggableComponent type is accepted.
     */
    public void setType(ObjectType objectType) {
        // Types are compared by their type string. A null objectType fails with a
        // NullPointerException, and a matching one leaves the object unchanged, since no type is
        // stored.
        if (!objectType.getTypeString().equals(PluggableComponentType.getType().getTypeString())) {
            throw new SfSystemException();
        }
    }

    public PluggableComponentKey key() {
        // Builds a new key from the guid of getId(); if getId() returns null, this throws a
        // NullPointerException.
        return new PluggableComponentKey(getId().getGuid());
    }
}
