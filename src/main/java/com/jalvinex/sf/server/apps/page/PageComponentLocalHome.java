/*
 * Local home for page component entities: create forwards to the bean's ejbCreate and
 * ejbPostCreate, and the finders look components up by page id or by primary key.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface PageComponentLocalHome extends SfEntityLocalHome {
    public PageComponentLocal create(FolderKey pageId, String pageType, String name, int displayPos, int visibilityCode) throws CreateException, NoSuchObjectException;

    /**
     * Returns a Collection of PageComponents
     *
     * @param pageId
     */
    public Collection findPageComponents(String pageId) throws FinderException;

    public PageComponentLocal findByPrimaryKey(java.lang.String id) throws FinderException;


    /**
     * COMP_NAME is the component-environment reference; JNDI_NAME is the same global name
     * PageComponentUtil looks up outside WebSphere.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PageComponentLocal";

    public static final String JNDI_NAME = "java:app/saturn/PageComponent!com.jalvinex.sf.server.apps.page.PageComponentLocalHome";

}
