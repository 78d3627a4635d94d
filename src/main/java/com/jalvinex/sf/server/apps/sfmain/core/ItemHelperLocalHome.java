/*
 * Local EJB home interface whose create() hands out ItemHelperLocal session references to callers.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface ItemHelperLocalHome extends SfSessionLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ItemHelperLocal";
    /**
     * ItemHelperUtil looks this name up, adding a local:ejb/ prefix when running under WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/ItemHelper!com.jalvinex.sf.server.apps.sfmain.core.ItemHelperLocalHome";

    public ItemHelperLocal create()
        throws CreateException;

}
