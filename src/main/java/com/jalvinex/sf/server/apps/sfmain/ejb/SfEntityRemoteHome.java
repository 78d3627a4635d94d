package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBHome;

/**
 * Remote home interface for the persistence beans that belong to this application.
 */
public interface SfEntityRemoteHome extends EJBHome
{
}
