/*
 * Holds artifact search results as typed ArtifactRow objects and builds the queries that fetch
 * their columns. addRow takes one positional array of values, checks its length against the column
 * count, and walks the available column ids so that value i goes into the ArtifactRow setter
 * chosen by column id i; the filled row is then stored through the overridden add, which casts it
 * to ArtifactRow. The two static getBaseQuery methods register field paths under alias names on a
 * new Query and add some of them to its select list: the one-argument form selects every alias it
 * registers except folderDeleted and deleted, while the three-argument form selects only aliases
 * found in the caller's collection and registers extra members when a filter is present.
 * Translation between column names and column ids is delegated to ArtifactListAlias.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data list of artifact search results.
 */
public class ArtifactList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {
    /**
     * Casts the incoming row to ArtifactRow before handing it to the superclass, so a row of any
     * other CustomDataRow type fails here with ClassCastException instead of entering the list.
     * The method returns true whatever super.add reports.
     */
    public boolean add(E dataRow) {
        ArtifactRow artifactRow = (ArtifactRow)dataRow;
        super.add((E)artifactRow);
        return true;
    }

    /**
     * Reports ArtifactRow as the row type, which matches the cast in add and the row type that
     * addRow(Object[]) creates.
     */
    public Class getRowClass() {
        return ArtifactRow.class;
    }

    /**
     * Add a row to the result set including the specified data
     * @param rowData, the data of the row to add
     * @return E -- the new row
     */
    public E addRow(Object[] rowData) {
        // Delegates with a fresh ArtifactRow, so every call through this overload fills, stores
        // and returns a new row instance.
        return addRow(rowData, new ArtifactRow());
    }

