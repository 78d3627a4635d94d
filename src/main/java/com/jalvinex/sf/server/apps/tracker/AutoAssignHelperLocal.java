package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.tracker.AutoAssignDO;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the AutoAssignHelper EJB
 */
public interface AutoAssignHelperLocal extends EJBLocalObject {


  /**
   * Get the list AutoAssignDO objects for this tracker.
   *
   * @param trackerKey The key of the tracker to use
   * @return   A list of auto-assignment data objects
   */
  public AutoAssignDO getAutoAssignments(TrackerKey trackerKey);

  /**
   * Get the list auto assignment data objects for this tracker.
   *
   * @param tracker The tracker to use
   * @return   A list of auto-assignment data objects
   */
  public AutoAssignDO getAutoAssignments(TrackerLocal tracker);

  /**
   * Set the automatic assignments for a tracker
   *
   * @param trackerKey The key of tracker to set assignments for
   * @param autoAssignDO  The assignments to save
   * @throws InvalidUsernameException If one of the names isn't valid
   */
  public void setAutoAssignments(TrackerKey trackerKey, AutoAssignDO autoAssignDO) throws InvalidUsernameException,
                                                                                          NoSuchObjectException;

  /**
   * Given a field value id, lookup the username for the user to auto-assign to
   *
   * @param trackerKey The tracker key for the tracker the assignment is related to
   * @param assignField  The field being auto-assigned
   * @param valueId   The value id of the field being assigned on
   * @return The username to assign to
   */
  public String getAutoAssignedUsername(TrackerKey trackerKey, AutoAssignField assignField, String valueId);

  /**
   * Remove the user as having this assignment for this project
   *
   * @param username the username of the user whose assignments are being removed
   * @param projectKey the project that the assignments are being removed from
   */
  public void removeAutoAssignsForUser(String username, ProjectKey projectKey) throws NoSuchObjectException,
                                                                                      InvalidUsernameException;

  /**
   * Remove the user as having any assignments
   *
   * @param username the username of the user whose assignments are being removed
   */
  public void removeAutoAssignsForUser(String username) throws InvalidUsernameException;
}
