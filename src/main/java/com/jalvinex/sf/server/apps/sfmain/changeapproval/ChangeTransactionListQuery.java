package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.ChangeTransactionFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class which executes ChangeTransactionListQuery.
 */
public class ChangeTransactionListQuery {

    /**
     * Bind variable names. Each must match a key in the params map filled in
     * generateTransactionCountQuery. PROJECT_PATH, TRANSACTION_STATUS and FOLDER_PATH also serve
     * as member aliases.
     */
    private static final String TRANSACTION_STATUS = "transactionStatus";
    private static final String PROJECT_PATH = "projectPath";
    private static final String PROJECT_PATH_LIKE = "projectPathLike";
    private static final String FOLDER_PATH = "folderPath";
    private static final String FOLDER_PREFIX = "folderPrefix";

    /**
     * TRANSACTION_COUNT
     * This query returns the number of transactions existing for a projectPath and its subtree.
     * SELECT item.folder.project.path, item.folder.project.title, COUNT(DISTINCT trx.id) AS transactionCount FROM ItemExtensionFields item, ChangeTransactionFields trx WHERE (item.id = trx.target_id) AND (trx.status = :transactionStatus) AND (item.folder.project.path = :projectPath OR item.folder.project.path LIKE :projectPathLike) AND (item.folder.path = :folderPath OR item.folder.path LIKE :folderPrefix) AND (item.folder.project.deleted = false) AND (item.folder.deleted = false) AND (item.deleted = false) AND (trx.deleted = false)
     */

