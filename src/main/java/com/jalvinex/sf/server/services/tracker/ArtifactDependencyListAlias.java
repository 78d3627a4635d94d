/*
 * ArtifactDependencyListAlias maps the dependency column names to integer column ids and back, and
 * ArtifactDependencyList uses both directions to fill rows in addRow and to answer column name and
 * id lookups. The ids form one consecutive block that begins where RelationshipListAlias's block
 * ends, so the two sets of ids cannot overlap. Static initializers run in textual order: the map
 * is created first, then the base id is computed, then each id constant is assigned and
 * immediately registered. Any name or id not found here is passed on to RelationshipListAlias.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.services.relationship.RelationshipListAlias;

import java.util.HashMap;

/**
 * ArtifactDependencyListAlias provides alias names for the columns of an ArtifactDependencyList.
 *
 */
public class ArtifactDependencyListAlias extends RelationshipListAlias {
    /**
     * Holds both directions in one map: String alias keys give Integer ids, and Integer id keys
     * give String aliases; a String never equals an Integer, so the two kinds of entry cannot
     * collide. It must stay declared above the static blocks, or they would run while it is still
     * null.
     */
    private static HashMap smFieldMap = new HashMap();

    /** The alias name for the originTitle dataColumn.  */
    public static final String ORIGIN_TITLE = "originTitle";
    /** The alias name for the targetTitle dataColumn.  */
    public static final String TARGET_TITLE = "targetTitle";
    /** The alias name for the originStatus dataColumn.  */
    public static final String ORIGIN_STATUS = "originStatus";
    /** The alias name for the targetStatus dataColumn.  */
    public static final String TARGET_STATUS = "targetStatus";
    /** The alias name for the originStatusClass dataColumn.  */
    public static final String ORIGIN_STATUS_CLASS = "originStatusClass";
    /** The alias name for the targetStatusClass dataColumn.  */
    public static final String TARGET_STATUS_CLASS = "targetStatusClass";
    /** The alias name for the hasViewPermission dataColumn.  */
    public static final String HAS_VIEW_PERMISSION = "hasViewPermission";
    /** The alias name for the targetHasChildren dataColumn.  */
    public static final String TARGET_HAS_CHILDREN = "targetHasChildren";
    /** The alias name for the trackerIcon dataColumn.  */
    public static final String TRACKER_ICON = "trackerIcon";
    /** The alias name for the trackerTitle dataColumn.  */
    public static final String TRACKER_TITLE = "trackerTitle";
    /** The alias name for the originProjectId dataColumn.  */
    public static final String ORIGIN_PROJECT_ID = "originProjectId";
    /** The alias name for the targetProjectId dataColumn.  */
    public static final String TARGET_PROJECT_ID = "targetProjectId";
    /** The alias name for the targetEstimatedEffort dataColumn.  */
    public static final String TARGET_ESTIMATED_EFFORT = "targetEstimatedEffort";
    /** The alias name for the targetActualEffort dataColumn.  */
    public static final String TARGET_ACTUAL_EFFORT = "targetActualEffort";
    /** The alias name for the targetRemainingEffort dataColumn.  */
    public static final String TARGET_REMAINING_EFFORT = "targetRemainingEffort";
    /** The alias name for the estimatedEffortDisabled dataColumn.  */
    public static final String ESTIMATED_EFFORT_DISABLED = "estimatedEffortDisabled";
    /** The alias name for the actualEffortDisabled dataColumn.  */
    public static final String ACTUAL_EFFORT_DISABLED = "actualEffortDisabled";
    /** The alias name for the remainingEffortDisabled dataColumn.  */
    public static final String  REMAINING_EFFORT_DISABLED = "remainingEffortDisabled";
    /** The alias name for the autosumming dataColumn.  */
    public static final String  AUTOSUMMING = "autosumming";

    /**
     * Computed at class initialization, not at compile time, so every id constant below depends on
     * this having run first.
     */
    protected static final int smBaseFieldId = RelationshipListAlias.getNextColumnId();

