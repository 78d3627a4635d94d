/*
 * Holds rows that link a project to repositories, and builds the query that fills them.
 * getBaseQuery selects six fields under the alias names from BlackduckRepositoryListAlias. addRow
 * turns one positional result array into a BlackduckRepositoryRow using the list's available
 * column ids. getColumnName and getColumnId delegate to the same alias table, so names and ids
 * stay in step. Every insertion passes through add, which accepts only BlackduckRepositoryRow
 * instances.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.blackduck.BlackduckRepositoryFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.io.Serializable;

public class BlackduckRepositoryList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    @SuppressWarnings("unchecked")
    public boolean add(E o) {
        // The cast makes any other row type fail with ClassCastException before it reaches the
        // list. Otherwise the result is always true.
        BlackduckRepositoryRow dataRow = (BlackduckRepositoryRow)o;
        super.add( (E) dataRow );
        return true;
    }
    
    @SuppressWarnings("unchecked")
    public Class getRowClass() {
        // Reports the same row class that add accepts.
        return BlackduckRepositoryRow.class;
    }
    
    public E addRow(Object[] columnData) {
        return addRow( columnData, new BlackduckRepositoryRow() );
    }
    
    @SuppressWarnings("unchecked")
    public E addRow(Object[] columnData, BlackduckRepositoryRow dataRow) {
        // The array must hold exactly one value per available column. A null array or a wrong
        // length throws IllegalArgumentException before the row is touched.
        if ( columnData == null ||
             ( columnData.length != getColumnCount() ) )
            throw new IllegalArgumentException();
    	// Position i in columnData belongs to column id columnIdList[i]. With available columns
    	// {0, 4}, columnData[0] goes to setId and columnData[1] to setRepositoryTitle. Ids outside
    	// the six cases are skipped. A value of the wrong type throws ClassCastException, which
    	// leaves the row partly filled and not added.
    	int[] columnIdList = getAvailableColumns();
        
        for (int i=0;i < columnIdList.length;i++){
        	int columnId = columnIdList[i];
        	
			switch(columnId){
				case BlackduckRepositoryListAlias.i_ID: dataRow.setId((BlackduckRepositoryKey)columnData[i]);
					break;
				case BlackduckRepositoryListAlias.i_BLACKDUCK_PROJECT_ID: dataRow.setBlackduckProjectId((BlackduckProjectKey)columnData[i]);
					break;
				case BlackduckRepositoryListAlias.i_EXTERNAL_BLACKDUCK_PROJECT_ID: dataRow.setExternalBlackduckProjectId((String)columnData[i]);
					break;
				case BlackduckRepositoryListAlias.i_REPOSITORY_ID: dataRow.setRepositoryId((RepositoryKey)columnData[i]);
					break;
				case BlackduckRepositoryListAlias.i_REPOSITORY_TITLE: dataRow.setRepositoryTitle((String)columnData[i]);
					break;
				case BlackduckRepositoryListAlias.i_ANALYSIS_DIRECTORY: dataRow.setAnalysisDirectory((String)columnData[i]);
					break;
			}
        }
        // Goes through add, so the row-type check applies to rows built here as well.
        this.add( (E) dataRow );
        return (E) dataRow; 
    }

    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return BlackduckRepositoryListAlias.getColumnName(columnId);
    }
    
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return BlackduckRepositoryListAlias.getColumnId(columnName);
    }
    
    public static Query getBaseQuery(BlackduckRepositoryFields fields) {
        Query query = new Query();
        FieldElement fieldElement;
        
        // Each alias must match a name in BlackduckRepositoryListAlias so that getColumnId can
        // resolve the selected column later.
        fieldElement = query.addMember(fields.id(), BlackduckRepositoryListAlias.ID);
		query.addSelect(fieldElement);
        
        fieldElement = query.addMember(fields.blackduckProject().id(), BlackduckRepositoryListAlias.BLACKDUCK_PROJECT_ID);
		query.addSelect(fieldElement);
        
        fieldElement = query.addMember(fields.externalBlackduckProjectId(), BlackduckRepositoryListAlias.EXTERNAL_BLACKDUCK_PROJECT_ID);
		query.addSelect(fieldElement);
        
        fieldElement = query.addMember(fields.repositoryId().id(), BlackduckRepositoryListAlias.REPOSITORY_ID);
		query.addSelect(fieldElement);
        
        // The title is reached through the repository's extension folder, so this select follows
        // that relation from the repository id.
        fieldElement = query.addMember(fields.repositoryId().extensionFolder().title(), BlackduckRepositoryListAlias.REPOSITORY_TITLE);
		query.addSelect(fieldElement);
        
        fieldElement = query.addMember(fields.analysisDirectory(), BlackduckRepositoryListAlias.ANALYSIS_DIRECTORY);
		query.addSelect(fieldElement);
            
        return query;
    }
    
}
