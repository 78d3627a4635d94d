/*
 * Computes how many bytes of stored files a project uses, one category at a time, by building an
 * aggregate query for each category and reading back its single summed column. Each private
 * builder reaches a file size through a path of fields and reaches the owning item's project id
 * and deleted flag. It then filters on the project GUID and on not-deleted, and selects only the
 * SUM named "totalSize". The public getters turn a ProjectKey into its GUID, build the matching
 * query, pass it to executeQueryAndExtractLong and return the long it yields.
 * getTotalFileStorageDiskUsage adds the six category results, and no state is kept between calls.
 */
package com.jalvinex.sf.server.apps.sfmain.filestorage;

import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.docman.DocumentFields;
import com.jalvinex.sf.server.fields.docman.DocumentReviewFields;
import com.jalvinex.sf.server.fields.frs.FrsFileFields;
import com.jalvinex.sf.server.fields.linkedapplication.LinkedApplicationFields;
import com.jalvinex.sf.server.fields.sfmain.AttachmentFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Every member is static and there are no fields, so callers use the class only through its public
 * static getters.
 */
public class FileStorageDiskUsageQuery
{

    /**
     * Create a query to calculate the disk usage of the current versions of all Documents in this project.
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getDocumentVersionDiskUsageQuery(String projectGuid)
    {
        // The field-path objects only describe columns; a query learns of a column only when it is
        // added to that query with addMember.
        DocumentFields docFields = new DocumentFields();
        Query query = new Query();
        // Sizes come from each document's current version only, so bytes held by earlier versions
        // of a document are not part of this total.
        FieldElement documentSizeField = query.addMember(docFields.currentVersion().storedFileId().fileSize(), "size");
        FieldElement documentProjIdField = query.addMember(docFields.extensionItem().folder().project().id(), "projectId");
        // The name "totalSize" must match the column name read in executeQueryAndExtractLong;
        // renaming it in one builder but not there breaks the read for that category.
        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, documentSizeField, "totalSize");
        // The deleted member is added only so the where clause below can refer to it; it is not
        // selected.
        FieldElement deletedField = query.addMember(docFields.extensionItem().deleted(), "deleted");

        query.addSelect(totalSizeField);

        // Both where clauses must hold, so a document counts only if it is in the given project
        // and is not flagged deleted.
        query.addWhere(new EqualityClause(documentProjIdField, QueryConstants.EQUAL, projectGuid));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        return query;
    }

    /**
     * Create a query to calculate the disk usage of all Frs files in this project (all releases)
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getFrsFileDiskUsageQuery(String projectGuid)
    {
        FrsFileFields frsFileFields = new FrsFileFields();
        Query query = new Query();
        FieldElement frsFileProjIdField = query.addMember(frsFileFields.extensionItem().folder().project().id(), "projectId");
        // FRS file sizes come through the contentId reference and are summed across all release
        // folders of the project, because the filter is on the project id only.
        FieldElement frsFileSizeField = query.addMember(frsFileFields.contentId().fileSize(), "size");
        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, frsFileSizeField, "totalSize");
        FieldElement deletedField = query.addMember(frsFileFields.extensionItem().deleted(), "deleted");

        query.addSelect(totalSizeField);

        query.addWhere(new EqualityClause(frsFileProjIdField, QueryConstants.EQUAL, projectGuid));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        return query;
    }

    /**
     * Create a query to calculate the disk usage of all LinkedApplication icons in this project
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getLinkedApplicationIconDiskUsageQuery(String projectGuid)
    {
        LinkedApplicationFields linkedAppFields = new LinkedApplicationFields();
        Query query = new Query();

        // Only the icon file of each linked application is sized here.
        FieldElement linkedAppIconSizeField = query.addMember(linkedAppFields.iconId().fileSize(), "size");
        FieldElement linkedAppProjIdField = query.addMember(linkedAppFields.extensionItem().folder().project().id(), "projectId");
        FieldElement deletedField = query.addMember(linkedAppFields.extensionItem().deleted(), "deleted");
        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, linkedAppIconSizeField, "totalSize");
        query.addSelect(totalSizeField);


        // The same project and not-deleted filters as the other builders, applied to the linked
        // application's extension item.
        query.addWhere(new EqualityClause(linkedAppProjIdField, QueryConstants.EQUAL, projectGuid));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        
        return query;
    }

    /**
     * Create a query to calculate the disk usage of all Artifact Attachments for this project.
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getArtifactAttachmentDiskUsageQuery(String projectGuid)
    {
        Query query = new Query();

        ArtifactFields artifactFields = new ArtifactFields();
        FieldElement artifactProjIdField = query.addMember(artifactFields.extensionItem().folder().project().id(), "projectId");
        // The artifact id is added so that the join clause below can match it against the
        // attachment's objectId.
        FieldElement artifactIdField = query.addMember(artifactFields.id(), "artifactId");

        AttachmentFields attachmentFields = new AttachmentFields();
        FieldElement attachmentSizeField = query.addMember(attachmentFields.attachedFileId().fileSize(), "attachmentSize");
        FieldElement attachmentObjectIdField = query.addMember(attachmentFields.objectId(), "attachmentObjectId");

        FieldElement deletedField = query.addMember(artifactFields.extensionItem().deleted(), "deleted");

        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, attachmentSizeField, "totalSize");

        query.addSelect(totalSizeField);

        query.addWhere(new EqualityClause(artifactProjIdField, QueryConstants.EQUAL, projectGuid));
        // Comparing two field elements instead of a field and a constant ties each attachment to
        // the artifact it belongs to; without this clause the attachments would not be limited to
        // this project's artifacts.
        query.addWhere(new EqualityClause(artifactIdField, QueryConstants.EQUAL, attachmentObjectIdField));
        // The deleted filter is on the artifact's extension item, not on the attachment, so
        // attachments of deleted artifacts are left out.
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        return query;
    }

    /**
     * Create a query to calculate the disk usage of all Forum Post Attachments for this project.
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getForumPostAttachmentDiskUsageQuery(String projectGuid)
    {
        Query query = new Query();

        PostFields postFields = new PostFields();
        FieldElement postProjIdField = query.addMember(postFields.extensionItem().folder().project().id(), "projectId");
        FieldElement postIdField = query.addMember(postFields.id(), "postId");

        AttachmentFields attachmentFields = new AttachmentFields();
        FieldElement attachmentSizeField = query.addMember(attachmentFields.attachedFileId().fileSize(), "attachmentSize");
        FieldElement attachmentObjectIdField = query.addMember(attachmentFields.objectId(), "attachmentObjectId");

        FieldElement deletedField = query.addMember(postFields.extensionItem().deleted(), "deleted");

        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, attachmentSizeField, "totalSize");

        query.addSelect(totalSizeField);

        query.addWhere(new EqualityClause(postProjIdField, QueryConstants.EQUAL, projectGuid));
        // Matches each attachment's objectId to a post id, in the same way as the artifact join,
        // so only attachments of this project's posts are summed.
        query.addWhere(new EqualityClause(postIdField, QueryConstants.EQUAL, attachmentObjectIdField));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        return query;
    }

    /**
     * Create a query to calculate the disk usage of all Document Review Attachments for a project.
     * @param projectGuid The project for which to retrieve the disk usage.
     * @return a query to calculate disk usage.
     */
    private static Query getDocumentReviewAttachmentDiskUsageQuery(String projectGuid)
    {
        Query query = new Query();

        DocumentReviewFields docRvwFlds = new DocumentReviewFields();
        // Project and deleted flag are reached from the review through its document version to the
        // document's extension item, so a review counts under its document's project and drops out
        // once that document is deleted.
        ItemFields extensionItem = docRvwFlds.documentVersion().document().extensionItem();
        FieldElement docRvwProjIdField = query.addMember(extensionItem.folder().project().id(), "projectId");
        FieldElement docRvwIdField = query.addMember(docRvwFlds.id(), "docReviewId");
        FieldElement deletedField = query.addMember(extensionItem.deleted(), "deleted");

        AttachmentFields attachmentFields = new AttachmentFields();
        FieldElement attachmentSizeField = query.addMember(attachmentFields.attachedFileId().fileSize(), "attachmentSize");
        FieldElement attachmentObjectIdField = query.addMember(attachmentFields.objectId(), "attachmentObjectId");

        FieldElement totalSizeField = query.addOperator(Aggregators.SUM, attachmentSizeField, "totalSize");

        query.addSelect(totalSizeField);

        query.addWhere(new EqualityClause(docRvwProjIdField, QueryConstants.EQUAL, projectGuid));
        // Attachments are matched against the review id, not the document id, so attachments made
        // directly on the document are not counted here.
        query.addWhere(new EqualityClause(docRvwIdField, QueryConstants.EQUAL, attachmentObjectIdField));
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        return query;
    }