    /**
     * For example, if the parent's next id were 10, this column would get 10 and autosumming would
     * get 28.
     */
    protected static final int i_ORIGIN_TITLE = smBaseFieldId + 0;
    static {
        // Registers both directions; leaving out either put breaks getColumnId or getColumnName
        // for this column only.
        smFieldMap.put(ORIGIN_TITLE, new Integer(i_ORIGIN_TITLE));
        // Boxed id as key so that getColumnName can look it up by the value of a new Integer.
        smFieldMap.put(new Integer(i_ORIGIN_TITLE), ORIGIN_TITLE);
    }
    protected static final int i_TARGET_TITLE = smBaseFieldId + 1;
    static {
        smFieldMap.put(TARGET_TITLE, new Integer(i_TARGET_TITLE));
        smFieldMap.put(new Integer(i_TARGET_TITLE), TARGET_TITLE);
    }
    protected static final int i_ORIGIN_STATUS = smBaseFieldId + 2;
    static {
        smFieldMap.put(ORIGIN_STATUS, new Integer(i_ORIGIN_STATUS));
        smFieldMap.put(new Integer(i_ORIGIN_STATUS), ORIGIN_STATUS);
    }
    protected static final int i_TARGET_STATUS = smBaseFieldId + 3;
    static {
        smFieldMap.put(TARGET_STATUS, new Integer(i_TARGET_STATUS));
        smFieldMap.put(new Integer(i_TARGET_STATUS), TARGET_STATUS);
    }
    protected static final int i_ORIGIN_STATUS_CLASS = smBaseFieldId + 4;
    static {
        smFieldMap.put(ORIGIN_STATUS_CLASS, new Integer(i_ORIGIN_STATUS_CLASS));
        smFieldMap.put(new Integer(i_ORIGIN_STATUS_CLASS), ORIGIN_STATUS_CLASS);
    }
    protected static final int i_TARGET_STATUS_CLASS = smBaseFieldId + 5;
    static {
        smFieldMap.put(TARGET_STATUS_CLASS, new Integer(i_TARGET_STATUS_CLASS));
        smFieldMap.put(new Integer(i_TARGET_STATUS_CLASS), TARGET_STATUS_CLASS);
    }
    protected static final int i_HAS_VIEW_PERMISSION = smBaseFieldId + 6;
    static {
        smFieldMap.put(HAS_VIEW_PERMISSION, new Integer(i_HAS_VIEW_PERMISSION));
        smFieldMap.put(new Integer(i_HAS_VIEW_PERMISSION), HAS_VIEW_PERMISSION);
    }
    protected static final int i_TARGET_HAS_CHILDREN = smBaseFieldId + 7;
    static {
        smFieldMap.put(TARGET_HAS_CHILDREN, new Integer(i_TARGET_HAS_CHILDREN));
        smFieldMap.put(new Integer(i_TARGET_HAS_CHILDREN), TARGET_HAS_CHILDREN);
    }
    protected static final int i_TRACKER_ICON = smBaseFieldId + 8;
    static {
        smFieldMap.put(TRACKER_ICON, new Integer(i_TRACKER_ICON));
        smFieldMap.put(new Integer(i_TRACKER_ICON), TRACKER_ICON);
    }
    protected static final int i_TRACKER_TITLE = smBaseFieldId + 9;
    static {
        smFieldMap.put(TRACKER_TITLE, new Integer(i_TRACKER_TITLE));
        smFieldMap.put(new Integer(i_TRACKER_TITLE), TRACKER_TITLE);
    }
    protected static final int i_ORIGIN_PROJECT_ID = smBaseFieldId + 10;
    static {
        smFieldMap.put(ORIGIN_PROJECT_ID, new Integer(i_ORIGIN_PROJECT_ID));
        smFieldMap.put(new Integer(i_ORIGIN_PROJECT_ID), ORIGIN_PROJECT_ID);
    }
    protected static final int i_TARGET_PROJECT_ID = smBaseFieldId + 11;
    static {
        smFieldMap.put(TARGET_PROJECT_ID, new Integer(i_TARGET_PROJECT_ID));
        smFieldMap.put(new Integer(i_TARGET_PROJECT_ID), TARGET_PROJECT_ID);
    }
    protected static final int i_TARGET_ESTIMATED_EFFORT = smBaseFieldId + 12;
    static {
        smFieldMap.put(TARGET_ESTIMATED_EFFORT, new Integer(i_TARGET_ESTIMATED_EFFORT));
        smFieldMap.put(new Integer(i_TARGET_ESTIMATED_EFFORT), TARGET_ESTIMATED_EFFORT);
    }
    protected static final int i_TARGET_ACTUAL_EFFORT = smBaseFieldId + 13;
    static {
        smFieldMap.put(TARGET_ACTUAL_EFFORT, new Integer(i_TARGET_ACTUAL_EFFORT));
        smFieldMap.put(new Integer(i_TARGET_ACTUAL_EFFORT), TARGET_ACTUAL_EFFORT);
    }
    protected static final int i_TARGET_REMAINING_EFFORT = smBaseFieldId + 14;
    static {
        smFieldMap.put(TARGET_REMAINING_EFFORT, new Integer(i_TARGET_REMAINING_EFFORT));
        smFieldMap.put(new Integer(i_TARGET_REMAINING_EFFORT), TARGET_REMAINING_EFFORT);
    }
    protected static final int i_ESTIMATED_EFFORT_DISABLED = smBaseFieldId + 15;
    static {
        smFieldMap.put(ESTIMATED_EFFORT_DISABLED, new Integer(i_ESTIMATED_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_ESTIMATED_EFFORT_DISABLED), ESTIMATED_EFFORT_DISABLED);
    }
    protected static final int i_ACTUAL_EFFORT_DISABLED = smBaseFieldId + 16;
    static {
        smFieldMap.put(ACTUAL_EFFORT_DISABLED, new Integer(i_ACTUAL_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_ACTUAL_EFFORT_DISABLED), ACTUAL_EFFORT_DISABLED);
    }
    protected static final int i_REMAINING_EFFORT_DISABLED = smBaseFieldId + 17;
    static {
        smFieldMap.put(REMAINING_EFFORT_DISABLED, new Integer(i_REMAINING_EFFORT_DISABLED));
        smFieldMap.put(new Integer(i_REMAINING_EFFORT_DISABLED), REMAINING_EFFORT_DISABLED);
    }
    /**
     * Last id in the block at offset 18; a new column must take offset 19 and getNextColumnId must
     * move up with it.
     */
    protected static final int i_AUTOSUMMING = smBaseFieldId + 18;
    static {
        smFieldMap.put(AUTOSUMMING, new Integer(i_AUTOSUMMING));
        smFieldMap.put(new Integer(i_AUTOSUMMING), AUTOSUMMING);
    }

