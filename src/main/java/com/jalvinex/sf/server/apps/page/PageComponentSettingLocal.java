/*
 * Local view of a component setting entity: the id and key can be read, and the owning component
 * id, setting key and setting value can be read and written.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.types.PageComponentSettingKey;

import javax.ejb.EJBLocalObject;

public interface PageComponentSettingLocal extends EJBLocalObject {
    public java.lang.String getId();

    public PageComponentSettingKey key();

    public java.lang.String getComponentId();

    public void setComponentId(java.lang.String componentId);

    public java.lang.String getSettingKey();

    public void setSettingKey(java.lang.String settingKey);

    public java.lang.String getSettingValue();

    public void setSettingValue(java.lang.String settingValue);
}
