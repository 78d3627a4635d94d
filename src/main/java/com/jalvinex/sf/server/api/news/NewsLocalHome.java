/*
 * Local home that hands out NewsLocal instances through create(), under the component and
 * application JNDI names below.
 */
package com.jalvinex.sf.server.api.news;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NewsLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/NewsLocal";
    String JNDI_NAME = "java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsLocalHome";

    NewsLocal create() throws CreateException;
}