    /**
     * Returns the query to get the transaction count.
     *
     * @param itemFields item fields of extension-item
     * @return query object.
     */
    private static Query  getTransactionCountByFolderPrefixQuery(ItemFields itemFields) {
        // Builds the part shared by both count branches. It joins the extension item to its
        // transactions, filters by status, and matches the root project or its subprojects and the
        // folder or its subfolders. It drops deleted projects, folders, items and transactions,
        // and selects project path, project title and count.
        ChangeTransactionFields trxFields = new ChangeTransactionFields();

        //Use the Query object to contruct the get transaction count query.
        Query q = new Query();

        // This one folder path member backs both the exact-path and the prefix-path condition.
        FieldElement existingFolderPathFld = q.addMember(itemFields.folder().path(), FOLDER_PATH);

        //Root project path
        FieldElement projectPathFld = q.addMember(itemFields.folder().project().path(), PROJECT_PATH);
        //Root project title
        FieldElement projectTitleFld = q.addMember(itemFields.folder().project().title(), "projectTitle");
        //Project deleted flag
        FieldElement projectDeletedFld = q.addMember(itemFields.folder().project().deleted(), "projectDeleted");
        //Folder deleted flag
        FieldElement folderDeletedFld = q.addMember(itemFields.folder().deleted(), "folderDeleted");
        //Item deleted flag
        FieldElement itemDeletedFld = q.addMember(itemFields.deleted(), "itemDeleted");
        //Transaction deleted flag
        FieldElement trxDeletedFld = q.addMember(trxFields.deleted(), "trxDeleted");
        //Item id
        FieldElement itemIdFld = q.addMember(itemFields.id(), "itemId");
        //Transaction target id
        FieldElement trxTargetIdFld = q.addMember(trxFields.targetId(), "target_id");
        //Transaction status
        FieldElement trxStatusFld = q.addMember(trxFields.status(), TRANSACTION_STATUS);
        //Transaction id
        FieldElement trxIdFld = q.addMember(trxFields.id(), "trxId");
        //Transaction count; each transaction once, however many group rows the join repeats it in
        FieldElement trxDistinctFld = q.addOperator(Aggregators.DISTINCT, trxIdFld, "distinctTrxId");
        FieldElement trxCountFld = q.addOperator(Aggregators.COUNT, trxDistinctFld, "transactionCount");

        //Where clause for join condition
        q.addWhere(new JoinClause(itemIdFld, trxTargetIdFld));
        //Where clause for transaction status (0 = equal)
        q.addWhere(new EqualityClause(trxStatusFld, QueryConstants.EQUAL, new BindVariable(TRANSACTION_STATUS)));
        //Where clause for a specific path (6 = like)
        OrCombiner orCombiner = new OrCombiner();
        // Exact match or descendant. For project path "a.b", PROJECT_PATH_LIKE is "a.b.%", which
        // matches "a.b" and "a.b.c" but not "a.bc".
        orCombiner.add(new EqualityClause(projectPathFld, QueryConstants.EQUAL, new BindVariable(PROJECT_PATH)));
        orCombiner.add(new EqualityClause(projectPathFld, QueryConstants.LIKE, new BindVariable(PROJECT_PATH_LIKE)));
        q.addWhere(orCombiner);
        //Where clause for folder prefix
        orCombiner = new OrCombiner(new WhereElement[]{
                new EqualityClause(existingFolderPathFld, QueryConstants.EQUAL, new BindVariable(FOLDER_PATH)),
                new EqualityClause(existingFolderPathFld, QueryConstants.LIKE, new BindVariable(FOLDER_PREFIX)),
                });
        // Same pattern for folders. For folder "root.docs", FOLDER_PREFIX "root.docs.%" matches
        // that folder and every folder below it.
        q.addWhere(orCombiner);
        //Where clause to filter out any deleted projects
        q.addWhere(new EqualityClause(projectDeletedFld,
        		QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        //Where clause to filter out any deleted folders
        q.addWhere(new EqualityClause(folderDeletedFld,
                		QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        //Where clause to filter out any deleted items
        q.addWhere(new EqualityClause(itemDeletedFld,
                		QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        //Where clause to filter out deleted change transaction objects
        q.addWhere(new EqualityClause(trxDeletedFld,
                		QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        //the select fields
        q.addSelect(projectPathFld);
        // Only path, title and count are selected; the other members exist to support the where
        // clauses and the count.
        q.addSelect(projectTitleFld);
        q.addSelect(trxCountFld);

        return q;

    }


    /**
     * Builds two count queries with identical filters, one reaching the project through direct
     * membership and one through group membership, and runs them together in a QueryCombiner.
     */
    public static DataList executeTransactionCountQuery(ProjectPath projectPath, Operation operation,
                                                        String folderPrefix, String transactionStatus, int itemScope)
            throws RBACPermissionDeniedException {

        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(generateTransactionCountQuery(projectPath, operation, folderPrefix, transactionStatus,
                                                        itemScope, false));
        combiner.addQuery(generateTransactionCountQuery(projectPath, operation, folderPrefix, transactionStatus,
                                                        itemScope, true));
        return combiner.execute();
    }

    /**
     * Builds one branch of the count. isGroup switches from direct project membership to role
     * group plus group membership. An itemScope of 2000 drops the membership restriction entirely.
     * The operation's object type must have ItemExtensionFields, or the cast below throws
     * ClassCastException.
     */
    private static Query generateTransactionCountQuery(ProjectPath projectPath, Operation operation,
                                                      String folderPrefix, String transactionStatus, int itemScope,
                                                      boolean isGroup) throws RBACPermissionDeniedException {
        AccessControlService acs = ServiceUtil.getAccessControlService();

        ObjectType objectType = operation.getObjectType();
        AbstractFields objectFields = objectType.getFields();
        ItemFields extensionItem = ((ItemExtensionFields) objectFields).extensionItem();
        Query transactionCountQuery = getTransactionCountByFolderPrefixQuery(extensionItem);
        // This is added in every branch, but only the membership joins below use it.
        FieldElement itemProjectIdFld = transactionCountQuery.addMember(
                extensionItem.folder().project().id(), "project_id");
        // scope 2000 needs no membership restriction
        if (itemScope != 2000) {
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            if (!isGroup) {
                ProjectMembershipFields projectMembershipFields = new ProjectMembershipFields();
                FieldElement pmProjectIdFld = transactionCountQuery.addMember(
                        projectMembershipFields.project().id(), "pmProjectId");
                FieldElement pmUserIdFld = transactionCountQuery.addMember(
                        projectMembershipFields.member().id(), "userId");
                transactionCountQuery.addWhere(new JoinClause(itemProjectIdFld, pmProjectIdFld));
                // Restricts the project membership to the current user's id.
                transactionCountQuery.addWhere(new EqualityClause(pmUserIdFld, QueryConstants.EQUAL,
                                                                  authService.getCurrentUserData().getId().getGuid()));

            } else {
                RoleGroupFields roleGroupFields = new RoleGroupFields();
                FieldElement rgProjectIdFld = transactionCountQuery.addMember(
                        roleGroupFields.project().id(), "role_group.project_id");
                FieldElement rgGroupIdFld = transactionCountQuery.addMember(
                        roleGroupFields.group().id(), "role_group.group_id");

                GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
                FieldElement gmGroupIdFld = transactionCountQuery.addMember(
                        groupMembershipFields.group().id(), "groupmembership.group_id");
                FieldElement gmUserIdFld = transactionCountQuery.addMember(
                        groupMembershipFields.member().id(), "groupmembership.member_id");

                // Links the item's project to role groups and then to group membership, so the
                // count reaches the user only through a group.
                transactionCountQuery.addWhere(new JoinClause(rgProjectIdFld, itemProjectIdFld));
                transactionCountQuery.addWhere(new JoinClause(rgGroupIdFld, gmGroupIdFld));
                transactionCountQuery.addWhere(new EqualityClause(gmUserIdFld, QueryConstants.EQUAL,
                                                                  authService.getCurrentUserData().getId().getGuid()));

            }
        }

        // Looked up by alias, so PROJECT_PATH must stay the alias of the project path member added
        // in the shared builder.
        FieldElement projectPathFld = transactionCountQuery.getFieldElement(PROJECT_PATH);
        //Do the access control check
        // if current user tries to see change approval transaction count .
        acs.addPermissionCheckToQuery(transactionCountQuery, objectFields, projectPathFld,
                                                                           projectPath, operation);

        // Supplies every bind variable declared above. folderPrefix is used as given, so a null
        // folderPrefix becomes "null.%" in FOLDER_PREFIX.
        Map params = new HashMap();
        params.put(TRANSACTION_STATUS, transactionStatus); // := status
        //Root project path
        params.put(PROJECT_PATH, projectPath.getProjectPathString());
        //For child projects
        params.put(PROJECT_PATH_LIKE, projectPath.getProjectPathString() + "." + "%");
        //Specific folder path
        params.put(FOLDER_PATH, folderPrefix);
        //For children folders
        params.put(FOLDER_PREFIX, folderPrefix + "."+ "%");
        // Both branches receive the same values, so their counts cover the same status and paths.
        transactionCountQuery.setBindVariableValues(params);

        return transactionCountQuery;
    }

}
