package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local component interface for the persistence beans that belong to this application.
 */
public interface SfEntityLocal extends EJBLocalObject
{
}
