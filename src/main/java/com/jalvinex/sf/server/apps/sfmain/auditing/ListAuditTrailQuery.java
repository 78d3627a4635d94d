package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AuditChangeFields;
import com.jalvinex.sf.server.fields.sfmain.AuditEntryFields;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeList;
import com.jalvinex.sf.server.services.auditing.AuditChangeRow;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditHistoryListFilter;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.AuditRow;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the queries that read audit entries and their per-property changes for an object, either
 * run here or returned to the caller.
 */
public class ListAuditTrailQuery {
    /**
     * Change rows with these names are dropped from history queries when an object id is given.
     * The association query selects exactly these names.
     */
    private static final String[] EXCLUDE_PROPERTIES = new String[] { "$create", "$delete" };

    private static final String[] EXCLUDE_ATTACHMENT_PROPERTIES = new String[] { "$add_attachment", "$delete_attachment" };

    /**
     * Changes to these properties are listed ahead of all other changes of an entry and keep the
     * order the query returned them in.
     */
    private static final Set FOLDER_TYPES = new HashSet();
    static {
        FOLDER_TYPES.add("projectId");
        FOLDER_TYPES.add("folderId");
        FOLDER_TYPES.add("parentFolderId");
    }

    /**
     * This method returns all of top-level audit trail entries for the given objectId and will need to call
     * getAuditHistory to get all the auditing details
     * @param objectId object Id
     * @param includeDerivedChanges include derived changes
     * @return the audit entries with their changes attached
     */
    public static AuditList getAuditList(ObjectKey objectId, boolean includeDerivedChanges) {
        // Get all the audit entries
        AuditEntryFields entryFields = new AuditEntryFields();
        // Results are ordered by creation date, with transaction id breaking ties between entries
        // created at the same moment.
        Query query = AuditList.getBaseQuery(entryFields);
        query.addWhere(new EqualityClause(query.getFieldElement("objectId"), QueryConstants.EQUAL, objectId.getGuid()));
        query.addOrderByColumn(query.getFieldElement("dateCreated"), 1);
        query.addOrderByColumn(query.getFieldElement("transactionId"), 1);
        // Filter out derived values if requested
        if (!includeDerivedChanges) {
            // The same derived and SET_RANK conditions are applied to the change query below. Keep
            // both in step, or entries and their changes disagree.
            query.addWhere(new EqualityClause(query.getFieldElement("changeStatus"),
                                              QueryConstants.NOT_EQUAL,
                                              String.valueOf(AuditChangeStatus.DERIVED.getValue())));
        }
        // Filter out position
        query.addWhere(new EqualityClause(query.getFieldElement("changeStatus"),
                                          QueryConstants.NOT_EQUAL,
                                          String.valueOf(AuditChangeStatus.SET_RANK.getValue())));
        AuditList auditList = (AuditList) query.execute(new AuditList());

        // Get all audit changes for all audits
        AuditChangeFields changeFields = new AuditChangeFields();
        Query changesQuery = AuditChangeList.getBaseQuery(changeFields);
        changesQuery.addWhere(new EqualityClause(changesQuery.getFieldElement("objectId"),
                                                 QueryConstants.EQUAL,
                                                 objectId.getGuid()));
        // Filter out derived values if requested
        if (!includeDerivedChanges) {
            changesQuery.addWhere(new EqualityClause(changesQuery.getFieldElement("changeStatus"),
                                                     QueryConstants.NOT_EQUAL,
                                                     String.valueOf(AuditChangeStatus.DERIVED.getValue())));
        }
        // Filter out position
        changesQuery.addWhere(new EqualityClause(changesQuery.getFieldElement("changeStatus"),
                                                 QueryConstants.NOT_EQUAL,
                                                 String.valueOf(AuditChangeStatus.SET_RANK.getValue())));
        // Folder changes keep this order when attached. The other changes are re-sorted by name in
        // addAuditChanges anyway.
        changesQuery.addOrderByColumn(changesQuery.getFieldElement("propertyName"));

        AuditChangeList auditChangeList = (AuditChangeList) changesQuery.execute(new AuditChangeList());

        // Add changes to audit entries
        addAuditChanges(auditList, auditChangeList);

        // Entries that matched no change rows come back without changes being set on them.
        return auditList;
    }

