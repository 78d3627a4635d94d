/*
 * Local home for page component settings: create forwards to the bean's ejbCreate, and the finders
 * return all settings of one component, the settings holding a given value, or one setting by
 * primary key.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PageComponentSettingLocalHome extends SfEntityLocalHome {
    public PageComponentSettingLocal create(String componentId, String settingKey, String settingValue) throws CreateException;

    public Collection findByPageComponentId(String componentId) throws FinderException;

    public Collection findBySettingValue(String settingValue) throws FinderException;

    public PageComponentSettingLocal findByPrimaryKey(String id) throws FinderException;

    /**
     * JNDI_NAME is the same global name that PageComponentSettingUtil looks up.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PageComponentSettingLocal";

    public static final String JNDI_NAME = "java:app/saturn/PageComponentSetting!com.jalvinex.sf.server.apps.page.PageComponentSettingLocalHome";

}
