package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBLocalHome;

/**
 * Local component home interface for the persistence beans that belong to this application.
 */
public interface SfEntityLocalHome extends EJBLocalHome
{
}
