package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.comment.CommentService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;

/**
 * Implements the AuditingHelperBean which contains the auditing methods
 * run by the AuditingHelper session bean.
 * */
public abstract class AuditingHelperBean implements SessionBean {


    /**
     * Creates the audit entry first, then stores any comment through the CommentService and one
     * change row per AuditChange, each linked to the entry. A CreateException from either step is
     * rethrown as SfSystemException.
     */
    public void createAuditEntry(ObjectKey objectId, String operation, Collection auditingChanges, String comment,
        AuditChangeStatus status) {
        AuditEntryLocal auditEntry;
        // Create the audit entry.
        try {
            AuditEntryLocalHome auditEntryHome = AuditEntryUtil.localHome();
            auditEntry = auditEntryHome.create(objectId, operation, status);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }

        // Create the rows in the audit change table, if there were any changes.
        // If there was any comment, add that as a comment into the CommentService
        try {
            // Null, empty and whitespace-only comments are not stored.
            if (comment != null && comment.trim().length() != 0) {
                CommentService commentService = ServiceUtil.getCommentService();
                commentService.createComment(objectId, comment);
            }
            AuditChangeLocalHome auditChangeHome = AuditChangeUtil.localHome();
            // Null changes produce an entry with no change rows.
            if (auditingChanges != null) {
                for (Object auditingChange : auditingChanges) {
                    AuditChange auditChange = (AuditChange) auditingChange;
                    // The property type is stored in its string form, the same form the post
                    // processor compares against.
                    auditChangeHome.create(auditEntry, auditChange.getPropertyName(), auditChange.getPropertyType().toString(),
                        auditChange.getOldValue(), auditChange.getNewValue(), auditChange.isFlexField());
                }
            }
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /*
      * Returns the audit entries of the object represented by the ObjectId passed in.
      * @param objectId Object for which you want to list the entries
      * @param includeDerivedChanges True if the entries should include the changes of children
      *                              False if the entries should include only the changes of this object.
      * @return Returns the entries.
      */
    public AuditList listAuditTrail(ObjectKey objectId, boolean includeDerivedChanges) {
        // Delegates to the query; when includeDerivedChanges is true the entries of child objects
        // are included.
        return ListAuditTrailQuery.getAuditList(objectId, includeDerivedChanges);
    }

    /*
    * Returns the audit entries of the object represented by the path passed in.
    * By default we include entries from derived objects.
    * @param objectPath Path for object whose history you want to see.
    * @return Returns the entries.
    */
    public AuditList listAuditTrail(Path objectPath) throws InvalidPathException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The path is resolved to an object key first; an unresolvable path raises
        // InvalidPathException. Derived changes are always included.
        return listAuditTrail(coreService.getObjectKey(objectPath), true);
    }

    /**
     * @param finalFilter               the filter applied to history.
     * @return Returns the filtered history count
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     *          Query is malformed
     */
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(Filter finalFilter)
        throws SearchQuerySyntaxException {
        // create the query for retrieving count.
        Query query = ListAuditTrailQuery.getAuditHistoryEntriesCountQuery(null, finalFilter);
        // Run the query. There will just be one row returned with just one attribute which is the count.
        List countList = query.selectSingle(null);
        // The count query returns one row with one column, which is expected to be an Integer.
        return ((Integer) countList.get(0));
    }
}
