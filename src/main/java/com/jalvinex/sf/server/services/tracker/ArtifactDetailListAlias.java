/*
 * Assigns each column of the detail list an int id, continuing the numbering from
 * ArtifactListAlias, and keeps one static map that translates between column names and those ids
 * in both directions. The ids are laid out as base plus offset: fourteen named columns at offsets
 * 0 to 13, then three blocks of thirty (i_FV, i_TEXT, i_D) at offsets 14 to 103. The static block
 * fills the map for the named columns and passes it, with i_FV0, to FlexFieldColumns.putColumns.
 * getColumnName and getColumnId answer from the map and hand anything unknown to
 * ArtifactListAlias. getNextColumnId tells any further subclass where its own ids may start.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.FlexFieldColumns;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import java.util.HashMap;

/**
 * Maps the column names of ArtifactDetailList to numeric column ids and back.
 */
public class ArtifactDetailListAlias extends ArtifactListAlias implements FlexFieldColumns.Names {

    /**
     * Holds name to id and id to name entries side by side; a String key never equals an
     * Integer key. Written only by the static block below.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Each name constant is paired in the static block with the i_ id of the same suffix, and the
     * string itself is the key getColumnId accepts, so renaming a value here changes the name
     * callers must pass.
     */
    public static final String TRACKER_ICON = "trackerIcon";
    public static final String REMAINING_EFFORT_DISABLED = "remainingEffortDisabled";
    public static final String ACTUAL_EFFORT_DISABLED = "actualEffortDisabled";
    public static final String ESTIMATED_EFFORT_DISABLED = "estimatedEffortDisabled";
    public static final String POINTS_DISABLED = "pointsDisabled";
    public static final String REPORTED_IN_RELEASE_ID = "reportedInReleaseId";
    public static final String REPORTED_IN_RELEASE_TITLE = "reportedInReleaseTitle";
    public static final String RESOLVED_IN_RELEASE_ID = "resolvedInReleaseId";
    public static final String RESOLVED_IN_RELEASE_TITLE = "resolvedInReleaseTitle";
    public static final String DEPENDENCY_PARENT = "dependencyParent";
    public static final String DEPENDENCY_CHILDREN = "dependencyChildren";
    public static final String USER = "user";
    public static final String RANK = "rank";
    public static final String HAS_CHILDREN = "hasChildren";

    /**
     * The base comes from ArtifactListAlias.getNextColumnId() when this class is initialized, so
     * this class's range begins wherever that call points. Because the base is not a compile-time
     * constant, none of the i_ ids below is one either. Example: if the call returned 50,
     * i_TRACKER_ICON would be 50, i_HAS_CHILDREN 63, i_FV0 64, i_TEXT0 94, i_D0 124 and i_D29 153.
     */
    protected static final int smBaseFieldId = ArtifactListAlias.getNextColumnId();

