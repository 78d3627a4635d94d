/*
 * Local home for creating NewsHelperLocal session instances, where COMP_NAME is the
 * component-environment reference and JNDI_NAME is the application-scoped lookup name that
 * NewsHelperUtil also uses.
 */
package com.jalvinex.sf.server.apps.news;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NewsHelperLocalHome extends EJBLocalHome {
    //~ Static fields/initializers ____________________________________________________________________________________

    String COMP_NAME = "java:comp/env/ejb/NewsHelperLocal";
    String JNDI_NAME = "java:app/saturn/NewsHelper!com.jalvinex.sf.server.apps.news.NewsHelperLocalHome";

    //~ Methods _______________________________________________________________________________________________________

    NewsHelperLocal create() throws CreateException;
}
