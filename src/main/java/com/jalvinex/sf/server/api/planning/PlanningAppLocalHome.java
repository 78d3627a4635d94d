/*
 * Local home whose create() returns a PlanningAppLocal; the home itself is looked up under
 * COMP_NAME or JNDI_NAME.
 */
package com.jalvinex.sf.server.api.planning;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PlanningAppLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/PlanningAppLocal";

    public static final String JNDI_NAME = "java:app/saturn/PlanningApp!com.jalvinex.sf.server.api.planning.PlanningAppLocalHome";

    PlanningAppLocal create() throws CreateException;
}
