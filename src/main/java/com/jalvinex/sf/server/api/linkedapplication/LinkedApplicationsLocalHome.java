/*
 * Local home that the container implements to hand out LinkedApplicationsLocal instances through
 * create, with the bean's application-scoped JNDI name and its component-environment reference
 * name as constants.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface LinkedApplicationsLocalHome extends EJBLocalHome
{
    public final static String JNDI_NAME =
            "java:app/saturn/LinkedApplications!com.jalvinex.sf.server.api.linkedapplication.LinkedApplicationsLocalHome";

    public final static String COMP_NAME =
            "java:comp/env/ejb/LinkedApplicationsLocal";

    public LinkedApplicationsLocal create() throws CreateException;
}
