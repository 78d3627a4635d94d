package com.jalvinex.sf.server.apps.sfmain.ejb;

/**
 * Home component interface for the SfObjectBean class.
 *
 * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean for more information.
 */
public interface SfObjectLocalHome extends SfEntityLocalHome
{
}
