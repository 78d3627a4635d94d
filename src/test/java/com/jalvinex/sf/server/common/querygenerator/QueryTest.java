/*
 * Builds a query that selects one field and filters on another reached through a reference, then
 * renders it to SQL. The test checks that the reference produced a join and that the compared
 * value went into the bind list rather than into the SQL text.
 */
package com.jalvinex.sf.server.common.querygenerator;

import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The query generator turns field paths into SQL: a reference becomes a join, a value a bind
 * variable.
 */
public class QueryTest {
    @Test
    public void pathThroughReferenceJoinsAndBindsTheValue() {
        ItemFields item = new ItemFields();
        Query query = new Query();
        query.addSelect(query.addMember(item.title(), "title"));
        FieldElement folderTitle = query.addMember(item.folder().title(), "folderTitle");
        // The value holds a quote and statement text. The test finds it only in bindValues and
        // nowhere in the SQL, which shows it was never spliced into the statement.
        query.addWhere(new EqualityClause(folderTitle, QueryConstants.EQUAL, "Robert'); drop table item;--"));

        List bindValues = new ArrayList();
        String sql = query.getSQL(bindValues).toLowerCase();

        assertTrue(sql, sql.contains("join"));
        assertTrue(sql, sql.contains("?"));
        assertFalse(sql, sql.contains("drop table"));
        assertEquals(1, bindValues.size());
        assertEquals("Robert'); drop table item;--", bindValues.get(0));
    }
}
