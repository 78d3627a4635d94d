/*
 * Puts the multiselect field values and user-field users of an artifact onto each artifact detail
 * row. Two queries over ArtifactMultiselect rows feed it. One joins field values of type
 * "field_value" and orders them by display order. The other joins fields and users of type
 * "sfuser" and orders them by full name. Both queries group their rows through valuesOf into
 * artifact guid, then field name, then list. With a tracker key, the constructor loads both maps
 * once for the whole tracker and each row is a lookup; without one, each row runs both queries for
 * its own artifact.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactMultiselectFields;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.types.SfKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Post processor of the artifact detail list: it puts on each row the values of the artifact's
 * multiselect fields ("multiselect") and of its user fields ("user"), by field name. Those
 * values live in ArtifactMultiselect rows, one per selected value.
 */
public class ArtifactDetailListPostProcessor extends AbstractPostProcessor {

    /** Multiselect rows of a field value ("field_value") or of a user ("sfuser"). */
    private static final String VALUE_TYPE_FIELD_VALUE = "field_value";
    private static final String VALUE_TYPE_USER = "sfuser";

    /**
     * Artifact guid to field name to the list of values, filled once for the tracker, or per row
     * when the list spans trackers.
     */
    private Map mMultiSelectValues;
    /**
     * Same shape as mMultiSelectValues but with lists of UserValueDO; the constructor always sets
     * both maps together, so they are either both null or both filled.
     */
    private Map mMultiSelectUsers;
    private final Collection mSelectedColumns;

    /**
     * @param trackerKey      the tracker of the listed artifacts, or null if they are of several
     * @param selectedColumns the columns of the list, or null for all
     */
    public ArtifactDetailListPostProcessor(TrackerKey trackerKey, Collection selectedColumns) {
        mSelectedColumns = selectedColumns;
        // A null tracker leaves both maps null, and protectedProcessRow takes that as the signal
        // to query per row.
        if (trackerKey != null) {
            // The tracker guid serves as the folder id that restrict matches against each
            // artifact's folder.
            String[] folderIds = new String[] {trackerKey.getGuid()};
            mMultiSelectValues = populateMultiselectValues(folderIds);
            mMultiSelectUsers = populateMultiselectUsers(folderIds);
        }
    }

    /**
     * Always returns true; rows that are not ArtifactDetailRow pass through untouched.
     */
    protected boolean protectedProcessRow(DataRow dataRow) {
        if (!(dataRow instanceof ArtifactDetailRow)) {
            return true;
        }
        ArtifactDetailRow row = (ArtifactDetailRow) dataRow;
        String artifactId = row.getId().getGuid();
        Map values;
        Map users;
        // Testing only the values map is enough because the constructor fills both maps or
        // neither.
        if (mMultiSelectValues != null) {
            // An artifact with no multiselect rows is absent from the map, so this yields null and
            // the row gets an empty ValueMap below.
            values = (Map) mMultiSelectValues.get(artifactId);
            users = (Map) mMultiSelectUsers.get(artifactId);
        } else {
            // Per-row path, which costs two queries per row; the null folder ids are never read
            // because restrict returns early when an artifact id is given.
            values = (Map) selectMultiselectValues(null, artifactId).get(artifactId);
            users = (Map) selectMultiselectUsers(null, artifactId).get(artifactId);
        }

        ValueMap multiselect = new ValueMap();
        if (values != null) {
            for (Iterator iterator = values.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List fieldValues = (List) entry.getValue();
                // The list keeps query order, so a field "Priority" with rows "High" then "Low"
                // becomes putValues("Priority", ["High", "Low"]).
                multiselect.putValues((String) entry.getKey(), (String[]) fieldValues.toArray(new String[0]));
            }
        }
        ValueMap user = new ValueMap();
        if (users != null) {
            for (Iterator iterator = users.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                List fieldUsers = (List) entry.getValue();
                user.putUserValueDOs((String) entry.getKey(), (UserValueDO[]) fieldUsers.toArray(new UserValueDO[0]));
            }
        }
        // Both maps are set even when empty, so every detail row leaves here with non-null
        // multiselect and user maps.
        row.setMultiselect(multiselect);
        row.setUser(user);
        return true;
    }

    /**
     * Returns, for the artifacts of the given trackers, the values of their multiselect fields:
     * artifact guid to field name to the List of value strings, in display order.
     */
    public static Map populateMultiselectValues(String[] folderIds) {
        // A null artifact id makes restrict limit the query by tracker instead of by one artifact.
        return selectMultiselectValues(folderIds, null);
    }

    /**
     * Returns, for the artifacts of the given trackers, the users of their user fields: artifact
     * guid to field name to the List of UserValueDO, by full name.
     */
    public static Map populateMultiselectUsers(String[] folderIds) {
        return selectMultiselectUsers(folderIds, null);
    }

