/*
 * Remote home whose create method yields a ReportingRemote, with two JNDI name constants for
 * locating it.
 */
package com.jalvinex.sf.server.api.reporting;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * EJB Remote business home interface for Reporting
 *
 */
public interface ReportingRemoteHome extends EJBHome {
    String JNDI_NAME="java:app/saturn/Reporting!com.jalvinex.sf.server.api.reporting.ReportingRemoteHome";

    String COMP_NAME="java:comp/env/ejb/Reporting";

    ReportingRemote create() throws CreateException, RemoteException;

}
