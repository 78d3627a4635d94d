package com.jalvinex.sf.server.api.template;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the Session Bean implementation of the Template API.
 *
 */
public interface TemplateRemoteHome extends EJBHome {

    /**
     * Global JNDI name used by TemplateUtil.getHome; the RMI stub resolves its name through
     * getRemoteJndiName instead.
     */
    public final static String JNDI_NAME = "java:app/saturn/Template!com.jalvinex.sf.server.api.template.TemplateRemoteHome";

    public final static String COMP_NAME = "java:comp/env/ejb/Template"; // the comp env entry for invocation through the Component

    /** The create() method used to create the Session Bean. */
    public TemplateRemote create() throws RemoteException, CreateException;

}
