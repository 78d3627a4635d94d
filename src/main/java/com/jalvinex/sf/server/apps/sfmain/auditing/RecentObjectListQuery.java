package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.pluggable.LinkPluggableComponentLocal;
import com.jalvinex.sf.server.apps.pluggable.LinkPluggableComponentUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.querygenerator.operator.CountAggregation;
import com.jalvinex.sf.server.fields.docman.DocumentReviewFields;
import com.jalvinex.sf.server.fields.pluggable.PluggableRecentAccessObjectFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RecentAccessFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentObjectRow;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.IntegratedAppObjectKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.FinderException;

/**
 * Query that returns recently accessed objects.
 *
 */
public class RecentObjectListQuery {

    /**
     * Number of rows returned by this query.
     */
    public final static int RETURN_COUNT = 10;

    /**
     * The access type constant corresponding to that used by the recent access service
     */
    public static final String ACCESS_TYPE_OBJECTS = "objects";

    /**
     * Creates a complete recent objects query
     * @param userData user data object
     * @return query combiner object
     */
    private static QueryCombiner getRecentObjectsQuery(UserDO userData) {
        // Every sub-query aliases the accessed object id as "id" and the display name as "title",
        // and selects id, title and dateCreated in that order. execute reads rows only through
        // "id" and "title", so any added sub-query must keep these aliases.
        Query itemQuery = getRecentItemsQuery(userData);
        Query folderQuery = getRecentFoldersQuery(userData);
        Query reviewQuery = getRecentReviewsQuery(userData);
        Query intAppQuery = getRecentlyAccessedIAObjectsQuery(userData);

        // execute removes repeated ids itself, so it does not rely on the combiner to merge rows
        // for the same object.
        QueryCombiner queryCombiner = new QueryCombiner();
        queryCombiner.addQuery(itemQuery);
        queryCombiner.addQuery(folderQuery);
        queryCombiner.addQuery(reviewQuery);
        queryCombiner.addQuery(intAppQuery);
        return queryCombiner;
    }

