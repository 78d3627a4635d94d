package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.StoredFileKey;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for the PluggableComponent bean.
 */
public interface PluggableComponentLocal extends EJBLocalObject {
    /**
     * Property accessor for "id" attribute.
     *
     * @return ID of this handle
     */
    String getId();

    /**
     * Property accessor for the primary key
     *
     * @return PluggableComponentKey of this handle
     */
    PluggableComponentKey key();

    /**
     * Property accessor for "baseurl" attribute.
     *
     * @return Value of the baseurl property.
     */
    String getBaseurl();

    /**
     * Property mutator for "baseurl" attribute.
     */
    void setBaseurl(String baseurl);

    /**
     * Returns iconKey
     *
     * @return iconKey
     */
    StoredFileKey getIconKey();

    /**
     * Set iconKey
     *
     * @param iconKey IconKey to set
     */
    void setIconKey(StoredFileKey iconKey);

    /**
     * Property accessor for "iconId" attribute.
     *
     * @return Value of the iconId property.
     */
    String getIconId();

    /**
     * Property mutator for "iconId" attribute.
     */
    void setIconId(String iconId);

    /**
     * Property accessor for "name" attribute.
     *
     * @return Value of the name property.
     */
    String getName();

    /**
     * Property mutator for "name" attribute.
     */
    void setName(String name);

    /**
     * Property accessor for "prefix" attribute.
     *
     * @return Value of the prefix property.
     */
    String getPrefix();

    /**
     * Property mutator for "prefix" attribute.
     */
    void setPrefix(String prefix);


    /**
     *
     * Property accessor for "goUrl" attribute.
     *
     * @return Value of the goUrl property.
     */
    String getGoUrl();


    /**
     * Property mutator for "goUrl" attribute.
     */


    void setGoUrl(String goUrl);


    /**
     * Property accessor for "description" attribute.
     *
     * @return Value of the description property.
     */
    String getDescription();


    /**
     * Property mutator for "description" attribute.
     */
    void setDescription(String description);

    /**
     * Method that gets the Endpoint.
     *
     * @return String
     */
    String getEndPoint();

    /**
     * Method that sets the Endpoint.
     *
     * @param endpoint String
     */
    void setEndPoint(String endpoint);

    /**
     * These mirror the container-managed fields of PluggableComponentBean. Each method here must
     * exist on the bean with the same signature.
     */
    String getPrefixInXml();

    void setPrefixInXml(String prefixInXml);

    /**
     * A String flag, not a boolean. No format for its values is enforced at this level.
     */
    String getIsScmRequired();

    void setIsScmRequired(String isScmRequired);

    /**
     * Property accessor for "adminUrl" attribute.
     *
     * @return Value of the adminUrl property.
     */
    String getAdminUrl();

    /**
     * Property mutator for "adminUrl" attribute.
     */
    void setAdminUrl(String adminUrl);

    /**
     * The getter and setter for pceInputType are listed apart. Order in an interface has no
     * effect, so they still form one field.
     */
    String getPceInputType();

    String getIsPageComponentRequired();

    void setIsPageComponentRequired(String isPageComponentRequired);

    void setPceInputType(String pceinputtype);

    String getPceResultFormat();

    void setPceResultFormat(String pceResultFormatRequired);

    String getPceDescription();

    void setPceDescription(String pceDescription);

    String getPceTitle();

    void setPceTitle(String pceTitle);

    /**
     * Method getEnabled.
     *
     * @return boolean
     */
    boolean getEnabled();

    /**
     * Method setEnabled.
     *
     * @param enabled boolean
     */
    void setEnabled(boolean enabled);

    /**
     * Stored and returned as given; nothing here checks that the value is a valid pattern.
     */
    String getIdPattern();

    void setIdPattern(String idPattern);

    /**
     * Set from the DO at creation, like the other String fields, with no check on its value.
     */
    String getServiceType();
    
    void setServiceType(String serviceType);
}
