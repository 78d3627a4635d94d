/*
 * Entity bean with container-managed persistence for a planning folder. The container implements
 * the abstract accessors for id, start and end dates, status, capacity and tracker unit id.
 * Creation runs in two steps: first those fields are filled under a freshly generated key, then
 * the matching folder extension is registered in the core service. key() and getTrackerUnitKey()
 * wrap the stored strings in typed keys.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class PlanningFolderBean extends SfEntityBean {
  /**
   * The container calls this with the same arguments as ejbPostCreate. Only the persistent fields
   * are written here; name, title, description, parent path and status are used in the second
   * step.
   */
  public String ejbCreate(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
                          Date endDate, FieldValueKey status, int capacity, TrackerUnitKey trackerUnitId) 
          throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    this.setId(new PlanningFolderKey().getGuid());
    this.setStartDate(startDate);
    this.setEndDate(endDate);
    this.setCapacity(capacity);  
    /* The tracker unit id is only set when one is given; otherwise the field is left untouched. */
    if(trackerUnitId != null) { this.setTrackerUnitId(trackerUnitId.getGuid());}
    // Returning null follows the container-managed persistence convention: the container takes the
    // primary key from the id field set above.
    return null;
  }

  /**
   * Runs after the entity exists, so key() already yields the new id. The parent path is resolved
   * to a folder key and the extension is created under it. status must not be null, unlike
   * trackerUnitId, and a NoSuchObjectException from the core service is rethrown unchecked.
   */
  public void ejbPostCreate(FolderPath parentFolderPath, String name, String title, String description, Date startDate,
                            Date endDate, FieldValueKey status, int capacity, TrackerUnitKey trackerUnitId) 
          throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    CoreService coreService = ServiceUtil.getCoreService();
    FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);
    try {
      coreService.createFolderExtension(key(), parentFolderId, name, title, description, (PlanningFolderType) PlanningFolderType.getType());
    } catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }
    this.setStatus(status.getGuid());
  }


  public abstract String getId();

  public abstract void setId(String id);


  public abstract Date getStartDate();

  public abstract void setStartDate(Date date);


  public abstract Date getEndDate();

  public abstract void setEndDate(Date date);


  public abstract String getStatus();

  public abstract void setStatus(String status);


  public abstract int getCapacity();

  public abstract void setCapacity(int capacity);

  public PlanningFolderKey key() {
    return new PlanningFolderKey(getId());
  }

  public abstract String getTrackerUnitId();

  public abstract void setTrackerUnitId(String id);

  /**
   * Wraps whatever the field holds, including when no tracker unit was given at creation.
   */
  public TrackerUnitKey getTrackerUnitKey() {
    return new TrackerUnitKey(getTrackerUnitId());
  }

}
