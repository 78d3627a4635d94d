package com.jalvinex.sf.server.apps.sfmain.monitoring;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.MonitoringSubscriptionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.discussion.DiscussionConstants;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import javax.ejb.SessionBean;

public abstract class MonitoringHelperBean implements SessionBean {

    /**
     * Returns the visibility flag for forums.
     * @param level  Project visibility
     * @param dsEmailMonitoring Discussion Email monitoring value
     * @return visibility
     */
    private Integer getForumVisibility(Integer level, Integer dsEmailMonitoring) {
        // Widens the project visibility level to match the forum's email monitoring setting and
        // never narrows it. For NONE, MEMBER or UNRESTRICTED, LOGGED_IN_USERS gives AUTHENTICATED
        // and MONITOR_ALL_USERS gives ALL. AUTHENTICATED rises only to ALL. Any other level or
        // setting, including null, is returned unchanged.
        if (RBACConstants.DEFAULT_USER_CLASS_NONE.equals(level) || RBACConstants.DEFAULT_USER_CLASS_MEMBER.equals(level)) {
            if (DiscussionConstants.LOGGED_IN_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED;
            } else if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        } else if (RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED.equals(level)) {
            if (DiscussionConstants.LOGGED_IN_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED;
            } else if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        } else if (RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED.equals(level)) {
            if (DiscussionConstants.MONITOR_ALL_USERS.equals(dsEmailMonitoring)) {
                level = RBACConstants.DEFAULT_USER_CLASS_ALL;
            }
        }

        return level;
    }

    /**
     * Gets a query which combines a project/folder join with, as needed, a project/folder/item join
     * and a join for moved contents, which allows one to find all users who have indicated
     * that they would like to be notified if any changes to a folder (and its contents)
     * or item are made.  The query will return a distinct list of object keys.
     * @param includeContents  Whether or not the contents of the folder should be included in the join
     * @param isItem Whether or not you are looking for item information
     * @param almUsersOnly only get subscribed users with ALM licenses
     * @param folderPaths list of specific folder paths you are looking for
     * @param checkProjectNotDeleted whether deleted projects and folders should be excluded
     * @return a query
     */
    private QueryCombiner getSubscribedUsersQuery(boolean includeContents, boolean isItem,
            boolean almUsersOnly, String[] folderPaths, boolean checkProjectNotDeleted) {
        // Passes no id list, so only isItem decides whether the item part is added.
        return getSubscribedUsersQuery(includeContents, isItem, null, almUsersOnly, folderPaths, checkProjectNotDeleted);
    }

