/*
 * Builds and holds the rows of a relationship query. getBaseQuery selects nine relationship
 * columns, each under an alias from RelationshipListAlias. Each result row then goes through
 * addRow, which walks the list's available column ids in order and copies each value into the
 * matching RelationshipRow setter. getColumnName and getColumnId pass column lookups to
 * RelationshipListAlias, so the alias strings in the query and the ids used in addRow must stay in
 * step with that class.
 */
package com.jalvinex.sf.server.services.relationship;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ObjectKey;
import java.io.Serializable;
import java.util.Date;

/**
 * A list of relationships, encapsulated in RelationshipRow objects.
 */
public class RelationshipList<E extends RelationshipRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public RelationshipList() {
    }

    /**
     * Only RelationshipRow elements can enter the list.
     */
    public boolean add(E o) {
        // A row of any other class fails this cast with ClassCastException before anything is
        // stored; otherwise the method always returns true.
        RelationshipRow dataRow = (RelationshipRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return RelationshipRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from a fresh RelationshipRow with every column null; the two-argument form lets a
        // caller supply the row object to be filled instead.
        return addRow(columnData, new RelationshipRow());
    }

    /**
     * Fills dataRow by position: columnData[i] belongs to the column whose id is
     * getAvailableColumns()[i]. The row is appended and returned.
     */
    public E addRow(Object[] columnData, RelationshipRow dataRow) {
        // A null array, or one whose length differs from getColumnCount(), is rejected with
        // IllegalArgumentException before any setter runs, so a rejected call leaves both dataRow
        // and the list unchanged.
        if ((columnData == null) || (columnData.length != getColumnCount())) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        // Position i of columnData belongs to the id at position i. For example, with available
        // columns [i_ID, i_TARGET_ID] (ids 0 and 2), columnData[0] becomes the id and
        // columnData[1] the target id. An id matching no branch is skipped and that field keeps
        // its value. A value of the wrong class throws ClassCastException partway through, leaving
        // dataRow partly filled and not added.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == RelationshipListAlias.i_ID) {
                dataRow.setId((ObjectKey) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_ORIGIN_ID) {
                dataRow.setOriginId((ObjectKey) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_TARGET_ID) {
                dataRow.setTargetId((ObjectKey) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_RELATIONSHIP_TYPE_NAME) {
                dataRow.setRelationshipTypeName((String) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_FORWARD_DESCRIPTION) {
                dataRow.setForwardDescription((String) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_BACK_DESCRIPTION) {
                dataRow.setBackDescription((String) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_CREATED_BY) {
                dataRow.setCreatedBy((String) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_DATE_CREATED) {
                dataRow.setDateCreated((Date) columnData[i]);
            }             else if (columnId == RelationshipListAlias.i_DATE_LAST_MODIFIED) {
                dataRow.setDateLastModified((Date) columnData[i]);
            }
        }
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RelationshipListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RelationshipListAlias.getColumnId(columnName);
    }

    /**
     * @return a query selecting the relationship columns; "deleted" is a member for conditions
     */
    public static Query getBaseQuery(RelationshipFields fields) {
        Query query = new Query();
        // addMember registers the field under its alias and addSelect puts that member in the
        // select list. The nine aliases are exactly the names RelationshipListAlias maps, so each
        // result column can be resolved back to its id.
        query.addSelect(query.addMember(fields.id(), RelationshipListAlias.ID));
        query.addSelect(query.addMember(fields.originId(), RelationshipListAlias.ORIGIN_ID));
        query.addSelect(query.addMember(fields.targetId(), RelationshipListAlias.TARGET_ID));
        query.addSelect(query.addMember(fields.relationshipTypeName(), RelationshipListAlias.RELATIONSHIP_TYPE_NAME));
        query.addSelect(query.addMember(fields.forwardDescription(), RelationshipListAlias.FORWARD_DESCRIPTION));
        query.addSelect(query.addMember(fields.backDescription(), RelationshipListAlias.BACK_DESCRIPTION));
        // The creator column is the username reached through the createdBy field, so rows carry a
        // user name string rather than a key for the creator.
        query.addSelect(query.addMember(fields.createdBy().username(), RelationshipListAlias.CREATED_BY));
        query.addSelect(query.addMember(fields.dateCreated(), RelationshipListAlias.DATE_CREATED));
        query.addSelect(query.addMember(fields.dateLastModified(), RelationshipListAlias.DATE_LAST_MODIFIED));
        query.addMember(fields.deleted(), "deleted");
        return query;
    }
}
