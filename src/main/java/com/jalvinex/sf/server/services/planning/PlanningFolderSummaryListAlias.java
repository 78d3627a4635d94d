/*
 * Gives each column of a planning folder summary list a fixed integer id and translates between
 * column names and ids in both directions. String constants name the columns, and protected int
 * constants number them 0 to 46 from a base of zero. A static block stores both directions in one
 * shared map: each name points to a boxed id and each boxed id points back to its name.
 * getColumnId and getColumnName read that map after class initialization and throw different
 * exceptions for an unknown key, while getNextColumnId reports the first number after the last
 * mapped id. Adding a column means adding a name, an id and both map entries, and raising that
 * next-id value.
 */
package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.InvalidColumnNameException;

import java.util.HashMap;

/**
 * Maps the column names of a planning folder summary list to their column ids and back.
 */
public class PlanningFolderSummaryListAlias
{
    /**
     *  Two-way map: column name to column id, and column id to column name.
     */
    private static HashMap smFieldMap = new HashMap();

    /**
     * Column names double as map keys, so lookups match them exactly and case-sensitively: "id"
     * resolves, but "ID" or " id" raises InvalidColumnNameException.
     */
    public final static String ID = "id";

    public final static String PROJECT_PATH = "projectPath";

    public final static String PLANNING_FOLDER_PATH = "planningFolderPath";

    public final static String TITLE = "title";

    public final static String DESCRIPTION = "description";

    public final static String START_DATE = "startDate";

    public final static String END_DATE = "endDate";

    public final static String STATUS = "status";

    public final static String STATUS_CLASS = "statusClass";

    public final static String CAPACITY = "capacity";

    public final static String TRACKER_UNIT_ID = "trackerUnitId";

    public final static String RELEASE_PATH = "releasePath";

    public final static String RELEASE_ID = "releaseId";

    public final static String TOTAL_OPEN = "totalOpen";

    public final static String TOTAL_CLOSED = "totalClosed";

    /**
     * The open, estimated, actual, remaining and story-points columns each come in six variants
     * suffixed 0 to 5, and their ids below follow the same order in blocks of six.
     */
    public final static String OPEN_PRIORITY0 = "openPriority0";

    public final static String OPEN_PRIORITY1 = "openPriority1";

    public final static String OPEN_PRIORITY2 = "openPriority2";

    public final static String OPEN_PRIORITY3 = "openPriority3";

    public final static String OPEN_PRIORITY4 = "openPriority4";

    public final static String OPEN_PRIORITY5 = "openPriority5";

    public final static String ESTIMATED_PRIORITY0 = "estimatedPriority0";

    public final static String ESTIMATED_PRIORITY1 = "estimatedPriority1";

    public final static String ESTIMATED_PRIORITY2 = "estimatedPriority2";

    public final static String ESTIMATED_PRIORITY3 = "estimatedPriority3";

    public final static String ESTIMATED_PRIORITY4 = "estimatedPriority4";

    public final static String ESTIMATED_PRIORITY5 = "estimatedPriority5";

    public final static String ACTUAL_PRIORITY0 = "actualPriority0";

    public final static String ACTUAL_PRIORITY1 = "actualPriority1";

    public final static String ACTUAL_PRIORITY2 = "actualPriority2";

    public final static String ACTUAL_PRIORITY3 = "actualPriority3";

    public final static String ACTUAL_PRIORITY4 = "actualPriority4";

    public final static String ACTUAL_PRIORITY5 = "actualPriority5";

    public final static String REMAINING_PRIORITY0 = "remainingPriority0";

    public final static String REMAINING_PRIORITY1 = "remainingPriority1";

    public final static String REMAINING_PRIORITY2 = "remainingPriority2";

    public final static String REMAINING_PRIORITY3 = "remainingPriority3";

    public final static String REMAINING_PRIORITY4 = "remainingPriority4";

    public final static String REMAINING_PRIORITY5 = "remainingPriority5";

    public final static String STORY_POINTS_PRIORITY0 = "storyPointsPriority0";

    public final static String STORY_POINTS_PRIORITY1 = "storyPointsPriority1";

    public final static String STORY_POINTS_PRIORITY2 = "storyPointsPriority2";

    public final static String STORY_POINTS_PRIORITY3 = "storyPointsPriority3";

