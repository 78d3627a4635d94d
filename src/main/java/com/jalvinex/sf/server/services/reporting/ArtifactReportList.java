/*
 * Stores artifact report rows as a typed table and builds the queries whose member aliases match
 * its column names. addRow takes a positional Object array and pairs each value with the column id
 * at the same position of the inherited getAvailableColumns(). It switches on
 * ArtifactReportListAlias ids to call typed setters on an ArtifactReportRow, then appends the row
 * through add. Column names and ids are converted in both directions only through
 * ArtifactReportListAlias. The two static getBaseQuery methods build a Query over an
 * ArtifactFields model: one registers and selects every known column, the other selects only the
 * column names a caller passes in.
 */
package com.jalvinex.sf.server.services.reporting;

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
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A table whose rows are artifact reports
 */
@SuppressWarnings("unchecked")
public class ArtifactReportList<E extends CustomDataRow> extends CustomDataList<E> implements Cloneable, Serializable {

    /**
     * Returns the names of the columns of this list that hold flex field values.
     *
     * @return The column names.
     */
    public Set getFlexValueColumnNames() {
        // Builds a new HashSet on every call, so a caller can add to or remove from the result
        // without changing what later calls return. The set holds 32 names: fv0 through fv29, plus
        // multiselect and user. The add order below has no effect because a HashSet keeps no
        // order. The set is raw-typed, so its elements come back as Object and callers must cast
        // them to String themselves.
        HashSet columns = new HashSet();
        // Each fvN name here is also the alias that both getBaseQuery methods give to the member
        // built from fvN().id(). It is also the name of the column that addRow fills through
        // setFvN with a String. No member in either query carries the alias multiselect or user.
        columns.add("fv10");
        columns.add("fv17");
        columns.add("fv18");
        columns.add("fv15");
        columns.add("fv16");
        columns.add("fv13");
        columns.add("fv14");
        columns.add("fv11");
        columns.add("fv12");
        columns.add("fv19");
        // Unlike the fvN names, whose values addRow casts to String, multiselect is filled with a
        // ValueMap. Code that reads every column named in this set as a plain string must treat
        // this entry separately.
        columns.add("multiselect");
        columns.add("fv25");
        columns.add("fv24");
        columns.add("fv23");
        columns.add("fv22");
        columns.add("fv29");
        columns.add("fv28");
        columns.add("fv27");
        columns.add("fv26");
        columns.add("fv5");
        columns.add("fv4");
        columns.add("fv7");
        columns.add("fv6");
        columns.add("fv1");
        columns.add("fv20");
        columns.add("fv0");
        columns.add("fv21");
        columns.add("fv3");
        columns.add("fv2");
        columns.add("fv9");
        // Like multiselect, user is filled by addRow from a ValueMap, not a String. It is the only
        // other name here that is not an fvN slot.
        columns.add("user");
        columns.add("fv8");
        // The caller always receives 32 entries. The names are listed only here, apart from the
        // cases in addRow and the members in the getBaseQuery methods, so a new flex column is
        // reported by this method only once its name is added to this set.
        return columns;
    }

    /**
     * Add the given row to this list.
     *
     * @param o An ArtifactReportRow
     * @return True if successful
     */
	public boolean add(E o) {
        // The cast means only ArtifactReportRow objects enter the list, even though E is declared
        // as any CustomDataRow. Any other row type fails here with ClassCastException before the
        // list is touched, so the list never holds a mix of row classes.
        ArtifactReportRow dataRow = (ArtifactReportRow) o;
        // The cast back to E is unchecked (the class suppresses that warning) and does not change
        // the object. It only satisfies the generic signature of the inherited add.
        super.add((E) dataRow);
        // The result of super.add is not used. Whenever no exception is thrown, this method
        // reports true.
        return true;
    }

    /**
     * Returns the class type for a row in this list.
     *
     * @return The class type of {@link ArtifactReportRow}.
     */
    public Class getRowClass() {
        // This matches the cast in add and the row type that the one-argument addRow creates, so
        // all three agree on ArtifactReportRow.
        return ArtifactReportRow.class;
    }

    /**
     * Adds a row to this list constructed from the given column data and the available columns.
     *
     * @param columnData The data.
     * @return The new row in this list.
     */
	public E addRow(Object[] columnData) {
        // Delegates with a newly constructed ArtifactReportRow. Any field whose column is not
        // among the available columns, or whose id has no case in the switch, keeps whatever value
        // the row's constructor gave it.
        return addRow(columnData, new ArtifactReportRow());
    }

