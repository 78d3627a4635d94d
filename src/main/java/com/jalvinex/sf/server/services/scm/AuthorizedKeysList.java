/*
 * Builds AuthorizedKeysRow rows from raw column arrays, such as query results shaped by
 * getBaseQuery, and holds them. addRow walks the list's available column ids, copies each value
 * into the matching setter, then appends the row through add, which rejects rows of any other
 * class. Name and id lookups go to AuthorizedKeysListAlias, and getBaseQuery names its members
 * with the same alias strings so columns can be found again by name.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.AuthorizedKeysFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.AuthorizedKeysKey;
import java.io.Serializable;

/**
 * Typed list of {@link AuthorizedKeysRow}: the public keys that users register for SCM access over ssh. Column ids come from AuthorizedKeysListAlias.
 */
public class AuthorizedKeysList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    public AuthorizedKeysList() {
    }

    /**
     * Only AuthorizedKeysRow rows are accepted; any other row fails the cast.
     */
    public boolean add(E o) {
        AuthorizedKeysRow dataRow = (AuthorizedKeysRow) o;
        // The unchecked cast back to E only restores the static type; the runtime check is the
        // cast on the line above.
        return super.add((E) dataRow);
    }

    public Class getRowClass() {
        return AuthorizedKeysRow.class;
    }

    public E addRow(Object[] columnData) {
        // Starts from an empty row, so columns outside the available set stay null.
        return addRow(columnData, new AuthorizedKeysRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public E addRow(Object[] columnData, AuthorizedKeysRow dataRow) {
        // The array must match the current column count exactly: with all three columns available,
        // {key, "user1", "key text"} is accepted, while a two-element array throws.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            if (columnId == AuthorizedKeysListAlias.i_ID) {
                // The id is cast, not converted, so the value must already be an
                // AuthorizedKeysKey, or a ClassCastException ends the call before the row is
                // added.
                dataRow.setId((AuthorizedKeysKey) columnData[i]);
            }
            else if (columnId == AuthorizedKeysListAlias.i_USERNAME) {
                // Any non-null value is turned into text with toString, and a null stays null.
                dataRow.setUsername(columnData[i] == null ? null : columnData[i].toString());
            }
            else if (columnId == AuthorizedKeysListAlias.i_AUTHORIZED_KEYS) {
                dataRow.setAuthorizedKeys(columnData[i] == null ? null : columnData[i].toString());
            }
        }
        // Goes through the overridden add, so the row class is checked again before the row joins
        // this list.
        add((E) dataRow);
        return (E) dataRow;
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return AuthorizedKeysListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return AuthorizedKeysListAlias.getColumnId(columnName);
    }

    /**
     * Generates the base query that returns a AuthorizedKeysList; each member alias is the column name of
     * AuthorizedKeysListAlias.
     */
    public static Query getBaseQuery(AuthorizedKeysFields fields) {
        Query query = new Query();
        FieldElement idElement = query.addMember(fields.id(), AuthorizedKeysListAlias.ID);
        query.addSelect(idElement);
        FieldElement usernameElement = query.addMember(fields.username(), AuthorizedKeysListAlias.USERNAME);
        query.addSelect(usernameElement);
        FieldElement authorizedKeysElement = query.addMember(fields.authorizedKeys(), AuthorizedKeysListAlias.AUTHORIZED_KEYS);
        query.addSelect(authorizedKeysElement);
        return query;
    }

}
