package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBLocalHome;

/**
 * The local home for session beans.
 */
public interface SfSessionLocalHome extends EJBLocalHome
{
}
