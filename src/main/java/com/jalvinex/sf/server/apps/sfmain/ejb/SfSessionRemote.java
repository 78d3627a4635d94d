package com.jalvinex.sf.server.apps.sfmain.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The remote business interface for session beans.
 */
public interface SfSessionRemote extends EJBObject
{
    /**
     * Get the class name of the session context.
     * @ejb.interface-method eview-type="remote"
     */
    public String getContextClass() throws RemoteException;
}