    /**
     * Creates a query that should return all of the recently accessed items.
     * @param userData user data object
     * @return query object
     */
    private static Query getRecentItemsQuery(UserDO userData) {
        // Create a new query object
        Query itemQuery = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        FieldElement userId = itemQuery.addMember(recentAccessFields.userId(), "userId");
        FieldElement objectId = itemQuery.addMember(recentAccessFields.objectId(), "id");
        FieldElement accessType = itemQuery.addMember(recentAccessFields.accessType(), "accessType");
        FieldElement dateCreated = itemQuery.addMember(recentAccessFields.dateCreated(), "dateCreated");

        ItemFields itemFields = new ItemFields();
        FieldElement itemTitle = itemQuery.addMember(itemFields.title(), "title");
        FieldElement itemId = itemQuery.addMember(itemFields.id(), "itemId");
        FieldElement deleted = itemQuery.addMember(itemFields.deleted(), "deleted");
        // Items are also dropped when their containing folder is deleted, even if the item itself
        // is not.
        FieldElement folderDeleted = itemQuery.addMember(itemFields.folder().deleted(), "folderDeleted");

        // And up our where clauses to pick only our objects
        itemQuery.addWhere(new EqualityClause(objectId, QueryConstants.EQUAL, itemId));
        // Only the current user's recent-access rows with the objects access type are considered;
        // project accesses are stored under a separate type.
        itemQuery.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, userData.getId().getGuid()));
        itemQuery.addWhere(new EqualityClause(accessType, QueryConstants.EQUAL, ACCESS_TYPE_OBJECTS));
        itemQuery.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        itemQuery.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Set our select fields
        itemQuery.addSelect(objectId);
        itemQuery.addSelect(itemTitle);
        itemQuery.addSelect(dateCreated);

        // Set up our order by
        itemQuery.addOrderByColumn(dateCreated, 1);

        return itemQuery;
    }

    /**
     * Creates a query that should return all of the recently accessed folders.
     * @param userData user data object
     * @return query object
     */
    private static Query getRecentFoldersQuery(UserDO userData) {
        // Create a new query object
        Query folderQuery = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        FieldElement userId = folderQuery.addMember(recentAccessFields.userId(), "userId");
        FieldElement objectId = folderQuery.addMember(recentAccessFields.objectId(), "id");
        FieldElement accessType = folderQuery.addMember(recentAccessFields.accessType(), "accessType");
        FieldElement dateCreated = folderQuery.addMember(recentAccessFields.dateCreated(), "dateCreated");

        FolderFields folderFields = new FolderFields();
        FieldElement folderTitle = folderQuery.addMember(folderFields.title(), "title");
        FieldElement folderId = folderQuery.addMember(folderFields.id(), "folderId");
        FieldElement deleted = folderQuery.addMember(folderFields.deleted(), "deleted");

        // And up our where clauses to pick only our objects
        folderQuery.addWhere(new EqualityClause(objectId, QueryConstants.EQUAL, folderId));
        folderQuery.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, userData.getId().getGuid()));
        folderQuery.addWhere(new EqualityClause(accessType, QueryConstants.EQUAL, ACCESS_TYPE_OBJECTS));
        folderQuery.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Set our select fields
        folderQuery.addSelect(objectId);
        folderQuery.addSelect(folderTitle);
        folderQuery.addSelect(dateCreated);

        return folderQuery;
    }

    /**
     * Creates a query that should return all of the recently accessed reviews.
     * @param userData user data object
     * @return query object
     */
    private static Query getRecentReviewsQuery(UserDO userData) {
        // Create a new query object
        Query itemQuery = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        FieldElement userId = itemQuery.addMember(recentAccessFields.userId(), "userId");
        FieldElement objectId = itemQuery.addMember(recentAccessFields.objectId(), "id");
        FieldElement accessType = itemQuery.addMember(recentAccessFields.accessType(), "accessType");
        FieldElement dateCreated = itemQuery.addMember(recentAccessFields.dateCreated(), "dateCreated");

        DocumentReviewFields reviewFields = new DocumentReviewFields();
        FieldElement reviewTitle = itemQuery.addMember(reviewFields.title(), "title");
        FieldElement reviewId = itemQuery.addMember(reviewFields.id(), "reviewId");
        FieldElement deleted = itemQuery.addMember(reviewFields.deleted(), "deleted");

        // And up our where clauses to pick only our objects
        itemQuery.addWhere(new EqualityClause(objectId, QueryConstants.EQUAL, reviewId));
        itemQuery.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, userData.getId().getGuid()));
        itemQuery.addWhere(new EqualityClause(accessType, QueryConstants.EQUAL, ACCESS_TYPE_OBJECTS));
        itemQuery.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Set our select fields
        itemQuery.addSelect(objectId);
        itemQuery.addSelect(reviewTitle);
        itemQuery.addSelect(dateCreated);

        // Set up our order by
        itemQuery.addOrderByColumn(dateCreated, 1);

        return itemQuery;
    }

    /**
     * Creates a query that should return all of the recently accessed integrated application objects.
     * @param userData user data object
     * @return query object
     */
    private static Query getRecentlyAccessedIAObjectsQuery(UserDO userData) {
        // Create a new query object
        Query itemQuery = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        FieldElement pkey = itemQuery.addMember(recentAccessFields.id(), "pk");
        FieldElement userId = itemQuery.addMember(recentAccessFields.userId(), "userId");
        FieldElement objectId = itemQuery.addMember(recentAccessFields.objectId(), "id");
        FieldElement accessType = itemQuery.addMember(recentAccessFields.accessType(), "accessType");
        FieldElement dateCreated = itemQuery.addMember(recentAccessFields.dateCreated(), "dateCreated");

        PluggableRecentAccessObjectFields intAppFields = new PluggableRecentAccessObjectFields();
        // The title row is matched on the recent-access row's own primary key ("pk"), not on the
        // accessed object id as in the other three queries.
        FieldElement id = itemQuery.addMember(intAppFields.id(), "raId");
        FieldElement title = itemQuery.addMember(intAppFields.title(), "title");

        // And up our where clauses to pick only our objects
        itemQuery.addWhere(new EqualityClause(pkey, QueryConstants.EQUAL, id));
        itemQuery.addWhere(new EqualityClause(objectId, QueryConstants.LIKE, "glpl%"));
        itemQuery.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, userData.getId().getGuid()));
        itemQuery.addWhere(new EqualityClause(accessType, QueryConstants.EQUAL, ACCESS_TYPE_OBJECTS));

        // Set our select fields
        itemQuery.addSelect(objectId);
        itemQuery.addSelect(title);
        itemQuery.addSelect(dateCreated);

        // Set up our order by
        itemQuery.addOrderByColumn(dateCreated, 1);

        return itemQuery;
    }

    /**
     * Executes a query that should return all of the recently accessed objects which are
     * state RETURN_COUNT or less.
     * @return Returns a RecentObjectList with the specified fields.
     */
    public static RecentObjectList execute() {
        // Instantiate service and get current user
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        // All four sub-queries are restricted to this user's id.
        UserDO userData = authService.getCurrentUserData();

        QueryCombiner combiner = getRecentObjectsQuery(userData);
        // Create the list data object that we'll return
        RecentObjectList recentObjectList = new RecentObjectList();
        // Only id and title are exposed even though dateCreated is selected; these names match the
        // aliases read from each row below.
        String[] columnNames = {"id", "title"};
        recentObjectList.setColumnNames(columnNames);

        // For each result we'll want to add it to our list
        DataList dataList = combiner.execute();
        DataListIterator listIterator = dataList.getListIterator();

        // This set remembers the keys that we've already placed in the list
        Set recentObjects = new HashSet();

        // Here is our return counter, we only want to return RETURN_COUNT items
        // We'll count up every one we add to the list, and break when we're done
        int count = 0;
        // Rows are taken in the order the combiner returns them. The first row for an id wins and
        // later rows with that id are skipped. The loop stops once RETURN_COUNT rows have been
        // added, so fewer come back only when the results run out.
        while (listIterator.next()) {
            ObjectKey id = listIterator.getKey("id");
            // If we haven't added this one already to the list, then let's do so
            if (!recentObjects.contains(id)) {
                // This is bad, but we need to be safe, let's add it to the set
                recentObjects.add(id);
                // The key is already in the set before any checks, so an integrated application
                // object skipped below also suppresses every later row with the same id. The set
                // holds the key as returned, before conversion to IntegratedAppObjectKey.
                RecentObjectRow recentObjectRow = new RecentObjectRow();

                if (id instanceof GlobalPlugComponentKey) {
                    // The cast in the lookup below depends on this reassignment. The new key keeps
                    // the same guid, and it is the key stored in the row.
                    id = new IntegratedAppObjectKey(id.getGuid());
                    try {
                        // A FinderException from either lookup drops this row without counting it,
                        // so one missing component or project does not end the loop.
                        LinkPluggableComponentLocal local = LinkPluggableComponentUtil.localHome().
                                findByPrimaryKey(((IntegratedAppObjectKey) id).getIntegratedAppId());

                        // Because we're dealing with project-dependent integrated applications we need
                        // to make sure that the project exists and is not deleted before adding the item.
                        if (local != null) {
                            // Get the corresponding project data
                            ProjectLocal projLocal = ProjectUtil.localHome().findByPrimaryKey(local.getProject());

                            // Rows whose owning project is deleted are left out and not counted
                            // toward RETURN_COUNT.
                            if (!projLocal.getDeleted()) {
                                // Set the fields in the row
                                recentObjectRow.setId(id);
                                recentObjectRow.setTitle(listIterator.getString("title"));

                                // Add the data to the list
                                recentObjectList.add(recentObjectRow);
                                // Count up this one so we know its been added
                                count++;
                            }
                        }

                    } catch (FinderException e) {
                        // Do nothing
                    }
                } else {
                    // Set the fields in the row
                    recentObjectRow.setId(id);
                    // Items, folders and reviews are added without further checks, because their
                    // deleted flags were already filtered in the sub-queries.
                    recentObjectRow.setTitle(listIterator.getString("title"));

                    // Add the data to the list
                    recentObjectList.add(recentObjectRow);
                    // Count up this one so we know its been added
                    count++;
                }
            }
            // If we've added enough items to the list then let's not do any more
            if (count >= RETURN_COUNT) {
                break;
            }
        }
        return recentObjectList;
    }

    /**
     * Get the number of objects that a user has in his recent items list.
     * @param userKey The user's object key in a string format.
     * @param accessType The type of access that we want to count.
     * @return Returns an int with the count of the number of recent items that the user has for this access type.
     */
    public static int getRecentObjectCount(String userKey, String accessType) {
        // Instantiate a new query
        Query query = new Query();

        // Construct the required fields objects
        RecentAccessFields recentAccessFields = new RecentAccessFields();
        // This counts raw recent-access rows for the user and access type. Unlike execute, it does
        // not remove repeated rows and does not exclude deleted objects.
        FieldElement idField = query.addMember(recentAccessFields.id(), "id");
        FieldElement userIdField = query.addMember(recentAccessFields.userId(), "userId");
        FieldElement accessTypeField = query.addMember(recentAccessFields.accessType(), "accessType");

        // We want this to be a count operator
        FieldElement idCount = query.addOperator(new CountAggregation(), idField, "countId");

        // Where clauses to select only the objects of this type of access for the param user
        query.addWhere(new EqualityClause(accessTypeField, QueryConstants.EQUAL, accessType));
        // accessType comes from the caller, so passing the projects access type counts project
        // accesses instead.
        query.addWhere(new EqualityClause(userIdField, QueryConstants.EQUAL, userKey));

        // Select our count id
        query.addSelect(idCount);

        // The count is the single selected value, read as an Integer at index 0.
        List resultList = query.selectSingle(null);

        // We should only have one result in the list
        Integer result = (Integer) resultList.get(0);
        // A null count is reported as 0.
        if (result == null) {
            return 0;
        }
        return result.intValue();
    }
}
