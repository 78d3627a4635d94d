/*
 * Declares the remote EJB home for the news bean: its JNDI lookup and component names, and a
 * create method returning NewsRemote.
 */
package com.jalvinex.sf.server.api.news;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NewsRemoteHome extends EJBHome
{
    public static final String JNDI_NAME = "java:app/saturn/News!com.jalvinex.sf.server.api.news.NewsRemoteHome";

    public static final String COMP_NAME = "java:comp/env/ejb/News";

    public NewsRemote create() throws CreateException, RemoteException;
}