    /**
     * Runs a query built by one of the builders above and returns its "totalSize" value, or 0 when
     * that value is null.
     */
    private static long executeQueryAndExtractLong(Query query)
    {
        // Each call executes the query anew, so a result is only as current as the moment it is
        // read.
        DataList dataList = query.execute();
        DataListIterator iterator = dataList.getListIterator();
        // Moves to the first row before any column is read; the query selects only the aggregate,
        // so that row holds the total.
        iterator.next();

        // The sum is null when no rows match.
        Object totalSize = iterator.getColumnData("totalSize");
        if(totalSize == null)
        {
            return 0L;
        }
        
        // The value is read as a long only after the null check, so a null sum never reaches
        // getLong.
        long result = iterator.getLong("totalSize");
        return result;
    }

    /**
     * Artifact attachment bytes for the project; the other single-category getters below follow
     * the same three steps with their own builder.
     */
    public static long getArtifactAttachmentDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getArtifactAttachmentDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }


    public static long getDocumentReviewAttachmentDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getDocumentReviewAttachmentDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }

    public static long getDocumentVersionDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getDocumentVersionDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }

    public static long getForumPostAttachmentDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getForumPostAttachmentDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }

    public static long getFrsFileDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getFrsFileDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }

    public static long getLinkedApplicationIconDiskUsage(ProjectKey projectKey)
    {
        String projectGuid = projectKey.getGuid();
        Query query = getLinkedApplicationIconDiskUsageQuery(projectGuid);
        long result = executeQueryAndExtractLong(query);
        return result;
    }

    /**
     * Runs the six category queries one after another, each a separate execution, and adds their
     * results.
     */
    public static long getTotalFileStorageDiskUsage(ProjectKey projectKey)
    {
        long artifactAttachmentSize = getArtifactAttachmentDiskUsage(projectKey);
        long documentReviewAttachmentSize = getDocumentReviewAttachmentDiskUsage(projectKey);
        long docVersion = getDocumentVersionDiskUsage(projectKey);
        long forumAttachment = getForumPostAttachmentDiskUsage(projectKey);
        long frsFile = getFrsFileDiskUsage(projectKey);
        long linkedAppIcon = getLinkedApplicationIconDiskUsage(projectKey);

        // For example, 1000 bytes of artifact attachments, 0 of review attachments, 5000 of
        // documents, 200 of forum attachments, 30000 of FRS files and 50 of icons give 36250.
        long total = artifactAttachmentSize +
                    documentReviewAttachmentSize +
                    docVersion +
                    forumAttachment +
                    frsFile +
                    linkedAppIcon;

        return total;
    }
}
