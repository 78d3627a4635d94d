/*
 * Session-bean logic for the users set as defaults on a field. Creating a default finds the field
 * by folder and name through the field helper and fetches the user's data. It then rejects a
 * field-and-user pair that already exists, creates the entity and returns the user's key, username
 * and full name. Listing builds generated queries that leave out deleted fields and deleted users
 * and sort by full name. The results come back as bare user keys, or as full lists per field or
 * per folder. Deletion removes one entry by key.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldDefaultUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.field.FieldDefaultUserList;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FieldDefaultUserKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;

import javax.ejb.SessionBean;

/**
 * Bean implementation class for the FieldDefaultUserHelper
 **/
public abstract class FieldDefaultUserHelperBean implements SessionBean {

    /**
    @ejb.interface-method
    */
   public UserValueDO createDefaultUser(FolderKey projectId, String fieldName, UserKey userId) throws FieldValueAlreadyExistsException, NoSuchObjectException {
      try {
         // Each call creates a new field helper instance through the cached local home, and only
         // its field lookup is used; a CreateException from it is wrapped as an unchecked
         // SfSystemException.
         FieldHelperLocal fieldHelper = FieldHelperUtil.localHome().create();
         FieldLocal field = fieldHelper.getField(projectId, fieldName);
         UserService userService = ServiceUtil.getUserService();
         // The user is loaded before the duplicate check so the finder can use the user's GUID and
         // the duplicate exception can use the full name.
         UserDO user = userService.getUserData(userId);
         return internalCreateDefaultUser(field, user);
      }
      catch (javax.ejb.CreateException ex) {
         throw new SfSystemException(ex);
      }
   }

