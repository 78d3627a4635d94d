/*
 * Extends the artifact list with tracker settings, release, dependency, user and rank columns,
 * plus ninety flex field columns, and works along two paths. On the query side, the getBaseQuery
 * forms start from the ArtifactList query and register members under the aliases fv0-fv29,
 * text0-text29 and d0-d29. The one-argument form registers all of them, while the filtered form,
 * through addFlexColumn, registers only those that are selected or that a filter may need. Both
 * forms then hand the shared FLEX_VALUE_COLUMNS set to the query. On the row side, addRow walks
 * getAvailableColumns() in step with the positional columnData array, copies each detail value
 * into an ArtifactDetailRow by column id, and leaves the remaining columns and the append to
 * ArtifactList.addRow. FLEX_VALUE_COLUMNS is filled once by the static initializer, before any
 * query is built, and the same set goes to every query these methods return.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.FlexFieldColumns;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.ValueMap;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List of artifacts with their details: the columns of ArtifactList, the tracker settings, the releases, the dependencies, the rank and the flex field values. Its rows are ArtifactDetailRow.
 */
public class ArtifactDetailList<E extends CustomDataRow> extends ArtifactList<E> implements Cloneable, Serializable {

    /**
     * The dropdown columns fv0-fv29. The queries read them as the field value ids as text, which is
     * what ArtifactDetailRow holds, not as keys.
     */
    private static final Set FLEX_VALUE_COLUMNS = new HashSet();

    static {
        // This runs once, when the class is initialised, so the set is complete before any
        // getBaseQuery call reads it. With FlexFieldColumns.COUNT at n, the set holds fv0 through
        // fv(n-1). The query methods below hard-code fv0-fv29, so the set and the registered
        // members name the same aliases only while COUNT is thirty.
        for (int i = 0; i < FlexFieldColumns.COUNT; i++) {
            // The alias is built by concatenation, so i = 7 gives "fv7". HashSet membership uses
            // equals, so a lookup matches only this exact string and not "FV7" or "fv07". The
            // string must therefore match the alias passed to addMember letter for letter.
            FLEX_VALUE_COLUMNS.add("fv" + i);
        }
    }

    /**
     * Accepts only ArtifactDetailRow rows; any other row fails the cast with ClassCastException.
     */
    public boolean add(E o) {
        // The cast is the type check. A wrong row type throws here, before super.add runs, so the
        // list is left unchanged. The (E) cast on the next line is unchecked and is erased at run
        // time.
        ArtifactDetailRow dataRow = (ArtifactDetailRow) o;
        // This method returns true whatever super.add reports, so a caller cannot tell from the
        // result whether the superclass stored the row.
        super.add((E) dataRow);
        return true;
    }

    /**
     * This names the same row type that addRow(Object[]) creates and that add accepts, so a row
     * made from this class passes the cast in add.
     */
    public Class getRowClass() {
        return ArtifactDetailRow.class;
    }

    /**
     * Each call makes a new ArtifactDetailRow, so no two rows share state. The row then takes the
     * same filling path as a caller-supplied row, and this method returns whatever the
     * two-argument form returns.
     */
    public E addRow(Object[] columnData) {
        return addRow(columnData, new ArtifactDetailRow());
    }

    /**
     * Column ids map to names through ArtifactDetailListAlias, the same table whose i_ constants
     * addRow compares against. An InvalidColumnIndexException from that table passes straight to
     * the caller.
     */
    protected String getColumnName(int columnId) throws InvalidColumnIndexException {
        return ArtifactDetailListAlias.getColumnName(columnId);
    }

    /**
     * This is the reverse lookup, from name to id, through the same table, so names and ids stay
     * consistent with addRow's comparisons. An InvalidColumnNameException from the table reaches
     * the caller unchanged.
     */
    protected int getColumnId(String columnName) throws InvalidColumnNameException {
        return ArtifactDetailListAlias.getColumnId(columnName);
    }

