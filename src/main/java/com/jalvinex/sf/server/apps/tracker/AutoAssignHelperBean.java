package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.fields.tracker.AutoAssignFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.tracker.AutoAssignDO;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * This is the implementation of the session bean which provides support for getting/setting
 * auto assignments.
 */
public abstract class AutoAssignHelperBean implements SessionBean {

  /**
   * Key and value names for the query bind variables
   */
  private static final String TRACKER_ID = "trackerId";
  /**
   * The bind variable names double as member aliases in the query. The keys put into paramMap in
   * getAssignmentMap must match them exactly.
   */
  private static final String AUTO_ASSIGN_FIELD_VALUE = "autoAssignFieldValue";

  /**
   * Column names for any values we fetch...
   */
  private static final String COLUMN_NAME_VALUE_ID = "valueId";
  /**
   * Must equal the alias given to the username member in createAssignmentQuery, or getString
   * returns nothing for that column.
   */
  private static final String COLUMN_NAME_USERNAME = "username";

  /**
   * Logger
   */
  private static final Logger smLogger = Logger.getLogger(AutoAssignHelperBean.class);

  /**
   * Simple query caching class.
   */
  private static final QueryCache smQueryCache = new QueryCache();

  /**
   * Static inner class which initializes queries on demand.
   */
  private static class QueryCache {

    /**
     * Cache for the assignments query (pass in tracker id and autoassign field, get 'valueId' and 'username')
     */
    private Query mAssignmentQuery = null;

    /**
     * Initialize or use cached version of assignment query.
     *
     * @return the initialized query
     */
    public Query getAssignmentQuery() {
      // The query is built on first use and then shared by every caller. Bind values are passed
      // per execute call, so nothing caller-specific is stored in it.
      if (mAssignmentQuery == null) {
        mAssignmentQuery = createAssignmentQuery();
      }

      return mAssignmentQuery;
    }

    /**
     * Create a new query to find all the auto-assignments of the specified type.
     *
     * @return a new query
     */
    private static Query createAssignmentQuery() {
      Query query = new Query();
      AutoAssignFields autoAssignFields = new AutoAssignFields();
      UserFields userFields = new UserFields();

      // Add the member elements to the query
      FieldElement trackerId = query.addMember(autoAssignFields.tracker().id(), TRACKER_ID);
      FieldElement autoAssignField = query.addMember(autoAssignFields.autoAssignFieldValue(), AUTO_ASSIGN_FIELD_VALUE);
      FieldElement valueId = query.addMember(autoAssignFields.valueId(), COLUMN_NAME_VALUE_ID);
      // The user id members exist only for the join below. They are not selected.
      FieldElement autoAssignUserId = query.addMember(autoAssignFields.autoAssignUserId(), "autoAssignUserId");
      FieldElement userId = query.addMember(userFields.id(), "userId");
      FieldElement username = query.addMember(userFields.username(), "username");

      // Add the select fields
      query.addSelect(valueId);
      query.addSelect(username);

      // Restrict by tracker ID and auto assign field
      query.addWhere(new EqualityClause(trackerId, QueryConstants.EQUAL, new BindVariable(TRACKER_ID)));
      query.addWhere(new EqualityClause(autoAssignField, QueryConstants.EQUAL, new BindVariable(AUTO_ASSIGN_FIELD_VALUE)));
      // Joins the assignment's user id to the user table. Assignments whose user id has no
      // matching user row are not returned.
      query.addWhere(new JoinClause(autoAssignUserId, userId));

      return query;
    }
  }

  /**
   * Get the automatic assignments for this tracker.
   *
   * @param trackerKey The key for the tracker to fetch assignments for
   * @return The list of auto=assignments for this tracker
   */
  public AutoAssignDO getAutoAssignments(TrackerKey trackerKey) {
    // Get the tracker from the tracker key
    TrackerLocal trackerLocal = getTracker(trackerKey);
    return getAutoAssignments(trackerLocal);
  }

  /**
   * Get the automatic assignments for this tracker.
   *
   * @param tracker The tracker object to fetch assignments for
   * @return The list of auto=assignments for this tracker
   */
  public AutoAssignDO getAutoAssignments(TrackerLocal tracker) {
    AutoAssignDO autoAssignDO = new AutoAssignDO();
    String trackerId = tracker.getId();
    AutoAssignField autoAssignField = tracker.getAutoAssignField();

    // Fetch assignments from database
    NamedValues assignmentMap = getAssignmentMap(trackerId, autoAssignField);

    // Save values on tracker data object and return it
    autoAssignDO.setAutoAssignField(autoAssignField);
    autoAssignDO.setAssignments(assignmentMap);

    return autoAssignDO;
  }