   private UserValueDO internalCreateDefaultUser(FieldLocal field, UserDO user) throws FieldValueAlreadyExistsException, NoSuchObjectException {
      try {
         // Check whether the user is already a default user of this field
         FieldDefaultUserUtil.localHome().findByFieldAndUser(field, user.getId().getGuid());
         // The finder returns only when a matching entry exists, so reaching this line means the
         // pair is a duplicate; the FinderException thrown on a miss is the path that creates the
         // entry.
         throw new FieldValueAlreadyExistsException(field.getName(), user.getFullName());
      }
      catch (javax.ejb.FinderException ex) {
         try {
           FieldDefaultUserLocalHome fieldDefaultUserLocalHome = FieldDefaultUserUtil.localHome();
           // The returned value is built by fetching the user again from the id stored in the new
           // entity, not by copying the UserDO passed in.
           FieldDefaultUserLocal defUserDO = fieldDefaultUserLocalHome.create(field, user);
           return getDefaultUserData(defUserDO);
         }
         catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
         }
      }
   }

  /**
     * @ejb.interface-method
     */
    public UserKey[] listDefaultUserIds(FieldKey fieldKey) {
      // Selects only the user id column, filtered to the given field with neither the field nor
      // the user deleted, and ordered by full name; the other members exist only to filter or sort
      // on.
      FieldDefaultUserFields fields = new FieldDefaultUserFields();
      Query query = new com.jalvinex.sf.server.common.querygenerator.Query();
      FieldElement userId = query.addMember(fields.user().id(), "user_id");
      FieldElement userName = query.addMember(fields.user().fullName(), "user_fullname");
      FieldElement fieldId = query.addMember(fields.field().id(), "field_id");
      FieldElement fieldDel = query.addMember(fields.field().deleted(), "field_deleted");
      FieldElement userDel = query.addMember(fields.user().deleted(), "user_deleted");
      query.addWhere(new EqualityClause(fieldId, QueryConstants.EQUAL, fieldKey.getGuid()));
      query.addWhere(new EqualityClause(fieldDel, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addWhere(new EqualityClause(userDel, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addOrderByColumn(userName);
      query.addSelect(userId);
      List users = query.selectSingle(null);
      // When nothing matches, the method returns null rather than an empty array, so callers must
      // check for null before iterating.
      if(users == null || users.size() == 0)
        return null;
      else
        return (UserKey[])users.toArray(new UserKey[users.size()]);
    }

    /**
     * @ejb.interface-method
     */
    public FieldDefaultUserList listDefaultUsers(FieldKey fieldId)
        throws NoSuchObjectException
    {
      FieldDefaultUserFields fields = new FieldDefaultUserFields();
      // The base query already registers the named members fieldId and fullName that are looked up
      // below; only the two deleted flags are added here.
      Query query = FieldDefaultUserList.getBaseQuery(fields);
      FieldElement fd = query.addMember(fields.field().deleted(), "field_deleted");
      FieldElement ud = query.addMember(fields.user().deleted(), "user_deleted");
      query.addWhere(new EqualityClause(query.getFieldElement("fieldId"),
          QueryConstants.EQUAL, fieldId.getGuid()));
      query.addWhere(new EqualityClause(fd, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addWhere(new EqualityClause(ud, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addOrderByColumn(query.getFieldElement("fullName"));
      // Apart from the key filter, this method and the folder overload are identical, so a change
      // to the deleted filters or the ordering has to be made in both.
      return (FieldDefaultUserList)query.execute(new FieldDefaultUserList());
    }

    /**
     * @ejb.interface-method
     */
    public FieldDefaultUserList listDefaultUsers(FolderKey folderId)
       throws NoSuchObjectException
    {
      FieldDefaultUserFields fields = new FieldDefaultUserFields();
      Query query = FieldDefaultUserList.getBaseQuery(fields);
      FieldElement fd = query.addMember(fields.field().deleted(), "field_deleted");
      FieldElement ud = query.addMember(fields.user().deleted(), "user_deleted");
      // Filters on folderId instead of fieldId, which gives the default users of every non-deleted
      // field in the folder.
      query.addWhere(new EqualityClause(query.getFieldElement("folderId"),
          QueryConstants.EQUAL, folderId.getGuid()));
      query.addWhere(new EqualityClause(fd, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addWhere(new EqualityClause(ud, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
      query.addOrderByColumn(query.getFieldElement("fullName"));
      return (FieldDefaultUserList)query.execute(new FieldDefaultUserList());
    }

   /**
    * Get the user field value for the user on the specified field.
    *
    * @param defUserDO defuser containing field id and user id
    * @return UserValueDO return the user value for the field default user
    * @throws NoSuchObjectException when the user does not exist.
    *
    * @see UserValueDO
    */
   private UserValueDO getDefaultUserData(FieldDefaultUserLocal defUserDO) throws NoSuchObjectException {
      UserValueDO defUserData = null;
      UserService userService = ServiceUtil.getUserService();
      // The entity stores the user as a GUID string, so it is wrapped in a UserKey to look the
      // user up; only key, username and full name are copied into the result.
      UserDO userData = userService.getUserData(new UserKey(defUserDO.getUser()));
      defUserData = new UserValueDO();
      defUserData.setUserKey((UserKey)userData.getId());
      defUserData.setUsername(userData.getUsername());
      defUserData.setFullName(userData.getFullName());
      return defUserData;
   }

   /**
     * deleteFieldDefaultUser
     * removes the field default user with the given id
     *
     * @param   fieldDefaultUserId   id of the field default user to remove
     * @ejb.interface-method
     */
    public void deleteFieldDefaultUser(FieldDefaultUserKey fieldDefaultUserId)
    {
      // A null key is ignored without error, so deleting nothing is a no-op.
      if(fieldDefaultUserId == null)
        return;
      try {
         FieldDefaultUserLocalHome fieldDefaultUserLocalHome = FieldDefaultUserUtil.localHome();
         // Removal goes through the local home by primary key; a RemoveException becomes an
         // unchecked SfSystemException, so callers handle no checked exception.
         fieldDefaultUserLocalHome.remove(fieldDefaultUserId);
      }
      catch (javax.ejb.RemoveException ex) {
         throw new SfSystemException(ex);
      }
    }
}
