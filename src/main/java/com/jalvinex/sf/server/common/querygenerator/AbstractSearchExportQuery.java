/*
 * Builds one fixed export query per subclass instance and runs it for a single object id. The
 * constructor creates an empty Query and immediately calls the subclass's generateQuery, which
 * fills it through the protected helpers; those helpers derive member aliases from paths by
 * turning each "." into "_". execute binds only the "id" option and runs the query. When
 * addDeleted has added a not-deleted condition, execute turns an empty result into null.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.services.core.DataList;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the export queries: subclasses build their query in generateQuery, with members named
 * after their paths ("App.Object.field" becomes column "App_Object_field") and a condition on the
 * bind variable "id". A deleted object (see addDeleted) exports nothing.
 */
public abstract class AbstractSearchExportQuery implements SearchExportQuery {
    /**
     * Replaced by resetQuery; every helper and execute work on whichever Query is current.
     */
    private Query mQuery;
    /**
     * Set only by addDeleted and cleared by resetQuery; isDeleted reads it.
     */
    private boolean mHasDeletedCondition;

    protected AbstractSearchExportQuery() {
        mQuery = new Query();
        // generateQuery runs inside this constructor, before any subclass field initializer or
        // constructor body, so it may only rely on state those do not set.
        generateQuery();
    }

    /**
     * Builds the query through addMember, addSelect, addWhere and addDeleted.
     */
    protected abstract void generateQuery();

    /**
     * @return the query being built
     */
    protected Query getQuery() {
        return mQuery;
    }

    /**
     * Starts a new, empty query (getQuery() returns it from now on).
     */
    protected void resetQuery() {
        mQuery = new Query();
        mHasDeletedCondition = false;
    }

    /**
     * Adds the member at path, named after the path with "_" for ".".
     */
    protected FieldElement addMember(String path) {
        // For example, "App.Object.field" gets the alias "App_Object_field", which is also the
        // column name of that value in the result.
        return mQuery.addMember(path, path.replace('.', '_'));
    }

    /**
     * Adds the member at path, named after the path aliasPath (with "_" for ".").
     */
    protected FieldElement addMember(String path, String aliasPath) {
        return mQuery.addMember(path, aliasPath.replace('.', '_'));
    }

    protected void addSelect(FieldElement field) {
        mQuery.addSelect(field);
    }

    protected void addWhere(WhereElement where) {
        mQuery.addWhere(where);
    }

    /**
     * Names the deleted flag of the exported object: only an object not deleted is exported.
     */
    protected void addDeleted(String path) {
        // The flag member gets its path-derived alias and must equal BOOLEAN_FALSE, so a deleted
        // object's row is filtered out by the database rather than after fetching.
        mQuery.addWhere(new EqualityClause(addMember(path), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        mHasDeletedCondition = true;
    }

    /**
     * @return whether the export found nothing because the object is deleted
     */
    protected boolean isDeleted(DataList dataList) {
        // An empty result counts as deleted whenever the condition exists, so an id that matches
        // no row at all is reported the same way; a null DataList counts as empty.
        return mHasDeletedCondition && (dataList == null || dataList.size() == 0);
    }

    /**
     * Runs the query with "id" bound to options.get("id").
     */
    public DataList execute(Map options) {
        Map params = new HashMap();
        // Every other option is ignored; the query must name its object through the bind variable
        // "id".
        params.put("id", options.get("id"));
        DataList dataList = mQuery.execute(params);
        // A deleted (or missing) object yields null rather than an empty list; without the
        // condition an empty list is returned as is.
        return isDeleted(dataList) ? null : dataList;
    }
}
