package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Home interface for <code>DatamartHelper</code>.
 *
 * @ejb.home
 * local-extends="javax.ejb.EJBLocalHome"
 */
public interface DatamartHelperLocalHome extends SfSessionLocalHome {

    /**
     * Name relative to the component environment; it resolves only inside a bean that declares the
     * matching ejb reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DatamartHelperLocal";
    /**
     * DatamartHelperUtil looks up this global name, adding a local:ejb/ prefix when running in
     * WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartHelper!com.jalvinex.sf.server.apps.datamart.DatamartHelperLocalHome";

    /**
     * Creates an instance of a <code>DatamartHelper</code> session bean.
     *
     * @return a local instance of a <code>DatamartHelper</code> session bean
     * @throws CreateException
     */
    public DatamartHelperLocal create()
        throws CreateException;
}