    /**
     * columnData holds one value per available column, matched by position to
     * getAvailableColumns(). The row is appended to this list and returned.
     */
    public E addRow(Object[] columnData, ArtifactDetailRow dataRow) {
        // The column ids are fetched once per call. Position i of columnIds describes
        // columnData[i], so columnData must be at least as long as this array. If it is shorter,
        // the loop throws ArrayIndexOutOfBoundsException before the superclass ever sees the row.
        // Ids that match no branch below pass through the chain untouched.
        int[] columnIds = getAvailableColumns();
        for (int i = 0; i < columnIds.length; i++) {
            // Each branch casts the value to its setter's type. A value of another type throws
            // ClassCastException partway through the loop. The row is then left partly filled and
            // never added, because super.addRow is not reached. A null value passes every
            // reference cast unchanged.
            if (columnIds[i] == ArtifactDetailListAlias.i_TRACKER_ICON) {
                dataRow.setTrackerIcon((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_REMAINING_EFFORT_DISABLED) {
                // The effort and points flags arrive as Boolean objects. Unlike the has-children
                // branch further down, these four branches do no null check of their own, so a
                // null reaches the setter as it is.
                dataRow.setRemainingEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_ACTUAL_EFFORT_DISABLED) {
                dataRow.setActualEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_ESTIMATED_EFFORT_DISABLED) {
                dataRow.setEstimatedEffortDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_POINTS_DISABLED) {
                dataRow.setPointsDisabled((Boolean) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_REPORTED_IN_RELEASE_ID) {
                // A release arrives as two separate values, the ReleaseKey and the title, each
                // with its own column id. Each is set only when its own id is among the available
                // columns, so one can be present without the other.
                dataRow.setReportedInReleaseId((ReleaseKey) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_REPORTED_IN_RELEASE_TITLE) {
                dataRow.setReportedInReleaseTitle((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_RESOLVED_IN_RELEASE_ID) {
                // The resolved-in release is paired the same way: the key is set here and the
                // title in the next branch.
                dataRow.setResolvedInReleaseId((ReleaseKey) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_RESOLVED_IN_RELEASE_TITLE) {
                dataRow.setResolvedInReleaseTitle((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_DEPENDENCY_PARENT) {
                // The dependency parent is a single ArtifactKey. The children arrive in a single
                // cell as one raw List, which is handed to the setter as the same object; its
                // element types are not checked here.
                dataRow.setDependencyParent((ArtifactKey) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_DEPENDENCY_CHILDREN) {
                dataRow.setDependencyChildren((List) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_USER) {
                // The user column carries a ValueMap in one cell, which is passed on as it is.
                dataRow.setUser((ValueMap) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_RANK) {
                // Rank is the one numeric column, and it is read through Number so that any
                // numeric box is accepted. For example, Integer 5 gives 5L, and BigDecimal 12.9
                // gives 12L because longValue drops the fraction. A null rank becomes 0, so every
                // row ends up with a rank and the null itself is not kept.
                dataRow.setRank(columnData[i] == null ? 0 : ((Number) columnData[i]).longValue());
            } else if (columnIds[i] == ArtifactDetailListAlias.i_HAS_CHILDREN) {
                // Null counts as false here. The && stops before the unboxing, so a missing value
                // never throws. Boolean.TRUE gives true; Boolean.FALSE and null both give false.
                dataRow.setHasChildren(columnData[i] != null && ((Boolean) columnData[i]).booleanValue());
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV0) {
                // The thirty fv branches pair each i_FVn id with its setFvn. Their values are
                // Strings, which fits the fv aliases that getBaseQuery lists in
                // FLEX_VALUE_COLUMNS. A value that is not a String fails the cast.
                dataRow.setFv0((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV1) {
                dataRow.setFv1((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV2) {
                dataRow.setFv2((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV3) {
                dataRow.setFv3((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV4) {
                dataRow.setFv4((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV5) {
                dataRow.setFv5((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV6) {
                dataRow.setFv6((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV7) {
                dataRow.setFv7((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV8) {
                dataRow.setFv8((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV9) {
                dataRow.setFv9((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV10) {
                dataRow.setFv10((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV11) {
                dataRow.setFv11((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV12) {
                dataRow.setFv12((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV13) {
                dataRow.setFv13((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV14) {
                dataRow.setFv14((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV15) {
                dataRow.setFv15((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV16) {
                dataRow.setFv16((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV17) {
                dataRow.setFv17((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV18) {
                dataRow.setFv18((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV19) {
                dataRow.setFv19((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV20) {
                dataRow.setFv20((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV21) {
                dataRow.setFv21((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV22) {
                dataRow.setFv22((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV23) {
                dataRow.setFv23((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV24) {
                dataRow.setFv24((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV25) {
                dataRow.setFv25((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV26) {
                dataRow.setFv26((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV27) {
                dataRow.setFv27((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV28) {
                dataRow.setFv28((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_FV29) {
                // This is the last fv branch. An id for any further flex slot would have no branch
                // and its value would be skipped. Adding a slot therefore takes a new branch here
                // as well as a new alias and member in both query methods.
                dataRow.setFv29((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT0) {
                // The text0-text29 branches take plain Strings. These columns are registered
                // without .id() in getBaseQuery and are not in FLEX_VALUE_COLUMNS.
                dataRow.setText0((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT1) {
                dataRow.setText1((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT2) {
                dataRow.setText2((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT3) {
                dataRow.setText3((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT4) {
                dataRow.setText4((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT5) {
                dataRow.setText5((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT6) {
                dataRow.setText6((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT7) {
                dataRow.setText7((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT8) {
                dataRow.setText8((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT9) {
                dataRow.setText9((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT10) {
                dataRow.setText10((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT11) {
                dataRow.setText11((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT12) {
                dataRow.setText12((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT13) {
                dataRow.setText13((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT14) {
                dataRow.setText14((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT15) {
                dataRow.setText15((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT16) {
                dataRow.setText16((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT17) {
                dataRow.setText17((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT18) {
                dataRow.setText18((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT19) {
                dataRow.setText19((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT20) {
                dataRow.setText20((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT21) {
                dataRow.setText21((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT22) {
                dataRow.setText22((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT23) {
                dataRow.setText23((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT24) {
                dataRow.setText24((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT25) {
                dataRow.setText25((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT26) {
                dataRow.setText26((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT27) {
                dataRow.setText27((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT28) {
                dataRow.setText28((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_TEXT29) {
                // This is the last text branch. Because the chain is else-if, only the first
                // branch whose constant equals the id runs for that column.
                dataRow.setText29((String) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D0) {
                // The d0-d29 branches take java.util.Date. A java.sql.Timestamp or java.sql.Date
                // is a subclass, so it passes the cast and keeps its runtime type.
                dataRow.setD0((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D1) {
                dataRow.setD1((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D2) {
                dataRow.setD2((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D3) {
                dataRow.setD3((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D4) {
                dataRow.setD4((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D5) {
                dataRow.setD5((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D6) {
                dataRow.setD6((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D7) {
                dataRow.setD7((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D8) {
                dataRow.setD8((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D9) {
                dataRow.setD9((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D10) {
                dataRow.setD10((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D11) {
                dataRow.setD11((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D12) {
                dataRow.setD12((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D13) {
                dataRow.setD13((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D14) {
                dataRow.setD14((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D15) {
                dataRow.setD15((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D16) {
                dataRow.setD16((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D17) {
                dataRow.setD17((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D18) {
                dataRow.setD18((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D19) {
                dataRow.setD19((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D20) {
                dataRow.setD20((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D21) {
                dataRow.setD21((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D22) {
                dataRow.setD22((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D23) {
                dataRow.setD23((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D24) {
                dataRow.setD24((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D25) {
                dataRow.setD25((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D26) {
                dataRow.setD26((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D27) {
                dataRow.setD27((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D28) {
                dataRow.setD28((Date) columnData[i]);
            } else if (columnIds[i] == ArtifactDetailListAlias.i_D29) {
                // No else follows this branch. Any column id the chain does not name is skipped
                // here without error and is left to the superclass call below.
                dataRow.setD29((Date) columnData[i]);
            }
        }
        // The columns of ArtifactList are filled, and the row added, by the superclass.
        return super.addRow(columnData, dataRow);
    }

    /**
     * Builds the query of every column of ArtifactList and the flex field columns (fv0-fv29,
     * text0-text29, d0-d29). The tracker, release, planning folder and dependency columns are
     * joined in by the callers.
     */
    public static Query getBaseQuery(ArtifactFields fields) {
        // All of ArtifactList's members come first. The ninety members added after it, thirty each
        // of fv, text and d, extend that query rather than replace it.
        Query query = ArtifactList.getBaseQuery(fields);
        FieldElement field;
        // Dropdown fields go in through fv0().id(), the id path of the field rather than the field
        // itself. The alias given is one of the names that FLEX_VALUE_COLUMNS lists.
        field = query.addMember(fields.fv0().id(), "fv0");
        // addMember only registers a member, and addSelect is what puts it in the selected output.
        // The filtered form below relies on this split when it registers members without selecting
        // them.
        query.addSelect(field);
        field = query.addMember(fields.fv1().id(), "fv1");
        query.addSelect(field);
        field = query.addMember(fields.fv2().id(), "fv2");
        query.addSelect(field);
        field = query.addMember(fields.fv3().id(), "fv3");
        query.addSelect(field);
        field = query.addMember(fields.fv4().id(), "fv4");
        query.addSelect(field);
        field = query.addMember(fields.fv5().id(), "fv5");
        query.addSelect(field);
        field = query.addMember(fields.fv6().id(), "fv6");
        query.addSelect(field);
        field = query.addMember(fields.fv7().id(), "fv7");
        query.addSelect(field);
        field = query.addMember(fields.fv8().id(), "fv8");
        query.addSelect(field);
        field = query.addMember(fields.fv9().id(), "fv9");
        query.addSelect(field);
        field = query.addMember(fields.fv10().id(), "fv10");
        query.addSelect(field);
        field = query.addMember(fields.fv11().id(), "fv11");
        query.addSelect(field);
        field = query.addMember(fields.fv12().id(), "fv12");
        query.addSelect(field);
        field = query.addMember(fields.fv13().id(), "fv13");
        query.addSelect(field);
        field = query.addMember(fields.fv14().id(), "fv14");
        query.addSelect(field);
        field = query.addMember(fields.fv15().id(), "fv15");
        query.addSelect(field);
        field = query.addMember(fields.fv16().id(), "fv16");
        query.addSelect(field);
        field = query.addMember(fields.fv17().id(), "fv17");
        query.addSelect(field);
        field = query.addMember(fields.fv18().id(), "fv18");
        query.addSelect(field);
        field = query.addMember(fields.fv19().id(), "fv19");
        query.addSelect(field);
        field = query.addMember(fields.fv20().id(), "fv20");
        query.addSelect(field);
        field = query.addMember(fields.fv21().id(), "fv21");
        query.addSelect(field);
        field = query.addMember(fields.fv22().id(), "fv22");
        query.addSelect(field);
        field = query.addMember(fields.fv23().id(), "fv23");
        query.addSelect(field);
        field = query.addMember(fields.fv24().id(), "fv24");
        query.addSelect(field);
        field = query.addMember(fields.fv25().id(), "fv25");
        query.addSelect(field);
        field = query.addMember(fields.fv26().id(), "fv26");
        query.addSelect(field);
        field = query.addMember(fields.fv27().id(), "fv27");
        query.addSelect(field);
        field = query.addMember(fields.fv28().id(), "fv28");
        query.addSelect(field);
        // This is the last fv member. It matches the fv29 end of the static set while
        // FlexFieldColumns.COUNT is thirty.
        field = query.addMember(fields.fv29().id(), "fv29");
        query.addSelect(field);
        // Text fields are passed as the field itself, with no .id() step. Their aliases,
        // text0-text29, are not in FLEX_VALUE_COLUMNS.
        field = query.addMember(fields.text0(), "text0");
        query.addSelect(field);
        field = query.addMember(fields.text1(), "text1");
        query.addSelect(field);
        field = query.addMember(fields.text2(), "text2");
        query.addSelect(field);
        field = query.addMember(fields.text3(), "text3");
        query.addSelect(field);
        field = query.addMember(fields.text4(), "text4");
        query.addSelect(field);
        field = query.addMember(fields.text5(), "text5");
        query.addSelect(field);
        field = query.addMember(fields.text6(), "text6");
        query.addSelect(field);
        field = query.addMember(fields.text7(), "text7");
        query.addSelect(field);
        field = query.addMember(fields.text8(), "text8");
        query.addSelect(field);
        field = query.addMember(fields.text9(), "text9");
        query.addSelect(field);
        field = query.addMember(fields.text10(), "text10");
        query.addSelect(field);
        field = query.addMember(fields.text11(), "text11");
        query.addSelect(field);
        field = query.addMember(fields.text12(), "text12");
        query.addSelect(field);
        field = query.addMember(fields.text13(), "text13");
        query.addSelect(field);
        field = query.addMember(fields.text14(), "text14");
        query.addSelect(field);
        field = query.addMember(fields.text15(), "text15");
        query.addSelect(field);
        field = query.addMember(fields.text16(), "text16");
        query.addSelect(field);
        field = query.addMember(fields.text17(), "text17");
        query.addSelect(field);
        field = query.addMember(fields.text18(), "text18");
        query.addSelect(field);
        field = query.addMember(fields.text19(), "text19");
        query.addSelect(field);
        field = query.addMember(fields.text20(), "text20");
        query.addSelect(field);
        field = query.addMember(fields.text21(), "text21");
        query.addSelect(field);
        field = query.addMember(fields.text22(), "text22");
        query.addSelect(field);
        field = query.addMember(fields.text23(), "text23");
        query.addSelect(field);
        field = query.addMember(fields.text24(), "text24");
        query.addSelect(field);
        field = query.addMember(fields.text25(), "text25");
        query.addSelect(field);
        field = query.addMember(fields.text26(), "text26");
        query.addSelect(field);
        field = query.addMember(fields.text27(), "text27");
        query.addSelect(field);
        field = query.addMember(fields.text28(), "text28");
        query.addSelect(field);
        field = query.addMember(fields.text29(), "text29");
        query.addSelect(field);
        // Date fields are also added directly, without .id(). The d0-d29 members complete the
        // ninety flex members, none of them in FLEX_VALUE_COLUMNS.
        field = query.addMember(fields.d0(), "d0");
        query.addSelect(field);
        field = query.addMember(fields.d1(), "d1");
        query.addSelect(field);
        field = query.addMember(fields.d2(), "d2");
        query.addSelect(field);
        field = query.addMember(fields.d3(), "d3");
        query.addSelect(field);
        field = query.addMember(fields.d4(), "d4");
        query.addSelect(field);
        field = query.addMember(fields.d5(), "d5");
        query.addSelect(field);
        field = query.addMember(fields.d6(), "d6");
        query.addSelect(field);
        field = query.addMember(fields.d7(), "d7");
        query.addSelect(field);
        field = query.addMember(fields.d8(), "d8");
        query.addSelect(field);
        field = query.addMember(fields.d9(), "d9");
        query.addSelect(field);
        field = query.addMember(fields.d10(), "d10");
        query.addSelect(field);
        field = query.addMember(fields.d11(), "d11");
        query.addSelect(field);
        field = query.addMember(fields.d12(), "d12");
        query.addSelect(field);
        field = query.addMember(fields.d13(), "d13");
        query.addSelect(field);
        field = query.addMember(fields.d14(), "d14");
        query.addSelect(field);
        field = query.addMember(fields.d15(), "d15");
        query.addSelect(field);
        field = query.addMember(fields.d16(), "d16");
        query.addSelect(field);
        field = query.addMember(fields.d17(), "d17");
        query.addSelect(field);
        field = query.addMember(fields.d18(), "d18");
        query.addSelect(field);
        field = query.addMember(fields.d19(), "d19");
        query.addSelect(field);
        field = query.addMember(fields.d20(), "d20");
        query.addSelect(field);
        field = query.addMember(fields.d21(), "d21");
        query.addSelect(field);
        field = query.addMember(fields.d22(), "d22");
        query.addSelect(field);
        field = query.addMember(fields.d23(), "d23");
        query.addSelect(field);
        field = query.addMember(fields.d24(), "d24");
        query.addSelect(field);
        field = query.addMember(fields.d25(), "d25");
        query.addSelect(field);
        field = query.addMember(fields.d26(), "d26");
        query.addSelect(field);
        field = query.addMember(fields.d27(), "d27");
        query.addSelect(field);
        field = query.addMember(fields.d28(), "d28");
        query.addSelect(field);
        field = query.addMember(fields.d29(), "d29");
        query.addSelect(field);
        // Every query from this method gets the same static set, which names all thirty fv
        // aliases. It is set after every member is in place.
        query.setFlexValueColumns(FLEX_VALUE_COLUMNS);
        return query;
    }

    /**
     * Like the one-argument form, limited to the columns named in selectedColumns. When hasFilter
     * is true every member is registered, so that a filter can refer to any of them; otherwise
     * only the selected ones are.
     */
    public static Query getBaseQuery(ArtifactFields fields, Collection selectedColumns, boolean hasFilter) {
        // selectedColumns and hasFilter go unchanged to ArtifactList's filtered form, so the base
        // columns come from that query. Only the ninety flex members are decided here, with one
        // addFlexColumn call each.
        Query query = ArtifactList.getBaseQuery(fields, selectedColumns, hasFilter);
        // Take selectedColumns {"fv3", "text0"}. With hasFilter false, only fv3 and text0 are
        // registered, and both are selected. With hasFilter true, all ninety members are
        // registered, but still only those two are selected.
        addFlexColumn(query, fields.fv0().id(), "fv0", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv1().id(), "fv1", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv2().id(), "fv2", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv3().id(), "fv3", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv4().id(), "fv4", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv5().id(), "fv5", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv6().id(), "fv6", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv7().id(), "fv7", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv8().id(), "fv8", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv9().id(), "fv9", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv10().id(), "fv10", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv11().id(), "fv11", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv12().id(), "fv12", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv13().id(), "fv13", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv14().id(), "fv14", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv15().id(), "fv15", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv16().id(), "fv16", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv17().id(), "fv17", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv18().id(), "fv18", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv19().id(), "fv19", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv20().id(), "fv20", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv21().id(), "fv21", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv22().id(), "fv22", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv23().id(), "fv23", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv24().id(), "fv24", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv25().id(), "fv25", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv26().id(), "fv26", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv27().id(), "fv27", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv28().id(), "fv28", selectedColumns, hasFilter);
        addFlexColumn(query, fields.fv29().id(), "fv29", selectedColumns, hasFilter);
        // Text members go in without .id(), as in the one-argument form.
        addFlexColumn(query, fields.text0(), "text0", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text1(), "text1", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text2(), "text2", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text3(), "text3", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text4(), "text4", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text5(), "text5", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text6(), "text6", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text7(), "text7", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text8(), "text8", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text9(), "text9", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text10(), "text10", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text11(), "text11", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text12(), "text12", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text13(), "text13", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text14(), "text14", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text15(), "text15", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text16(), "text16", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text17(), "text17", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text18(), "text18", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text19(), "text19", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text20(), "text20", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text21(), "text21", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text22(), "text22", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text23(), "text23", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text24(), "text24", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text25(), "text25", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text26(), "text26", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text27(), "text27", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text28(), "text28", selectedColumns, hasFilter);
        addFlexColumn(query, fields.text29(), "text29", selectedColumns, hasFilter);
        // These are the date members, the last thirty. The same selected-or-filter rule applies to
        // them.
        addFlexColumn(query, fields.d0(), "d0", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d1(), "d1", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d2(), "d2", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d3(), "d3", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d4(), "d4", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d5(), "d5", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d6(), "d6", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d7(), "d7", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d8(), "d8", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d9(), "d9", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d10(), "d10", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d11(), "d11", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d12(), "d12", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d13(), "d13", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d14(), "d14", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d15(), "d15", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d16(), "d16", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d17(), "d17", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d18(), "d18", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d19(), "d19", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d20(), "d20", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d21(), "d21", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d22(), "d22", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d23(), "d23", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d24(), "d24", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d25(), "d25", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d26(), "d26", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d27(), "d27", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d28(), "d28", selectedColumns, hasFilter);
        addFlexColumn(query, fields.d29(), "d29", selectedColumns, hasFilter);
        // The set still names all thirty fv aliases even when fewer were registered, for example
        // only fv3 in the first case of the worked example above.
        query.setFlexValueColumns(FLEX_VALUE_COLUMNS);
        return query;
    }

    /**
     * This registers one member by the selected-or-filter rule. selectedColumns must hold alias
     * strings, because membership uses contains. For a HashSet or a List, that means an alias
     * matches only by equals. A null selectedColumns throws NullPointerException at the first
     * call.
     */
    private static void addFlexColumn(Query query, String fieldPath, String alias, Collection selectedColumns,
                                      boolean hasFilter) {
        // The result is computed once and used twice: to decide whether the member is registered
        // and whether it is selected.
        boolean selected = selectedColumns.contains(alias);
        // When the alias is neither selected nor needed by a filter, the member is left out of the
        // query entirely, and nothing in it can refer to that alias.
        if (selected || hasFilter) {
            // With hasFilter true and the alias not selected, the member is registered so that a
            // filter can use it, but it stays out of the select list.
            FieldElement field = query.addMember(fieldPath, alias);
            // Only a selected alias goes into the select list; hasFilter on its own never selects
            // a member.
            if (selected) {
                query.addSelect(field);
            }
        }
    }
}
