package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.EJBLocalObject;

/**
 * Component interface for the AutoAssign EJB
 */
public interface AutoAssignLocal extends EJBLocalObject {

  /**
   * Get the id of this object
   */
  public String getId();

  /**
   * Get primary key of this object
   */
  public GuidKey key();

  /**
   * Get the tracker
   *
   * @return the tracker of this assignment
   */
  public TrackerLocal getTracker();

  /**
   * Set the tracker
   *
   * @param tracker the tracker of this assignment
   */
  public void setTracker(TrackerLocal tracker);

  /**
   * Get the field being auto-assigned
   *
   * @return The field
   */
  public AutoAssignField getAutoAssignField();

  /**
   * Set the field being auto-assigned
   */
  public void setAutoAssignField(AutoAssignField field);

  /**
   * Get the value id of the assignment.
   *
   * @return the value id of this assignment
   */
  public String getValueId();

  /**
   * Set the value id of the assignment being stored
   */
  public void setValueId(String valueId);

  /**
   * Get the user id of assignment.
   *
   * @return the user id of this assignment
   */
  public String getAutoAssignUserId();

  /**
   * Set the user id of the assignment being stored
   */
  public void setAutoAssignUserId(String userId);
}