    public final static String STORY_POINTS_PRIORITY4 = "storyPointsPriority4";

    public final static String STORY_POINTS_PRIORITY5 = "storyPointsPriority5";

    public final static String OPEN_POINTS = "openPoints";

    public final static String CLOSED_POINTS = "closedPoints";

    public final static String DELETED = "deleted";

    /**
     * Every id below is this base plus a fixed offset, so changing it shifts all 47 ids together
     * with the value getNextColumnId returns.
     */
    protected final static int smBaseFieldId = 0;

    /**
     * Ids run contiguously from base+0 to base+46 with no gaps or repeats. If two columns shared
     * an id, the later reverse put would overwrite the earlier name, and getColumnName would
     * return only the later column.
     */
    protected final static int i_ID = smBaseFieldId + 0;

    protected final static int i_PROJECT_PATH = smBaseFieldId + 1;

    protected final static int i_PLANNING_FOLDER_PATH = smBaseFieldId + 2;

    protected final static int i_TITLE = smBaseFieldId + 3;

    protected final static int i_DESCRIPTION = smBaseFieldId + 4;

    protected final static int i_START_DATE = smBaseFieldId + 5;

    protected final static int i_END_DATE = smBaseFieldId + 6;

    protected final static int i_STATUS = smBaseFieldId + 7;

    protected final static int i_STATUS_CLASS = smBaseFieldId + 8;

    protected final static int i_CAPACITY = smBaseFieldId + 9;

    protected final static int i_TRACKER_UNIT_ID = smBaseFieldId + 10;

    protected final static int i_RELEASE_PATH = smBaseFieldId + 11;

    protected final static int i_RELEASE_ID = smBaseFieldId + 12;

    /**
     * The two totals take 13 and 14, just before the first priority group begins at 15.
     */
    protected final static int i_TOTAL_OPEN = smBaseFieldId + 13;

    protected final static int i_TOTAL_CLOSED = smBaseFieldId + 14;

    /**
     * Within each six-column group the id is the group's first id plus the suffix, for example
     * OPEN_PRIORITY3 is 15 + 3 = 18.
     */
    protected final static int i_OPEN_PRIORITY0 = smBaseFieldId + 15;

    protected final static int i_OPEN_PRIORITY1 = smBaseFieldId + 16;

    protected final static int i_OPEN_PRIORITY2 = smBaseFieldId + 17;

    protected final static int i_OPEN_PRIORITY3 = smBaseFieldId + 18;

    protected final static int i_OPEN_PRIORITY4 = smBaseFieldId + 19;

    protected final static int i_OPEN_PRIORITY5 = smBaseFieldId + 20;

    /**
     * Each group starts six ids after the previous one: open at 15, estimated at 21, actual at 27,
     * remaining at 33 and story points at 39.
     */
    protected final static int i_ESTIMATED_PRIORITY0 = smBaseFieldId + 21;

    protected final static int i_ESTIMATED_PRIORITY1 = smBaseFieldId + 22;

    protected final static int i_ESTIMATED_PRIORITY2 = smBaseFieldId + 23;

    protected final static int i_ESTIMATED_PRIORITY3 = smBaseFieldId + 24;

    protected final static int i_ESTIMATED_PRIORITY4 = smBaseFieldId + 25;

    protected final static int i_ESTIMATED_PRIORITY5 = smBaseFieldId + 26;

    protected final static int i_ACTUAL_PRIORITY0 = smBaseFieldId + 27;

    protected final static int i_ACTUAL_PRIORITY1 = smBaseFieldId + 28;

    protected final static int i_ACTUAL_PRIORITY2 = smBaseFieldId + 29;

    protected final static int i_ACTUAL_PRIORITY3 = smBaseFieldId + 30;

    protected final static int i_ACTUAL_PRIORITY4 = smBaseFieldId + 31;

    protected final static int i_ACTUAL_PRIORITY5 = smBaseFieldId + 32;

    protected final static int i_REMAINING_PRIORITY0 = smBaseFieldId + 33;

    protected final static int i_REMAINING_PRIORITY1 = smBaseFieldId + 34;

    protected final static int i_REMAINING_PRIORITY2 = smBaseFieldId + 35;

