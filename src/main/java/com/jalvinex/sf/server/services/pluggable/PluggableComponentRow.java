/*
 * Holds one pluggable component's column values as a mutable bean of nullable object fields, read
 * either through typed getters or by numeric column id through getColumnDataById. Equality checks
 * the superclass state first, then all 18 fields in declaration order, using private compare
 * helpers that delegate to DOUtil.compare. hashCode and the tail of toString come from
 * CustomDataRow. The constructor sets nothing, so every value stays null until its setter is
 * called.
 */
package com.jalvinex.sf.server.services.pluggable;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import java.io.Serializable;

/**
 * Every field is an object type, including Boolean enabled and Float searchScore, so null is a
 * possible value for each and callers that unbox must check first.
 */
public class PluggableComponentRow extends CustomDataRow implements Cloneable, Serializable
{
    /**
     * The row's own key is compared in equals like any other field, with no special priority over
     * the rest.
     */
    private PluggableComponentKey id;
    private String name;
    private String description;
    private String baseurl;
    private StoredFileKey iconKey;
    private String prefix;
    private String endpoint;
    private String prefixinxml;
    private String adminurl;
    /**
     * Held as a String rather than a Boolean, so its value is whatever text the setter was given;
     * nothing here converts or checks it.
     */
    private String isPageComponentRequired;
    private String pceInputType;
    private String pceResultFormat;
    private String pceDescription;
    private String pceTitle;
    /**
     * Boxed Boolean: auto-unboxing a null getEnabled() result to boolean throws
     * NullPointerException.
     */
    private Boolean enabled;
    private String idPattern;
    private String serviceType;
    /**
     * Compared by equals like the other columns, so two rows that match everywhere except their
     * score are unequal.
     */
    private Float searchScore;

    public PluggableComponentRow()
    {
    }

    /**
     * Returns Object, so callers cast the result back to PluggableComponentRow; what gets copied
     * is decided by the superclass call.
     */
    public Object clone() 
        throws CloneNotSupportedException
    {
        // Shallow copy using the superclass implementation.
        return super.clone();
    }

    public PluggableComponentKey getId()
    {
        return this.id;
    }

    /**
     * Setters store the reference they receive without checks, so passing null clears the field.
     */
    public void setId(PluggableComponentKey id)
    {
        this.id = id;
    }

