/*
 * Declares the local interface of the auditing helper session bean: creating an audit entry with
 * its change rows and optional comment, listing an object's audit trail by key or by path, and
 * counting filtered history entries.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface AuditingHelperLocal extends EJBLocalObject {
    void createAuditEntry(ObjectKey objectId, String operation, Collection auditingChanges, String comment,
            AuditChangeStatus status);

    AuditList listAuditTrail(ObjectKey objectId, boolean includeDerivedChanges);

    /**
     * The path is first resolved to an object key, and derived changes are always included.
     */
    AuditList listAuditTrail(Path objectPath) throws InvalidPathException;

    int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(Filter finalFilter) throws SearchQuerySyntaxException;
}
