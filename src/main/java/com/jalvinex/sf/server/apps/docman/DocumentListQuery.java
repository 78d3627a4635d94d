/*
 * Builds and runs queries that list document versions for a folder, a single document, or one or
 * more projects. The private getQuery overloads share one builder that starts from DocumentList's
 * base query, drops deleted documents and documents in deleted folders, and sorts by name. That
 * builder can also keep only current versions, left-join stored-file details and monitoring data,
 * apply the caller's filter and add a view-permission condition. Each public executeQuery variant
 * either checks view permission once up front and turns the in-query check off, or leaves the
 * check in the query, then adds its own location conditions and executes into a new DocumentList.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.docman.DocumentVersionFields;
import com.jalvinex.sf.server.fields.sfmain.StoredFileFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Encapsulates Query generation logic for document list.
 */
public class DocumentListQuery {

    /**
     * Returns the query to execute for the specified project and filter set.
     */
    private static Query getQuery(
            ProjectPath projectPath, Filter filters, boolean currentVersionsOnly, boolean monitoringAndStoredFiles,
            boolean rbacRequired
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The permission check in the array overload takes a list of projects, so the single
        // project is wrapped in a one-element array.
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = projectPath;
        return getQuery(projectPaths, filters, currentVersionsOnly, monitoringAndStoredFiles, rbacRequired);
    }

    /**
     * Returns the query to execute for this list.
     */
    private static Query getQuery(
            ProjectPath[] projectPaths, Filter filters, boolean currentVersionsOnly, boolean monitoringAndStoredFiles
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Defaults rbacRequired to true, so callers of this overload get the in-query view check
        // unless the search step already applied it.
        return getQuery(projectPaths, filters, currentVersionsOnly, monitoringAndStoredFiles, true);
    }

