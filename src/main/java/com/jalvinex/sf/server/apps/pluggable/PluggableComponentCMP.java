package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed implementation of pluggable component
 */
public abstract class PluggableComponentCMP extends PluggableComponentBean implements EntityBean {
    /**
     * Loading and storing of the abstract fields is left entirely to the container. Code added to
     * these callbacks would run on every load, store, activation or passivation.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passes the context on to SfEntityBean. The override adds no behaviour of its own.
     */
    public void setEntityContext(EntityContext context) {
        super.setEntityContext(context);
    }

    /**
     * Passes the release of the context on to SfEntityBean, mirroring setEntityContext.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * The container deletes the row. No related data is touched here.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Property accessor for "id" attribute.
     *
     * @return ID of this handle
     */
    public abstract String getId();


    /**
     * Property mutator for "id" attribute.
     */
    public abstract void setId(String id);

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
     *
     * Property accessor for "goUrl" attribute.
     *
     * @return Value of the goUrl property.
     */

    public abstract String getGoUrl();


    /**
     * Property mutator for "goUrl" attribute.
     */


    public abstract void setGoUrl(String goUrl);


    /**
     * Property accessor for "description" attribute.
     *
     * @return Value of the description property.
     */

    public abstract String getDescription();


    /**
     * Property mutator for "description" attribute.
     */

    public abstract void setDescription(String description);

    /**
     * Method that gets the Endpoint.
     *
     * @return String
     */
    @Override
    public abstract String getEndPoint();

    /**
     * Method that sets the Endpoint.
     *
     * @param endpoint String
     */
    @Override
    public abstract void setEndPoint(String endpoint);

    /**
     * The fields of PluggableComponentBean are declared again here, so that this class lists every
     * container-managed field. The signatures must stay identical to the ones in the bean.
     */
    @Override
    public abstract String getPrefixInXml();

    @Override
    public abstract void setPrefixInXml(String prefixInXml);

    @Override
    public abstract String getIsScmRequired();

    @Override
    public abstract void setIsScmRequired(String isScmRequired);

    /**
     * Property accessor for "adminUrl" attribute.
     *
     * @return Value of the adminUrl property.
     */
    @Override
    public abstract String getAdminUrl();

    /**
     * Property mutator for "adminUrl" attribute.
     */
    @Override
    public abstract void setAdminUrl(String adminUrl);

    @Override
    public abstract String getPceInputType();

    @Override
    public abstract void setPceInputType(String pceInputType);

    @Override
    public abstract String getIsPageComponentRequired();

    @Override
    public abstract void setIsPageComponentRequired(String isPageComponentRequired);

    @Override
    public abstract String getPceResultFormat();

    @Override
    public abstract void setPceResultFormat(String pceResultFormat);

    @Override
    public abstract String getPceDescription();

    @Override
    public abstract void setPceDescription(String pceDescription);

    @Override
    public abstract String getPceTitle();

    @Override
    public abstract void setPceTitle(String pceTitle);

    /**
     * Typed as boolean, unlike the String-typed flags above, so it can never be null.
     */
    @Override
    public abstract boolean getEnabled();

    @Override
    public abstract void setEnabled(boolean enabled);

    @Override
    public abstract String getIdPattern();

    @Override
    public abstract void setIdPattern(String idPattern);

    @Override
    public abstract String getServiceType();

    @Override
    public abstract void setServiceType(String serviceType);
}