    protected final static int i_REMAINING_PRIORITY3 = smBaseFieldId + 36;

    protected final static int i_REMAINING_PRIORITY4 = smBaseFieldId + 37;

    protected final static int i_REMAINING_PRIORITY5 = smBaseFieldId + 38;

    protected final static int i_STORY_POINTS_PRIORITY0 = smBaseFieldId + 39;

    protected final static int i_STORY_POINTS_PRIORITY1 = smBaseFieldId + 40;

    protected final static int i_STORY_POINTS_PRIORITY2 = smBaseFieldId + 41;

    protected final static int i_STORY_POINTS_PRIORITY3 = smBaseFieldId + 42;

    protected final static int i_STORY_POINTS_PRIORITY4 = smBaseFieldId + 43;

    protected final static int i_STORY_POINTS_PRIORITY5 = smBaseFieldId + 44;

    /**
     * The two point totals follow the last story-points id (44) and take 45 and 46, the highest
     * ids in the map.
     */
    protected final static int i_OPEN_POINTS = smBaseFieldId + 45;

    protected final static int i_CLOSED_POINTS = smBaseFieldId + 46;

    /**
     * Runs once, when the class initializes, after smFieldMap has been created by its declaration
     * above. The shown code only reads the map afterwards, so every lookup sees the complete set
     * of entries.
     */
    static
    {

        // Each column takes two entries: the name keyed to its boxed id, and the boxed id keyed to
        // the name. A String key never equals an Integer key, so both directions share one map
        // without clashing, and the map ends with 47 × 2 = 94 entries.
        smFieldMap.put( ID, new Integer( i_ID ) );
        smFieldMap.put( new Integer( i_ID ), ID );

        smFieldMap.put( PROJECT_PATH, new Integer( i_PROJECT_PATH ) );
        smFieldMap.put( new Integer( i_PROJECT_PATH ), PROJECT_PATH );

        smFieldMap.put( PLANNING_FOLDER_PATH, new Integer( i_PLANNING_FOLDER_PATH ) );
        smFieldMap.put( new Integer( i_PLANNING_FOLDER_PATH ), PLANNING_FOLDER_PATH );

        smFieldMap.put( TITLE, new Integer( i_TITLE ) );
        smFieldMap.put( new Integer( i_TITLE ), TITLE );

        smFieldMap.put( DESCRIPTION, new Integer( i_DESCRIPTION ) );
        smFieldMap.put( new Integer( i_DESCRIPTION ), DESCRIPTION );

        smFieldMap.put( START_DATE, new Integer( i_START_DATE ) );
        smFieldMap.put( new Integer( i_START_DATE ), START_DATE );

        smFieldMap.put( END_DATE, new Integer( i_END_DATE ) );
        smFieldMap.put( new Integer( i_END_DATE ), END_DATE );

        smFieldMap.put( STATUS, new Integer( i_STATUS ) );
        smFieldMap.put( new Integer( i_STATUS ), STATUS );

        smFieldMap.put( STATUS_CLASS, new Integer( i_STATUS_CLASS ) );
        smFieldMap.put( new Integer( i_STATUS_CLASS ), STATUS_CLASS );

        smFieldMap.put( CAPACITY, new Integer( i_CAPACITY ) );
        smFieldMap.put( new Integer( i_CAPACITY ), CAPACITY );

        smFieldMap.put( TRACKER_UNIT_ID, new Integer( i_TRACKER_UNIT_ID ) );
        smFieldMap.put( new Integer( i_TRACKER_UNIT_ID ), TRACKER_UNIT_ID );

        smFieldMap.put( RELEASE_PATH, new Integer( i_RELEASE_PATH ) );
        smFieldMap.put( new Integer( i_RELEASE_PATH ), RELEASE_PATH );

        smFieldMap.put( RELEASE_ID, new Integer( i_RELEASE_ID ) );
        smFieldMap.put( new Integer( i_RELEASE_ID ), RELEASE_ID );

        smFieldMap.put( TOTAL_OPEN, new Integer( i_TOTAL_OPEN ) );
        smFieldMap.put( new Integer( i_TOTAL_OPEN ), TOTAL_OPEN );

        smFieldMap.put( TOTAL_CLOSED, new Integer( i_TOTAL_CLOSED ) );
        smFieldMap.put( new Integer( i_TOTAL_CLOSED ), TOTAL_CLOSED );

        // The Integer objects stored here are found later by lookups that use a new Integer of the
        // same value, because HashMap compares keys with equals and hashCode, not identity.
        smFieldMap.put( OPEN_PRIORITY0, new Integer( i_OPEN_PRIORITY0 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY0 ), OPEN_PRIORITY0 );

        smFieldMap.put( OPEN_PRIORITY1, new Integer( i_OPEN_PRIORITY1 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY1 ), OPEN_PRIORITY1 );

        smFieldMap.put( OPEN_PRIORITY2, new Integer( i_OPEN_PRIORITY2 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY2 ), OPEN_PRIORITY2 );

        smFieldMap.put( OPEN_PRIORITY3, new Integer( i_OPEN_PRIORITY3 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY3 ), OPEN_PRIORITY3 );

        smFieldMap.put( OPEN_PRIORITY4, new Integer( i_OPEN_PRIORITY4 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY4 ), OPEN_PRIORITY4 );

        smFieldMap.put( OPEN_PRIORITY5, new Integer( i_OPEN_PRIORITY5 ) );
        smFieldMap.put( new Integer( i_OPEN_PRIORITY5 ), OPEN_PRIORITY5 );

        smFieldMap.put( ESTIMATED_PRIORITY0, new Integer( i_ESTIMATED_PRIORITY0 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY0 ), ESTIMATED_PRIORITY0 );

        smFieldMap.put( ESTIMATED_PRIORITY1, new Integer( i_ESTIMATED_PRIORITY1 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY1 ), ESTIMATED_PRIORITY1 );

        smFieldMap.put( ESTIMATED_PRIORITY2, new Integer( i_ESTIMATED_PRIORITY2 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY2 ), ESTIMATED_PRIORITY2 );

        smFieldMap.put( ESTIMATED_PRIORITY3, new Integer( i_ESTIMATED_PRIORITY3 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY3 ), ESTIMATED_PRIORITY3 );

        smFieldMap.put( ESTIMATED_PRIORITY4, new Integer( i_ESTIMATED_PRIORITY4 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY4 ), ESTIMATED_PRIORITY4 );

        smFieldMap.put( ESTIMATED_PRIORITY5, new Integer( i_ESTIMATED_PRIORITY5 ) );
        smFieldMap.put( new Integer( i_ESTIMATED_PRIORITY5 ), ESTIMATED_PRIORITY5 );

        smFieldMap.put( ACTUAL_PRIORITY0, new Integer( i_ACTUAL_PRIORITY0 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY0 ), ACTUAL_PRIORITY0 );

        smFieldMap.put( ACTUAL_PRIORITY1, new Integer( i_ACTUAL_PRIORITY1 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY1 ), ACTUAL_PRIORITY1 );

        smFieldMap.put( ACTUAL_PRIORITY2, new Integer( i_ACTUAL_PRIORITY2 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY2 ), ACTUAL_PRIORITY2 );

        smFieldMap.put( ACTUAL_PRIORITY3, new Integer( i_ACTUAL_PRIORITY3 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY3 ), ACTUAL_PRIORITY3 );

        smFieldMap.put( ACTUAL_PRIORITY4, new Integer( i_ACTUAL_PRIORITY4 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY4 ), ACTUAL_PRIORITY4 );

        smFieldMap.put( ACTUAL_PRIORITY5, new Integer( i_ACTUAL_PRIORITY5 ) );
        smFieldMap.put( new Integer( i_ACTUAL_PRIORITY5 ), ACTUAL_PRIORITY5 );

        smFieldMap.put( REMAINING_PRIORITY0, new Integer( i_REMAINING_PRIORITY0 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY0 ), REMAINING_PRIORITY0 );

        smFieldMap.put( REMAINING_PRIORITY1, new Integer( i_REMAINING_PRIORITY1 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY1 ), REMAINING_PRIORITY1 );

        smFieldMap.put( REMAINING_PRIORITY2, new Integer( i_REMAINING_PRIORITY2 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY2 ), REMAINING_PRIORITY2 );

        smFieldMap.put( REMAINING_PRIORITY3, new Integer( i_REMAINING_PRIORITY3 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY3 ), REMAINING_PRIORITY3 );

        smFieldMap.put( REMAINING_PRIORITY4, new Integer( i_REMAINING_PRIORITY4 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY4 ), REMAINING_PRIORITY4 );

        smFieldMap.put( REMAINING_PRIORITY5, new Integer( i_REMAINING_PRIORITY5 ) );
        smFieldMap.put( new Integer( i_REMAINING_PRIORITY5 ), REMAINING_PRIORITY5 );

        smFieldMap.put( STORY_POINTS_PRIORITY0, new Integer( i_STORY_POINTS_PRIORITY0 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY0 ), STORY_POINTS_PRIORITY0 );

        smFieldMap.put( STORY_POINTS_PRIORITY1, new Integer( i_STORY_POINTS_PRIORITY1 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY1 ), STORY_POINTS_PRIORITY1 );

        smFieldMap.put( STORY_POINTS_PRIORITY2, new Integer( i_STORY_POINTS_PRIORITY2 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY2 ), STORY_POINTS_PRIORITY2 );

        smFieldMap.put( STORY_POINTS_PRIORITY3, new Integer( i_STORY_POINTS_PRIORITY3 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY3 ), STORY_POINTS_PRIORITY3 );

        smFieldMap.put( STORY_POINTS_PRIORITY4, new Integer( i_STORY_POINTS_PRIORITY4 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY4 ), STORY_POINTS_PRIORITY4 );

        smFieldMap.put( STORY_POINTS_PRIORITY5, new Integer( i_STORY_POINTS_PRIORITY5 ) );
        smFieldMap.put( new Integer( i_STORY_POINTS_PRIORITY5 ), STORY_POINTS_PRIORITY5 );

        smFieldMap.put( OPEN_POINTS, new Integer( i_OPEN_POINTS ) );
        smFieldMap.put( new Integer( i_OPEN_POINTS ), OPEN_POINTS );

        // Last pair in the map. A new column needs both puts here as well as its name and id
        // constants above; otherwise one lookup direction fails for it.
        smFieldMap.put( CLOSED_POINTS, new Integer( i_CLOSED_POINTS ) );
        smFieldMap.put( new Integer( i_CLOSED_POINTS ), CLOSED_POINTS );
    }


