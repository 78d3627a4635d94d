package com.jalvinex.sf.server.apps.sfmain.ejb;

import javax.ejb.EJBLocalObject;

/**
 * The local business interface for session beans.
 */
public interface SfSessionLocal extends EJBLocalObject
{
    /**
     * Get the class name of the session context.
     * @ejb.interface-method eview-type="local"
     */
    public String getContextClass();
}
