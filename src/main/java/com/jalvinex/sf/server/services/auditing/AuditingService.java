package com.jalvinex.sf.server.services.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;

/**
 * The interface for the auditing service.
 */
public interface AuditingService {
    /**
     * Public constant. Any code that looks the service up by this name depends on its exact text.
     */
    public static final String SERVICE_NAME = "AuditingService";

    /**
     * Creates an audit entry.
     *
     * @param objectKey    the key of the object for which the audit entry should be made
     * @param propertyName the name of the property that was modified
     * @param details      an optional set of additional details, represented as strings
     * @param value        the value recorded with the entry
     * @param changeStatus the change status of the entry
     */
    public void createAuditEntry(ObjectKey objectKey,
                                 String propertyName,
                                 Collection details,
                                 String value,
                                 AuditChangeStatus changeStatus);

    /**
     * Updates the Recent Access entry for the given associate and project.
     *
     * @param associateKey represents the associate who has executed an action upon the project
     * @param projectKey   represents the project record for which the entry should be updated
     */
    public void updateRecentAccess(UserKey associateKey, ObjectKey projectKey);

    /**
     * Updates the Recent Access entry for the given user and external object.
     *
     * @param userKey     represents the user who has executed an action upon the object
     * @param objectKey   represents the object record for which the entry should be updated
     * @param displayName a short display name for the object
     */
    public void updateIntAppObjectRecentAccess(UserKey userKey, ObjectKey objectKey, String displayName);

    /**
     * Prunes old entries in the Recent Access table by the maximum number of entries.
     */
    public void pruneRecentAccessByMaxEntries();

    /**
     * Prunes old entries in the Recent Access table by age and by the maximum number of entries.
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(Date date);

    /**
     * Lists the audit trail for the indicated object.
     *
     * @param objectKey the object to list the audit trail for
     */
    public AuditList listAuditTrail(ObjectKey objectKey);

    /**
     * Gets the audit trail for the indicated object.
     *
     * @param objectKey   the object to list the audit trail for
     * @param isAuditable whether entries which have a value of isAuditEvent = NO should be left out of the list
     */
    public AuditList listAuditTrail(ObjectKey objectKey, boolean isAuditable);

    /**
     * Get the audit trail entries for administrative and framework events.
     */
    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(Filter filter, int firstResult, int maxResults) throws SearchQuerySyntaxException;

    /**
     * Takes the same filter as getAuditHistoryForAdminAndFrameworkEvents, but no firstResult or
     * maxResults. Pass the same filter when the count has to match the pages that method returns.
     */
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(Filter filter) throws SearchQuerySyntaxException;

    /**
     * Get the audit trail entries for an object.
     */
    public AuditHistoryList getAuditHistory(ObjectKey objectKey, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Get the audit trail entries for an object.
     */
    public AuditHistoryList getAuditHistory(ObjectKey objectKey, Filter filter, boolean isAuditable) throws SearchQuerySyntaxException;

    /**
     * Get the audit trail entries for an object and associations to related objects and added or deleted attachments.
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(ObjectKey objectKey, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Lists the audit trail for the indicated planning folder.
     *
     * @param planningFolderPath the planning folder to list the audit trail for
     */
    AuditList listAuditTrail(Path planningFolderPath);

    /**
     * Get the audit trail entries for a planning folder.
     */
    public AuditHistoryList getAuditHistory(Path planningFolderPath, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Get the audit trail entries for a planning folder and associations to related objects and added or deleted attachments.
     */
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(Path planningFolderPath, Filter filter) throws SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Lists the recent objects.
     */
    public RecentObjectList listRecentObjects();

    /**
     * Lists the recent projects.
     */
    public RecentProjectList listRecentProjects();

    /**
     * Receives the service metadata and may throw SfApplicationException. deinitialize takes the
     * same kind of metadata.
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Counterpart of initialize, with the same metadata type and the same checked exception.
     */
    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
