package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBHome;

/**
 * The remote home for session beans.
 */
public interface SfSessionRemoteHome extends EJBHome
{
}
