/*
 * Local view of a namespace entity exposing only its guid string and its typed key.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.types.IntegrationDataNamespaceKey;

import javax.ejb.EJBLocalObject;

public interface IntegrationDataNamespaceLocal extends EJBLocalObject {

  public String getId();

  public IntegrationDataNamespaceKey key();

}