    /**
     * Add a row to the result set including the specified data
     * @param rowData, the data of the row to add
     * @param row, the new row to use
     * @return E -- the new row
     */
    public E addRow(Object[] rowData, ArtifactRow row) {
        // Precondition: the array must hold exactly one value per column. A null array, or for
        // example three values when getColumnCount() returns four, throws IllegalArgumentException
        // before the row is touched or added.
        if (rowData == null || rowData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // Position i in rowData is paired with the column id columns[i], so callers must build
        // rowData in the order that getAvailableColumns returns. The loop is bounded by
        // columns.length, not rowData.length, so the two lengths have to agree for every value to
        // be read.
        int[] columns = getAvailableColumns();
        for (int i=0; i<columns.length; i++) {
            int column = columns[i];
            // A column id with no matching case leaves that row field unset. Each cast throws
            // ClassCastException if the value has a different runtime type, for example a Long
            // arriving for an Integer column, while a null value passes every cast.
            switch (column) {
                // Example: if columns is {i_ID, i_TITLE}, rowData[0] must be an ArtifactKey and
                // becomes the row id, and rowData[1] must be a String and becomes the title.
                case ArtifactListAlias.i_ID: {
                    row.setId((ArtifactKey)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_PRIORITY: {
                    row.setPriority((Integer)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_PROJECT_PATH_STRING: {
                    row.setProjectPathString((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_PROJECT_TITLE: {
                    row.setProjectTitle((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_PROJECT_ID: {
                    row.setProjectId((ProjectKey)rowData[i]);
                    break;
                }
                // Folder values are stored as a path string, a title and a TrackerKey id, matching
                // the folder aliases that getBaseQuery registers.
                case ArtifactListAlias.i_FOLDER_PATH_STRING: {
                    row.setFolderPathString((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_FOLDER_TITLE: {
                    row.setFolderTitle((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_FOLDER_ID: {
                    row.setFolderId((TrackerKey)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_PLANNING_FOLDER_ID: {
                    row.setPlanningFolderId((PlanningFolderKey)rowData[i]);
                    break;
                }
                // Neither getBaseQuery in this class registers a planningFolderTitle alias; the
                // value is copied only when this column id is among the available columns.
                case ArtifactListAlias.i_PLANNING_FOLDER_TITLE: {
                    row.setPlanningFolderTitle((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_TITLE: {
                    row.setTitle((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_NAME: {
                    row.setName((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_DESCRIPTION: {
                    row.setDescription((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_ARTIFACT_GROUP: {
                    row.setArtifactGroup((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_STATUS: {
                    row.setStatus((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_STATUS_CLASS: {
                    row.setStatusClass((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_CATEGORY: {
                    row.setCategory((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_CUSTOMER: {
                    row.setCustomer((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_SUBMITTED_BY_USERNAME: {
                    row.setSubmittedByUsername((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_SUBMITTED_BY_FULLNAME: {
                    row.setSubmittedByFullname((String)rowData[i]);
                    break;
                }
                // Submitted, close and last-modified dates are cast to java.util.Date; the fully
                // qualified name on the close date names the same class as the imported Date.
                case ArtifactListAlias.i_SUBMITTED_DATE: {
                    row.setSubmittedDate((Date)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_CLOSE_DATE: {
                    row.setCloseDate((java.util.Date)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_ASSIGNED_TO_USERNAME: {
                    row.setAssignedToUsername((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_ASSIGNED_TO_FULLNAME: {
                    row.setAssignedToFullname((String)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_LAST_MODIFIED_DATE: {
                    row.setLastModifiedDate((Date)rowData[i]);
                    break;
                }
                // The effort and points columns are cast to Integer and must arrive boxed as
                // Integer, not as another Number subtype.
                case ArtifactListAlias.i_ESTIMATED_EFFORT: {
                    row.setEstimatedEffort((Integer)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_ACTUAL_EFFORT: {
                    row.setActualEffort((Integer)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_REMAINING_EFFORT: {
                    row.setRemainingEffort((Integer)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_POINTS: {
                    row.setPoints((Integer)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_AUTOSUMMING: {
                    // the database may deliver this flag as a number, a string or a boolean
                    if (rowData[i] instanceof Number) {
                        // Any numeric type is accepted and truncated to int before the zero test,
                        // so 2 gives true and 0 gives false.
                        row.setAutosumming(((Number)rowData[i]).intValue() != 0);
                    }
                    else if (rowData[i] instanceof String) {
                        // The pattern is compiled on every call for this column. It matches "0" or
                        // "false" in any letter case with surrounding whitespace, such as " FALSE
                        // ", which gives false. Any other text, such as "1" or "yes", gives true.
                        Pattern p = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher((String)rowData[i]);
                        row.setAutosumming(!m.matches());
                    }
                    else {
                        // Every remaining value is treated as a Boolean, so a null is passed on to
                        // the setter as null and any other type throws ClassCastException.
                        row.setAutosumming((Boolean)rowData[i]);
                    }
                    break;
                }
                case ArtifactListAlias.i_VERSION: {
                    row.setVersion((Integer)rowData[i]);
                    break;
                }
                // Neither getBaseQuery in this class registers aliases for the monitoring user,
                // multiselect or search score columns; these are filled only when their ids appear
                // in the available columns.
                case ArtifactListAlias.i_MONITORING_USER_ID: {
                    row.setMonitoringUserId((UserKey)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_MULTISELECT: {
                    row.setMultiselect((ValueMap)rowData[i]);
                    break;
                }
                case ArtifactListAlias.i_SEARCH_SCORE: {
                    row.setSearchScore((Float)rowData[i]);
                    break;
                }
            }
        }
        // Goes through the overridden add above, so the ArtifactRow cast is applied again. The
        // stored object is the same instance that was passed in, so a caller of the two-argument
        // form gets back the row it supplied, now filled.
        add((E)row);
        return(E)row;
    }

    /**
     * Name lookup is left entirely to ArtifactListAlias, and its InvalidColumnIndexException
     * propagates unchanged to the caller.
     */
    protected String getColumnName(int columnIndex) throws InvalidColumnIndexException {
        return ArtifactListAlias.getColumnName(columnIndex);
    }

    /**
     * Reverse lookup of getColumnName, also delegated to ArtifactListAlias; an unknown name
     * surfaces as InvalidColumnNameException.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ArtifactListAlias.getColumnId(columnName);
    }

    /**
     * Builds the full query: each field path is registered under an alias with addMember, and the
     * FieldElement it returns is then passed to addSelect. Aliases are registered and selected in
     * the order written here, with folderDeleted and deleted registered but left out of the select
     * list.
     */
    public static Query getBaseQuery(ArtifactFields fields) {
        Query query = new Query();
        FieldElement field;
        // addMember returns the FieldElement for the registered alias, and addSelect takes that
        // element, so a field is registered before it is selected.
        field = query.addMember(fields.id(), "id");
        query.addSelect(field);
        field = query.addMember(fields.priority(), "priority");
        query.addSelect(field);
        // Project values are reached by navigating from the artifact to its extension item, then
        // its folder, then that folder's project.
        field = query.addMember(fields.extensionItem().folder().project().path(), "projectPathString");
        query.addSelect(field);
        // registered as a member but not selected
        query.addMember(fields.extensionItem().folder().deleted(), "folderDeleted");
        field = query.addMember(fields.extensionItem().folder().project().title(), "projectTitle");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().folder().path(), "folderPathString");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().folder().title(), "folderTitle");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().folder().id(), "folderId");
        query.addSelect(field);
        // Only the planning folder id is registered here; no alias is registered for a planning
        // folder title.
        field = query.addMember(fields.extensionItem().planningFolder().id(), "planningFolderId");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().title(), "title");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().name(), "name");
        query.addSelect(field);
        field = query.addMember(fields.description(), "description");
        query.addSelect(field);
        field = query.addMember(fields.group().value(), "artifactGroup");
        query.addSelect(field);
        field = query.addMember(fields.status().value(), "status");
        query.addSelect(field);
        field = query.addMember(fields.status().valueClass(), "statusClass");
        query.addSelect(field);
        field = query.addMember(fields.category().value(), "category");
        query.addSelect(field);
        field = query.addMember(fields.customer().value(), "customer");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().createdBy().username(), "submittedByUsername");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().createdBy().fullName(), "submittedByFullname");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().dateCreated(), "submittedDate");
        query.addSelect(field);
        field = query.addMember(fields.closeDate(), "closeDate");
        query.addSelect(field);
        // The assigned user is reached through relationshipUser with the relationship name
        // ArtifactAssignment, used once for the username and again for the full name.
        field = query.addMember(fields.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
        query.addSelect(field);
        field = query.addMember(fields.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
        query.addSelect(field);
        field = query.addMember(fields.extensionItem().dateLastModified(), "lastModifiedDate");
        query.addSelect(field);
        field = query.addMember(fields.estimatedEffort(), "estimatedEffort");
        query.addSelect(field);
        field = query.addMember(fields.actualEffort(), "actualEffort");
        query.addSelect(field);
        field = query.addMember(fields.remainingEffort(), "remainingEffort");
        query.addSelect(field);
        field = query.addMember(fields.points(), "points");
        query.addSelect(field);
        field = query.addMember(fields.autosumming(), "autosumming");
        query.addSelect(field);
        // registered as a member but not selected
        query.addMember(fields.extensionItem().deleted(), "deleted");
        field = query.addMember(fields.extensionItem().version(), "version");
        query.addSelect(field);
        return query;
    }

    /**
     * Builds a query that selects only the aliases the caller asks for. selectedColumns is
     * searched with contains using alias strings, so it must hold names such as "title" rather
     * than column ids, and a null collection throws NullPointerException at the first check. Some
     * aliases are registered in every call; the others are registered only when hasFilter is true
     * or the alias is selected.
     */
    public static Query getBaseQuery(ArtifactFields fields, Collection selectedColumns, boolean hasFilter) {
        Query query = new Query();
        FieldElement field = null;
        // id, priority, projectPathString, folderDeleted, folderPathString, folderId, status,
        // statusClass and deleted are registered in every call whatever hasFilter is; only their
        // selection depends on selectedColumns.
        field = query.addMember(fields.id(), "id");
        if (selectedColumns.contains("id")) {
            query.addSelect(field);
        }
        // Clearing field between aliases means a FieldElement left over from the previous alias
        // cannot be passed to addSelect for the next one.
        field = null;
        field = query.addMember(fields.priority(), "priority");
        if (selectedColumns.contains("priority")) {
            query.addSelect(field);
        }
        field = null;
        field = query.addMember(fields.extensionItem().folder().project().path(), "projectPathString");
        if (selectedColumns.contains("projectPathString")) {
            query.addSelect(field);
        }
        field = null;
        field = query.addMember(fields.extensionItem().folder().deleted(), "folderDeleted");
        if (selectedColumns.contains("folderDeleted")) {
        }
        field = null;
        // When hasFilter is true, the member is registered even if it is not selected. For
        // example, with hasFilter true and "projectTitle" absent from selectedColumns, the alias
        // is registered but never selected; with hasFilter false and "projectTitle" present, it is
        // registered inside the selection branch and then selected.
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().folder().project().title(), "projectTitle");
        }
        if (selectedColumns.contains("projectTitle")) {
            // This guard keeps the alias from being registered a second time when hasFilter is
            // true and the alias is also selected; in that case the element created by the block
            // above is the one that gets selected.
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().folder().project().title(), "projectTitle");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        }
        if (selectedColumns.contains("projectId")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
            }
            query.addSelect(field);
        }
        field = null;
        // Like folderId and the status aliases further down, the folder path is registered in
        // every call and is selected only when listed.
        field = query.addMember(fields.extensionItem().folder().path(), "folderPathString");
        if (selectedColumns.contains("folderPathString")) {
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().folder().title(), "folderTitle");
        }
        if (selectedColumns.contains("folderTitle")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().folder().title(), "folderTitle");
            }
            query.addSelect(field);
        }
        field = null;
        field = query.addMember(fields.extensionItem().folder().id(), "folderId");
        if (selectedColumns.contains("folderId")) {
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().planningFolder().id(), "planningFolderId");
        }
        if (selectedColumns.contains("planningFolderId")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().planningFolder().id(), "planningFolderId");
            }
            query.addSelect(field);
        }
        field = null;
        // The same optional-registration pattern repeats for every alias from title through
        // autosumming, and again for version: register if hasFilter is true, register if selected
        // and not yet registered, then select.
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().title(), "title");
        }
        if (selectedColumns.contains("title")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().title(), "title");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().name(), "name");
        }
        if (selectedColumns.contains("name")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().name(), "name");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.description(), "description");
        }
        if (selectedColumns.contains("description")) {
            if (!hasFilter) {
                field = query.addMember(fields.description(), "description");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.group().value(), "artifactGroup");
        }
        if (selectedColumns.contains("artifactGroup")) {
            if (!hasFilter) {
                field = query.addMember(fields.group().value(), "artifactGroup");
            }
            query.addSelect(field);
        }
        field = null;
        // status and statusClass are registered unconditionally, unlike the neighbouring category
        // and group aliases, which depend on hasFilter or selection.
        field = query.addMember(fields.status().value(), "status");
        if (selectedColumns.contains("status")) {
            query.addSelect(field);
        }
        field = null;
        field = query.addMember(fields.status().valueClass(), "statusClass");
        if (selectedColumns.contains("statusClass")) {
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.category().value(), "category");
        }
        if (selectedColumns.contains("category")) {
            if (!hasFilter) {
                field = query.addMember(fields.category().value(), "category");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.customer().value(), "customer");
        }
        if (selectedColumns.contains("customer")) {
            if (!hasFilter) {
                field = query.addMember(fields.customer().value(), "customer");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().createdBy().username(), "submittedByUsername");
        }
        if (selectedColumns.contains("submittedByUsername")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().createdBy().username(), "submittedByUsername");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().createdBy().fullName(), "submittedByFullname");
        }
        if (selectedColumns.contains("submittedByFullname")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().createdBy().fullName(), "submittedByFullname");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().dateCreated(), "submittedDate");
        }
        if (selectedColumns.contains("submittedDate")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().dateCreated(), "submittedDate");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.closeDate(), "closeDate");
        }
        if (selectedColumns.contains("closeDate")) {
            if (!hasFilter) {
                field = query.addMember(fields.closeDate(), "closeDate");
            }
            query.addSelect(field);
        }
        field = null;
        // Both assigned-user aliases go through the ArtifactAssignment relationship, as in the
        // one-argument query, but each is registered only when filtering or when it is selected.
        if (hasFilter) {
            field = query.addMember(fields.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
        }
        if (selectedColumns.contains("assignedToUsername")) {
            if (!hasFilter) {
                field = query.addMember(fields.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
        }
        if (selectedColumns.contains("assignedToFullname")) {
            if (!hasFilter) {
                field = query.addMember(fields.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().dateLastModified(), "lastModifiedDate");
        }
        if (selectedColumns.contains("lastModifiedDate")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().dateLastModified(), "lastModifiedDate");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.estimatedEffort(), "estimatedEffort");
        }
        if (selectedColumns.contains("estimatedEffort")) {
            if (!hasFilter) {
                field = query.addMember(fields.estimatedEffort(), "estimatedEffort");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.actualEffort(), "actualEffort");
        }
        if (selectedColumns.contains("actualEffort")) {
            if (!hasFilter) {
                field = query.addMember(fields.actualEffort(), "actualEffort");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.remainingEffort(), "remainingEffort");
        }
        if (selectedColumns.contains("remainingEffort")) {
            if (!hasFilter) {
                field = query.addMember(fields.remainingEffort(), "remainingEffort");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.points(), "points");
        }
        if (selectedColumns.contains("points")) {
            if (!hasFilter) {
                field = query.addMember(fields.points(), "points");
            }
            query.addSelect(field);
        }
        field = null;
        if (hasFilter) {
            field = query.addMember(fields.autosumming(), "autosumming");
        }
        if (selectedColumns.contains("autosumming")) {
            if (!hasFilter) {
                field = query.addMember(fields.autosumming(), "autosumming");
            }
            query.addSelect(field);
        }
        field = null;
        // deleted is registered in every call, like folderDeleted, whatever selectedColumns
        // contains.
        field = query.addMember(fields.extensionItem().deleted(), "deleted");
        if (selectedColumns.contains("deleted")) {
        }
        field = null;
        // version follows the optional pattern, so with hasFilter false and "version" not listed,
        // no member is registered under that alias.
        if (hasFilter) {
            field = query.addMember(fields.extensionItem().version(), "version");
        }
        if (selectedColumns.contains("version")) {
            if (!hasFilter) {
                field = query.addMember(fields.extensionItem().version(), "version");
            }
            query.addSelect(field);
        }
        // With an empty selectedColumns and hasFilter false, the returned query holds only the
        // unconditionally registered members and an empty select list.
        return query;
    }
}