    /**
     * The loop below reads columns by position, so the order of the addSelect calls (artifact id,
     * field name, value) must match the indexes it uses.
     */
    private static Map selectMultiselectValues(String[] folderIds, String artifactId) {
        Query query = new Query();
        ArtifactMultiselectFields multiselect = new ArtifactMultiselectFields();
        FieldValueFields fieldValue = new FieldValueFields();
        FieldElement msArtifactId = query.addMember(multiselect.artifactId(), "msArtifactId");
        FieldElement msValueId = query.addMember(multiselect.valueId(), "msValueId");
        FieldElement msValueType = query.addMember(multiselect.valueType(), "msValueType");
        FieldElement valueId = query.addMember(fieldValue.id(), "fieldValueId");
        FieldElement fieldName = query.addMember(fieldValue.field().name(), "fieldName");
        FieldElement value = query.addMember(fieldValue.value(), "fieldValue");
        FieldElement displayOrder = query.addMember(fieldValue.displayOrder(), "displayOrder");
        // Only rows of type "field_value" are kept, because in user rows the value id holds a user
        // id that would not join to a field value.
        query.addWhere(new EqualityClause(msValueType, QueryConstants.EQUAL, VALUE_TYPE_FIELD_VALUE));
        query.addWhere(new JoinClause(msValueId, valueId));
        restrict(query, msArtifactId, folderIds, artifactId);
        query.addSelect(msArtifactId);
        query.addSelect(fieldName);
        query.addSelect(value);
        // The outer maps are hash maps, but each value list is appended in row order, so it ends
        // up sorted by display order.
        query.addOrderByColumn(displayOrder);

        Map result = new HashMap();
        for (Iterator iterator = query.selectMultiple(null).iterator(); iterator.hasNext();) {
            Object[] columns = (Object[]) iterator.next();
            // Column 0 may come back as a key or a plain string; guid turns either into the string
            // used as the map key.
            valuesOf(result, guid(columns[0]), (String) columns[1]).add((String) columns[2]);
        }
        return result;
    }

    private static Map selectMultiselectUsers(String[] folderIds, String artifactId) {
        Query query = new Query();
        ArtifactMultiselectFields multiselect = new ArtifactMultiselectFields();
        FieldFields field = new FieldFields();
        UserFields user = new UserFields();
        FieldElement msArtifactId = query.addMember(multiselect.artifactId(), "msArtifactId");
        FieldElement msValueId = query.addMember(multiselect.valueId(), "msValueId");
        FieldElement msValueType = query.addMember(multiselect.valueType(), "msValueType");
        // User rows reach the field name through userFieldId, because their value id points at the
        // user, not at a field value.
        FieldElement msFieldId = query.addMember(multiselect.userFieldId(), "msUserFieldId");
        FieldElement fieldId = query.addMember(field.id(), "fieldId");
        FieldElement fieldName = query.addMember(field.name(), "fieldName");
        FieldElement userId = query.addMember(user.id(), "userId");
        FieldElement username = query.addMember(user.username(), "username");
        FieldElement fullName = query.addMember(user.fullName(), "fullName");
        query.addWhere(new EqualityClause(msValueType, QueryConstants.EQUAL, VALUE_TYPE_USER));
        query.addWhere(new JoinClause(msFieldId, fieldId));
        query.addWhere(new JoinClause(msValueId, userId));
        restrict(query, msArtifactId, folderIds, artifactId);
        query.addSelect(msArtifactId);
        query.addSelect(fieldName);
        query.addSelect(userId);
        query.addSelect(username);
        query.addSelect(fullName);
        // Sorting by full name here is what orders each artifact's user list, since rows are
        // appended in the order they arrive.
        query.addOrderByColumn(fullName);

        Map result = new HashMap();
        for (Iterator iterator = query.selectMultiple(null).iterator(); iterator.hasNext();) {
            Object[] columns = (Object[]) iterator.next();
            UserValueDO userValue = new UserValueDO();
            // Columns 2 to 4 are user id, username and full name, in the order of the addSelect
            // calls above.
            userValue.setUserKey(new UserKey(guid(columns[2])));
            userValue.setUsername((String) columns[3]);
            userValue.setFullName((String) columns[4]);
            valuesOf(result, guid(columns[0]), (String) columns[1]).add(userValue);
        }
        return result;
    }

    /**
     * Limits the multiselect rows to one artifact, or to the non-deleted artifacts of the trackers.
     */
    private static void restrict(Query query, FieldElement msArtifactId, String[] folderIds, String artifactId) {
        // A single artifact takes precedence: the folder ids are ignored and may be null, and that
        // artifact's deleted flag is not checked.
        if (artifactId != null) {
            query.addWhere(new EqualityClause(msArtifactId, QueryConstants.EQUAL, artifactId));
            return;
        }
        ArtifactFields artifact = new ArtifactFields();
        // The artifact table is joined only on the tracker path, because the folder and the
        // deleted flag live on the artifact's extension item.
        FieldElement id = query.addMember(artifact.id(), "artifactId");
        FieldElement folderId = query.addMember(artifact.extensionItem().folder().id(), "artifactFolderId");
        FieldElement deleted = query.addMember(artifact.extensionItem().deleted(), "artifactDeleted");
        query.addWhere(new JoinClause(msArtifactId, id));
        // With the constructor's single tracker guid this is an IN list of one folder.
        query.addWhere(new InClause(folderId, folderIds));
        // Artifacts flagged deleted are dropped, so their guids never appear as keys in the maps.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    }

    /**
     * Creates the inner map and the list on first use and returns the same list for a repeated
     * pair, so rows (A, "Tags", "x") then (A, "Tags", "y") give {A: {Tags: [x, y]}}.
     */
    private static List valuesOf(Map result, String artifactId, String fieldName) {
        Map fields = (Map) result.get(artifactId);
        if (fields == null) {
            fields = new HashMap();
            result.put(artifactId, fields);
        }
        List values = (List) fields.get(fieldName);
        if (values == null) {
            values = new ArrayList();
            fields.put(fieldName, values);
        }
        return values;
    }

    private static String guid(Object id) {
        // Any id that is not an SfKey must be a String, or this cast throws ClassCastException.
        return id instanceof SfKey ? ((SfKey) id).getGuid() : (String) id;
    }
}
