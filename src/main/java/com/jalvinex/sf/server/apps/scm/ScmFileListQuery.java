package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.scm.ScmFileVersionFields;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.RepositoryKey;

public class ScmFileListQuery {

    /**
     * A fresh query on every call, so where clauses never carry over between calls.
     */
    private static com.jalvinex.sf.server.common.querygenerator.Query getQuery() {
        ScmFileVersionFields fields = new ScmFileVersionFields();
        com.jalvinex.sf.server.common.querygenerator.Query query = ScmFileList.getBaseQuery(fields);

        return query;
    }

    /**
     * Returns the file versions whose commit id equals the commit's guid.
     */
    public static ScmFileList executeQuery(CommitKey commitKey) {
        Query query = getQuery();
        FieldElement commitId = query.getFieldElement("commitId");
        // A null commitKey throws NullPointerException here, before any query runs.
        query.addWhere(new EqualityClause(commitId, QueryConstants.EQUAL, commitKey.getGuid()));

        return (ScmFileList) query.execute(new ScmFileList());
    }

    /**
     * Execute a query to return a ScmFileList for a particular repository and filename, or search for
     * related filenames by not doing an exact match on filename.
     *
     * @param repositoryKey repository to search in
     * @param filename      name of file to search for
     * @param exactMatch    do an exact match, or a search for all similarly named files
     * @return ScmFileList of matches
     */
    public static ScmFileList executeQuery(RepositoryKey repositoryKey, String filename,
                                           boolean exactMatch) {
        Query query = getQuery();
        FieldElement filenameField = query.getFieldElement("filename");
        FieldElement repositoryId = query.getFieldElement("repositoryId");
        if (exactMatch) {
            query.addWhere(new EqualityClause(filenameField, QueryConstants.EQUAL, filename));
        } else {
            // Appends "%" to the name. For example, "src/Foo" becomes "src/Foo%", which also
            // matches names such as "src/Foo.java".
            query.addWhere(new EqualityClause(filenameField, QueryConstants.LIKE, filename + "%"));
        }
        // The repository filter is added in both branches, so matches never span repositories.
        query.addWhere(new EqualityClause(repositoryId, QueryConstants.EQUAL, repositoryKey.getGuid()));

        return (ScmFileList) query.execute(new ScmFileList());
    }

    /**
     * Execute a query to return the ScmFileList for a particular repository and filename.
     *
     * @param repositoryKey repository to search in
     * @param filename      name of file to search for
     * @return ScmFileList of matches
     */
    public static ScmFileList executeQuery(RepositoryKey repositoryKey, String filename) {
        // Shorthand for the exact-match search.
        return executeQuery(repositoryKey, filename, true);
    }

}
