/*
 * Local EJB home whose create call yields the statistics listener's local object.
 */
package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface StatisticsEventListenerLocalHome extends EJBLocalHome {
  public final static String COMP_NAME="java:comp/env/ejb/StatisticsEventListenerLocal";
  /**
   * Name that the utility class looks up, prefixed with local:ejb/ when it detects WebSphere.
   */
  public final static String JNDI_NAME="java:app/saturn/StatisticsEventListener!com.jalvinex.sf.server.apps.statistics.StatisticsEventListenerLocalHome";

  public StatisticsEventListenerLocal create()
    throws CreateException;

}
