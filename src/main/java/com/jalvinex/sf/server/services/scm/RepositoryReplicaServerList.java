package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

/**
 * A list containing repository replica server rows. See <code>RepositoryReplicaServerListAlias</code> for information
 * on specific columns.
 */
public class RepositoryReplicaServerList < E extends CustomDataRow > extends CustomDataList < E > implements 
    java.lang.Cloneable, java.io.Serializable  {
    
    /**
     * Adds a row to the list.
     * 
     * @param o contains row data
     */
    public boolean add(E o) {
    	// A row that is not a RepositoryReplicaServerRow fails here with ClassCastException before
    	// reaching the list; otherwise the method always returns true.
    	RepositoryReplicaServerRow dataRow = (RepositoryReplicaServerRow)o;
        super.add((E)dataRow);
        return true;
    }
    
    public Class getRowClass() {
        return RepositoryReplicaServerRow.class;
    }

    public E addRow(java.lang.Object[] columnData) {
        // Each call fills a new, empty row object.
        return addRow(columnData, new RepositoryReplicaServerRow());
    }

    /**
     * Adds a row to the list.
     * 
     * @param columnData column data for the row
     * @param dataRow contains row data
     * @return the added row
     */
    public E addRow(java.lang.Object[] columnData, RepositoryReplicaServerRow dataRow) {
        // The array must hold exactly getColumnCount() values. A null array, or one of any other
        // length, is rejected before any field of the row is set.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Values are matched by position: columnData[i] belongs to the i-th available column ID,
        // not to the column whose ID happens to equal i.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            switch (columnId) {
                // Each cast throws ClassCastException if the value has another type; a null value
                // passes through to the setter.
                case RepositoryReplicaServerListAlias.i_ID :
                    dataRow.setId((com.jalvinex.sf.server.types.ReplicaServerKey) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_NAME :
                    dataRow.setName((java.lang.String) columnData[i]);
                    break;

                case RepositoryReplicaServerListAlias.i_DESCRIPTION :
                    dataRow.setDescription((java.lang.String)columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_HOSTNAME :
                    dataRow.setHostname((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_MANAGED_BY_USERNAME :
                    dataRow.setManagedByUsername((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_MANAGED_BY_FULL_NAME :
                    dataRow.setManagedByFullName((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_STATUS :
                    dataRow.setStatus((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_SSL :
                    dataRow.setSsl((java.lang.Boolean) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_PORT :
                    dataRow.setPort((java.lang.Integer) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_CONTEXT_PATH :
                    dataRow.setContextPath((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_HEALTH :
                    dataRow.setHealth((java.lang.String) columnData[i]);
                    break;

				case RepositoryReplicaServerListAlias.i_INITIALIZED :
					// Numbers, strings and Booleans are all accepted. For example, 1 or 2 give
					// true and 0 gives false; " False " or "0" give false, while any other string,
					// such as "yes", gives true.
					if (columnData[i] instanceof java.lang.Number) {
						dataRow.setInitialized(((java.lang.Number)columnData[i]).intValue() != 0);
					}
					else if (columnData[i] instanceof java.lang.String) {
	                	// regex assumes a string version of '0' or 'false' should map to a boolean false
					    java.util.regex.Pattern p = java.util.regex.Pattern.compile("^\\s*(0|false)\\s*$", java.util.regex.Pattern.CASE_INSENSITIVE);
	                    java.util.regex.Matcher m = p.matcher((java.lang.String) columnData[i]);
	                    dataRow.setInitialized(!m.matches());
	                }
	                else {
	                    // A null value also ends up at this cast.
	                    dataRow.setInitialized((java.lang.Boolean)columnData[i]);
	                }
                    break;
                    
                // Column IDs with no case here leave the row field unset.
                default :
                    break;
            }
        }
        // Goes through add, so the row-type check there also covers rows passed in by callers.
        add((E)dataRow);
        return (E)dataRow;
    }
    
    /**
     * Gets the name of the column.
     * 
     * @param columnId ID of the column
     * @return String the column name
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return RepositoryReplicaServerListAlias.getColumnName(columnId);
    }


    /**
     * Gets the id of the column.
     * 
     * @param columnName name of the column
     * @return int the column ID
     * @exception InvalidColumnNameException if the column name is unknown
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return RepositoryReplicaServerListAlias.getColumnId(columnName);
    }
}