    /** Attaches the changes to their audit entries, folder changes first, the rest sorted by property name. */
    private static void addAuditChanges(AuditList auditList, AuditChangeList changeList) {
        // Both maps are keyed by audit entry id and hold ArrayLists of AuditChange. Folder changes
        // are kept apart so they can be put first.
        Map auditChangeMap = new HashMap();
        Map auditFolderChangeMap = new HashMap();

        // Hash the change entries by their audit id
        for (Iterator iterator = changeList.iterator(); iterator.hasNext();) {
            AuditChangeRow auditChangeRow = (AuditChangeRow) iterator.next();
            AuditChange auditChange = getAuditChangeData(auditChangeRow);
            // The grouping test uses the property name of the converted change, not the raw row.
            if (FOLDER_TYPES.contains(auditChange.getPropertyName())) {
                if (auditFolderChangeMap.containsKey(auditChangeRow.getAuditEntryId())) {
                    // The cast holds because only ArrayLists are ever put into these maps.
                    List changes = (ArrayList) auditFolderChangeMap.get(auditChangeRow.getAuditEntryId());
                    changes.add(auditChange);
                } else {
                    List changes = new ArrayList();
                    changes.add(auditChange);
                    auditFolderChangeMap.put(auditChangeRow.getAuditEntryId(), changes);
                }
            } else if (auditChangeMap.containsKey(auditChangeRow.getAuditEntryId())) {
                List changes = (ArrayList) auditChangeMap.get(auditChangeRow.getAuditEntryId());
                changes.add(auditChange);
            } else {
                List changes = new ArrayList();
                changes.add(auditChange);
                auditChangeMap.put(auditChangeRow.getAuditEntryId(), changes);
            }
        }

        // Now add the audit changes to their respective audit entries
        for (Iterator iterator = auditList.iterator(); iterator.hasNext();) {
            AuditRow auditRow = (AuditRow) iterator.next();
            GuidKey auditEntryKey = auditRow.getId();
            // setAuditingChanges is called only for entries that have at least one change of
            // either kind.
            if (auditChangeMap.containsKey(auditEntryKey) || auditFolderChangeMap.containsKey(auditEntryKey)) {
                // Null when the entry has only non-folder changes, so an empty head list is
                // started instead.
                List headChanges = (ArrayList) auditFolderChangeMap.get(auditEntryKey);
                if (headChanges == null) {
                    headChanges = new ArrayList();
                }
                List changes = (ArrayList) auditChangeMap.get(auditEntryKey);
                // Sort the changes by their property names
                if (changes != null) {
                    // Collections.sort is stable, so changes with equal property names keep their
                    // query order. Every property name must be non-null here, or compareTo throws.
                    Collections.sort(changes, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return ((AuditChange) o1).getPropertyName().compareTo(((AuditChange) o2).getPropertyName());
                        }
                    });
                    headChanges.addAll(changes);
                }
                // For changes description, folderId and assignedTo, the result is folderId,
                // assignedTo, description.
                auditRow.setAuditingChanges((AuditChange[]) headChanges.toArray(new AuditChange[] {}));
            }
        }
    }

    /**
     * The flex field flag is unboxed, so a row with a null flexField throws a
     * NullPointerException.
     */
    private static AuditChange getAuditChangeData(AuditChangeRow changeRow) {
        return new AuditChange(changeRow.getPropertyName(),
                               changeRow.getFlexField().booleanValue(),
                               AuditingPropertyType.lookup(changeRow.getPropertyType()),
                               changeRow.getOldValue(),
                               changeRow.getNewValue());
    }

    /**
     * This method returns all of the audit trail entries for the given objectId and includes each of the details for each audit,
     * sorted by dateCreated. excludeAttachmentProperties is set to true.
     * @param objectId The object id
     * @param auditFilter - the filter used for searching audit history.
     * @return The query needed to search for audit history entries
     */
    public static Query getAuditHistory(ObjectKey objectId, Filter auditFilter) throws SearchQuerySyntaxException {
        // Attachment add and delete changes are excluded by default.
        return getAuditHistory(objectId, auditFilter, true);
    }

    /**
     * This method returns all of the audit trail entries for the given objectId and includes each of the details for each audit,
     * sorted by dateCreated
     * @param objectId The object id
     * @param auditFilter - the filter used for searching audit history.
     * @param excludeAttachmentProperties excludeAttachmentproperties
     * @return The query needed to search for audit history entries
     */
    public static Query getAuditHistory(ObjectKey objectId, Filter auditFilter, boolean excludeAttachmentProperties)
            throws SearchQuerySyntaxException {
        // Shares its joins and conditions with the count query, so the count matches the rows
        // returned when attachments are excluded.
        Query query = getBasicAuditHistoryQueryWithoutSelectElements(objectId,
                                                                     auditFilter,
                                                                     excludeAttachmentProperties);
        query.addSelect(query.getFieldElement("objectId"));
        query.addSelect(query.getFieldElement("transactionId"));

        // Used to tell create or delete
        query.addSelect(query.getFieldElement("operation"));
        query.addSelect(query.getFieldElement("createdBy"));
        query.addSelect(query.getFieldElement("creatorFullName"));
        query.addSelect(query.getFieldElement("dateCreated"));

        query.addSelect(query.getFieldElement("propertyName"));
        query.addSelect(query.getFieldElement("propertyType"));
        query.addSelect(query.getFieldElement("oldValue"));
        query.addSelect(query.getFieldElement("newValue"));
        query.addSelect(query.getFieldElement("flexField"));

        // Only dateCreated is sorted on, unlike getAuditList, which also orders by transaction id.
        query.addOrderByColumn(query.getFieldElement("dateCreated"), 1);

        return query;
    }

    /**
     * Returns the count of filtered audit history entries.
     * @param objectId The object id.
     * @param auditFilter The filter used for searching audit history.
     * @return The query counting the audit history entries
     * @throws SearchQuerySyntaxException if the filter cannot be applied
     */
    public static Query getAuditHistoryEntriesCountQuery(ObjectKey objectId, Filter auditFilter)
            throws SearchQuerySyntaxException {
        // Always excludes attachment properties, matching the two-argument getAuditHistory.
        Query query = getBasicAuditHistoryQueryWithoutSelectElements(objectId, auditFilter, true);
        // Counts joined entry and change rows, not distinct audit entries.
        FieldElement countElement = query.addOperator(Aggregators.COUNT, query.getFieldElement("dateCreated"), "count");
        query.addSelect(countElement);
        return query;
    }

    /**
     * Returns the basic audit history query without the select elements.
     * @param objectId The object id
     * @param auditFilter The filter used for searching audit history.
     * @param excludeAttachmentProperties If true, exclude attachment properties.
     * @return The basic audit history query without the select elements.
     */
    public static Query getBasicAuditHistoryQueryWithoutSelectElements(ObjectKey objectId,
                                                                       Filter auditFilter,
                                                                       boolean excludeAttachmentProperties)
            throws SearchQuerySyntaxException {
        // Get all the audit entries
        AuditEntryFields entryFields = new AuditEntryFields();
        AuditChangeFields changeFields = new AuditChangeFields();

        // Members are only registered here. Each caller chooses its own select list.
        Query query = new Query();
        FieldElement entryIdElement = query.addMember(entryFields.id(), "id");
        FieldElement objIdElement = query.addMember(entryFields.objectId(), "objectId");
        query.addMember(entryFields.transactionId(), "transactionId");
        query.addMember(entryFields.operation(), "operation");
        query.addMember(entryFields.changeStatus(), "changeStatus");

        FieldElement propertyNameElement = query.addMember(changeFields.propertyName(), "propertyName");
        query.addMember(changeFields.propertyType(), "propertyType");
        query.addMember(changeFields.oldValue(), "oldValue");
        query.addMember(changeFields.newValue(), "newValue");
        query.addMember(changeFields.flexField(), "flexField");
        query.addMember(entryFields.userCreatedBy().username(), "createdBy");
        query.addMember(entryFields.userCreatedBy().fullName(), "creatorFullName");
        query.addMember(entryFields.dateCreated(), "dateCreated");

        // Left outer join AUDIT_ENTRY and AUDIT_CHANGE tables
        FieldElement auditEntryIdElement = query.addMember(changeFields.auditEntry().id(), "auditEntryId");
        // A left join keeps entries that have no change rows, with their change columns empty.
        LeftJoinClause leftJoin = new LeftJoinClause(entryIdElement, auditEntryIdElement);
        leftJoin.addWhere(new EqualityClause(auditEntryIdElement, QueryConstants.EQUAL, entryIdElement));

        // With a null objectId, no object restriction, property exclusion or attachment override
        // is applied, only the plain filter.
        if (objectId != null) {
            query.addWhere(new EqualityClause(objIdElement, QueryConstants.EQUAL, objectId.getGuid()));
        }

        // Filter out the change entries
        if (EXCLUDE_PROPERTIES.length > 0 && objectId != null) {
            for (int i = 0; i < EXCLUDE_PROPERTIES.length; i++) {
                String excludeProperty = EXCLUDE_PROPERTIES[i];
                query.addWhere(new EqualityClause(propertyNameElement, QueryConstants.NOT_EQUAL, excludeProperty));
            }
        }

        // Filter out attachment change entries if specified
        if (excludeAttachmentProperties && objectId != null) {
            for (int i = 0; i < EXCLUDE_ATTACHMENT_PROPERTIES.length; i++) {
                String excludeProperty = EXCLUDE_ATTACHMENT_PROPERTIES[i];
                query.addWhere(new EqualityClause(propertyNameElement, QueryConstants.NOT_EQUAL, excludeProperty));
            }
        }

        // Now actually do the join
        query.addWhere(leftJoin);

        // Filter results if specified
        if (auditFilter != null && ((FilterCombiner) auditFilter).size() != 0 && objectId != null) {
            // Add to the auditFilter all the audit entries that contain Attachments,
            // as always want even non-matching attachment filters to be returned
            Filter atchFilter = StringFilter.newEndsWithFilter(AuditHistoryListFilter.PROPERTY_NAME, "_attachment");
            // auditFilter must be a FilterCombiner, and an empty combiner adds no filter. The OR
            // keeps every change whose name ends in "_attachment", so "$add_attachment" rows still
            // appear when the filter would reject them.
            Filter orFilter = new FilterOrCombiner(new Filter[] { auditFilter, atchFilter });
            query.addFilter(orFilter);
        } else if (auditFilter != null && ((FilterCombiner) auditFilter).size() != 0 && objectId == null) {
            // Without an object id, the filter is applied on its own, with no attachment override.
            query.addFilter(auditFilter);
        }
        return query;
    }

    /**
     * Returns the query for the audit changes that create or delete a relationship, for the given relationship ids,
     * sorted by dateCreated.
     * @param relationships A list of relations.
     * @param auditFilter Audit filter.
     * @return The query needed to search for the relationship audit entries
     * @throws SearchQuerySyntaxException if the filter cannot be applied
     */
    public static Query getAuditHistoryAssocationQuery(String[] relationships, Filter auditFilter)
            throws SearchQuerySyntaxException {
        // Get all the audit entries
        AuditEntryFields entryFields = new AuditEntryFields();
        AuditChangeFields changeFields = new AuditChangeFields();

        Query query = new Query();
        FieldElement entryIdElement = query.addMember(entryFields.id(), "id");
        FieldElement objIdElement = query.addMember(entryFields.objectId(), "objectId");
        FieldElement xtnIdElement = query.addMember(entryFields.transactionId(), "transactionId");
        FieldElement operationElement = query.addMember(entryFields.operation(), "operation");
        FieldElement propertyNameElement = query.addMember(changeFields.propertyName(), "propertyName");
        FieldElement propertyTypeElement = query.addMember(changeFields.propertyType(), "propertyType");
        FieldElement oldValueElement = query.addMember(changeFields.oldValue(), "oldValue");
        FieldElement newValueElement = query.addMember(changeFields.newValue(), "newValue");
        FieldElement isFlexFieldElement = query.addMember(changeFields.flexField(), "flexField");
        FieldElement userElement = query.addMember(entryFields.userCreatedBy().username(), "createdBy");
        FieldElement userFullNameElement = query.addMember(entryFields.userCreatedBy().fullName(), "creatorFullName");
        FieldElement dateElement = query.addMember(entryFields.dateCreated(), "dateCreated");

        // Left outer join AUDIT_ENTRY and AUDIT_CHANGE tables
        FieldElement auditEntryIdElement = query.addMember(changeFields.auditEntry().id(), "auditEntryId");
        // Unlike the history query, no extra equality condition is added to this join.
        LeftJoinClause leftJoin = new LeftJoinClause(entryIdElement, auditEntryIdElement);

        // Now actually do the join
        query.addWhere(leftJoin);

        // The relationship ids are matched against the entry's objectId, so the audited object is
        // the relationship itself.
        query.addWhere(new InClause(objIdElement, relationships));

        // Filter out all of the audit entries that did not create or delete the property we are looking for
        AndCombiner createAndCombiner = new AndCombiner();
        // Only relationship creation and deletion rows are kept. Any other change of the
        // relationship is dropped.
        createAndCombiner.add(new EqualityClause(propertyNameElement, QueryConstants.EQUAL, "$create"));
        createAndCombiner.add(new EqualityClause(propertyTypeElement, QueryConstants.EQUAL, "RelationshipKey"));

        AndCombiner deleteAndCombiner = new AndCombiner();
        deleteAndCombiner.add(new EqualityClause(propertyNameElement, QueryConstants.EQUAL, "$delete"));
        deleteAndCombiner.add(new EqualityClause(propertyTypeElement, QueryConstants.EQUAL, "RelationshipKey"));

        OrCombiner orCombiner = new OrCombiner();
        orCombiner.add(createAndCombiner);
        orCombiner.add(deleteAndCombiner);

        query.addWhere(orCombiner);

        query.addOrderByColumn(dateElement, 1);

        query.addSelect(objIdElement);
        query.addSelect(xtnIdElement);
        query.addSelect(operationElement);
        query.addSelect(userElement);
        query.addSelect(userFullNameElement);
        query.addSelect(dateElement);
        query.addSelect(propertyNameElement);
        query.addSelect(propertyTypeElement);
        query.addSelect(oldValueElement);
        query.addSelect(newValueElement);
        query.addSelect(isFlexFieldElement);

        // Filter results if specified
        if (auditFilter != null && ((FilterCombiner) auditFilter).size() != 0) {
            // Also keep the entries whose new or old value is a relationship
            Filter newValueFilter = StringFilter.newStartsWithFilter(AuditHistoryListFilter.NEW_VALUE, "reln");
            Filter oldValueFilter = StringFilter.newStartsWithFilter(AuditHistoryListFilter.OLD_VALUE, "reln");
            // Rows whose new or old value starts with "reln" survive the caller's filter, so
            // relationship values are not filtered away.
            Filter orFilter = new FilterOrCombiner(new Filter[] { auditFilter, newValueFilter, oldValueFilter });
            query.addFilter(orFilter);
        }
        return query;
    }
}
