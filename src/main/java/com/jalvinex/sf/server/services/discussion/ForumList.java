/*
 * Turns the raw result rows of a forum query into ForumRow objects and builds that query.
 * getBaseQuery starts from the folder query and adds one aliased member per forum column, using
 * the names that ForumListAlias maps to column ids. addRow walks the list's available column ids
 * and copies each forum column out of the positional value array into the row, converting its
 * type. It then passes the same array and row to FolderList for the remaining columns. Because
 * getColumnName and getColumnId defer to ForumListAlias, this class, ForumListAlias and
 * ForumRow.getColumnDataById must agree on the same ids.
 */
package com.jalvinex.sf.server.services.discussion;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.ForumFields;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.io.Serializable;
import java.util.Date;

/**
 * Typed list of {@link ForumRow}. Column ids come from ForumListAlias, and values for other columns are left to FolderList.
 */
public class ForumList extends FolderList implements Cloneable, Serializable {

    public ForumList() {
    }

    /**
     * Tells FolderList which row type this list holds.
     */
    public Class getRowClass() {
        return ForumRow.class;
    }

    /**
     * Starts each row from an empty ForumRow whose forum columns are all null.
     */
    public ForumRow addRow(Object[] columnData) {
        return addRow(columnData, new ForumRow());
    }

