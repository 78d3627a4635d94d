/*
 * Local home for the page helper bean: holds its environment and global JNDI names and creates
 * PageHelperLocal instances.
 */
package com.jalvinex.sf.server.apps.page;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PageHelperLocalHome extends EJBLocalHome {

    static final String COMP_NAME = "java:comp/env/ejb/PageHelperLocal";

    static final String JNDI_NAME = "java:global/saturn/saturn/PageHelper!com.jalvinex.sf.server.apps.page.PageHelperLocalHome";

    PageHelperLocal create() throws CreateException;
}