    /**
     * Offsets 0 to 13 hold the named columns, in the same order as the name constants above.
     */
    protected static final int i_TRACKER_ICON = smBaseFieldId + 0;
    protected static final int i_REMAINING_EFFORT_DISABLED = smBaseFieldId + 1;
    protected static final int i_ACTUAL_EFFORT_DISABLED = smBaseFieldId + 2;
    protected static final int i_ESTIMATED_EFFORT_DISABLED = smBaseFieldId + 3;
    protected static final int i_POINTS_DISABLED = smBaseFieldId + 4;
    protected static final int i_REPORTED_IN_RELEASE_ID = smBaseFieldId + 5;
    protected static final int i_REPORTED_IN_RELEASE_TITLE = smBaseFieldId + 6;
    protected static final int i_RESOLVED_IN_RELEASE_ID = smBaseFieldId + 7;
    protected static final int i_RESOLVED_IN_RELEASE_TITLE = smBaseFieldId + 8;
    protected static final int i_DEPENDENCY_PARENT = smBaseFieldId + 9;
    protected static final int i_DEPENDENCY_CHILDREN = smBaseFieldId + 10;
    protected static final int i_USER = smBaseFieldId + 11;
    protected static final int i_RANK = smBaseFieldId + 12;
    protected static final int i_HAS_CHILDREN = smBaseFieldId + 13;
    /**
     * Offsets 14 to 43 hold i_FV0 to i_FV29, which ArtifactDetailRow.getColumnDataById reads into
     * fv0 to fv29. No name constants for this block are declared in this class.
     */
    protected static final int i_FV0 = smBaseFieldId + 14;
    protected static final int i_FV1 = smBaseFieldId + 15;
    protected static final int i_FV2 = smBaseFieldId + 16;
    protected static final int i_FV3 = smBaseFieldId + 17;
    protected static final int i_FV4 = smBaseFieldId + 18;
    protected static final int i_FV5 = smBaseFieldId + 19;
    protected static final int i_FV6 = smBaseFieldId + 20;
    protected static final int i_FV7 = smBaseFieldId + 21;
    protected static final int i_FV8 = smBaseFieldId + 22;
    protected static final int i_FV9 = smBaseFieldId + 23;
    protected static final int i_FV10 = smBaseFieldId + 24;
    protected static final int i_FV11 = smBaseFieldId + 25;
    protected static final int i_FV12 = smBaseFieldId + 26;
    protected static final int i_FV13 = smBaseFieldId + 27;
    protected static final int i_FV14 = smBaseFieldId + 28;
    protected static final int i_FV15 = smBaseFieldId + 29;
    protected static final int i_FV16 = smBaseFieldId + 30;
    protected static final int i_FV17 = smBaseFieldId + 31;
    protected static final int i_FV18 = smBaseFieldId + 32;
    protected static final int i_FV19 = smBaseFieldId + 33;
    protected static final int i_FV20 = smBaseFieldId + 34;
    protected static final int i_FV21 = smBaseFieldId + 35;
    protected static final int i_FV22 = smBaseFieldId + 36;
    protected static final int i_FV23 = smBaseFieldId + 37;
    protected static final int i_FV24 = smBaseFieldId + 38;
    protected static final int i_FV25 = smBaseFieldId + 39;
    protected static final int i_FV26 = smBaseFieldId + 40;
    protected static final int i_FV27 = smBaseFieldId + 41;
    protected static final int i_FV28 = smBaseFieldId + 42;
    protected static final int i_FV29 = smBaseFieldId + 43;
    /**
     * Offsets 44 to 73 hold i_TEXT0 to i_TEXT29, which match text0 to text29 of ArtifactDetailRow.
     */
    protected static final int i_TEXT0 = smBaseFieldId + 44;
    protected static final int i_TEXT1 = smBaseFieldId + 45;
    protected static final int i_TEXT2 = smBaseFieldId + 46;
    protected static final int i_TEXT3 = smBaseFieldId + 47;
    protected static final int i_TEXT4 = smBaseFieldId + 48;
    protected static final int i_TEXT5 = smBaseFieldId + 49;
    protected static final int i_TEXT6 = smBaseFieldId + 50;
    protected static final int i_TEXT7 = smBaseFieldId + 51;
    protected static final int i_TEXT8 = smBaseFieldId + 52;
    protected static final int i_TEXT9 = smBaseFieldId + 53;
    protected static final int i_TEXT10 = smBaseFieldId + 54;
    protected static final int i_TEXT11 = smBaseFieldId + 55;
    protected static final int i_TEXT12 = smBaseFieldId + 56;
    protected static final int i_TEXT13 = smBaseFieldId + 57;
    protected static final int i_TEXT14 = smBaseFieldId + 58;
    protected static final int i_TEXT15 = smBaseFieldId + 59;
    protected static final int i_TEXT16 = smBaseFieldId + 60;
    protected static final int i_TEXT17 = smBaseFieldId + 61;
    protected static final int i_TEXT18 = smBaseFieldId + 62;
    protected static final int i_TEXT19 = smBaseFieldId + 63;
    protected static final int i_TEXT20 = smBaseFieldId + 64;
    protected static final int i_TEXT21 = smBaseFieldId + 65;
    protected static final int i_TEXT22 = smBaseFieldId + 66;
    protected static final int i_TEXT23 = smBaseFieldId + 67;
    protected static final int i_TEXT24 = smBaseFieldId + 68;
    protected static final int i_TEXT25 = smBaseFieldId + 69;
    protected static final int i_TEXT26 = smBaseFieldId + 70;
    protected static final int i_TEXT27 = smBaseFieldId + 71;
    protected static final int i_TEXT28 = smBaseFieldId + 72;
    protected static final int i_TEXT29 = smBaseFieldId + 73;
    /**
     * Offsets 74 to 103 hold i_D0 to i_D29, which match the Date fields d0 to d29. i_D29, at
     * offset 103, is the last id this class takes, which is why getNextColumnId adds 104.
     */
    protected static final int i_D0 = smBaseFieldId + 74;
    protected static final int i_D1 = smBaseFieldId + 75;
    protected static final int i_D2 = smBaseFieldId + 76;
    protected static final int i_D3 = smBaseFieldId + 77;
    protected static final int i_D4 = smBaseFieldId + 78;
    protected static final int i_D5 = smBaseFieldId + 79;
    protected static final int i_D6 = smBaseFieldId + 80;
    protected static final int i_D7 = smBaseFieldId + 81;
    protected static final int i_D8 = smBaseFieldId + 82;
    protected static final int i_D9 = smBaseFieldId + 83;
    protected static final int i_D10 = smBaseFieldId + 84;
    protected static final int i_D11 = smBaseFieldId + 85;
    protected static final int i_D12 = smBaseFieldId + 86;
    protected static final int i_D13 = smBaseFieldId + 87;
    protected static final int i_D14 = smBaseFieldId + 88;
    protected static final int i_D15 = smBaseFieldId + 89;
    protected static final int i_D16 = smBaseFieldId + 90;
    protected static final int i_D17 = smBaseFieldId + 91;
    protected static final int i_D18 = smBaseFieldId + 92;
    protected static final int i_D19 = smBaseFieldId + 93;
    protected static final int i_D20 = smBaseFieldId + 94;
    protected static final int i_D21 = smBaseFieldId + 95;
    protected static final int i_D22 = smBaseFieldId + 96;
    protected static final int i_D23 = smBaseFieldId + 97;
    protected static final int i_D24 = smBaseFieldId + 98;
    protected static final int i_D25 = smBaseFieldId + 99;
    protected static final int i_D26 = smBaseFieldId + 100;
    protected static final int i_D27 = smBaseFieldId + 101;
    protected static final int i_D28 = smBaseFieldId + 102;
    protected static final int i_D29 = smBaseFieldId + 103;