    /**
     * Gives the first id free after this block, at offset 19, one past autosumming, so an alias
     * class built on this one can start its own block there without overlap.
     */
    protected static int getNextColumnId() {
        // With the example base of 10 this returns 29.
        return smBaseFieldId + 19;
    }

    /**
     * Resolves an id to its alias by checking this class's entries first, then falling back to the
     * parent alias class for ids outside this block.
     */
    protected static String getColumnName(int columnId) {
        // Looks up by Integer key, which only matches the id-to-name entries.
        String columnName = (String) smFieldMap.get(new Integer(columnId));
        // A null here means the id is not one of the 19 ids registered in this class, so the
        // parent is asked instead.
        if (columnName == null) {
            return RelationshipListAlias.getColumnName(columnId);
        } else {
            return columnName;
        }
    }

    /**
     * Resolves an alias to its id, checking this class's entries first and then the parent's; any
     * InvalidColumnNameException comes from the parent lookup, since this class's own lookup never
     * throws.
     */
    protected static int getColumnId(String columnName) throws InvalidColumnNameException {
        // A String key only matches the name-to-id entries, so the cast to Integer holds for every
        // hit.
        Integer columnId = (Integer) smFieldMap.get(columnName);
        // Names not registered in this class, such as the parent's own columns, are looked up in
        // RelationshipListAlias.
        if (columnId == null) {
            return RelationshipListAlias.getColumnId(columnName);
        } else {
            // Unboxes the stored id.
            return columnId.intValue();
        }
    }
}