    /**
     * Adds a row to this list built by filling the given row with the given column data for the
     * available columns.
     *
     * @param columnData The data.
     * @param dataRow    An ArtifactReportRow
     * @return The new row in this list.
     */
	public E addRow(Object[] columnData, ArtifactReportRow dataRow) {
        // Rejects a null array, or one whose length differs from getColumnCount(), with an
        // IllegalArgumentException that has no message. For example, a list with 5 columns refuses
        // a 4-element or 6-element array. On this path neither the list nor dataRow is changed.
        if (columnData == null || columnData.length != getColumnCount()) {
            throw new IllegalArgumentException();
        }
        // The ids run in the same position order as columnData: value columnData[i] belongs to the
        // column whose id is columnIds[i]. For example, if the ids are [i_ID, i_STATUS], then
        // columnData[0] must be an ArtifactKey and columnData[1] a String.
        int[] columnIds = getAvailableColumns();
        // Visits every available column once. A value is written only if its id has a case below.
        // The switch has no default, so an id without a case is skipped silently: its value is
        // neither checked nor stored, and no error is raised.
        for (int i = 0; i < columnIds.length; ++i) {
            // columnId selects the setter, while i only selects which array element to read. The
            // two differ, because the ids need not be 0, 1, 2 in order.
            int columnId = columnIds[i];
            // column ids as resolved by ArtifactReportListAlias
            switch (columnId) {
                // Each case casts the raw value to the setter's parameter type. A value of another
                // class throws ClassCastException partway through the loop, after earlier columns
                // have already been set on dataRow and before the row is added to the list. A null
                // value passes every cast unchanged and reaches the setter as null.
                case ArtifactReportListAlias.i_ID:
                    dataRow.setId((ArtifactKey) columnData[i]);
                    break;
                // Priority must arrive as an Integer exactly. A Long or Short holding the same
                // number fails this cast, unlike the autosumming case below, which accepts any
                // Number.
                case ArtifactReportListAlias.i_PRIORITY:
                    dataRow.setPriority((Integer) columnData[i]);
                    break;
                // The three project columns are a path string, a title string and a ProjectKey id.
                // In both getBaseQuery methods all three are read through
                // extensionItem().folder().project().
                case ArtifactReportListAlias.i_PROJECT_PATH_STRING:
                    dataRow.setProjectPathString((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_PROJECT_TITLE:
                    dataRow.setProjectTitle((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_PROJECT_ID:
                    dataRow.setProjectId((ProjectKey) columnData[i]);
                    break;
                // The folder is described by path and title strings plus an id cast to TrackerKey.
                // In the queries these come from extensionItem().folder(), one step short of the
                // project.
                case ArtifactReportListAlias.i_FOLDER_PATH_STRING:
                    dataRow.setFolderPathString((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FOLDER_TITLE:
                    dataRow.setFolderTitle((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FOLDER_ID:
                    dataRow.setFolderId((TrackerKey) columnData[i]);
                    break;
                // Title and name are separate columns with separate setters, although both queries
                // read them from the same extension item.
                case ArtifactReportListAlias.i_TITLE:
                    dataRow.setTitle((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_NAME:
                    dataRow.setName((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_DESCRIPTION:
                    dataRow.setDescription((String) columnData[i]);
                    break;
                // artifactGroup and groupValue (below) are filled by different setters. Both
                // getBaseQuery methods read them from the same group().value() expression, so a
                // row built from those queries holds the same text in both fields.
                case ArtifactReportListAlias.i_ARTIFACT_GROUP:
                    dataRow.setArtifactGroup((String) columnData[i]);
                    break;
                // status and statusClass are independent strings here. In the queries they come
                // from value() and valueClass() of the same status() field.
                case ArtifactReportListAlias.i_STATUS:
                    dataRow.setStatus((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_STATUS_CLASS:
                    dataRow.setStatusClass((String) columnData[i]);
                    break;
                // Category and customer are stored as plain strings, the text the queries read
                // through value(), not as keys.
                case ArtifactReportListAlias.i_CATEGORY:
                    dataRow.setCategory((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_CUSTOMER:
                    dataRow.setCustomer((String) columnData[i]);
                    break;
                // The submitter's username and full name are two independent strings. Nothing here
                // checks that they describe the same user; that pairing depends only on the source
                // data.
                case ArtifactReportListAlias.i_SUBMITTED_BY_USERNAME:
                    dataRow.setSubmittedByUsername((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_SUBMITTED_BY_FULLNAME:
                    dataRow.setSubmittedByFullname((String) columnData[i]);
                    break;
                // Every Date case, including those for d0 to d29 below, accepts any java.util.Date
                // subclass. A java.sql.Timestamp or java.sql.Date value passes the cast and is
                // stored as the subclass object it already is.
                case ArtifactReportListAlias.i_SUBMITTED_DATE:
                    dataRow.setSubmittedDate((Date) columnData[i]);
                    break;
                // The assignee columns mirror the submitter ones. In the queries both are read
                // through relationshipUser with the relationship name "ArtifactAssignment".
                case ArtifactReportListAlias.i_ASSIGNED_TO_USERNAME:
                    dataRow.setAssignedToUsername((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_ASSIGNED_TO_FULLNAME:
                    dataRow.setAssignedToFullname((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_LAST_MODIFIED_DATE:
                    dataRow.setLastModifiedDate((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_CLOSE_DATE:
                    dataRow.setCloseDate((Date) columnData[i]);
                    break;
                // The three effort columns, like priority, accept only Integer. A value that
                // arrives as a Long or BigDecimal fails the cast here, even when the number is
                // small.
                case ArtifactReportListAlias.i_ACTUAL_EFFORT:
                    dataRow.setActualEffort((Integer) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_ESTIMATED_EFFORT:
                    dataRow.setEstimatedEffort((Integer) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_REMAINING_EFFORT:
                    dataRow.setRemainingEffort((Integer) columnData[i]);
                    break;
                // Autosumming is the only column that is converted instead of simply cast, and it
                // accepts three shapes of input. The branch order matters: a Number or String
                // reaching the final Boolean cast would throw ClassCastException.
                case ArtifactReportListAlias.i_AUTOSUMMING:
                    // Any Number counts as true unless its intValue() is 0. Integer 1 and Long 5
                    // give true; Long 0 gives false. Because intValue truncates, Double 0.4 gives
                    // false, and so does Long 4294967296 (2 to the 32nd), whose low 32 bits are
                    // all zero.
                    if (columnData[i] instanceof Number) {
                        dataRow.setAutosumming(((Number) columnData[i]).intValue() != 0);
                    } else if (columnData[i] instanceof String) {
                        // The pattern is compiled afresh for each string value. It matches only 0
                        // or false, in any letter case, optionally surrounded by whitespace.
                        Pattern pattern = Pattern.compile("^\\s*(0|false)\\s*$", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher((String) columnData[i]);
                        // The flag is the negation of the match, so "false", " FALSE " and "0"
                        // give false. Every string that fails the pattern gives true, including
                        // "true", "1", "no", "00" and "0.0".
                        dataRow.setAutosumming(!matcher.matches());
                    } else {
                        // Any other value is cast to Boolean. A Boolean passes straight through,
                        // null reaches the setter as null because it fails both instanceof tests,
                        // and a type such as Character throws ClassCastException.
                        dataRow.setAutosumming((Boolean) columnData[i]);
                    }
                    break;
                // This is the second field fed by group().value() in the queries. See the
                // artifactGroup case above.
                case ArtifactReportListAlias.i_GROUP_VALUE:
                    dataRow.setGroupValue((String) columnData[i]);
                    break;
                // The release columns come in title and id pairs typed String and ReleaseKey, one
                // pair for reported-in and one for resolved-in. Neither getBaseQuery method
                // registers a member with these names.
                case ArtifactReportListAlias.i_REPORTED_IN_RELEASE_TITLE:
                    dataRow.setReportedInReleaseTitle((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_REPORTED_IN_RELEASE_ID:
                    dataRow.setReportedInReleaseId((ReleaseKey) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_RESOLVED_IN_RELEASE_TITLE:
                    dataRow.setResolvedInReleaseTitle((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_RESOLVED_IN_RELEASE_ID:
                    dataRow.setResolvedInReleaseId((ReleaseKey) columnData[i]);
                    break;
                // The parent dependency is a single ArtifactKey, while the children, in the next
                // case, arrive as one list value.
                case ArtifactReportListAlias.i_DEPENDENCY_PARENT:
                    dataRow.setDependencyParent((ArtifactKey) columnData[i]);
                    break;
                // The cast is to the raw List type, so any List implementation is accepted and its
                // elements are not checked here. A wrong element type surfaces only when a reader
                // of the row casts the elements.
                case ArtifactReportListAlias.i_DEPENDENCY_CHILDREN:
                    dataRow.setDependencyChildren((List) columnData[i]);
                    break;
                // The monitoring user is stored as a UserKey, not as a username or full name
                // string like the submitter and assignee columns.
                case ArtifactReportListAlias.i_MONITORING_USER_ID:
                    dataRow.setMonitoringUserId((UserKey) columnData[i]);
                    break;
                // The flex value columns fv0 to fv29 all take Strings. In the queries each one
                // reads fvN().id(). getFlexValueColumnNames lists exactly these thirty names, plus
                // multiselect and user.
                case ArtifactReportListAlias.i_FV0:
                    dataRow.setFv0((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV1:
                    dataRow.setFv1((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV2:
                    dataRow.setFv2((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV3:
                    dataRow.setFv3((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV4:
                    dataRow.setFv4((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV5:
                    dataRow.setFv5((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV6:
                    dataRow.setFv6((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV7:
                    dataRow.setFv7((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV8:
                    dataRow.setFv8((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV9:
                    dataRow.setFv9((String) columnData[i]);
                    break;
                // The case constant, the setter and the query alias all carry the same index.
                // Because every fv setter takes a String, a case wired to the wrong setter would
                // still compile and would silently store the value in another slot.
                case ArtifactReportListAlias.i_FV10:
                    dataRow.setFv10((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV11:
                    dataRow.setFv11((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV12:
                    dataRow.setFv12((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV13:
                    dataRow.setFv13((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV14:
                    dataRow.setFv14((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV15:
                    dataRow.setFv15((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV16:
                    dataRow.setFv16((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV17:
                    dataRow.setFv17((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV18:
                    dataRow.setFv18((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV19:
                    dataRow.setFv19((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV20:
                    dataRow.setFv20((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV21:
                    dataRow.setFv21((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV22:
                    dataRow.setFv22((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV23:
                    dataRow.setFv23((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV24:
                    dataRow.setFv24((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV25:
                    dataRow.setFv25((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV26:
                    dataRow.setFv26((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV27:
                    dataRow.setFv27((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV28:
                    dataRow.setFv28((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_FV29:
                    dataRow.setFv29((String) columnData[i]);
                    break;
                // The text columns text0 to text29 also take Strings. Unlike the fv columns, the
                // queries select artifact.textN() itself, not an id() below it.
                case ArtifactReportListAlias.i_TEXT0:
                    dataRow.setText0((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT1:
                    dataRow.setText1((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT2:
                    dataRow.setText2((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT3:
                    dataRow.setText3((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT4:
                    dataRow.setText4((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT5:
                    dataRow.setText5((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT6:
                    dataRow.setText6((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT7:
                    dataRow.setText7((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT8:
                    dataRow.setText8((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT9:
                    dataRow.setText9((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT10:
                    dataRow.setText10((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT11:
                    dataRow.setText11((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT12:
                    dataRow.setText12((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT13:
                    dataRow.setText13((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT14:
                    dataRow.setText14((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT15:
                    dataRow.setText15((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT16:
                    dataRow.setText16((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT17:
                    dataRow.setText17((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT18:
                    dataRow.setText18((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT19:
                    dataRow.setText19((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT20:
                    dataRow.setText20((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT21:
                    dataRow.setText21((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT22:
                    dataRow.setText22((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT23:
                    dataRow.setText23((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT24:
                    dataRow.setText24((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT25:
                    dataRow.setText25((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT26:
                    dataRow.setText26((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT27:
                    dataRow.setText27((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT28:
                    dataRow.setText28((String) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_TEXT29:
                    dataRow.setText29((String) columnData[i]);
                    break;
                // The date columns d0 to d29 take Dates under the subclass rule noted at
                // submittedDate. The queries select artifact.dN() directly.
                case ArtifactReportListAlias.i_D0:
                    dataRow.setD0((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D1:
                    dataRow.setD1((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D2:
                    dataRow.setD2((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D3:
                    dataRow.setD3((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D4:
                    dataRow.setD4((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D5:
                    dataRow.setD5((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D6:
                    dataRow.setD6((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D7:
                    dataRow.setD7((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D8:
                    dataRow.setD8((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D9:
                    dataRow.setD9((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D10:
                    dataRow.setD10((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D11:
                    dataRow.setD11((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D12:
                    dataRow.setD12((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D13:
                    dataRow.setD13((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D14:
                    dataRow.setD14((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D15:
                    dataRow.setD15((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D16:
                    dataRow.setD16((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D17:
                    dataRow.setD17((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D18:
                    dataRow.setD18((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D19:
                    dataRow.setD19((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D20:
                    dataRow.setD20((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D21:
                    dataRow.setD21((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D22:
                    dataRow.setD22((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D23:
                    dataRow.setD23((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D24:
                    dataRow.setD24((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D25:
                    dataRow.setD25((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D26:
                    dataRow.setD26((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D27:
                    dataRow.setD27((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D28:
                    dataRow.setD28((Date) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_D29:
                    dataRow.setD29((Date) columnData[i]);
                    break;
                // multiselect and user are the two ValueMap columns. Both names appear in
                // getFlexValueColumnNames, although their values are maps rather than the Strings
                // the fvN columns hold.
                case ArtifactReportListAlias.i_MULTISELECT:
                    dataRow.setMultiselect((ValueMap) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_USER:
                    dataRow.setUser((ValueMap) columnData[i]);
                    break;
                // planningFolderId is a PlanningFolderKey. It is the only planning-folder column
                // either query registers; planningFolderTitle has no member there.
                case ArtifactReportListAlias.i_PLANNING_FOLDER_ID:
                    dataRow.setPlanningFolderId((PlanningFolderKey) columnData[i]);
                    break;
                case ArtifactReportListAlias.i_PLANNING_FOLDER_TITLE:
                    dataRow.setPlanningFolderTitle((String) columnData[i]);
                    break;
                // The search score must be a Float. A Double, the usual result type of
                // floating-point arithmetic in Java, fails this cast.
                case ArtifactReportListAlias.i_SEARCH_SCORE:
                    dataRow.setSearchScore((Float) columnData[i]);
                    break;
            }
        }
        // The row goes through this class's add, so it passes the ArtifactReportRow cast again.
        // That happens only after every column has been set, so an exception thrown above leaves
        // the list unchanged.
        add((E) dataRow);
        // Returns the same object that was filled and added. When a caller passes its own dataRow,
        // the returned reference and the argument are one row, already stored in the list.
        return (E) dataRow;
    }

    /**
     * Gets the column's name using its id.
     *
     * @param columnId The column's id.
     * @return The column's name.
     * @throws InvalidColumnIndexException if the id is invalid.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        // Lookup is delegated entirely to ArtifactReportListAlias, the same class that supplies
        // the i_ constants in addRow's switch. The names this list reports are therefore the ones
        // that class knows.
        return ArtifactReportListAlias.getColumnName(columnId);
    }

    /**
     * Gets the column's id using its name.
     *
     * @param columnName The column's name.
     * @return The column's id.
     * @throws InvalidColumnNameException if the name is invalid.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        // Uses the same ArtifactReportListAlias class as getColumnName, so a name resolves to an
        // id in the same set of constants that addRow switches on.
        return ArtifactReportListAlias.getColumnId(columnName);
    }


    /**
     * Builds a query that both registers and selects every column it knows, each under an alias
     * equal to its column name. addMember returns the FieldElement that addSelect then needs, so
     * the two calls for each column must stay in this order. A new Query is made on each call.
     * Columns that addRow can fill, such as the release, dependency, monitoring, multiselect,
     * user, planningFolderTitle and searchScore ones, are not among them.
     */
    public static Query getBaseQuery(ArtifactFields artifact) {
        Query q = new Query();
        // id is registered and selected first. The selections follow this method's fixed order of
        // 119 columns: 28 from id to groupValue, then fv0 to fv29, text0 to text29, d0 to d29, and
        // finally planningFolderId.
        FieldElement id = q.addMember(artifact.id(), "id");
        q.addSelect(id);
        FieldElement priority = q.addMember(artifact.priority(), "priority");
        q.addSelect(priority);
        // Project members reach the project through the artifact's extension item and its folder.
        // All three use that same path, ending in path(), title() and id().
        FieldElement projectPathString = q.addMember(artifact.extensionItem().folder().project().path(), "projectPathString");
        q.addSelect(projectPathString);
        FieldElement projectTitle = q.addMember(artifact.extensionItem().folder().project().title(), "projectTitle");
        q.addSelect(projectTitle);
        FieldElement projectId = q.addMember(artifact.extensionItem().folder().project().id(), "projectId");
        q.addSelect(projectId);
        // The folder members stop one step earlier than the project ones, at
        // extensionItem().folder(), which ends in path(), title() and id().
        FieldElement folderPathString = q.addMember(artifact.extensionItem().folder().path(), "folderPathString");
        q.addSelect(folderPathString);
        FieldElement folderTitle = q.addMember(artifact.extensionItem().folder().title(), "folderTitle");
        q.addSelect(folderTitle);
        FieldElement folderId = q.addMember(artifact.extensionItem().folder().id(), "folderId");
        q.addSelect(folderId);
        // Title and name come from the extension item, while description, next, is read from the
        // artifact itself.
        FieldElement title = q.addMember(artifact.extensionItem().title(), "title");
        q.addSelect(title);
        FieldElement name = q.addMember(artifact.extensionItem().name(), "name");
        q.addSelect(name);
        FieldElement description = q.addMember(artifact.description(), "description");
        q.addSelect(description);
        // artifactGroup reads group().value(). groupValue, further down, reads the same expression
        // under a second alias, so the query carries that value twice.
        FieldElement artifactGroup = q.addMember(artifact.group().value(), "artifactGroup");
        q.addSelect(artifactGroup);
        // status and statusClass both come from status(), one through value() and one through
        // valueClass().
        FieldElement status = q.addMember(artifact.status().value(), "status");
        q.addSelect(status);
        FieldElement statusClass = q.addMember(artifact.status().valueClass(), "statusClass");
        q.addSelect(statusClass);
        // Category and customer, like group and status, select value() of their fields rather than
        // the fields themselves.
        FieldElement category = q.addMember(artifact.category().value(), "category");
        q.addSelect(category);
        FieldElement customer = q.addMember(artifact.customer().value(), "customer");
        q.addSelect(customer);
        // The submitter columns follow the extension item's createdBy user, and submittedDate is
        // the extension item's dateCreated.
        FieldElement submittedByUsername = q.addMember(artifact.extensionItem().createdBy().username(), "submittedByUsername");
        q.addSelect(submittedByUsername);
        FieldElement submittedByFullname = q.addMember(artifact.extensionItem().createdBy().fullName(), "submittedByFullname");
        q.addSelect(submittedByFullname);
        FieldElement submittedDate = q.addMember(artifact.extensionItem().dateCreated(), "submittedDate");
        q.addSelect(submittedDate);
        // The assignee is found by relationshipUser with the name "ArtifactAssignment". Username
        // and full name each call it separately with that same string, so changing the name in
        // only one place would read the two columns from different relationships.
        FieldElement assignedToUsername = q.addMember(artifact.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
        q.addSelect(assignedToUsername);
        FieldElement assignedToFullname = q.addMember(artifact.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
        q.addSelect(assignedToFullname);
        // lastModifiedDate comes from the extension item. closeDate and the effort columns below
        // are read from the artifact directly.
        FieldElement lastModifiedDate = q.addMember(artifact.extensionItem().dateLastModified(), "lastModifiedDate");
        q.addSelect(lastModifiedDate);
        FieldElement closeDate = q.addMember(artifact.closeDate(), "closeDate");
        q.addSelect(closeDate);
        FieldElement actualEffort = q.addMember(artifact.actualEffort(), "actualEffort");
        q.addSelect(actualEffort);
        FieldElement estimatedEffort = q.addMember(artifact.estimatedEffort(), "estimatedEffort");
        q.addSelect(estimatedEffort);
        FieldElement remainingEffort = q.addMember(artifact.remainingEffort(), "remainingEffort");
        q.addSelect(remainingEffort);
        // Whatever type this member yields, number, string or boolean, addRow turns it into a
        // boolean using the rules in its autosumming case.
        FieldElement autosumming = q.addMember(artifact.autosumming(), "autosumming");
        q.addSelect(autosumming);
        // This is the same group().value() expression as artifactGroup, registered again under the
        // alias groupValue.
        FieldElement groupValue = q.addMember(artifact.group().value(), "groupValue");
        q.addSelect(groupValue);
        // Each flex column selects fvN().id(), not fvN() itself. The alias still uses the bare fvN
        // name that getFlexValueColumnNames returns.
        FieldElement fv0 = q.addMember(artifact.fv0().id(), "fv0");
        q.addSelect(fv0);
        FieldElement fv1 = q.addMember(artifact.fv1().id(), "fv1");
        q.addSelect(fv1);
        FieldElement fv2 = q.addMember(artifact.fv2().id(), "fv2");
        q.addSelect(fv2);
        FieldElement fv3 = q.addMember(artifact.fv3().id(), "fv3");
        q.addSelect(fv3);
        FieldElement fv4 = q.addMember(artifact.fv4().id(), "fv4");
        q.addSelect(fv4);
        FieldElement fv5 = q.addMember(artifact.fv5().id(), "fv5");
        q.addSelect(fv5);
        FieldElement fv6 = q.addMember(artifact.fv6().id(), "fv6");
        q.addSelect(fv6);
        FieldElement fv7 = q.addMember(artifact.fv7().id(), "fv7");
        q.addSelect(fv7);
        FieldElement fv8 = q.addMember(artifact.fv8().id(), "fv8");
        q.addSelect(fv8);
        FieldElement fv9 = q.addMember(artifact.fv9().id(), "fv9");
        q.addSelect(fv9);
        FieldElement fv10 = q.addMember(artifact.fv10().id(), "fv10");
        q.addSelect(fv10);
        FieldElement fv11 = q.addMember(artifact.fv11().id(), "fv11");
        q.addSelect(fv11);
        FieldElement fv12 = q.addMember(artifact.fv12().id(), "fv12");
        q.addSelect(fv12);
        FieldElement fv13 = q.addMember(artifact.fv13().id(), "fv13");
        q.addSelect(fv13);
        FieldElement fv14 = q.addMember(artifact.fv14().id(), "fv14");
        q.addSelect(fv14);
        FieldElement fv15 = q.addMember(artifact.fv15().id(), "fv15");
        q.addSelect(fv15);
        FieldElement fv16 = q.addMember(artifact.fv16().id(), "fv16");
        q.addSelect(fv16);
        FieldElement fv17 = q.addMember(artifact.fv17().id(), "fv17");
        q.addSelect(fv17);
        FieldElement fv18 = q.addMember(artifact.fv18().id(), "fv18");
        q.addSelect(fv18);
        FieldElement fv19 = q.addMember(artifact.fv19().id(), "fv19");
        q.addSelect(fv19);
        FieldElement fv20 = q.addMember(artifact.fv20().id(), "fv20");
        q.addSelect(fv20);
        FieldElement fv21 = q.addMember(artifact.fv21().id(), "fv21");
        q.addSelect(fv21);
        FieldElement fv22 = q.addMember(artifact.fv22().id(), "fv22");
        q.addSelect(fv22);
        FieldElement fv23 = q.addMember(artifact.fv23().id(), "fv23");
        q.addSelect(fv23);
        FieldElement fv24 = q.addMember(artifact.fv24().id(), "fv24");
        q.addSelect(fv24);
        FieldElement fv25 = q.addMember(artifact.fv25().id(), "fv25");
        q.addSelect(fv25);
        FieldElement fv26 = q.addMember(artifact.fv26().id(), "fv26");
        q.addSelect(fv26);
        FieldElement fv27 = q.addMember(artifact.fv27().id(), "fv27");
        q.addSelect(fv27);
        FieldElement fv28 = q.addMember(artifact.fv28().id(), "fv28");
        q.addSelect(fv28);
        FieldElement fv29 = q.addMember(artifact.fv29().id(), "fv29");
        q.addSelect(fv29);
        // The text columns select artifact.textN() with no further navigation, each under the
        // alias textN.
        FieldElement text0 = q.addMember(artifact.text0(), "text0");
        q.addSelect(text0);
        FieldElement text1 = q.addMember(artifact.text1(), "text1");
        q.addSelect(text1);
        FieldElement text2 = q.addMember(artifact.text2(), "text2");
        q.addSelect(text2);
        FieldElement text3 = q.addMember(artifact.text3(), "text3");
        q.addSelect(text3);
        FieldElement text4 = q.addMember(artifact.text4(), "text4");
        q.addSelect(text4);
        FieldElement text5 = q.addMember(artifact.text5(), "text5");
        q.addSelect(text5);
        FieldElement text6 = q.addMember(artifact.text6(), "text6");
        q.addSelect(text6);
        FieldElement text7 = q.addMember(artifact.text7(), "text7");
        q.addSelect(text7);
        FieldElement text8 = q.addMember(artifact.text8(), "text8");
        q.addSelect(text8);
        FieldElement text9 = q.addMember(artifact.text9(), "text9");
        q.addSelect(text9);
        FieldElement text10 = q.addMember(artifact.text10(), "text10");
        q.addSelect(text10);
        FieldElement text11 = q.addMember(artifact.text11(), "text11");
        q.addSelect(text11);
        FieldElement text12 = q.addMember(artifact.text12(), "text12");
        q.addSelect(text12);
        FieldElement text13 = q.addMember(artifact.text13(), "text13");
        q.addSelect(text13);
        FieldElement text14 = q.addMember(artifact.text14(), "text14");
        q.addSelect(text14);
        FieldElement text15 = q.addMember(artifact.text15(), "text15");
        q.addSelect(text15);
        FieldElement text16 = q.addMember(artifact.text16(), "text16");
        q.addSelect(text16);
        FieldElement text17 = q.addMember(artifact.text17(), "text17");
        q.addSelect(text17);
        FieldElement text18 = q.addMember(artifact.text18(), "text18");
        q.addSelect(text18);
        FieldElement text19 = q.addMember(artifact.text19(), "text19");
        q.addSelect(text19);
        FieldElement text20 = q.addMember(artifact.text20(), "text20");
        q.addSelect(text20);
        FieldElement text21 = q.addMember(artifact.text21(), "text21");
        q.addSelect(text21);
        FieldElement text22 = q.addMember(artifact.text22(), "text22");
        q.addSelect(text22);
        FieldElement text23 = q.addMember(artifact.text23(), "text23");
        q.addSelect(text23);
        FieldElement text24 = q.addMember(artifact.text24(), "text24");
        q.addSelect(text24);
        FieldElement text25 = q.addMember(artifact.text25(), "text25");
        q.addSelect(text25);
        FieldElement text26 = q.addMember(artifact.text26(), "text26");
        q.addSelect(text26);
        FieldElement text27 = q.addMember(artifact.text27(), "text27");
        q.addSelect(text27);
        FieldElement text28 = q.addMember(artifact.text28(), "text28");
        q.addSelect(text28);
        FieldElement text29 = q.addMember(artifact.text29(), "text29");
        q.addSelect(text29);
        // The date columns select artifact.dN() directly under the alias dN, and addRow stores
        // them through the Date cases.
        FieldElement d0 = q.addMember(artifact.d0(), "d0");
        q.addSelect(d0);
        FieldElement d1 = q.addMember(artifact.d1(), "d1");
        q.addSelect(d1);
        FieldElement d2 = q.addMember(artifact.d2(), "d2");
        q.addSelect(d2);
        FieldElement d3 = q.addMember(artifact.d3(), "d3");
        q.addSelect(d3);
        FieldElement d4 = q.addMember(artifact.d4(), "d4");
        q.addSelect(d4);
        FieldElement d5 = q.addMember(artifact.d5(), "d5");
        q.addSelect(d5);
        FieldElement d6 = q.addMember(artifact.d6(), "d6");
        q.addSelect(d6);
        FieldElement d7 = q.addMember(artifact.d7(), "d7");
        q.addSelect(d7);
        FieldElement d8 = q.addMember(artifact.d8(), "d8");
        q.addSelect(d8);
        FieldElement d9 = q.addMember(artifact.d9(), "d9");
        q.addSelect(d9);
        FieldElement d10 = q.addMember(artifact.d10(), "d10");
        q.addSelect(d10);
        FieldElement d11 = q.addMember(artifact.d11(), "d11");
        q.addSelect(d11);
        FieldElement d12 = q.addMember(artifact.d12(), "d12");
        q.addSelect(d12);
        FieldElement d13 = q.addMember(artifact.d13(), "d13");
        q.addSelect(d13);
        FieldElement d14 = q.addMember(artifact.d14(), "d14");
        q.addSelect(d14);
        FieldElement d15 = q.addMember(artifact.d15(), "d15");
        q.addSelect(d15);
        FieldElement d16 = q.addMember(artifact.d16(), "d16");
        q.addSelect(d16);
        FieldElement d17 = q.addMember(artifact.d17(), "d17");
        q.addSelect(d17);
        FieldElement d18 = q.addMember(artifact.d18(), "d18");
        q.addSelect(d18);
        FieldElement d19 = q.addMember(artifact.d19(), "d19");
        q.addSelect(d19);
        FieldElement d20 = q.addMember(artifact.d20(), "d20");
        q.addSelect(d20);
        FieldElement d21 = q.addMember(artifact.d21(), "d21");
        q.addSelect(d21);
        FieldElement d22 = q.addMember(artifact.d22(), "d22");
        q.addSelect(d22);
        FieldElement d23 = q.addMember(artifact.d23(), "d23");
        q.addSelect(d23);
        FieldElement d24 = q.addMember(artifact.d24(), "d24");
        q.addSelect(d24);
        FieldElement d25 = q.addMember(artifact.d25(), "d25");
        q.addSelect(d25);
        FieldElement d26 = q.addMember(artifact.d26(), "d26");
        q.addSelect(d26);
        FieldElement d27 = q.addMember(artifact.d27(), "d27");
        q.addSelect(d27);
        FieldElement d28 = q.addMember(artifact.d28(), "d28");
        q.addSelect(d28);
        FieldElement d29 = q.addMember(artifact.d29(), "d29");
        q.addSelect(d29);
        // planningFolderId is last. It follows extensionItem().planningFolder().id(), a different
        // path from folderId's extensionItem().folder().id().
        FieldElement planningFolderId = q.addMember(artifact.extensionItem().planningFolder().id(), "planningFolderId");
        q.addSelect(planningFolderId);

        // Returns the newly built Query. Nothing is cached between calls, so each caller gets its
        // own instance.
        return q;
    }

    /**
     * Two modes: with isMaster true, every column is registered as a member but only names found
     * in selectedColumns are selected; with isMaster false, only selected names become members at
     * all. Names outside this method's fixed list are ignored, and a null collection throws
     * NullPointerException at the first contains. With every one of the 119 names selected, both
     * modes make the same sequence of calls as the one-argument getBaseQuery.
     */
    public static Query getBaseQuery(ArtifactFields artifact, Collection selectedColumns, boolean isMaster) {
        Query q = new Query();
        // Every column follows the same two-step shape. When isMaster is true, the member is
        // created before the selection test; otherwise it is created only inside it. Either way
        // the element is non-null by the time addSelect runs. The local stays null only when the
        // query is not a master and the column is not selected, and then it is never used.
        FieldElement id = null;
        if (isMaster) id = q.addMember(artifact.id(), "id");
        // contains uses the collection's own equality test; with a HashSet or List of Strings that
        // is String.equals. Names are therefore case-sensitive: "ID" would not select this column,
        // and non-String elements never match.
        if (selectedColumns.contains("id")) {
            // In non-master mode the member is registered right before it is selected.
            // Registration and selection therefore follow this method's column order, not the
            // iteration order of selectedColumns: passing ["status", "id"] still selects id before
            // status.
            if (!isMaster) id = q.addMember(artifact.id(), "id");
            // For example, with isMaster false and selectedColumns {"id"}, the finished query
            // holds exactly one member and one selection. With isMaster true and the same set, it
            // holds 119 members and still one selection.
            q.addSelect(id);
        }
        FieldElement priority = null;
        if (isMaster) priority = q.addMember(artifact.priority(), "priority");
        if (selectedColumns.contains("priority")) {
            if (!isMaster) priority = q.addMember(artifact.priority(), "priority");
            q.addSelect(priority);
        }
        // With isMaster false and "projectPathString" absent from selectedColumns, the query holds
        // no member under that alias. With isMaster true, the member exists but is not selected.
        FieldElement projectPathString = null;
        if (isMaster) projectPathString = q.addMember(artifact.extensionItem().folder().project().path(), "projectPathString");
        if (selectedColumns.contains("projectPathString")) {
            if (!isMaster) projectPathString = q.addMember(artifact.extensionItem().folder().project().path(), "projectPathString");
            q.addSelect(projectPathString);
        }
        FieldElement projectTitle = null;
        if (isMaster) projectTitle = q.addMember(artifact.extensionItem().folder().project().title(), "projectTitle");
        if (selectedColumns.contains("projectTitle")) {
            if (!isMaster) projectTitle = q.addMember(artifact.extensionItem().folder().project().title(), "projectTitle");
            q.addSelect(projectTitle);
        }
        FieldElement projectId = null;
        if (isMaster) projectId = q.addMember(artifact.extensionItem().folder().project().id(), "projectId");
        if (selectedColumns.contains("projectId")) {
            if (!isMaster) projectId = q.addMember(artifact.extensionItem().folder().project().id(), "projectId");
            q.addSelect(projectId);
        }
        FieldElement folderPathString = null;
        if (isMaster) folderPathString = q.addMember(artifact.extensionItem().folder().path(), "folderPathString");
        if (selectedColumns.contains("folderPathString")) {
            if (!isMaster) folderPathString = q.addMember(artifact.extensionItem().folder().path(), "folderPathString");
            q.addSelect(folderPathString);
        }
        FieldElement folderTitle = null;
        if (isMaster) folderTitle = q.addMember(artifact.extensionItem().folder().title(), "folderTitle");
        if (selectedColumns.contains("folderTitle")) {
            if (!isMaster) folderTitle = q.addMember(artifact.extensionItem().folder().title(), "folderTitle");
            q.addSelect(folderTitle);
        }
        // Each folder column is tested on its own. Selecting "folderId" alone does not bring in
        // the folder path or title, and selecting the project columns does not bring in any folder
        // column.
        FieldElement folderId = null;
        if (isMaster) folderId = q.addMember(artifact.extensionItem().folder().id(), "folderId");
        if (selectedColumns.contains("folderId")) {
            if (!isMaster) folderId = q.addMember(artifact.extensionItem().folder().id(), "folderId");
            q.addSelect(folderId);
        }
        // title and name are independent entries, so a caller that wants both must pass both
        // names.
        FieldElement title = null;
        if (isMaster) title = q.addMember(artifact.extensionItem().title(), "title");
        if (selectedColumns.contains("title")) {
            if (!isMaster) title = q.addMember(artifact.extensionItem().title(), "title");
            q.addSelect(title);
        }
        FieldElement name = null;
        if (isMaster) name = q.addMember(artifact.extensionItem().name(), "name");
        if (selectedColumns.contains("name")) {
            if (!isMaster) name = q.addMember(artifact.extensionItem().name(), "name");
            q.addSelect(name);
        }
        // description is read from the artifact itself, unlike title and name just above it.
        FieldElement description = null;
        if (isMaster) description = q.addMember(artifact.description(), "description");
        if (selectedColumns.contains("description")) {
            if (!isMaster) description = q.addMember(artifact.description(), "description");
            q.addSelect(description);
        }
        // Selecting only "artifactGroup" yields one member from group().value(). Selecting
        // "groupValue" as well adds a second member built from that same expression.
        FieldElement artifactGroup = null;
        if (isMaster) artifactGroup = q.addMember(artifact.group().value(), "artifactGroup");
        if (selectedColumns.contains("artifactGroup")) {
            if (!isMaster) artifactGroup = q.addMember(artifact.group().value(), "artifactGroup");
            q.addSelect(artifactGroup);
        }
        // status and statusClass are tested separately, although both navigate through status().
        FieldElement status = null;
        if (isMaster) status = q.addMember(artifact.status().value(), "status");
        if (selectedColumns.contains("status")) {
            if (!isMaster) status = q.addMember(artifact.status().value(), "status");
            q.addSelect(status);
        }
        FieldElement statusClass = null;
        if (isMaster) statusClass = q.addMember(artifact.status().valueClass(), "statusClass");
        if (selectedColumns.contains("statusClass")) {
            if (!isMaster) statusClass = q.addMember(artifact.status().valueClass(), "statusClass");
            q.addSelect(statusClass);
        }
        FieldElement category = null;
        if (isMaster) category = q.addMember(artifact.category().value(), "category");
        if (selectedColumns.contains("category")) {
            if (!isMaster) category = q.addMember(artifact.category().value(), "category");
            q.addSelect(category);
        }
        FieldElement customer = null;
        if (isMaster) customer = q.addMember(artifact.customer().value(), "customer");
        if (selectedColumns.contains("customer")) {
            if (!isMaster) customer = q.addMember(artifact.customer().value(), "customer");
            q.addSelect(customer);
        }
        // The submitter columns follow the extension item's createdBy user and are tested one name
        // at a time like every other column.
        FieldElement submittedByUsername = null;
        if (isMaster) submittedByUsername = q.addMember(artifact.extensionItem().createdBy().username(), "submittedByUsername");
        if (selectedColumns.contains("submittedByUsername")) {
            if (!isMaster) submittedByUsername = q.addMember(artifact.extensionItem().createdBy().username(), "submittedByUsername");
            q.addSelect(submittedByUsername);
        }
        FieldElement submittedByFullname = null;
        if (isMaster) submittedByFullname = q.addMember(artifact.extensionItem().createdBy().fullName(), "submittedByFullname");
        if (selectedColumns.contains("submittedByFullname")) {
            if (!isMaster) submittedByFullname = q.addMember(artifact.extensionItem().createdBy().fullName(), "submittedByFullname");
            q.addSelect(submittedByFullname);
        }
        FieldElement submittedDate = null;
        if (isMaster) submittedDate = q.addMember(artifact.extensionItem().dateCreated(), "submittedDate");
        if (selectedColumns.contains("submittedDate")) {
            if (!isMaster) submittedDate = q.addMember(artifact.extensionItem().dateCreated(), "submittedDate");
            q.addSelect(submittedDate);
        }
        // In master mode both assignee members are registered through
        // relationshipUser("ArtifactAssignment") even when neither name is selected. In non-master
        // mode they are registered only for the names passed in.
        FieldElement assignedToUsername = null;
        if (isMaster) assignedToUsername = q.addMember(artifact.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
        if (selectedColumns.contains("assignedToUsername")) {
            if (!isMaster) assignedToUsername = q.addMember(artifact.relationshipUser("ArtifactAssignment").username(), "assignedToUsername");
            q.addSelect(assignedToUsername);
        }
        FieldElement assignedToFullname = null;
        if (isMaster) assignedToFullname = q.addMember(artifact.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
        if (selectedColumns.contains("assignedToFullname")) {
            if (!isMaster) assignedToFullname = q.addMember(artifact.relationshipUser("ArtifactAssignment").fullName(), "assignedToFullname");
            q.addSelect(assignedToFullname);
        }
        FieldElement lastModifiedDate = null;
        if (isMaster) lastModifiedDate = q.addMember(artifact.extensionItem().dateLastModified(), "lastModifiedDate");
        if (selectedColumns.contains("lastModifiedDate")) {
            if (!isMaster) lastModifiedDate = q.addMember(artifact.extensionItem().dateLastModified(), "lastModifiedDate");
            q.addSelect(lastModifiedDate);
        }
        FieldElement closeDate = null;
        if (isMaster) closeDate = q.addMember(artifact.closeDate(), "closeDate");
        if (selectedColumns.contains("closeDate")) {
            if (!isMaster) closeDate = q.addMember(artifact.closeDate(), "closeDate");
            q.addSelect(closeDate);
        }
        // The three effort columns are independent. Selecting "actualEffort" does not select the
        // estimated or remaining effort.
        FieldElement actualEffort = null;
        if (isMaster) actualEffort = q.addMember(artifact.actualEffort(), "actualEffort");
        if (selectedColumns.contains("actualEffort")) {
            if (!isMaster) actualEffort = q.addMember(artifact.actualEffort(), "actualEffort");
            q.addSelect(actualEffort);
        }
        FieldElement estimatedEffort = null;
        if (isMaster) estimatedEffort = q.addMember(artifact.estimatedEffort(), "estimatedEffort");
        if (selectedColumns.contains("estimatedEffort")) {
            if (!isMaster) estimatedEffort = q.addMember(artifact.estimatedEffort(), "estimatedEffort");
            q.addSelect(estimatedEffort);
        }
        FieldElement remainingEffort = null;
        if (isMaster) remainingEffort = q.addMember(artifact.remainingEffort(), "remainingEffort");
        if (selectedColumns.contains("remainingEffort")) {
            if (!isMaster) remainingEffort = q.addMember(artifact.remainingEffort(), "remainingEffort");
            q.addSelect(remainingEffort);
        }
        // autosumming is registered and selected like any other column here; its type conversion
        // happens only when addRow reads the value.
        FieldElement autosumming = null;
        if (isMaster) autosumming = q.addMember(artifact.autosumming(), "autosumming");
        if (selectedColumns.contains("autosumming")) {
            if (!isMaster) autosumming = q.addMember(artifact.autosumming(), "autosumming");
            q.addSelect(autosumming);
        }
        // groupValue duplicates artifactGroup's source expression under its own alias, and it is
        // selected only when its own name is present.
        FieldElement groupValue = null;
        if (isMaster) groupValue = q.addMember(artifact.group().value(), "groupValue");
        if (selectedColumns.contains("groupValue")) {
            if (!isMaster) groupValue = q.addMember(artifact.group().value(), "groupValue");
            q.addSelect(groupValue);
        }
        // Each flex block tests the bare name, such as "fv0", and registers fvN().id() under it.
        // Selecting "fv3" alone in non-master mode yields exactly one member, the id of fv3.
        FieldElement fv0 = null;
        if (isMaster) fv0 = q.addMember(artifact.fv0().id(), "fv0");
        if (selectedColumns.contains("fv0")) {
            if (!isMaster) fv0 = q.addMember(artifact.fv0().id(), "fv0");
            q.addSelect(fv0);
        }
        FieldElement fv1 = null;
        if (isMaster) fv1 = q.addMember(artifact.fv1().id(), "fv1");
        if (selectedColumns.contains("fv1")) {
            if (!isMaster) fv1 = q.addMember(artifact.fv1().id(), "fv1");
            q.addSelect(fv1);
        }
        FieldElement fv2 = null;
        if (isMaster) fv2 = q.addMember(artifact.fv2().id(), "fv2");
        if (selectedColumns.contains("fv2")) {
            if (!isMaster) fv2 = q.addMember(artifact.fv2().id(), "fv2");
            q.addSelect(fv2);
        }
        FieldElement fv3 = null;
        if (isMaster) fv3 = q.addMember(artifact.fv3().id(), "fv3");
        if (selectedColumns.contains("fv3")) {
            if (!isMaster) fv3 = q.addMember(artifact.fv3().id(), "fv3");
            q.addSelect(fv3);
        }
        FieldElement fv4 = null;
        if (isMaster) fv4 = q.addMember(artifact.fv4().id(), "fv4");
        if (selectedColumns.contains("fv4")) {
            if (!isMaster) fv4 = q.addMember(artifact.fv4().id(), "fv4");
            q.addSelect(fv4);
        }
        FieldElement fv5 = null;
        if (isMaster) fv5 = q.addMember(artifact.fv5().id(), "fv5");
        if (selectedColumns.contains("fv5")) {
            if (!isMaster) fv5 = q.addMember(artifact.fv5().id(), "fv5");
            q.addSelect(fv5);
        }
        FieldElement fv6 = null;
        if (isMaster) fv6 = q.addMember(artifact.fv6().id(), "fv6");
        if (selectedColumns.contains("fv6")) {
            if (!isMaster) fv6 = q.addMember(artifact.fv6().id(), "fv6");
            q.addSelect(fv6);
        }
        FieldElement fv7 = null;
        if (isMaster) fv7 = q.addMember(artifact.fv7().id(), "fv7");
        if (selectedColumns.contains("fv7")) {
            if (!isMaster) fv7 = q.addMember(artifact.fv7().id(), "fv7");
            q.addSelect(fv7);
        }
        FieldElement fv8 = null;
        if (isMaster) fv8 = q.addMember(artifact.fv8().id(), "fv8");
        if (selectedColumns.contains("fv8")) {
            if (!isMaster) fv8 = q.addMember(artifact.fv8().id(), "fv8");
            q.addSelect(fv8);
        }
        FieldElement fv9 = null;
        if (isMaster) fv9 = q.addMember(artifact.fv9().id(), "fv9");
        if (selectedColumns.contains("fv9")) {
            if (!isMaster) fv9 = q.addMember(artifact.fv9().id(), "fv9");
            q.addSelect(fv9);
        }
        // The flex names from fv10 upward are tested in numeric order, so the selection order is
        // fv9 then fv10, not the string order that would put fv10 after fv1.
        FieldElement fv10 = null;
        if (isMaster) fv10 = q.addMember(artifact.fv10().id(), "fv10");
        if (selectedColumns.contains("fv10")) {
            if (!isMaster) fv10 = q.addMember(artifact.fv10().id(), "fv10");
            q.addSelect(fv10);
        }
        FieldElement fv11 = null;
        if (isMaster) fv11 = q.addMember(artifact.fv11().id(), "fv11");
        if (selectedColumns.contains("fv11")) {
            if (!isMaster) fv11 = q.addMember(artifact.fv11().id(), "fv11");
            q.addSelect(fv11);
        }
        FieldElement fv12 = null;
        if (isMaster) fv12 = q.addMember(artifact.fv12().id(), "fv12");
        if (selectedColumns.contains("fv12")) {
            if (!isMaster) fv12 = q.addMember(artifact.fv12().id(), "fv12");
            q.addSelect(fv12);
        }
        FieldElement fv13 = null;
        if (isMaster) fv13 = q.addMember(artifact.fv13().id(), "fv13");
        if (selectedColumns.contains("fv13")) {
            if (!isMaster) fv13 = q.addMember(artifact.fv13().id(), "fv13");
            q.addSelect(fv13);
        }
        FieldElement fv14 = null;
        if (isMaster) fv14 = q.addMember(artifact.fv14().id(), "fv14");
        if (selectedColumns.contains("fv14")) {
            if (!isMaster) fv14 = q.addMember(artifact.fv14().id(), "fv14");
            q.addSelect(fv14);
        }
        FieldElement fv15 = null;
        if (isMaster) fv15 = q.addMember(artifact.fv15().id(), "fv15");
        if (selectedColumns.contains("fv15")) {
            if (!isMaster) fv15 = q.addMember(artifact.fv15().id(), "fv15");
            q.addSelect(fv15);
        }
        FieldElement fv16 = null;
        if (isMaster) fv16 = q.addMember(artifact.fv16().id(), "fv16");
        if (selectedColumns.contains("fv16")) {
            if (!isMaster) fv16 = q.addMember(artifact.fv16().id(), "fv16");
            q.addSelect(fv16);
        }
        FieldElement fv17 = null;
        if (isMaster) fv17 = q.addMember(artifact.fv17().id(), "fv17");
        if (selectedColumns.contains("fv17")) {
            if (!isMaster) fv17 = q.addMember(artifact.fv17().id(), "fv17");
            q.addSelect(fv17);
        }
        FieldElement fv18 = null;
        if (isMaster) fv18 = q.addMember(artifact.fv18().id(), "fv18");
        if (selectedColumns.contains("fv18")) {
            if (!isMaster) fv18 = q.addMember(artifact.fv18().id(), "fv18");
            q.addSelect(fv18);
        }
        FieldElement fv19 = null;
        if (isMaster) fv19 = q.addMember(artifact.fv19().id(), "fv19");
        if (selectedColumns.contains("fv19")) {
            if (!isMaster) fv19 = q.addMember(artifact.fv19().id(), "fv19");
            q.addSelect(fv19);
        }
        // The blocks for fv20 through fv29 close the thirty flex slots. "multiselect" and "user",
        // though returned by getFlexValueColumnNames, have no block here and are ignored if
        // passed.
        FieldElement fv20 = null;
        if (isMaster) fv20 = q.addMember(artifact.fv20().id(), "fv20");
        if (selectedColumns.contains("fv20")) {
            if (!isMaster) fv20 = q.addMember(artifact.fv20().id(), "fv20");
            q.addSelect(fv20);
        }
        FieldElement fv21 = null;
        if (isMaster) fv21 = q.addMember(artifact.fv21().id(), "fv21");
        if (selectedColumns.contains("fv21")) {
            if (!isMaster) fv21 = q.addMember(artifact.fv21().id(), "fv21");
            q.addSelect(fv21);
        }
        FieldElement fv22 = null;
        if (isMaster) fv22 = q.addMember(artifact.fv22().id(), "fv22");
        if (selectedColumns.contains("fv22")) {
            if (!isMaster) fv22 = q.addMember(artifact.fv22().id(), "fv22");
            q.addSelect(fv22);
        }
        FieldElement fv23 = null;
        if (isMaster) fv23 = q.addMember(artifact.fv23().id(), "fv23");
        if (selectedColumns.contains("fv23")) {
            if (!isMaster) fv23 = q.addMember(artifact.fv23().id(), "fv23");
            q.addSelect(fv23);
        }
        FieldElement fv24 = null;
        if (isMaster) fv24 = q.addMember(artifact.fv24().id(), "fv24");
        if (selectedColumns.contains("fv24")) {
            if (!isMaster) fv24 = q.addMember(artifact.fv24().id(), "fv24");
            q.addSelect(fv24);
        }
        FieldElement fv25 = null;
        if (isMaster) fv25 = q.addMember(artifact.fv25().id(), "fv25");
        if (selectedColumns.contains("fv25")) {
            if (!isMaster) fv25 = q.addMember(artifact.fv25().id(), "fv25");
            q.addSelect(fv25);
        }
        FieldElement fv26 = null;
        if (isMaster) fv26 = q.addMember(artifact.fv26().id(), "fv26");
        if (selectedColumns.contains("fv26")) {
            if (!isMaster) fv26 = q.addMember(artifact.fv26().id(), "fv26");
            q.addSelect(fv26);
        }
        FieldElement fv27 = null;
        if (isMaster) fv27 = q.addMember(artifact.fv27().id(), "fv27");
        if (selectedColumns.contains("fv27")) {
            if (!isMaster) fv27 = q.addMember(artifact.fv27().id(), "fv27");
            q.addSelect(fv27);
        }
        FieldElement fv28 = null;
        if (isMaster) fv28 = q.addMember(artifact.fv28().id(), "fv28");
        if (selectedColumns.contains("fv28")) {
            if (!isMaster) fv28 = q.addMember(artifact.fv28().id(), "fv28");
            q.addSelect(fv28);
        }
        FieldElement fv29 = null;
        if (isMaster) fv29 = q.addMember(artifact.fv29().id(), "fv29");
        if (selectedColumns.contains("fv29")) {
            if (!isMaster) fv29 = q.addMember(artifact.fv29().id(), "fv29");
            q.addSelect(fv29);
        }
        // The text blocks register artifact.textN() with no id() step, under the alias textN.
        FieldElement text0 = null;
        if (isMaster) text0 = q.addMember(artifact.text0(), "text0");
        if (selectedColumns.contains("text0")) {
            if (!isMaster) text0 = q.addMember(artifact.text0(), "text0");
            q.addSelect(text0);
        }
        FieldElement text1 = null;
        if (isMaster) text1 = q.addMember(artifact.text1(), "text1");
        if (selectedColumns.contains("text1")) {
            if (!isMaster) text1 = q.addMember(artifact.text1(), "text1");
            q.addSelect(text1);
        }
        FieldElement text2 = null;
        if (isMaster) text2 = q.addMember(artifact.text2(), "text2");
        if (selectedColumns.contains("text2")) {
            if (!isMaster) text2 = q.addMember(artifact.text2(), "text2");
            q.addSelect(text2);
        }
        FieldElement text3 = null;
        if (isMaster) text3 = q.addMember(artifact.text3(), "text3");
        if (selectedColumns.contains("text3")) {
            if (!isMaster) text3 = q.addMember(artifact.text3(), "text3");
            q.addSelect(text3);
        }
        FieldElement text4 = null;
        if (isMaster) text4 = q.addMember(artifact.text4(), "text4");
        if (selectedColumns.contains("text4")) {
            if (!isMaster) text4 = q.addMember(artifact.text4(), "text4");
            q.addSelect(text4);
        }
        FieldElement text5 = null;
        if (isMaster) text5 = q.addMember(artifact.text5(), "text5");
        if (selectedColumns.contains("text5")) {
            if (!isMaster) text5 = q.addMember(artifact.text5(), "text5");
            q.addSelect(text5);
        }
        FieldElement text6 = null;
        if (isMaster) text6 = q.addMember(artifact.text6(), "text6");
        if (selectedColumns.contains("text6")) {
            if (!isMaster) text6 = q.addMember(artifact.text6(), "text6");
            q.addSelect(text6);
        }
        FieldElement text7 = null;
        if (isMaster) text7 = q.addMember(artifact.text7(), "text7");
        if (selectedColumns.contains("text7")) {
            if (!isMaster) text7 = q.addMember(artifact.text7(), "text7");
            q.addSelect(text7);
        }
        FieldElement text8 = null;
        if (isMaster) text8 = q.addMember(artifact.text8(), "text8");
        if (selectedColumns.contains("text8")) {
            if (!isMaster) text8 = q.addMember(artifact.text8(), "text8");
            q.addSelect(text8);
        }
        FieldElement text9 = null;
        if (isMaster) text9 = q.addMember(artifact.text9(), "text9");
        if (selectedColumns.contains("text9")) {
            if (!isMaster) text9 = q.addMember(artifact.text9(), "text9");
            q.addSelect(text9);
        }
        // As with the flex values, the text names are tested in numeric order, so text9 is
        // selected before text10 even if the collection lists them the other way round.
        FieldElement text10 = null;
        if (isMaster) text10 = q.addMember(artifact.text10(), "text10");
        if (selectedColumns.contains("text10")) {
            if (!isMaster) text10 = q.addMember(artifact.text10(), "text10");
            q.addSelect(text10);
        }
        FieldElement text11 = null;
        if (isMaster) text11 = q.addMember(artifact.text11(), "text11");
        if (selectedColumns.contains("text11")) {
            if (!isMaster) text11 = q.addMember(artifact.text11(), "text11");
            q.addSelect(text11);
        }
        FieldElement text12 = null;
        if (isMaster) text12 = q.addMember(artifact.text12(), "text12");
        if (selectedColumns.contains("text12")) {
            if (!isMaster) text12 = q.addMember(artifact.text12(), "text12");
            q.addSelect(text12);
        }
        FieldElement text13 = null;
        if (isMaster) text13 = q.addMember(artifact.text13(), "text13");
        if (selectedColumns.contains("text13")) {
            if (!isMaster) text13 = q.addMember(artifact.text13(), "text13");
            q.addSelect(text13);
        }
        FieldElement text14 = null;
        if (isMaster) text14 = q.addMember(artifact.text14(), "text14");
        if (selectedColumns.contains("text14")) {
            if (!isMaster) text14 = q.addMember(artifact.text14(), "text14");
            q.addSelect(text14);
        }
        FieldElement text15 = null;
        if (isMaster) text15 = q.addMember(artifact.text15(), "text15");
        if (selectedColumns.contains("text15")) {
            if (!isMaster) text15 = q.addMember(artifact.text15(), "text15");
            q.addSelect(text15);
        }
        FieldElement text16 = null;
        if (isMaster) text16 = q.addMember(artifact.text16(), "text16");
        if (selectedColumns.contains("text16")) {
            if (!isMaster) text16 = q.addMember(artifact.text16(), "text16");
            q.addSelect(text16);
        }
        FieldElement text17 = null;
        if (isMaster) text17 = q.addMember(artifact.text17(), "text17");
        if (selectedColumns.contains("text17")) {
            if (!isMaster) text17 = q.addMember(artifact.text17(), "text17");
            q.addSelect(text17);
        }
        FieldElement text18 = null;
        if (isMaster) text18 = q.addMember(artifact.text18(), "text18");
        if (selectedColumns.contains("text18")) {
            if (!isMaster) text18 = q.addMember(artifact.text18(), "text18");
            q.addSelect(text18);
        }
        FieldElement text19 = null;
        if (isMaster) text19 = q.addMember(artifact.text19(), "text19");
        if (selectedColumns.contains("text19")) {
            if (!isMaster) text19 = q.addMember(artifact.text19(), "text19");
            q.addSelect(text19);
        }
        FieldElement text20 = null;
        if (isMaster) text20 = q.addMember(artifact.text20(), "text20");
        if (selectedColumns.contains("text20")) {
            if (!isMaster) text20 = q.addMember(artifact.text20(), "text20");
            q.addSelect(text20);
        }
        FieldElement text21 = null;
        if (isMaster) text21 = q.addMember(artifact.text21(), "text21");
        if (selectedColumns.contains("text21")) {
            if (!isMaster) text21 = q.addMember(artifact.text21(), "text21");
            q.addSelect(text21);
        }
        FieldElement text22 = null;
        if (isMaster) text22 = q.addMember(artifact.text22(), "text22");
        if (selectedColumns.contains("text22")) {
            if (!isMaster) text22 = q.addMember(artifact.text22(), "text22");
            q.addSelect(text22);
        }
        FieldElement text23 = null;
        if (isMaster) text23 = q.addMember(artifact.text23(), "text23");
        if (selectedColumns.contains("text23")) {
            if (!isMaster) text23 = q.addMember(artifact.text23(), "text23");
            q.addSelect(text23);
        }
        FieldElement text24 = null;
        if (isMaster) text24 = q.addMember(artifact.text24(), "text24");
        if (selectedColumns.contains("text24")) {
            if (!isMaster) text24 = q.addMember(artifact.text24(), "text24");
            q.addSelect(text24);
        }
        FieldElement text25 = null;
        if (isMaster) text25 = q.addMember(artifact.text25(), "text25");
        if (selectedColumns.contains("text25")) {
            if (!isMaster) text25 = q.addMember(artifact.text25(), "text25");
            q.addSelect(text25);
        }
        FieldElement text26 = null;
        if (isMaster) text26 = q.addMember(artifact.text26(), "text26");
        if (selectedColumns.contains("text26")) {
            if (!isMaster) text26 = q.addMember(artifact.text26(), "text26");
            q.addSelect(text26);
        }
        FieldElement text27 = null;
        if (isMaster) text27 = q.addMember(artifact.text27(), "text27");
        if (selectedColumns.contains("text27")) {
            if (!isMaster) text27 = q.addMember(artifact.text27(), "text27");
            q.addSelect(text27);
        }
        FieldElement text28 = null;
        if (isMaster) text28 = q.addMember(artifact.text28(), "text28");
        if (selectedColumns.contains("text28")) {
            if (!isMaster) text28 = q.addMember(artifact.text28(), "text28");
            q.addSelect(text28);
        }
        FieldElement text29 = null;
        if (isMaster) text29 = q.addMember(artifact.text29(), "text29");
        if (selectedColumns.contains("text29")) {
            if (!isMaster) text29 = q.addMember(artifact.text29(), "text29");
            q.addSelect(text29);
        }
        // The date blocks register artifact.dN() under the alias dN. Their values reach addRow's
        // Date cases.
        FieldElement d0 = null;
        if (isMaster) d0 = q.addMember(artifact.d0(), "d0");
        if (selectedColumns.contains("d0")) {
            if (!isMaster) d0 = q.addMember(artifact.d0(), "d0");
            q.addSelect(d0);
        }
        FieldElement d1 = null;
        if (isMaster) d1 = q.addMember(artifact.d1(), "d1");
        if (selectedColumns.contains("d1")) {
            if (!isMaster) d1 = q.addMember(artifact.d1(), "d1");
            q.addSelect(d1);
        }
        FieldElement d2 = null;
        if (isMaster) d2 = q.addMember(artifact.d2(), "d2");
        if (selectedColumns.contains("d2")) {
            if (!isMaster) d2 = q.addMember(artifact.d2(), "d2");
            q.addSelect(d2);
        }
        FieldElement d3 = null;
        if (isMaster) d3 = q.addMember(artifact.d3(), "d3");
        if (selectedColumns.contains("d3")) {
            if (!isMaster) d3 = q.addMember(artifact.d3(), "d3");
            q.addSelect(d3);
        }
        FieldElement d4 = null;
        if (isMaster) d4 = q.addMember(artifact.d4(), "d4");
        if (selectedColumns.contains("d4")) {
            if (!isMaster) d4 = q.addMember(artifact.d4(), "d4");
            q.addSelect(d4);
        }
        FieldElement d5 = null;
        if (isMaster) d5 = q.addMember(artifact.d5(), "d5");
        if (selectedColumns.contains("d5")) {
            if (!isMaster) d5 = q.addMember(artifact.d5(), "d5");
            q.addSelect(d5);
        }
        FieldElement d6 = null;
        if (isMaster) d6 = q.addMember(artifact.d6(), "d6");
        if (selectedColumns.contains("d6")) {
            if (!isMaster) d6 = q.addMember(artifact.d6(), "d6");
            q.addSelect(d6);
        }
        FieldElement d7 = null;
        if (isMaster) d7 = q.addMember(artifact.d7(), "d7");
        if (selectedColumns.contains("d7")) {
            if (!isMaster) d7 = q.addMember(artifact.d7(), "d7");
            q.addSelect(d7);
        }
        FieldElement d8 = null;
        if (isMaster) d8 = q.addMember(artifact.d8(), "d8");
        if (selectedColumns.contains("d8")) {
            if (!isMaster) d8 = q.addMember(artifact.d8(), "d8");
            q.addSelect(d8);
        }
        FieldElement d9 = null;
        if (isMaster) d9 = q.addMember(artifact.d9(), "d9");
        if (selectedColumns.contains("d9")) {
            if (!isMaster) d9 = q.addMember(artifact.d9(), "d9");
            q.addSelect(d9);
        }
        // The dates from d10 onward keep the same shape. A selected "d10" in non-master mode adds
        // one member and one selection, and no other date column.
        FieldElement d10 = null;
        if (isMaster) d10 = q.addMember(artifact.d10(), "d10");
        if (selectedColumns.contains("d10")) {
            if (!isMaster) d10 = q.addMember(artifact.d10(), "d10");
            q.addSelect(d10);
        }
        FieldElement d11 = null;
        if (isMaster) d11 = q.addMember(artifact.d11(), "d11");
        if (selectedColumns.contains("d11")) {
            if (!isMaster) d11 = q.addMember(artifact.d11(), "d11");
            q.addSelect(d11);
        }
        FieldElement d12 = null;
        if (isMaster) d12 = q.addMember(artifact.d12(), "d12");
        if (selectedColumns.contains("d12")) {
            if (!isMaster) d12 = q.addMember(artifact.d12(), "d12");
            q.addSelect(d12);
        }
        FieldElement d13 = null;
        if (isMaster) d13 = q.addMember(artifact.d13(), "d13");
        if (selectedColumns.contains("d13")) {
            if (!isMaster) d13 = q.addMember(artifact.d13(), "d13");
            q.addSelect(d13);
        }
        FieldElement d14 = null;
        if (isMaster) d14 = q.addMember(artifact.d14(), "d14");
        if (selectedColumns.contains("d14")) {
            if (!isMaster) d14 = q.addMember(artifact.d14(), "d14");
            q.addSelect(d14);
        }
        FieldElement d15 = null;
        if (isMaster) d15 = q.addMember(artifact.d15(), "d15");
        if (selectedColumns.contains("d15")) {
            if (!isMaster) d15 = q.addMember(artifact.d15(), "d15");
            q.addSelect(d15);
        }
        FieldElement d16 = null;
        if (isMaster) d16 = q.addMember(artifact.d16(), "d16");
        if (selectedColumns.contains("d16")) {
            if (!isMaster) d16 = q.addMember(artifact.d16(), "d16");
            q.addSelect(d16);
        }
        FieldElement d17 = null;
        if (isMaster) d17 = q.addMember(artifact.d17(), "d17");
        if (selectedColumns.contains("d17")) {
            if (!isMaster) d17 = q.addMember(artifact.d17(), "d17");
            q.addSelect(d17);
        }
        FieldElement d18 = null;
        if (isMaster) d18 = q.addMember(artifact.d18(), "d18");
        if (selectedColumns.contains("d18")) {
            if (!isMaster) d18 = q.addMember(artifact.d18(), "d18");
            q.addSelect(d18);
        }
        FieldElement d19 = null;
        if (isMaster) d19 = q.addMember(artifact.d19(), "d19");
        if (selectedColumns.contains("d19")) {
            if (!isMaster) d19 = q.addMember(artifact.d19(), "d19");
            q.addSelect(d19);
        }
        FieldElement d20 = null;
        if (isMaster) d20 = q.addMember(artifact.d20(), "d20");
        if (selectedColumns.contains("d20")) {
            if (!isMaster) d20 = q.addMember(artifact.d20(), "d20");
            q.addSelect(d20);
        }
        FieldElement d21 = null;
        if (isMaster) d21 = q.addMember(artifact.d21(), "d21");
        if (selectedColumns.contains("d21")) {
            if (!isMaster) d21 = q.addMember(artifact.d21(), "d21");
            q.addSelect(d21);
        }
        FieldElement d22 = null;
        if (isMaster) d22 = q.addMember(artifact.d22(), "d22");
        if (selectedColumns.contains("d22")) {
            if (!isMaster) d22 = q.addMember(artifact.d22(), "d22");
            q.addSelect(d22);
        }
        FieldElement d23 = null;
        if (isMaster) d23 = q.addMember(artifact.d23(), "d23");
        if (selectedColumns.contains("d23")) {
            if (!isMaster) d23 = q.addMember(artifact.d23(), "d23");
            q.addSelect(d23);
        }
        FieldElement d24 = null;
        if (isMaster) d24 = q.addMember(artifact.d24(), "d24");
        if (selectedColumns.contains("d24")) {
            if (!isMaster) d24 = q.addMember(artifact.d24(), "d24");
            q.addSelect(d24);
        }
        FieldElement d25 = null;
        if (isMaster) d25 = q.addMember(artifact.d25(), "d25");
        if (selectedColumns.contains("d25")) {
            if (!isMaster) d25 = q.addMember(artifact.d25(), "d25");
            q.addSelect(d25);
        }
        FieldElement d26 = null;
        if (isMaster) d26 = q.addMember(artifact.d26(), "d26");
        if (selectedColumns.contains("d26")) {
            if (!isMaster) d26 = q.addMember(artifact.d26(), "d26");
            q.addSelect(d26);
        }
        FieldElement d27 = null;
        if (isMaster) d27 = q.addMember(artifact.d27(), "d27");
        if (selectedColumns.contains("d27")) {
            if (!isMaster) d27 = q.addMember(artifact.d27(), "d27");
            q.addSelect(d27);
        }
        FieldElement d28 = null;
        if (isMaster) d28 = q.addMember(artifact.d28(), "d28");
        if (selectedColumns.contains("d28")) {
            if (!isMaster) d28 = q.addMember(artifact.d28(), "d28");
            q.addSelect(d28);
        }
        FieldElement d29 = null;
        if (isMaster) d29 = q.addMember(artifact.d29(), "d29");
        if (selectedColumns.contains("d29")) {
            if (!isMaster) d29 = q.addMember(artifact.d29(), "d29");
            q.addSelect(d29);
        }
        // planningFolderId is the last name tested. In master mode it is registered even when
        // unselected, like every column before it.
        FieldElement planningFolderId = null;
        if (isMaster) planningFolderId = q.addMember(artifact.extensionItem().planningFolder().id(), "planningFolderId");
        if (selectedColumns.contains("planningFolderId")) {
            if (!isMaster) planningFolderId = q.addMember(artifact.extensionItem().planningFolder().id(), "planningFolderId");
            q.addSelect(planningFolderId);
        }

        // With an empty selectedColumns, the result has no selections in either mode: no members
        // when isMaster is false, and all 119 members when it is true.
        return q;
    }
}
