/*
 * Persistent key/value setting tied to a page component by its id string; creation assigns a fresh
 * GUID and stores the component id, key and value.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.PageComponentSettingKey;

import javax.ejb.CreateException;

public abstract class PageComponentSettingBean extends SfEntityBean {

    public String ejbCreate(String componentId, String settingKey, String settingValue) throws CreateException {
        setId(new PageComponentSettingKey().getGuid());
        setComponentId(componentId);
        setSettingKey(settingKey);
        setSettingValue(settingValue);
        return null;
    }

    /**
     * Nothing to link after creation: unlike pages and components, a setting registers no folder
     * or item extension with the core service.
     */
    public void ejbPostCreate(String componentId, String settingId, String settingValue) {
        // no-op
    }

    public abstract String getId();

    public abstract void setId(String id);

    public PageComponentSettingKey key() {
        return new PageComponentSettingKey(getId());
    }

    public abstract String getComponentId();

    public abstract void setComponentId(String componentId);

    public abstract String getSettingKey();

    public abstract void setSettingKey(String settingKey);

    public abstract String getSettingValue();

    public abstract void setSettingValue(String settingValue);

}
