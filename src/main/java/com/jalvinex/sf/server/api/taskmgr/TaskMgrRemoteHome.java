/*
 * Declares the EJB remote home that creates TaskMgrRemote instances, plus the JNDI names used to
 * find it.
 */
package com.jalvinex.sf.server.api.taskmgr;

public interface TaskMgrRemoteHome extends javax.ejb.EJBHome {

    public static final String COMP_NAME = "java:comp/env/ejb/TaskMgr";
    public static final String JNDI_NAME = "java:app/saturn/TaskMgr!com.jalvinex.sf.server.api.taskmgr.TaskMgrRemoteHome";

    public TaskMgrRemote create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
