package com.jalvinex.sf.server.apps.sfmain.comment;

import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;

/**
 * Comment export handle specifying the Comment query via the method
 * <code>getQuery()</code>.  All logic is implemented in the parent
 * handle or query classes.
 *
 */
public class CommentDataExportHandle extends AbstractQueryBasedExportHandle {

    @Override
    protected SearchExportQuery getQuery() {
        // A fresh query is built on every call, so no state carries over between exports.
        return new CommentExportQuery();
    }
    
}