    static {
        // Each column is stored twice, name to boxed id and boxed id to name, so both lookups are
        // a single HashMap.get. Both puts of a pair must use the same two constants, or the two
        // directions would disagree.
        smFieldMap.put(TRACKER_ICON, new Integer(i_TRACKER_ICON));
        smFieldMap.put(new Integer(i_TRACKER_ICON), TRACKER_ICON);
        smFieldMap.put(REMAINING_EFFORT_DISABLED, new Integer(i_REMAINING_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_REMAINING_EFFORT_DISABLED), REMAINING_EFFORT_DISABLED);
        smFieldMap.put(ACTUAL_EFFORT_DISABLED, new Integer(i_ACTUAL_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_ACTUAL_EFFORT_DISABLED), ACTUAL_EFFORT_DISABLED);
        smFieldMap.put(ESTIMATED_EFFORT_DISABLED, new Integer(i_ESTIMATED_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_ESTIMATED_EFFORT_DISABLED), ESTIMATED_EFFORT_DISABLED);
        smFieldMap.put(POINTS_DISABLED, new Integer(i_POINTS_DISABLED));
        smFieldMap.put(new Integer(i_POINTS_DISABLED), POINTS_DISABLED);
        smFieldMap.put(REPORTED_IN_RELEASE_ID, new Integer(i_REPORTED_IN_RELEASE_ID));
        smFieldMap.put(new Integer(i_REPORTED_IN_RELEASE_ID), REPORTED_IN_RELEASE_ID);
        smFieldMap.put(REPORTED_IN_RELEASE_TITLE, new Integer(i_REPORTED_IN_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_REPORTED_IN_RELEASE_TITLE), REPORTED_IN_RELEASE_TITLE);
        smFieldMap.put(RESOLVED_IN_RELEASE_ID, new Integer(i_RESOLVED_IN_RELEASE_ID));
        smFieldMap.put(new Integer(i_RESOLVED_IN_RELEASE_ID), RESOLVED_IN_RELEASE_ID);
        smFieldMap.put(RESOLVED_IN_RELEASE_TITLE, new Integer(i_RESOLVED_IN_RELEASE_TITLE));
        smFieldMap.put(new Integer(i_RESOLVED_IN_RELEASE_TITLE), RESOLVED_IN_RELEASE_TITLE);
        smFieldMap.put(DEPENDENCY_PARENT, new Integer(i_DEPENDENCY_PARENT));
        smFieldMap.put(new Integer(i_DEPENDENCY_PARENT), DEPENDENCY_PARENT);
        smFieldMap.put(DEPENDENCY_CHILDREN, new Integer(i_DEPENDENCY_CHILDREN));
        smFieldMap.put(new Integer(i_DEPENDENCY_CHILDREN), DEPENDENCY_CHILDREN);
        smFieldMap.put(USER, new Integer(i_USER));
        smFieldMap.put(new Integer(i_USER), USER);
        smFieldMap.put(RANK, new Integer(i_RANK));
        smFieldMap.put(new Integer(i_RANK), RANK);
        // hasChildren is the last explicit pair. A new named column needs a name constant, an i_
        // id and both puts here.
        smFieldMap.put(HAS_CHILDREN, new Integer(i_HAS_CHILDREN));
        smFieldMap.put(new Integer(i_HAS_CHILDREN), HAS_CHILDREN);
        // Only the fourteen named columns are put explicitly above; for ids from i_FV0 onward, the
        // map and i_FV0 are passed to FlexFieldColumns.putColumns. The block runs once, at class
        // initialization, after every i_ field above has been assigned.
        FlexFieldColumns.putColumns(smFieldMap, i_FV0);
    }

    /**
     * The first id not used here.
     */
    protected static int getNextColumnId() {
        // 104 is fourteen named columns plus three blocks of thirty; with a base of 50 this
        // returns 154. A column added after i_D29 must also raise this number, or a subclass that
        // starts its ids here would reuse that id.
        return smBaseFieldId + 104;
    }

    /**
     * Ids not held here are looked up in ArtifactListAlias.
     */
    protected static String getColumnName(int columnId) {
        // A boxed key matches only the id-to-name half of the map; for example, i_RANK gives
        // "rank". An id belonging to ArtifactListAlias finds nothing here and drops to the parent
        // lookup below.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        if (columnName == null) {
            return ArtifactListAlias.getColumnName(columnId);
        }
        return columnName;
    }

    /**
     * Returns the id for a column name. Names not in the map, including the names of
     * ArtifactListAlias's own columns, are resolved by ArtifactListAlias.getColumnId, and any
     * InvalidColumnNameException from that call passes straight to the caller.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // The cast depends on every String key in the map holding an Integer value. For example,
        // "hasChildren" gives i_HAS_CHILDREN, which is base + 13.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        if (columnId == null) {
            return ArtifactListAlias.getColumnId(columnName);
        }
        return columnId.intValue();
    }
}