    /**
     *  Gets the first column id not used by this alias.
     *
     *@return    The next column id
     */
    protected static int getNextColumnId()
    {
        // Returns one past 46, the highest id this class assigns, so 0 + 47 = 47. The number is
        // written out rather than derived from the ids, so it must be raised by hand when a column
        // is added.
        return smBaseFieldId + 47;
    }


    /**
     *  Gets the column name for a column id.
     *
     *@param  columnId  The column id
     *@return           The column name
     *@exception  IllegalArgumentException  If the column id is unknown
     */
    protected static String getColumnName( int columnId )
    {
        // Boxes the id and looks it up among the Integer keys. A String key can never match, so
        // any id outside 0..46 comes back null.
        String columnName = ( String ) smFieldMap.get( new Integer( columnId ) );
        // For example, a columnId of 47 or -1 has no entry and reaches the throw.
        if ( columnName == null )
        {
            String msg = "columnId: " + columnId;
            // An unknown id raises an unchecked exception, unlike getColumnId, so callers are not
            // forced to catch it. The message carries the id, for example "columnId: 47".
            throw new IllegalArgumentException( msg );
        }
        // The returned name is one of the String constants of this class, for example 3 gives
        // TITLE ("title").
        return columnName;
    }


    /**
     *  Gets the column id for a column name.
     *
     *@param  columnName                        The column name
     *@return                                   The column id
     *@exception  InvalidColumnNameException    If the column name is unknown
     */
    protected static int getColumnId( String columnName )
        throws InvalidColumnNameException
    {
        // Looks the name up among the String keys. A null name also yields null, because the map
        // holds no null key.
        Integer columnId = ( Integer ) smFieldMap.get( columnName );
        if ( columnId == null )
        {
            // The unknown name, which may be null, is passed to the checked exception that the
            // method's signature declares.
            throw new InvalidColumnNameException( columnName );
        }
        // Unboxes the stored id, for example "title" gives 3 and "closedPoints" gives 46.
        return columnId.intValue();
    }
}
