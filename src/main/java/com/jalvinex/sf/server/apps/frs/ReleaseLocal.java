/*
 * Local client view of a release entity, exposing its id and key plus read and write access to
 * status, maturity and download count.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.server.types.ReleaseKey;

import javax.ejb.EJBLocalObject;

public interface ReleaseLocal extends EJBLocalObject {

  public String getId();

  public ReleaseKey key();

  //
  // Release fields
  //
  public String getStatus();

  public void setStatus(String status);

  public String getMaturity();

  public void setMaturity(String newValue);

  public int getDownloaded();

  public void setDownloaded(int newValue);

}