    /**
     * Position i of columnData belongs to getAvailableColumns()[i].
     */
    public ForumRow addRow(Object[] columnData, ForumRow dataRow) {
        // Rejects a null array or one whose length differs from the column count with an
        // IllegalArgumentException that has no message. For example, 20 values for 21 columns fail
        // before any setter runs.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        int columnIds[] = getAvailableColumns();
        // Values are matched to columns by the id at the same position, so the array order must
        // follow getAvailableColumns rather than the order of the alias ids.
        for (int i = 0; i < columnIds.length; i++) {
            int columnId = columnIds[i];
            // Ids that match none of these branches, such as folder columns, are left alone here
            // and handled by super.addRow.
            if (columnId == ForumListAlias.i_FORUM_TYPE) {
                // String columns take toString of whatever came back, so a numeric value is stored
                // as its text.
                dataRow.setForumType((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_PRIVATE_FORUM) {
                // Goes through toBoolean, so 1, "1", "true", "t" or "y" give TRUE.
                dataRow.setPrivateForum(toBoolean(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_LIST_NAME) {
                dataRow.setListName((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_IS_LIST_ENABLED) {
                dataRow.setIsListEnabled(toBoolean(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_PREFIX) {
                dataRow.setPrefix((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_FOOTER) {
                dataRow.setFooter((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_REPLY_TO) {
                dataRow.setReplyTo((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_MESSAGE_SIZE) {
                // Converted through toInteger, so a non-numeric string throws
                // NumberFormatException and the row is never added.
                dataRow.setMessageSize(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_EMAIL_POSTING) {
                dataRow.setEmailPosting(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_EMAIL_MONITORING) {
                dataRow.setEmailMonitoring(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_WEB_POSTING) {
                dataRow.setWebPosting(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_CAPTCHA) {
                dataRow.setCaptcha((columnData[i] == null ? null : columnData[i].toString()));
            }
            else if (columnId == ForumListAlias.i_POST_COUNT) {
                dataRow.setPostCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_TOPIC_COUNT) {
                dataRow.setTopicCount(toInteger(columnData[i]));
            }
            else if (columnId == ForumListAlias.i_LAST_POSTED_DATE) {
                // A direct cast, so the value must be a java.util.Date or a subclass such as
                // java.sql.Timestamp; any other type throws ClassCastException.
                dataRow.setLastPostedDate((Date) columnData[i]);
            }
            else if (columnId == ForumListAlias.i_LAST_POSTED_USER) {
                dataRow.setLastPostedUser((columnData[i] == null ? null : columnData[i].toString()));
            }
        }
        // Runs after the forum columns are set and receives the same array and the filled row.
        super.addRow(columnData, dataRow);
        return dataRow;
    }

    private static Integer toInteger(Object value) {
        // Numbers of any width and numeric strings are accepted; null stays null.
        if (value == null || value instanceof Integer) return (Integer) value;
        // Wider or fractional numbers are narrowed with intValue: a Long 7 gives 7 and a Double
        // 12.9 gives 12.
        if (value instanceof Number) return new Integer(((Number) value).intValue());
        // Anything else is parsed from its trimmed text, so " 42 " gives 42 and "abc" throws
        // NumberFormatException.
        return Integer.valueOf(value.toString().trim());
    }

    private static Boolean toBoolean(Object value) {
        // Flags may come back from the database as numbers ("0"/"1") or strings ("true"/"false").
        if (value == null || value instanceof Boolean) return (Boolean) value;
        // Any non-zero number is true: 2 and -1 give TRUE, and 0 gives FALSE.
        if (value instanceof Number) return Boolean.valueOf(((Number) value).intValue() != 0);
        String s = value.toString().trim();
        // Unrecognized text never throws and gives FALSE, so "yes" and "N" both become FALSE. "Y"
        // and "TRUE" become TRUE through the case-insensitive checks.
        return Boolean.valueOf("1".equals(s) || "true".equalsIgnoreCase(s) || "t".equalsIgnoreCase(s) || "y".equalsIgnoreCase(s));
    }

    /**
     * Ids unknown to ForumListAlias are passed on by it to FolderListAlias.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ForumListAlias.getColumnName(columnId);
    }

    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ForumListAlias.getColumnId(columnName);
    }

    /**
     * Generate a base query object that is the starting point for a query which returns a ForumList.
     * Each member alias equals the matching ForumListAlias name.
     *
     * @param fields the fields to select
     * @return the query
     */
    public static Query getBaseQuery(ForumFields fields) {
        // The folder members come from the base folder query on fields.extensionFolder(), so they
        // are added before the forum members.
        Query query = FolderList.getBaseQuery(fields.extensionFolder());
        // Each field is registered as a member under its alias and then selected.
        // ForumListAlias.getColumnId turns these aliases into the ids that addRow checks.
        FieldElement forumTypeElement = query.addMember(fields.forumType(), ForumListAlias.FORUM_TYPE);
        query.addSelect(forumTypeElement);
        FieldElement privateForumElement = query.addMember(fields.privateForum(), ForumListAlias.PRIVATE_FORUM);
        query.addSelect(privateForumElement);
        FieldElement listNameElement = query.addMember(fields.listName(), ForumListAlias.LIST_NAME);
        query.addSelect(listNameElement);
        FieldElement isListEnabledElement = query.addMember(fields.listEnabled(), ForumListAlias.IS_LIST_ENABLED);
        query.addSelect(isListEnabledElement);
        FieldElement prefixElement = query.addMember(fields.prefix(), ForumListAlias.PREFIX);
        query.addSelect(prefixElement);
        FieldElement footerElement = query.addMember(fields.footer(), ForumListAlias.FOOTER);
        query.addSelect(footerElement);
        FieldElement replyToElement = query.addMember(fields.replyTo(), ForumListAlias.REPLY_TO);
        query.addSelect(replyToElement);
        FieldElement messageSizeElement = query.addMember(fields.messageSize(), ForumListAlias.MESSAGE_SIZE);
        query.addSelect(messageSizeElement);
        FieldElement emailPostingElement = query.addMember(fields.emailPosting(), ForumListAlias.EMAIL_POSTING);
        query.addSelect(emailPostingElement);
        FieldElement emailMonitoringElement = query.addMember(fields.emailMonitoring(), ForumListAlias.EMAIL_MONITORING);
        query.addSelect(emailMonitoringElement);
        FieldElement webPostingElement = query.addMember(fields.webPosting(), ForumListAlias.WEB_POSTING);
        query.addSelect(webPostingElement);
        FieldElement captchaElement = query.addMember(fields.captcha(), ForumListAlias.CAPTCHA);
        query.addSelect(captchaElement);
        FieldElement postCountElement = query.addMember(fields.postCount(), ForumListAlias.POST_COUNT);
        query.addSelect(postCountElement);
        FieldElement topicCountElement = query.addMember(fields.topicCount(), ForumListAlias.TOPIC_COUNT);
        query.addSelect(topicCountElement);
        FieldElement lastPostedDateElement = query.addMember(fields.lastPostedDate(), ForumListAlias.LAST_POSTED_DATE);
        query.addSelect(lastPostedDateElement);
        FieldElement lastPostedUserElement = query.addMember(fields.lastPostedUser(), ForumListAlias.LAST_POSTED_USER);
        // The forum members are added in the same order as their ids in ForumListAlias, although
        // addRow relies on ids, not on this order. Adding a column needs a member here, an id and
        // both map entries in ForumListAlias, a branch in addRow and one in
        // ForumRow.getColumnDataById.
        query.addSelect(lastPostedUserElement);
        return query;
    }
}
