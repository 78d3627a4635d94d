package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.CreateException;

/**
 * Pluggable Component Entity Bean
 */
public abstract class PluggableComponentBean extends SfEntityBean {
    /**
     * Creates a new <code>PluggableComponentBean</code> instance.
     */
    public PluggableComponentBean() {
    }

    /**
     * Creates a PluggableComponentCMP row in the store.
     *
     * @param pluggableComponentDO corresponding PluggableComponentDO
     * @return always null for container-managed persistence
     * @throws CreateException if row creation failed
     */
    public String ejbCreate(PluggableComponentDO pluggableComponentDO) throws CreateException {
        // Every create generates a new guid for the primary key, so the DO's own id, if any, is
        // never used for the row.
        setId(new PluggableComponentKey().getGuid());

        // Values are copied from the DO as given, with no null or empty checks, so any validation
        // must happen before create is called.
        setName(pluggableComponentDO.getName());
        setDescription(pluggableComponentDO.getDescription());
        setBaseurl(pluggableComponentDO.getBaseurl());
        // Stored through setIconKey, which keeps only the guid in iconId, or null when the DO has
        // no icon.
        setIconKey(pluggableComponentDO.getIconKey());
        setPrefix(pluggableComponentDO.getPrefix());

        // The DO getter names differ in case from the bean setters (getGourl and setGoUrl, for
        // example). The mapping is written by hand, so a new field needs its own line here.
        setGoUrl(pluggableComponentDO.getGourl());
        setEndPoint(pluggableComponentDO.getEndpoint());
        setPrefixInXml(pluggableComponentDO.getPrefixinxml());
        setIsScmRequired(pluggableComponentDO.getIsScmRequired());
        setAdminUrl(pluggableComponentDO.getAdminurl());
        setIsPageComponentRequired(pluggableComponentDO.getIsPageComponentRequired());
        setPceInputType(pluggableComponentDO.getPceInputType());
        setPceResultFormat(pluggableComponentDO.getPceResultFormat());
        setPceDescription(pluggableComponentDO.getPceDescription());
        setPceTitle(pluggableComponentDO.getPceTitle());

        // A new component always starts enabled, whatever the DO holds. It can be switched off
        // later only through setEnabled.
        setEnabled(true);
        setIdPattern(pluggableComponentDO.getIdPattern());
        setServiceType(pluggableComponentDO.getServiceType());
        
        return null;
    }

    /**
     * The EJB contract needs an ejbPostCreate with the same parameters as each ejbCreate. This one
     * has no work to do after the row exists.
     */
    public void ejbPostCreate(PluggableComponentDO pluggableComponentDO) {
    }

    /**
     * Property accessor for "id" attribute.
     *
     * @return Value of the id property.
     */
    public abstract String getId();

    /**
     * Property mutator for "id" attribute.
     */
    public abstract void setId(String id);

    /**
     * Key accessor.
     *
     * @return Primary key.
     */
    public PluggableComponentKey key() {
        // Wraps the stored id in a new key object on each call. Nothing is cached, so the key
        // always reflects the current id.
        return new PluggableComponentKey(getId());
    }
    
    /**
     * Property accessor for "baseurl" attribute.
     *
     * @return Value of the baseurl property.
     */
    public abstract String getBaseurl();

    /**
     * Property mutator for "baseurl" attribute.
     */
    public abstract void setBaseurl(String baseurl);

    /**
     * Provides iconKey.
     *
     * @return iconKey
     */
    public StoredFileKey getIconKey() {
        // A null iconId maps back to a null key, mirroring setIconKey. An absent icon therefore
        // round-trips as null rather than as a key holding a null guid.
        if (getIconId() == null) {
            return null;
        } else {
            return new StoredFileKey(getIconId());
        }
    }

    /**
     * Set iconKey
     *
     * @param iconKey iconKey to set
     */
    public void setIconKey(StoredFileKey iconKey) {
        // A null key clears the stored icon id instead of failing.
        if (iconKey == null) {
            setIconId(null);
        } else {
            setIconId(iconKey.getGuid());
        }
    }

    /**
     * Property accessor for "iconId" attribute.
     *
     * @return Value of the iconId property.
     */
    public abstract String getIconId();

    /**
     * Property mutator for "iconId" attribute.
     */
    public abstract void setIconId(String iconId);

    /**
     * Property accessor for "name" attribute.
     *
     * @return Value of the name property.
     */
    public abstract String getName();

    /**
     * Property mutator for "name" attribute.
     */
    public abstract void setName(String name);

    /**
     * Property accessor for "prefix" attribute.
     *
     * @return Value of the prefix property.
     */
    public abstract String getPrefix();

    /**
     * Property mutator for "prefix" attribute.
     */
    public abstract void setPrefix(String prefix);

    /**
     * The undocumented abstract pairs below are container-managed fields like those above. Each
     * getter and setter pair must keep matching names and types for the container to map it.
     */
    public abstract String getGoUrl();

    public abstract void setGoUrl(String goUrl);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getEndPoint();

    public abstract void setEndPoint(String endpoint);

    public abstract String getPrefixInXml();

    public abstract void setPrefixInXml(String prefixInXml);

    /**
     * This flag is held as a String, not a boolean. Its accepted values are whatever the DO
     * supplies; none are checked here.
     */
    public abstract String getIsScmRequired();

    public abstract void setIsScmRequired(String isScmRequired);

    public abstract String getAdminUrl();

    public abstract void setAdminUrl(String adminUrl);

    public abstract String getPceInputType();

    public abstract String getIsPageComponentRequired();

    public abstract void setIsPageComponentRequired(String isPageComponentRequired);

    public abstract void setPceInputType(String pceInputType);

    public abstract String getPceResultFormat();

    public abstract void setPceResultFormat(String pceResultFormatRequired);

    public abstract String getPceDescription();

    public abstract void setPceDescription(String pceDescription);

    public abstract String getPceTitle();

    public abstract void setPceTitle(String pceTitle);

    /**
     * Enabled is the only boolean field. ejbCreate sets it to true.
     */
    public abstract boolean getEnabled();

    public abstract void setEnabled(boolean enabled);

    public abstract String getIdPattern();

    public abstract void setIdPattern(String idPattern);

    public abstract String getServiceType();

    public abstract void setServiceType(String servicetype);
}
