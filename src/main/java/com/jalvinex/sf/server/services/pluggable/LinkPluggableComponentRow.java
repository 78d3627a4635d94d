/*
 * Holds one linked integrated application as thirteen plain fields, one per column id in
 * LinkPluggableComponentListAlias. LinkPluggableComponentList.addRow writes the fields by column
 * id and getColumnDataById reads them back the same way, so the list can handle rows generically.
 * equals adds every field to the parent's comparison, while hashCode and the tail of toString
 * defer to CustomDataRow.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import java.io.Serializable;

/**
 * One row of LinkPluggableComponentList. An integrated application added to a project; linkprefix holds the object id prefixes of the
 * application in the project, separated by commas.
 */
public class LinkPluggableComponentRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Key of the project-to-application link itself, which getBaseQuery fills from the link
     * record's id.
     */
    private LinkPluggableComponentFolderKey projIntegratedAppId;
    /**
     * Key of the integrated application, which getBaseQuery takes from pluggableId.
     */
    private PluggableComponentKey id;
    private String name;
    private String description;
    private String baseurl;
    /**
     * Key of the icon's stored file; addRow wraps a string into one.
     */
    private StoredFileKey iconKey;
    private String prefix;
    private String prefixinxml;
    private String adminurl;
    /**
     * A Boolean, so it stays null when the source value was null, unlike the primitive flag in
     * PluggableComponentDO.
     */
    private Boolean enabled;
    /**
     * The project's id as a string, since addRow reduces a ProjectKey to its guid before storing
     * it.
     */
    private String project;
    private String projectPathString;
    private String linkprefix;

    /**
     * Leaves every field null, which is the state addRow starts from when it fills a new row.
     */
    public LinkPluggableComponentRow() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public LinkPluggableComponentFolderKey getProjIntegratedAppId() {
        return projIntegratedAppId;
    }

    public void setProjIntegratedAppId(LinkPluggableComponentFolderKey projIntegratedAppId) {
        this.projIntegratedAppId = projIntegratedAppId;
    }

    public PluggableComponentKey getId() {
        return id;
    }

    public void setId(PluggableComponentKey id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public StoredFileKey getIconKey() {
        return iconKey;
    }

    public void setIconKey(StoredFileKey iconKey) {
        this.iconKey = iconKey;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefixinxml() {
        return prefixinxml;
    }

    public void setPrefixinxml(String prefixinxml) {
        this.prefixinxml = prefixinxml;
    }

    public String getAdminurl() {
        return adminurl;
    }

    public void setAdminurl(String adminurl) {
        this.adminurl = adminurl;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectPathString() {
        return projectPathString;
    }

    public void setProjectPathString(String projectPathString) {
        this.projectPathString = projectPathString;
    }

    public String getLinkprefix() {
        return linkprefix;
    }

    public void setLinkprefix(String linkprefix) {
        this.linkprefix = linkprefix;
    }

    /**
     * Maps a column id to its field, the reverse of the branches in
     * LinkPluggableComponentList.addRow. A new column needs an alias id, a field, a branch here
     * and a branch there.
     */
    public Object getColumnDataById(int columnId) {
        // The ids are checked in alias declaration order, 0 through 12, and each branch reads
        // through the public getter, so overriding a getter also changes what the list reads.
        if (columnId == LinkPluggableComponentListAlias.i_PROJ_INTEGRATED_APP_ID) {
            return getProjIntegratedAppId();
        }
        if (columnId == LinkPluggableComponentListAlias.i_ID) {
            return getId();
        }
        if (columnId == LinkPluggableComponentListAlias.i_NAME) {
            return getName();
        }
        if (columnId == LinkPluggableComponentListAlias.i_DESCRIPTION) {
            return getDescription();
        }
        if (columnId == LinkPluggableComponentListAlias.i_BASEURL) {
            return getBaseurl();
        }
        if (columnId == LinkPluggableComponentListAlias.i_ICON_KEY) {
            return getIconKey();
        }
        if (columnId == LinkPluggableComponentListAlias.i_PREFIX) {
            return getPrefix();
        }
        if (columnId == LinkPluggableComponentListAlias.i_PREFIXINXML) {
            return getPrefixinxml();
        }
        if (columnId == LinkPluggableComponentListAlias.i_ADMINURL) {
            return getAdminurl();
        }
        if (columnId == LinkPluggableComponentListAlias.i_ENABLED) {
            return getEnabled();
        }
        if (columnId == LinkPluggableComponentListAlias.i_PROJECT) {
            return getProject();
        }
        if (columnId == LinkPluggableComponentListAlias.i_PROJECT_PATH_STRING) {
            return getProjectPathString();
        }
        if (columnId == LinkPluggableComponentListAlias.i_LINKPREFIX) {
            return getLinkprefix();
        }
        // Any id without a branch, such as 13, ends here as an IllegalArgumentException that names
        // the id.
        throw new IllegalArgumentException("columnId: " + columnId);
    }

    public boolean equals(Object object) {
        // null, or any other class including a subclass, returns false before the cast.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LinkPluggableComponentRow other = (LinkPluggableComponentRow) object;
        // The parent's equality is checked first, then every field of this class, linkprefix
        // included.
        return super.equals(other) &&
                DOUtil.compare(getProjIntegratedAppId(), other.getProjIntegratedAppId()) &&
                DOUtil.compare(getId(), other.getId()) &&
                DOUtil.compare(getName(), other.getName()) &&
                DOUtil.compare(getDescription(), other.getDescription()) &&
                DOUtil.compare(getBaseurl(), other.getBaseurl()) &&
                DOUtil.compare(getIconKey(), other.getIconKey()) &&
                DOUtil.compare(getPrefix(), other.getPrefix()) &&
                DOUtil.compare(getPrefixinxml(), other.getPrefixinxml()) &&
                DOUtil.compare(getAdminurl(), other.getAdminurl()) &&
                DOUtil.compare(getEnabled(), other.getEnabled()) &&
                DOUtil.compare(getProject(), other.getProject()) &&
                DOUtil.compare(getProjectPathString(), other.getProjectPathString()) &&
                DOUtil.compare(getLinkprefix(), other.getLinkprefix());
    }

    public int hashCode() {
        // Only the parent's hash is returned; none of the thirteen fields declared here feed into
        // it.
        return super.hashCode();
    }

    public String toString() {
        // Prints each field as name = value followed by ", ", then the parent's text and a closing
        // bracket; null fields print as null.
        StringBuffer buffer = new StringBuffer("[LinkPluggableComponentRow ");
        buffer.append("projIntegratedAppId = ").append(projIntegratedAppId).append(", ");
        buffer.append("id = ").append(id).append(", ");
        buffer.append("name = ").append(name).append(", ");
        buffer.append("description = ").append(description).append(", ");
        buffer.append("baseurl = ").append(baseurl).append(", ");
        buffer.append("iconKey = ").append(iconKey).append(", ");
        buffer.append("prefix = ").append(prefix).append(", ");
        buffer.append("prefixinxml = ").append(prefixinxml).append(", ");
        buffer.append("adminurl = ").append(adminurl).append(", ");
        buffer.append("enabled = ").append(enabled).append(", ");
        buffer.append("project = ").append(project).append(", ");
        buffer.append("projectPathString = ").append(projectPathString).append(", ");
        buffer.append("linkprefix = ").append(linkprefix).append(", ");
        buffer.append(super.toString() + "]");
        return buffer.toString();
    }
}