    /**
     * Returns the query to execute for this list.
     */
    private static Query getQuery(
            ProjectPath[] projectPaths, Filter filters, boolean currentVersionsOnly, boolean monitoringAndStoredFiles,
            boolean rbacRequired
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The same docVersion instance feeds both the base query and the permission check below,
        // which uses its document member.
        DocumentVersionFields docVersion = new DocumentVersionFields();
        Query query = DocumentList.getBaseQuery(docVersion);
        // Both deleted flags must be false, so a live document inside a deleted folder is still
        // excluded.
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE
                    )
        );
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("folder_deleted"), QueryConstants.EQUAL,
                    QueryConstants.BOOLEAN_FALSE
                    )
        );
        // Name is the first sort column; the single-document overload appends versionNumber, which
        // then orders the versions within that name.
        query.addOrderByColumn(query.getFieldElement("name"));
        if (currentVersionsOnly) {
            // Keeps only rows whose version id equals the document's current version id, giving
            // one row per document instead of one per version.
            query.addWhere(
                    new JoinClause(
                        query.getFieldElement("currentVersionId"), query.getFieldElement("versionId")
                        )
            );
        }
        if (monitoringAndStoredFiles) {
            StoredFileFields storedFields = new StoredFileFields();
            // The stored-file id is used for the join but not selected; only mime type, file name
            // and size are added to the result columns.
            FieldElement fileIdField = query.addMember(storedFields.id(), "relStoredFileId");
            FieldElement fileMimeTypeField = query.addMember(storedFields.mimeType(), "mimeType");
            query.addSelect(fileMimeTypeField);
            FieldElement fileNameField = query.addMember(storedFields.fileName(), "fileName");
            query.addSelect(fileNameField);
            FieldElement fileSizeField = query.addMember(storedFields.fileSize(), "fileSize");
            query.addSelect(fileSizeField);
            // A left join, so documents with no matching stored file still appear, just without
            // stored-file values.
            LeftJoinClause leftJoin = new LeftJoinClause(query.getFieldElement("storedFileId"), fileIdField);
            leftJoin.addWhere(new EqualityClause(query.getFieldElement("storedFileId"), QueryConstants.EQUAL, fileIdField));
            query.addWhere(leftJoin);
            // Adds the monitoring column under the alias monitoringUserId, tied to document.id;
            // the folder listing pads this same alias when it is not selected.
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "document.id");
        }
        // Caller filters are applied after the fixed conditions; the three-argument folder
        // overload reaches here with a null filter.
        query.addFilter(filters);
        // The view check is added only when the caller asks for it and the query's search step has
        // not already applied RBAC, so the permission condition is not added twice.
        if (rbacRequired && !query.isRbacDoneInSearch()) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(
                    query, docVersion.document(),
                    query.getFieldElement("projectPathString"), projectPaths,
                    DocumentType.CATEGORY_VIEW.VIEW
            );
        }
        return query;
    }

    /**
     * Executes the query for the documents in the given folder and returns the list.
     */
    public static DocumentList executeQuery(
            FolderPath folderPath, boolean recursive, boolean currentVersionsOnly
    ) throws RBACPermissionDeniedException {
        // The syntax exception is wrapped in SfSystemException, so callers of this overload only
        // declare RBACPermissionDeniedException.
        try {
            return executeQuery(folderPath, recursive, currentVersionsOnly, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Executes the query for the versions of the given document and returns the list.
     */
    public static DocumentList executeQuery(
            ItemPath itemPath, Filter filterSet, boolean monitoringAndStoredFiles
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        // View permission is checked once for the item itself, which is why the query below is
        // built with rbacRequired false.
        if (!access.hasPermission(itemPath.getProjectPath(), DocumentType.CATEGORY_VIEW.VIEW, itemPath)) {
            throw new RBACPermissionDeniedException(DocumentType.CATEGORY_VIEW.VIEW);
        }
        // currentVersionsOnly is false so every version of the item is listed.
        Query query = getQuery(itemPath.getProjectPath(), filterSet, false, monitoringAndStoredFiles, false);
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                    itemPath.getProjectPathString()
                )
        );
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                    itemPath.getFolderPathString()
                )
        );
        // Project, folder path and item name together select the one document whose versions are
        // listed.
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("name"), QueryConstants.EQUAL, itemPath.getItemName()
                )
        );
        query.addOrderByColumn(
                query.getFieldElement("versionNumber"), 1
        );
        return (DocumentList)query.execute(new DocumentList());
    }

    /**
     * Executes the query for the documents in the given folder and returns the list.
     */
    public static DocumentList executeQuery(
            FolderPath folderPath, boolean recursive, boolean currentVersionsOnly, Filter filterSet
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return executeQuery(folderPath, recursive, currentVersionsOnly, filterSet, true);
    }

    /**
     * Executes the query for the documents in the given folder without the permission check
     * and returns the list.
     */
    public static DocumentList executeQueryToCopy(
            FolderPath folderPath, boolean recursive, boolean currentVersionsOnly, Filter filterSet
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Passes false, which forces addRbacToQuery to false below, so neither an up-front check
        // nor an in-query check is made.
        return executeQuery(folderPath, recursive, currentVersionsOnly, filterSet, false);
    }

    /**
     * Executes the query for the documents in the given folder and returns the list.
     */
    private static DocumentList executeQuery(
            FolderPath folderPath, boolean recursive, boolean currentVersionsOnly, Filter filterSet,
            boolean addPermissionCheck
    ) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // Decides where the view check happens. Example: a non-root folder, or the root with
        // recursive false, gets one hasPermission call and no in-query condition. The root folder
        // with recursive true makes no up-front call and keeps addRbacToQuery true, so each
        // document row is filtered by permission inside the query.
        boolean addRbacToQuery = true;
        FolderPath appPath = DocManApplication.getApplicationFolder(folderPath.getProjectPath());
        // The root is the child named root of the project's document-manager application folder;
        // the equals test against it picks the branch below.
        FolderPath rootPath = new FolderPath(appPath, "root");
        AccessControlService access = ServiceUtil.getAccessControlService();
        if (addPermissionCheck) {
            if (!folderPath.equals(rootPath)) {
                addRbacToQuery = false;
                if (!access.hasPermission(
                        folderPath.getProjectPath(), DocumentType.CATEGORY_VIEW.VIEW, folderPath
                ))
                {
                    throw new RBACPermissionDeniedException(DocumentType.CATEGORY_VIEW.VIEW);
                }
            } else if (!recursive) {
                addRbacToQuery = false;
                if (!access.hasPermission(
                        folderPath.getProjectPath(), DocumentType.CATEGORY_VIEW.VIEW, folderPath
                ))
                {
                    throw new RBACPermissionDeniedException(DocumentType.CATEGORY_VIEW.VIEW);
                }
            }
        } else {
            addRbacToQuery = false;
        }
        // recursive is passed as monitoringAndStoredFiles, so the stored-file and monitoring
        // columns are selected only for recursive listings.
        Query query = getQuery(folderPath.getProjectPath(), filterSet, currentVersionsOnly, recursive, addRbacToQuery);
        // Add the standard where clauses.
        query.addWhere(
                new EqualityClause(
                    query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                    folderPath.getProjectPathString()
                )
        );
        if (recursive) {
            // Matches the folder itself or any descendant path. Example: for root.a the clauses
            // match root.a and root.a.b but not root.ab, because the LIKE pattern is root.a.% with
            // the dot included.
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(
                    new EqualityClause(
                        query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                        folderPath.getFolderPathString()
                    )
            );
            orCombiner.add(
                    new EqualityClause(
                        query.getFieldElement("folderPathString"), QueryConstants.LIKE,
                        folderPath.getFolderPathString() + "." + "%"
                    )
            );
            query.addWhere(orCombiner);
        } else {
            CoreService coreService;
            ObjectKey folderKey;
            // An unresolved path returns an empty list without running the query, instead of
            // propagating the exception.
            try {
                coreService = ServiceUtil.getCoreService();
                folderKey = coreService.getObjectKey(folderPath);
            } catch (InvalidPathException e) {
                //Invalid folder path
                return new DocumentList();
            }
            //Add the post processor to set the folderPath only for the folder that we are querying. 
            query.addPostProcessor(new DocumentListPostProcessor((DocumentFolderKey)folderKey));
            // Filters by folder id as well as by the folder path string, so only documents
            // directly in this folder match.
            query.addWhere(
                    new EqualityClause(
                        query.getFieldElement("folderId"), QueryConstants.EQUAL, folderKey.getGuid()
                        )
            );
            query.addWhere(
                    new EqualityClause(
                        query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                        folderPath.getFolderPathString()
                    )
            );
        }
        // Both branches reach this execute; the early return for an invalid path is the only route
        // that skips it.
        DocumentList documentList = (DocumentList)query.execute(new DocumentList());
        // Make sure the optional columns exist in the list even when they were not selected.
        documentList.addColumnIfNeeded("fileSize");
        documentList.addColumnIfNeeded("fileName");
        documentList.addColumnIfNeeded("mimeType");
        documentList.addColumnIfNeeded("monitoringUserId");
        return documentList;
    }

    /**
     * Returns the list of documents matching a search query.
     */
    public static DocumentList executeQuery(
            ProjectPath projectPath, boolean recursive, boolean currentVersionsOnly, Filter filters
            )
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // The project paths for the permission check come from the filters together with
        // projectPath, while the condition below uses projectPath and recursive to decide whether
        // subprojects are included.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, projectPath);
        // This overload always requests the stored-file and monitoring columns and keeps the
        // in-query permission check.
        Query query = getQuery(projectPaths, filters, currentVersionsOnly, true);
        query.addProjectOrSubprojectCondition(
                "projectPathString", projectPath.getProjectPathString(), recursive, true
        );
        return (DocumentList)query.execute(new DocumentList());
    }
}
