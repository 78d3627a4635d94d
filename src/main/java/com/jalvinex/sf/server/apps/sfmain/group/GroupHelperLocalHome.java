package com.jalvinex.sf.server.apps.sfmain.group;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Implementationless local home interface for GroupHelper bean
 */
public interface GroupHelperLocalHome extends EJBLocalHome {

    /**
     * JNDI name of the local home.
     */
    public static final String JNDI_NAME
            = "java:app/saturn/GroupHelper!com.jalvinex.sf.server.apps.sfmain.group.GroupHelperLocalHome";

    /**
     * Component environment name of the local home.
     */
    public static final String COMP_NAME
            = "java:comp/env/ejb/GroupHelperLocal";

    /**
     * Creates an instance of the bean.
     */
    public GroupHelperLocal create() throws CreateException;
}
