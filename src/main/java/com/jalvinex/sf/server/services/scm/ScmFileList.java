/*
 * Collects SCM file rows built from query result columns, with getBaseQuery defining the eleven
 * selected members and their aliases. addRow walks the list's available column ids, copying each
 * value from the matching position of the input array into a typed setter of a ScmFileRow, then
 * appends the row. Column names and ids are translated through ScmFileListAlias. The query
 * aliases, the alias constants and the switch in addRow must therefore stay in step.
 */
package com.jalvinex.sf.server.services.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.ScmFileVersionFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmFileKey;

import java.io.Serializable;

/**
 * A typed list with convenience methods for use materializing scmFiles
 * Uses the column constants and QueryGenerator for
 * column-based filtering
 */

public class ScmFileList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {
    /**
     * The cast to ScmFileRow rejects any other row type with a ClassCastException before anything
     * is stored. The result is true whatever the parent add returns.
     */
    public boolean add(E o) {
        ScmFileRow dataRow = (ScmFileRow)o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass() {
        return ScmFileRow.class;
    }

    /**
     * Creates a new ScmFileRow on each call, so every added row is a distinct object.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new ScmFileRow());
    }

    /**
     * Lets the caller supply the row object to be filled and added to this list.
     */
    public E addRow(Object[] columnData, ScmFileRow dataRow) {
        // The array length must equal the column count; for example, with three available columns,
        // a four-element array is rejected.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }

        // Position i in columnData belongs to columnIds[i], not to column id i. If the available
        // columns were {2, 10}, columnData[0] would be the filename and columnData[1] the
        // repository title.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Each cast must match the value type for that column, or a ClassCastException is
            // thrown mid-fill: earlier setters have already run, but the row is not yet added. Ids
            // not listed in the switch are silently skipped.
            switch (columnId) {
                case ScmFileListAlias.i_ID:
                    dataRow.setId((ScmFileKey) columnData[i]);
                    break;
                case ScmFileListAlias.i_VERSION_ID:
                    dataRow.setVersionId((GuidKey) columnData[i]);
                    break;
                case ScmFileListAlias.i_FILENAME:
                    dataRow.setFilename((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_VERSION:
                    dataRow.setVersion((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_REF_FILENAME:
                    dataRow.setRefFilename((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_REF_VERSION:
                    dataRow.setRefVersion((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_COMMIT_ID:
                    dataRow.setCommitId((CommitKey) columnData[i]);
                    break;
                case ScmFileListAlias.i_COMMIT_MESSAGE:
                    dataRow.setCommitMessage((String) columnData[i]);
                    break;
                case ScmFileListAlias.i_REPOSITORY_ID:
                    dataRow.setRepositoryId((RepositoryKey) columnData[i]);
                    break;
                case ScmFileListAlias.i_REPOSITORY_TITLE:
                    dataRow.setRepositoryTitle((String) columnData[i]);
                    break;
            }
        }

        // Goes through add above, so the row type check applies here too.
        add((E) dataRow);
        return (E) dataRow;
    }

    /**
     * Unknown ids surface as the IllegalArgumentException thrown by
     * ScmFileListAlias.getColumnName.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ScmFileListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ScmFileListAlias.getColumnId(columnName);
    }

    /**
     * Selects the members in alias index order, id through repositoryTitle, and each alias string
     * equals the matching ScmFileListAlias name. File and repository values are reached through
     * the version's fileId chain, and commit values through commitId.
     */
    public static Query getBaseQuery(ScmFileVersionFields fields) {
        Query query = new Query();
        FieldElement fieldElement0 = query.addMember(fields.fileId().id(), "id");
        query.addSelect(fieldElement0);
        FieldElement fieldElement1 = query.addMember(fields.id(), "versionId");
        query.addSelect(fieldElement1);
        FieldElement fieldElement2 = query.addMember(fields.fileId().filename(), "filename");
        query.addSelect(fieldElement2);
        FieldElement fieldElement3 = query.addMember(fields.version(), "version");
        query.addSelect(fieldElement3);
        FieldElement fieldElement4 = query.addMember(fields.status(), "status");
        query.addSelect(fieldElement4);
        FieldElement fieldElement5 = query.addMember(fields.refFilename(), "refFilename");
        query.addSelect(fieldElement5);
        FieldElement fieldElement6 = query.addMember(fields.refVersion(), "refVersion");
        query.addSelect(fieldElement6);
        FieldElement fieldElement7 = query.addMember(fields.commitId().id(), "commitId");
        query.addSelect(fieldElement7);
        FieldElement fieldElement8 = query.addMember(fields.commitId().commitMessage(), "commitMessage");
        query.addSelect(fieldElement8);
        FieldElement fieldElement9 = query.addMember(fields.fileId().repositoryId().id(), "repositoryId");
        query.addSelect(fieldElement9);
        FieldElement fieldElement10 = query.addMember(fields.fileId().repositoryId().extensionFolder().title(),
                "repositoryTitle");
        query.addSelect(fieldElement10);
        return query;
    }


}