    /**
     * Each private compare helper has this same shape and is called only from equals; the null and
     * equality rules for a field are whatever DOUtil.compare applies to that pair of values.
     */
    private boolean compareId(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getId(), otherDO.getId());
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    private boolean compareName(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getName(), otherDO.getName());
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    private boolean compareDescription(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getDescription(), otherDO.getDescription());
    }

    public String getBaseurl()
    {
        return this.baseurl;
    }

    public void setBaseurl(String baseurl)
    {
        this.baseurl = baseurl;
    }

    private boolean compareBaseurl(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getBaseurl(), otherDO.getBaseurl());
    }

    public StoredFileKey getIconKey()
    {
        return this.iconKey;
    }

    public void setIconKey(StoredFileKey iconKey)
    {
        this.iconKey = iconKey;
    }

    private boolean compareIconKey(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getIconKey(), otherDO.getIconKey());
    }

    public String getPrefix()
    {
        return this.prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    private boolean comparePrefix(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPrefix(), otherDO.getPrefix());
    }

    public String getEndpoint()
    {
        return this.endpoint;
    }

    public void setEndpoint(String endpoint)
    {
        this.endpoint = endpoint;
    }

    private boolean compareEndpoint(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getEndpoint(), otherDO.getEndpoint());
    }

    public String getPrefixinxml()
    {
        return this.prefixinxml;
    }

    public void setPrefixinxml(String prefixinxml)
    {
        this.prefixinxml = prefixinxml;
    }

    private boolean comparePrefixinxml(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPrefixinxml(), otherDO.getPrefixinxml());
    }

    public String getAdminurl()
    {
        return this.adminurl;
    }

    public void setAdminurl(String adminurl)
    {
        this.adminurl = adminurl;
    }

    private boolean compareAdminurl(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getAdminurl(), otherDO.getAdminurl());
    }

    public String getIsPageComponentRequired()
    {
        return this.isPageComponentRequired;
    }

    public void setIsPageComponentRequired(String isPageComponentRequired)
    {
        this.isPageComponentRequired = isPageComponentRequired;
    }

    private boolean compareIsPageComponentRequired(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getIsPageComponentRequired(), otherDO.getIsPageComponentRequired());
    }

    public String getPceInputType()
    {
        return this.pceInputType;
    }

    public void setPceInputType(String pceInputType)
    {
        this.pceInputType = pceInputType;
    }

    private boolean comparePceInputType(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPceInputType(), otherDO.getPceInputType());
    }

    public String getPceResultFormat()
    {
        return this.pceResultFormat;
    }

    public void setPceResultFormat(String pceResultFormat)
    {
        this.pceResultFormat = pceResultFormat;
    }

    private boolean comparePceResultFormat(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPceResultFormat(), otherDO.getPceResultFormat());
    }

    public String getPceDescription()
    {
        return this.pceDescription;
    }

    public void setPceDescription(String pceDescription)
    {
        this.pceDescription = pceDescription;
    }

    private boolean comparePceDescription(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPceDescription(), otherDO.getPceDescription());
    }

    public String getPceTitle()
    {
        return this.pceTitle;
    }

    public void setPceTitle(String pceTitle)
    {
        this.pceTitle = pceTitle;
    }

    private boolean comparePceTitle(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getPceTitle(), otherDO.getPceTitle());
    }

    public Boolean getEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    private boolean compareEnabled(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getEnabled(), otherDO.getEnabled());
    }

    public String getIdPattern()
    {
        return this.idPattern;
    }

    public void setIdPattern(String idPattern)
    {
        this.idPattern = idPattern;
    }

    private boolean compareIdPattern(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getIdPattern(), otherDO.getIdPattern());
    }

    public String getServiceType()
    {
        return this.serviceType;
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    private boolean compareServiceType(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getServiceType(), otherDO.getServiceType());
    }

    public Float getSearchScore()
    {
        return this.searchScore;
    }

    public void setSearchScore(Float searchScore)
    {
        this.searchScore = searchScore;
    }

    private boolean compareSearchScore(PluggableComponentRow otherDO)
    {
        return DOUtil.compare(this.getSearchScore(), otherDO.getSearchScore());
    }

    /**
     * Maps a column id from the PluggableComponentListAlias constants to the matching getter and
     * returns that value as Object, or null when the field is unset. Switch labels must be
     * compile-time constants, so those i_ fields are constant ints, and adding a column means
     * adding a constant, a field and a case here. The caller casts per column: i_ENABLED yields a
     * Boolean, i_SEARCH_SCORE a Float, i_ICON_KEY a StoredFileKey.
     */
    public Object getColumnDataById(int columnId)
    {
        switch (columnId)
        {
            case PluggableComponentListAlias.i_ID:
                return this.getId();
            case PluggableComponentListAlias.i_NAME:
                return this.getName();
            case PluggableComponentListAlias.i_DESCRIPTION:
                return this.getDescription();
            case PluggableComponentListAlias.i_BASEURL:
                return this.getBaseurl();
            case PluggableComponentListAlias.i_ICON_KEY:
                return this.getIconKey();
            case PluggableComponentListAlias.i_PREFIX:
                return this.getPrefix();
            case PluggableComponentListAlias.i_ENDPOINT:
                return this.getEndpoint();
            case PluggableComponentListAlias.i_PREFIXINXML:
                return this.getPrefixinxml();
            case PluggableComponentListAlias.i_ADMINURL:
                return this.getAdminurl();
            case PluggableComponentListAlias.i_IS_PAGE_COMPONENT_REQUIRED:
                return this.getIsPageComponentRequired();
            case PluggableComponentListAlias.i_PCE_INPUT_TYPE:
                return this.getPceInputType();
            case PluggableComponentListAlias.i_PCE_RESULT_FORMAT:
                return this.getPceResultFormat();
            case PluggableComponentListAlias.i_PCE_DESCRIPTION:
                return this.getPceDescription();
            case PluggableComponentListAlias.i_PCE_TITLE:
                return this.getPceTitle();
            case PluggableComponentListAlias.i_ENABLED:
                return this.getEnabled();
            case PluggableComponentListAlias.i_ID_PATTERN:
                return this.getIdPattern();
            case PluggableComponentListAlias.i_SERVICE_TYPE:
                return this.getServiceType();
            case PluggableComponentListAlias.i_SEARCH_SCORE:
                return this.getSearchScore();
            // An id without a case throws instead of returning null, so a null result can only
            // mean an unset field; for example, an id of 99 with no case throws
            // IllegalArgumentException with the message columnId: 99.
            default:
                String msg = "columnId: " + columnId;
                throw new IllegalArgumentException(msg);
        }
    }

    public boolean equals(Object object)
    {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // PluggableComponentRow even when every field matches; null is rejected before the cast
        // below.
        if (object == null || this.getClass() != object.getClass())
        {
            return false;
        }
        PluggableComponentRow otherDO = (PluggableComponentRow)object;
        // The || chain short-circuits, so the first mismatch returns false without evaluating the
        // remaining helpers, and true is reached only when super.equals and all 18 field
        // comparisons pass.
        if (
            // super class
            !(super.equals(otherDO))
            
            // property: id
            || !(this.compareId(otherDO))

            // property: name
            || !(this.compareName(otherDO))

            // property: description
            || !(this.compareDescription(otherDO))

            // property: baseurl
            || !(this.compareBaseurl(otherDO))

            // property: iconKey
            || !(this.compareIconKey(otherDO))

            // property: prefix
            || !(this.comparePrefix(otherDO))

            // property: endpoint
            || !(this.compareEndpoint(otherDO))

            // property: prefixinxml
            || !(this.comparePrefixinxml(otherDO))

            // property: adminurl
            || !(this.compareAdminurl(otherDO))

            // property: isPageComponentRequired
            || !(this.compareIsPageComponentRequired(otherDO))

            // property: pceInputType
            || !(this.comparePceInputType(otherDO))

            // property: pceResultFormat
            || !(this.comparePceResultFormat(otherDO))

            // property: pceDescription
            || !(this.comparePceDescription(otherDO))

            // property: pceTitle
            || !(this.comparePceTitle(otherDO))

            // property: enabled
            || !(this.compareEnabled(otherDO))

            // property: idPattern
            || !(this.compareIdPattern(otherDO))

            // property: serviceType
            || !(this.compareServiceType(otherDO))

            // property: searchScore
            || !(this.compareSearchScore(otherDO)))
        {
            return false;
        }
        return true;
    }

    /**
     * Any two rows equal under equals above also passed super.equals, so reusing the superclass
     * hash stays consistent with equals as long as the superclass pair is; rows that differ only
     * in the fields declared here share one hash.
     */
    public int hashCode()
    {
        return super.hashCode();
    }

    /**
     * Lists every field in declaration order, each followed by a comma and space, then the
     * superclass string inside the same brackets. StringBuilder.append prints an unset field as
     * null, so an empty row reads [PluggableComponentRow id = null, name = null, ... searchScore =
     * null, followed by super.toString() and the closing bracket.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[PluggableComponentRow ");
        sb.append("id = ").append(this.id).append(", ");
        sb.append("name = ").append(this.name).append(", ");
        sb.append("description = ").append(this.description).append(", ");
        sb.append("baseurl = ").append(this.baseurl).append(", ");
        sb.append("iconKey = ").append(this.iconKey).append(", ");
        sb.append("prefix = ").append(this.prefix).append(", ");
        sb.append("endpoint = ").append(this.endpoint).append(", ");
        sb.append("prefixinxml = ").append(this.prefixinxml).append(", ");
        sb.append("adminurl = ").append(this.adminurl).append(", ");
        sb.append("isPageComponentRequired = ").append(this.isPageComponentRequired).append(", ");
        sb.append("pceInputType = ").append(this.pceInputType).append(", ");
        sb.append("pceResultFormat = ").append(this.pceResultFormat).append(", ");
        sb.append("pceDescription = ").append(this.pceDescription).append(", ");
        sb.append("pceTitle = ").append(this.pceTitle).append(", ");
        sb.append("enabled = ").append(this.enabled).append(", ");
        sb.append("idPattern = ").append(this.idPattern).append(", ");
        sb.append("serviceType = ").append(this.serviceType).append(", ");
        sb.append("searchScore = ").append(this.searchScore).append(", ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }

}
