/*
 * CMP entity class for page component settings: the container supplies the id, component id,
 * setting key and value accessors and handles persistence, leaving each lifecycle callback empty.
 */
package com.jalvinex.sf.server.apps.page;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: PageComponentSetting
 */
public abstract class PageComponentSettingCMP extends PageComponentSettingBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwards the entity context to SfEntityBean, as unsetEntityContext does when it is released.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * No cleanup runs on removal.
     */
    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getComponentId();

    public abstract void setComponentId(String componentId);

    public abstract String getSettingKey();

    public abstract void setSettingKey(String settingKey);

    public abstract String getSettingValue();

    public abstract void setSettingValue(String settingValue);

}
