/*
 * Home interface whose create() hands out a helper instance; FolderLayoutHelperUtil looks it up
 * under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface FolderLayoutHelperLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/FolderLayoutHelperLocal";
    String JNDI_NAME = "java:app/saturn/FolderLayoutHelper!com.jalvinex.sf.server.apps.sfmain.field.FolderLayoutHelperLocalHome";

    FolderLayoutHelperLocal create() throws CreateException;
}