    private QueryCombiner getSubscribedUsersQuery(boolean includeContents, boolean isItem, String[] ids,
        boolean almUsersOnly, String[] folderPaths, boolean checkProjectNotDeleted) {

        // Preconditions: an item lookup excludes both folder contents and an explicit id list.
        // Breaking either rule throws SfSystemException.
        if (isItem && includeContents) {
            throw new SfSystemException("should not set both isItem and isRecursive true.");
        }
        if (isItem && ids != null && ids.length > 0) {
            throw new SfSystemException("should not set isItem to true and pass in a list of object ids");
        }
        
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();
        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();

        QueryCombiner query = new QueryCombiner();
        Query folderQuery;
        FieldElement objectKeyField;
        FieldElement projectPathField;
        FieldElement folderPathField;
        FieldElement folderIdField;
        FieldElement statusField;

        // The filters below look up "deleted", "status" and "licenseType" by name, so the base
        // query must define them.
        folderQuery = UserList.getBaseQuery(msFields.user());
        
        objectKeyField = folderQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField = folderQuery.addMember(folderFields.project().path(), "project_path");
        folderPathField = folderQuery.addMember(folderFields.path(), "folder_path");
        folderIdField = folderQuery.addMember(folderFields.id(), "folder_id");
        statusField = folderQuery.addMember(msFields.status(), "mntr_status");

        // Joining the subscription key to the folder id keeps only subscriptions on folders in
        // this part.
        folderQuery.addWhere(new EqualityClause(objectKeyField, 0, folderIdField));
        // Only subscriptions with status "A" count, and only for non-deleted, active users.
        folderQuery.addWhere(new EqualityClause(statusField, 0, "A"));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("status"), 0, UserStatus.ACTIVE.getValue()));
        
        if (almUsersOnly) {
            folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement("licenseType"), 0,
                LicenseType.ALM.toString()));
        }

        // A null folderPaths leaves the folder part unrestricted by path within the target
        // project.
        if (folderPaths != null) {
            // collect every ancestor path of each given folder path, and the path itself
            Set folders = new HashSet();
            for (String path : folderPaths) {
                // Collects every dotted prefix of the path, then the path itself. For example,
                // "a.b.c" adds "a", "a.b" and "a.b.c", so subscribers to any ancestor folder
                // match. A dot at index 0 ends the scan. An empty path adds nothing, and a null
                // entry throws at indexOf.
                int index = path.indexOf(".");
                while (index > 0) {
                    folders.add(path.substring(0, index));
                    // Steps past the dot just found; searching again from the same index would
                    // return it forever.
                    index++;
                    index = path.indexOf(".", index);
                }
                if (!StringUtil.isEmpty(path)) {
                    folders.add(path);
                }
            }

            OrCombiner pathCombiner = new OrCombiner();
            Iterator it = folders.iterator();
            while (it.hasNext()) {
                String folder = (String)it.next();
                pathCombiner.add(new EqualityClause(folderPathField, 0, folder));
            }

            folderQuery.addWhere(pathCombiner);
        }
        
        // The caller must bind targetProjectPath before running the query. The move part below
        // reuses the same name, so one binding serves both parts.
        folderQuery.addWhere(new EqualityClause(projectPathField, 0, new BindVariable("targetProjectPath")));
        
        // Adds the project's deleted flag as a member only when needed, so the join is made only
        // then.
        if (checkProjectNotDeleted) {
            FieldElement projectDeletedField = folderQuery.addMember(folderFields.project().deleted(), "projectDeleted");
            folderQuery.addWhere(new EqualityClause(projectDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
        }
        
        // Each part returns distinct object keys; the combiner collects the parts.
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);
        query.addQuery(folderQuery);

        Query itemQuery;
        FieldElement itemIdField;
        FieldElement objectKeyField1;
        FieldElement statusField1;

        // The item part is built for a single bound item (targetItemId) or for the given ids
        // through an IN clause. Otherwise the query has only the folder part and, optionally, the
        // move part.
        if (isItem || (ids != null && ids.length > 0)) {
            // this code builds the second part of the query, looking for users subscribed to individual items
            itemQuery = UserList.getBaseQuery(msFields.user());
            objectKeyField1 = itemQuery.addMember(msFields.objectKey(), "objectKey");
            itemIdField = itemQuery.addMember(itemFields.id(), "item_id");
            statusField1 = itemQuery.addMember(msFields.status(), "mntr_status");
            
            itemQuery.addWhere(new EqualityClause(objectKeyField1, 0, itemIdField));
            itemQuery.addWhere(new EqualityClause(statusField1, 0, "A"));

            
            if (isItem) {
                itemQuery.addWhere(new EqualityClause(itemIdField, 0, new BindVariable("targetItemId")));
            } else {
                itemQuery.addWhere(new InClause(itemIdField, ids));
            }

            itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
            itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("status"), 0, UserStatus.ACTIVE.getValue()));
            
            if (almUsersOnly) {
                itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement("licenseType"), 0,
                    LicenseType.ALM.toString()));
            }
            
            if (checkProjectNotDeleted) {
                FieldElement folderDeletedField = itemQuery.addMember(itemFields.folder().deleted(), "folderDeleted");
                itemQuery.addWhere(new EqualityClause(folderDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
            }
            itemQuery.setDistinct(true);
            itemQuery.addSelect(objectKeyField1);
            query.addQuery(itemQuery);
        }

        Query moveQuery;
        // The move part binds movedFolderPath and targetProjectPath at execution time.
        if (includeContents) {
            FieldElement itemFolderPath;
            FieldElement folderPathSubstringField2;
            FieldElement folderPathLengthField;
            FieldElement folderDeletedField;

            // this code builds the part of the query that looks for users who are subscribed to items that are
            // affected by a move operation.  For instance, if a folder is moved, everything in the folder will
            // be the move event source.
            moveQuery = UserList.getBaseQuery(msFields.user());
            objectKeyField1 = moveQuery.addMember(msFields.objectKey(), "objectKey");
            itemIdField = moveQuery.addMember(itemFields.id(), "item_id");
            itemFolderPath = moveQuery.addMember(itemFields.folder().path(), "item_folder_path");
            projectPathField = moveQuery.addMember(itemFields.folder().project().path(), "project_path");
            statusField1 = moveQuery.addMember(msFields.status(), "mntr_status");
            
            moveQuery.addWhere(new EqualityClause(objectKeyField1, 0, itemIdField));
            moveQuery.addWhere(new EqualityClause(statusField1, 0, "A"));
            moveQuery.addWhere(new EqualityClause(moveQuery.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE));
            moveQuery.addWhere(new EqualityClause(moveQuery.getFieldElement("status"), 0, UserStatus.ACTIVE.getValue()));

            // Matches items whose folder path equals the first LENGTH(folder path) characters of
            // movedFolderPath, so the item's folder path is a prefix of the moved path. For
            // example, a moved path "tracker.t1.sub" and a folder path "tracker.t1" (length 10)
            // give SUBSTRING = "tracker.t1", which matches. SQL SUBSTRING counts from 1, hence
            // "1".
            folderPathLengthField = moveQuery.addOperator("LENGTH", new Object[]{itemFolderPath}, "folder_path_length");
            folderPathSubstringField2 = moveQuery.addOperator("SUBSTRING",
                new Object[]{new BindVariable("movedFolderPath"), "1", folderPathLengthField}, "target_folder_path_substring");
            moveQuery.addWhere(new EqualityClause(itemFolderPath, 0, folderPathSubstringField2));
            moveQuery.addWhere(new EqualityClause(projectPathField, 0, new BindVariable("targetProjectPath")));
            
            if (checkProjectNotDeleted) {
                folderDeletedField = moveQuery.addMember(itemFields.folder().deleted(), "folderDeleted");
                moveQuery.addWhere(new EqualityClause(folderDeletedField, 0, QueryConstants.BOOLEAN_FALSE));
            }
            
            moveQuery.setDistinct(true);
            query.addQuery(moveQuery);
            moveQuery.addSelect(objectKeyField1);
        }
        
        return query;
    }

    /**
     * Covers every folder and item subscription in the project. The project path is inlined as a
     * value, not a bind variable.
     */
    public QueryCombiner getSubscribedUsersForProjectQuery(String eventOperation,String projectPathString) {

        MonitoringSubscriptionFields msFields = new MonitoringSubscriptionFields();
        FolderFields folderFields = new FolderFields();
        ItemFields itemFields = new ItemFields();

        Query folderQuery;
        FieldElement objectKeyField;
        FieldElement projectPathField;
        FieldElement folderIdField;

        folderQuery = UserList.getBaseQuery(msFields.user());
        objectKeyField = folderQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField = folderQuery.addMember(folderFields.project().path(), "project_path");
        folderIdField = folderQuery.addMember(folderFields.id(), "folder_id");

        folderQuery.addWhere(new EqualityClause(projectPathField, 0, projectPathString));
        folderQuery.addWhere(new EqualityClause(objectKeyField, 0, folderIdField));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement(
                "deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        folderQuery.addWhere(new EqualityClause(folderQuery.getFieldElement(
                "status"), 0, UserStatus.ACTIVE.getValue()));
        
        folderQuery.setDistinct(true);
        folderQuery.addSelect(objectKeyField);

        Query itemQuery;
        FieldElement itemIdField;
        FieldElement objectKeyField1;
        FieldElement projectPathField1;
        FieldElement folderIdField1;
        FieldElement itemFolderIdField;

        itemQuery = UserList.getBaseQuery(msFields.user());
        objectKeyField1 = itemQuery.addMember(msFields.objectKey(), "objectKey");
        projectPathField1 = itemQuery.addMember(folderFields.project().path(), "project_path");
        folderIdField1 = itemQuery.addMember(folderFields.id(), "folder_id");
        itemIdField = itemQuery.addMember(itemFields.id(), "item_id");
        itemFolderIdField = itemQuery.addMember(itemFields.folder().id(), "item_folder_id");
        
        itemQuery.addWhere(new EqualityClause(projectPathField1, 0, projectPathString));
        itemQuery.addWhere(new EqualityClause(objectKeyField1, 0, itemIdField));
        // Ties each item to its folder, so the project path filter on the folder also applies to
        // items.
        itemQuery.addWhere(new EqualityClause(itemFolderIdField, 0, folderIdField1));
        itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement(
                "deleted"), 0, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new EqualityClause(itemQuery.getFieldElement(
                "status"), 0, UserStatus.ACTIVE.getValue()));
        

        itemQuery.setDistinct(true);
        itemQuery.addSelect(objectKeyField1);

        QueryCombiner query = new QueryCombiner();
        query.addQuery(folderQuery);
        query.addQuery(itemQuery);
        // Distinct across both parts, so a key found by both the folder and the item part appears
        // once.
        query.setDistinct(true);

        return query;
    }

    /**
     * Convert the value of the flex fields to string format of the artifact object.
     *
     * @param artifactDO   the artifact object
     * @param translator   the translator
     *
     * @return The string formatted flex fields info of the flex fields of the given artifact
     *
     * @throws InvalidUsernameException in case of user lookup error
     */
    private Map renderFlexFieldMap(ArtifactDO artifactDO, Translator translator) throws InvalidUsernameException {
        // Renders each flex field as a comma-separated string, keyed by field name. Array types
        // other than UserKey, Date and String are left out of the result.
        ValueMap flexFieldValues = artifactDO.getFlexFields();

        // A TreeSet removes repeated user ids, so a user shared by several fields is looked up
        // once.
        TreeSet userids = new TreeSet();
        List userFlexFields = new ArrayList();
        // A TreeMap keeps the rendered fields sorted by name.
        Map renderedFlexFieldMap = new TreeMap();

        for (Iterator iterator = flexFieldValues.keySet().iterator(); iterator.hasNext();) {
            String flexFieldName = (String) iterator.next();
            Object[] values = (Object[]) flexFieldValues.get(flexFieldName);
            // The branch is chosen by the runtime array type of the stored value.
            if (values instanceof UserKey[]) {
                userFlexFields.add(flexFieldName);

                for (int i = 0; i < values.length; i++) {
                    userids.add(values[i].toString());
                }
            } else if (values instanceof Date[]) {
                String[] renderedDates = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    renderedDates[i] = translator.getFormattedDate((Date) values[i]);
                }
                renderedFlexFieldMap.put(flexFieldName, StringUtil.join(renderedDates, ", "));
            } else if (values instanceof String[]) {
                renderedFlexFieldMap.put(flexFieldName, StringUtil.join((String[])values, ", "));
            }
        }

        // One lookup for all user-valued fields, done after the first pass has gathered every id.
        UserService userService = ServiceUtil.getUserService();
        String[] useridArray = (String[]) userids.toArray(new String[userids.size()]);
        UserList neededUserList = userService.listUsersByIds(useridArray);

        Map userIdToUserFullNameMap = new TreeMap();
        for (Iterator iterator = neededUserList.iterator(); iterator.hasNext();) {
            UserRow userRow = (UserRow) iterator.next();
            userIdToUserFullNameMap.put(userRow.getId(), userRow.getFullName());
        }

        // Second pass: user fields are rendered only after the full-name map is built.
        for (Iterator iterator = userFlexFields.iterator(); iterator.hasNext();) {
            String flexFieldName = (String) iterator.next();
            UserKey[] values = (UserKey[])flexFieldValues.get(flexFieldName);
            String[] fullNames = new String[values.length];

            for (int i = 0; i < values.length; i++) {
                userids.add(values[i].toString());
                fullNames[i] = (String) userIdToUserFullNameMap.get(values[i]);
            }
            renderedFlexFieldMap.put(flexFieldName, StringUtil.join(fullNames, ", "));
        }

        return renderedFlexFieldMap;
    }

      /**
     * render the context (i.e. map of field name to value) for a mass update event.
     * both field name and field value should be translated in the user's current locale.
     *
     * @param event the MassUpdateArtifactsEvent.
     * @param translator   the translator
     * @return a tuple containing the rendered context data for the given mass update.
     *      tuple[0] = rendered map of field name to value mappings for system fields (artifact field name -> value)
     *      tuple[1] = translated label names for the default system fields
     *      tuple[2] = rendered map of field name to value mappings for flex fields (artifact field name -> value)
     *      tuple[3] = system field names for flex fields
     */
    private Object[] renderMassUpdateArtifactsContext(MassUpdateArtifactsEvent event, Translator translator) {
        //Only the first updated artifact is used
        ArtifactDO updatedArtifact = event.getUpdatedArtifacts()[0];
        ObjectType artifactType = updatedArtifact.getType();
        String appName = artifactType.getApplicationName();
        String typeName = artifactType.getObjectTypeName();

        // Flex values come from the first artifact only. For flex fields, updatedFields decides
        // only whether the value is empty; the rendered text comes from the artifact's stored
        // values.
        ValueMap flexFieldValues = updatedArtifact.getFlexFields();

        Map updatedFields = event.getUpdatedFields();
        Map renderedFieldsMap = new HashMap();
        Map renderedFlexFieldsMap = new HashMap();

        String noneString = translator.getLocalName("common", "none");


        for (Iterator iterator = updatedFields.keySet().iterator(); iterator.hasNext();) {
            String fieldKey = (String) iterator.next();
            String fieldName = fieldKey;
            //null fieldValue means "Clear" the field.
            String fieldValue = (String) updatedFields.get(fieldName);
            // Both null and empty render as the localized "none".
            boolean isNone = StringUtil.isEmpty(fieldValue);

            // A key counts as a flex field only if the first artifact has a flex value under that
            // name.
            if (flexFieldValues.containsKey(fieldName)) { //flex field
                Object[] values = (Object[]) flexFieldValues.get(fieldName);
                if (isNone) {
                    fieldValue = noneString;
                } else if (values instanceof UserKey[]) {
                    // Same rendering as renderFlexFieldMap, but with one user lookup per
                    // user-valued field.
                    TreeSet userids = new TreeSet();
                    for (int i = 0; i < values.length; i++) {
                        userids.add(values[i].toString());
                    }

                    UserService userService = ServiceUtil.getUserService();
                    String[] useridArray = (String[]) userids.toArray(new String[userids.size()]);
                    UserList neededUserList = userService.listUsersByIds(useridArray);

                    Map userIdToUserFullNameMap = new TreeMap();
                    for (Iterator iterator2 = neededUserList.iterator(); iterator2.hasNext();) {
                        UserRow userRow = (UserRow) iterator2.next();
                        userIdToUserFullNameMap.put(userRow.getId(), userRow.getFullName());
                    }

                    values = (UserKey[])flexFieldValues.get(fieldKey);
                    String[] fullNames = new String[values.length];

                    for (int i = 0; i < values.length; i++) {
                        userids.add(values[i].toString());
                        fullNames[i] = (String) userIdToUserFullNameMap.get(values[i]);
                    }
                    fieldValue = StringUtil.join(fullNames, ", ");
                } else if (values instanceof Date[]) {
                    String[] renderedDates = new String[values.length];
                    for (int i = 0; i < values.length; i++) {
                        renderedDates[i] = translator.getFormattedDate((Date) values[i]);
                    }
                    fieldValue = StringUtil.join(renderedDates, ", ");
                } else if (values instanceof String[]) {
                    fieldValue = StringUtil.join((String[])values, ", ");
                }

                renderedFlexFieldsMap.put(fieldName, fieldValue);
                
            } else {    //non-flex fields
                // System fields are keyed by their translated label, falling back to the raw key.
                // Flex fields stay keyed by raw name.
                fieldName = translator.getLocalName(appName, typeName + "." + fieldKey, fieldKey);

                if (isNone) {
                    fieldValue = noneString;
                } else if (fieldKey.equals("assignedTo")) {
                    fieldValue = translator.getUserName(fieldValue);
                } else if (fieldKey.equals("reportedInRelease")) {
                    // Release fields show the artifact's release path title, not the update value.
                    // A null path renders as "none".
                    FolderPath folderPath = updatedArtifact.getReleasePath();
                    if (folderPath != null) {
                        fieldValue = translator.getTitle(folderPath.toString());
                    } else {
                        fieldValue = noneString;
                    }
                } else if (fieldKey.equals("resolvedInRelease")) {
                    FolderPath folderPath = updatedArtifact.getResolvedReleasePath();
                    if (folderPath != null) {
                        fieldValue = translator.getTitle(folderPath.toString());
                    } else {
                        fieldValue = noneString;
                    }
                } else if (fieldKey.equals("estimatedEffort") ||
                        fieldKey.equals("actualEffort") || fieldKey.equals("remainingEffort") ||
                        fieldKey.equals("points")) {
                    // Effort and points values are kept as given, without localization.
                    fieldValue = (String) updatedFields.get(fieldKey);
                } else {
                    // All other system values go through the locale value lookup for the artifact
                    // type.
                    fieldValue = translator.getLocalValue(fieldKey, fieldValue, artifactType);
                }
                renderedFieldsMap.put(fieldName, fieldValue);
            }
        }

        // Flex labels are the first artifact's raw flex field names, in the ValueMap's key order.
        String[] flexFieldsLabels = (String[])flexFieldValues.keySet().toArray(new String[flexFieldValues.size()]);

        // Fixed list of system field keys. Their translated labels are returned in this order,
        // whether or not the field was updated.
        String defaultFieldsKeys[] = new String[] {"group", "status", "category",
            "customer", "priority", "assignedTo", "reportedInRelease",
            "resolvedInRelease", "estimatedEffort", "remainingEffort",
            "actualEffort", "points", "planningFolder", "autosumming"};
        List defaultFieldsLabels = new ArrayList();
        for (int i = 0; i < defaultFieldsKeys.length; i++) {
            String fieldKey = defaultFieldsKeys[i];
            defaultFieldsLabels.add(translator.getLocalName(appName, typeName + "." + fieldKey, fieldKey));
        }

        // The element order must match the tuple layout in the method comment.
        return new Object[]{renderedFieldsMap, defaultFieldsLabels.toArray(new String[defaultFieldsLabels.size()]),
            renderedFlexFieldsMap, flexFieldsLabels};
    }
}