  /**
   * Gets the map of auto-assigned users.
   *
   * @param trackerId       the id of the tracker we're looking for these assignments for.
   * @param autoAssignField the field that we're assigning users to.
   * @return NamedValues containing the relevant auto-assignments.
   */
  private NamedValues getAssignmentMap(String trackerId, AutoAssignField autoAssignField) {
    // Build parameter map
    Map<String, String> paramMap = new HashMap<String, String>();
    paramMap.put(TRACKER_ID, trackerId);
    // The field is matched by its string form, the same form used when records are created and
    // looked up.
    paramMap.put(AUTO_ASSIGN_FIELD_VALUE, autoAssignField.getValueAsString());

    // Execute query
    DataList assignmentList = smQueryCache.getAssignmentQuery().execute(paramMap);

    // Process assignments into a list
    NamedValues assignmentMap = new NamedValues();
    DataListIterator iter = assignmentList.getListIterator();
    while (iter.next()) {
      // Keys are field value ids and values are usernames. With no matching rows the result is an
      // empty map.
      assignmentMap.put(iter.getString(COLUMN_NAME_VALUE_ID), iter.getString(COLUMN_NAME_USERNAME));
    }
    return assignmentMap;
  }

  /**
   * Set the auto assign values, which is done by creating and destroying any AutoAssign records.
   *
   * @param trackerKey The tracker key
   * @param autoAssignDO  The list of auto-assignments to save in the tracker
   * @throws InvalidUsernameException If one of the names is invalid
   */
  public void setAutoAssignments(TrackerKey trackerKey, AutoAssignDO autoAssignDO) throws InvalidUsernameException,
                                                                                          NoSuchObjectException {

    TrackerLocal trackerLocal = getTracker(trackerKey);

    // Save the auto-assign field enum value
    trackerLocal.setAutoAssignField(autoAssignDO.getAutoAssignField());

    // The field is saved before the current assignments are read, so the read below returns
    // records for the new field. With NONE the stored records are left untouched. Only entries
    // present in the new map are changed; stored entries not listed in it are kept.
    if (!autoAssignDO.getAutoAssignField().equals(AutoAssignField.NONE)) {
      // Get the map of currently stored auto-assigments
      AutoAssignDO currentAssignDO = getAutoAssignments(trackerKey);
      NamedValues currentAssignmentMap = currentAssignDO.getAssignments();

      // Figure out what field we're assigning on
      String autoAssignFieldName = autoAssignDO.getAutoAssignField().getValueAsString();
      String fieldName = autoAssignDO.getAutoAssignField().getFieldName();

      // Use it to retrieve the new assignment map from the data object
      Set entrySet = autoAssignDO.getAssignments().entrySet();
      Iterator iter = entrySet.iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        String fieldValueId = (String) entry.getKey();
        String assignedUsername = (String) entry.getValue();

        // If the key is empty, use the id of the field's "---" value instead.
        if (fieldName != null && StringUtil.isEmpty(fieldValueId)) {
          FieldService fieldService = ServiceUtil.getFieldService();
          try {
            FieldValueKey valueKey = fieldService.getFieldValueKey(trackerKey, fieldName, "---");
            fieldValueId = valueKey.getGuid();
          }
          catch (InvalidFieldValueException e) {
            // A field without a "---" value is treated as a system error, not a caller error.
            throw new SfSystemException(e);
          }
        }

        try {
          // An empty username means remove. If nothing is stored for that value, the entry is
          // skipped.
          if ("".equals(assignedUsername)) {
            // Special handling for no selection removal of autoassignment.
            if (currentAssignmentMap.containsKey(fieldValueId)) {
              AutoAssignLocal assignment = AutoAssignUtil.localHome().findByFieldAndValueId(trackerLocal, autoAssignFieldName, fieldValueId);
              assignment.remove();
            }
          }
          else if (currentAssignmentMap.containsKey(fieldValueId)) {
            // So existing user is being set to new value, so we can simply update the autoAssign record to the new user.
            AutoAssignLocal assignment = AutoAssignUtil.localHome().findByFieldAndValueId(trackerLocal, autoAssignFieldName, fieldValueId);
            // An unknown username throws InvalidUsernameException and ends the loop. Entries
            // handled earlier in this call have already been written.
            String userId = getUserIdFromUsername(assignedUsername);
            assignment.setAutoAssignUserId(userId);
          }
          else {
            // So there is no existing value stored for this field-value.  So, create a new one.
            String userId = getUserIdFromUsername(assignedUsername);
            AutoAssignUtil.localHome().create(trackerLocal, autoAssignDO.getAutoAssignField(), fieldValueId, userId);
          }
        }
        catch (FinderException e) {
          // Only reached when the map read above lists the value but the finder no longer matches
          // it.
          smLogger.error("Expected to find existing assignment for tracker " + trackerKey.getGuid() +
                         ", assign field " + autoAssignFieldName + ", fieldvalueId " + fieldValueId);
          throw new SfSystemException(e);
        }
        catch (RemoveException e) {
          smLogger.error("Unexpected error removing assignment entry for tracker " + trackerKey.getGuid() +
                         ", assign field " + autoAssignFieldName + ", fieldvalueId " + fieldValueId);
          throw new SfSystemException(e);
        }
        catch (CreateException e) {
          smLogger.error("Unexpected error creating assignment entry for tracker " + trackerKey.getGuid() +
                         ", assign field " + autoAssignFieldName + ", fieldvalueId " + fieldValueId);
          throw new SfSystemException(e);
        }
      }
    }
  }

  /**
   * Given a field and a value, lookup the username to auto-assign to
   *
   * @param trackerKey  the key for the tracker the assignment is based on
   * @param assignField the field being assigned on
   * @param valueId     the value id of the field being assigned on
   * @return the username for the user that would be auto-assigned (also performs an access check on this user)
   */
  public String getAutoAssignedUsername(TrackerKey trackerKey, AutoAssignField assignField, String valueId) {
    // Returns null when no record exists, the user cannot be found, or the user lacks edit
    // permission. Callers must handle null.
    TrackerLocal trackerLocal = getTracker(trackerKey);

    try {
      AutoAssignLocal assignment = AutoAssignUtil.localHome().findByFieldAndValueId(trackerLocal, assignField.getValueAsString(), valueId);

      // Lookup username for this user ID
      UserService userService = ServiceUtil.getUserService();
      String userId = assignment.getAutoAssignUserId();
      UserKey userKey = new UserKey(userId);
      UserDO userHandle = userService.getUserData(userKey);
      String username = userHandle.getUsername();

      // Now, before we return the username, do an edit permissions check for that user
      CoreService coreService = ServiceUtil.getCoreService();
      FolderPath trackerPath = coreService.getFolderPath(trackerKey);
      AccessControlService accessControlService = ServiceUtil.getAccessControlService();
      // The permission check is on the assigned user, not the caller, against the tracker's folder
      // within its project.
      accessControlService.checkPermission(username, trackerPath.getProjectPath(), ArtifactType.CATEGORY_EDIT.EDIT, trackerPath);

      return username;
    }
    catch (FinderException e) {
      // Assignment for this field, fieldValueId couldn't be found, so return null.
      return null;
    }
    catch (InvalidUsernameException e) {
      // User was believed to exist, but under more careful inspection it couldn't be found
      return null;
    }
    catch (RBACPermissionDeniedException e) {
      // User shouldn't have access to this artifact, so no assignment 
      return null;
    }
    catch (NoSuchObjectException e) {
      // Unlike the other failures, this is raised as an unchecked system error rather than
      // returned as null.
      throw new SfSystemException(e);
    }
  }

  /**
   * Remove the user as having this assignment
   *
   * @param username the username of the user whose assignments are being removed
   * @param projectKey the project that the assignments are being removed from
   */
  public void removeAutoAssignsForUser(String username, ProjectKey projectKey) throws NoSuchObjectException,
                                                                                      InvalidUsernameException {

    // Convert project key into the path for that project
    CoreService coreService = ServiceUtil.getCoreService();
    String projectPath = coreService.getProjectPath(projectKey).getPathString();
    UserService userService = ServiceUtil.getUserService();
    // An unknown username throws here, before anything is removed.
    String userId = userService.getUserKey(username).getGuid();

    try {
      Collection assignments = AutoAssignUtil.localHome().findByProjectAndUser(projectPath, userId);
      Iterator itr = assignments.iterator();
      while (itr.hasNext()) {
        AutoAssignLocal autoAssignLocal = (AutoAssignLocal)itr.next();
        // Each record found for this project and user is removed. When none are found, the method
        // simply returns.
        autoAssignLocal.remove();
      }
    }
    catch (FinderException e) {
      // Nothing found to remove, so ignore....
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Remove the user as having any assignments
   *
   * @param username the username of the user whose assignments are being removed
   */
  public void removeAutoAssignsForUser(String username) throws InvalidUsernameException {
    // Find out the user id for this username
    UserService userService = ServiceUtil.getUserService();
    // An unknown username throws here, before anything is removed.
    String userId = userService.getUserKey(username).getGuid();

    try {
      Collection assignments = AutoAssignUtil.localHome().findByUser(userId);
      Iterator itr = assignments.iterator();
      while (itr.hasNext()) {
        AutoAssignLocal autoAssignLocal = (AutoAssignLocal)itr.next();
        // Removes the user's records across all projects and trackers.
        autoAssignLocal.remove();
      }
    }
    catch (FinderException e) {
      // Nothing found to remove, so ignore....
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Return the user id associated with a username.
   *
   * @param username The user's username
   * @return The user id
   * @throws InvalidUsernameException if the user can't be found
   */
  private String getUserIdFromUsername(String username) throws InvalidUsernameException {
    // Find out the user id for this username
    UserService userService = ServiceUtil.getUserService();
    // Throws InvalidUsernameException when no user has this username.
    UserDO handle = userService.getUserData(username);
    UserKey key = handle.key();
    return key.getGuid();
  }

  /**
   * Utility method returns the tracker local interface from the tracker key
   *
   * @param trackerKey The tracker key to use
   * @return tracker local object for tracker
   */
  private TrackerLocal getTracker(TrackerKey trackerKey) {
    try {
      TrackerLocalHome trackerLocalHome = TrackerUtil.localHome();
      // An unknown tracker key becomes an unchecked SfSystemException, so callers never get a null
      // tracker.
      return trackerLocalHome.findByPrimaryKey(trackerKey.getGuid());
    }
    catch (FinderException e) {
      throw new SfSystemException(e);
    }
  }
}
