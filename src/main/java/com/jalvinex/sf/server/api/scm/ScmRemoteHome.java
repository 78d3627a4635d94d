/*
 * Creates ScmRemote instances through create(); ScmUtil looks this home up under JNDI_NAME and
 * narrows it, while COMP_NAME gives the component-environment name.
 */
package com.jalvinex.sf.server.api.scm;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/** Home interface for ScmRemote */
public interface ScmRemoteHome extends EJBHome {

    public final static String COMP_NAME = "java:comp/env/ejb/Scm";

    public final static String JNDI_NAME = "java:app/saturn/Scm!com.jalvinex.sf.server.api.scm.ScmRemoteHome";

    public ScmRemote create() throws CreateException, RemoteException;

}
