package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBObject;

/**
 * Remote component interface for the persistence beans that belong to this application.
 */
public interface SfEntityRemote extends EJBObject
{
}
