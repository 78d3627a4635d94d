/*
 * Local component interface of the planning folder entity. It exposes the bean's accessors and
 * typed-key helpers but no setId, so clients cannot change a folder's id after creation.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface PlanningFolderLocal extends EJBLocalObject {
  public String getId();

  public Date getStartDate();

  public void setStartDate(Date date);

  public Date getEndDate();

  public void setEndDate(Date date);

  public String getStatus();

  public void setStatus(String status);

  public int getCapacity();

  public void setCapacity(int capacity);

  public PlanningFolderKey key();

  public String getTrackerUnitId();

  public void setTrackerUnitId(String trackerUnitId);

  public TrackerUnitKey getTrackerUnitKey();
}
