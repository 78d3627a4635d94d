/*
 * Makes a member whose SQL text and alias are both the given name, with no table and no type. Its
 * getName returns the name as given and its table set is empty, so the table it names is not added
 * to the query using it.
 */
package com.jalvinex.sf.server.common.querygenerator.element;

/**
 * A column named directly in SQL, e.g. "wiki_page_version.stored_file_id" to reach a table of the
 * enclosing query from a correlated sub-select.
 */
public class QueryField extends FieldElement {
    public QueryField(String sqlName) {
        super(sqlName, sqlName, null);
    }
}
