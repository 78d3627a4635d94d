/*
 * A list of tracker summary rows. Each row is built from a positional array of values whose
 * meaning comes from the list's available column ids. Column names and ids translate through
 * TrackerSummaryListAlias, and getRowClass names TrackerSummaryRow as the row type.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.TrackerKey;

import java.io.Serializable;

public class TrackerSummaryList<E extends CustomDataRow>
    extends CustomDataList<E>
    implements Cloneable, Serializable
{
    /**
     * The cast makes any row that is not a TrackerSummaryRow fail with ClassCastException before
     * it is stored. A row that passes is always reported as added.
     */
    public boolean add( E o )
    {
        TrackerSummaryRow dataRow = (TrackerSummaryRow) o;
        super.add((E) dataRow);
        return true;
    }

    public Class getRowClass()
    {
        return TrackerSummaryRow.class;
    }

    public E addRow( Object[] columnData )
    {
        return addRow(columnData, new TrackerSummaryRow());
    }

    public E addRow( Object[] columnData, TrackerSummaryRow dataRow )
    {
        // The array must have exactly one entry per column. A null array or one of the wrong
        // length throws IllegalArgumentException with no message.
        if ( columnData == null || columnData.length != getColumnCount() )
        {
            throw new IllegalArgumentException();
        }

        // columnIds[i] says what columnData[i] holds. With available columns i_TITLE and
        // i_TOTAL_OPEN, the array must be a String then an Integer. A value of the wrong type
        // throws ClassCastException.
        int[] columnIds = getAvailableColumns();

        for ( int i = 0; i < columnIds.length; i++ )
        {
            int columnId = columnIds[i];

            switch ( columnId )
            {
                case TrackerSummaryListAlias.i_ID:
                    dataRow.setId( (TrackerKey) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_PROJECT_PATH:
                    dataRow.setProjectPath( (String) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_FOLDER_PATH:
                    dataRow.setFolderPath( (String) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_TITLE:
                    dataRow.setTitle( (String) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_DESCRIPTION:
                    dataRow.setDescription( (String) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_ICON:
                    dataRow.setIcon( (String) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_TOTAL_OPEN:
                    dataRow.setTotalOpen( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_TOTAL_CLOSED:
                    dataRow.setTotalClosed( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY0:
                    dataRow.setOpenPriority0( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY1:
                    dataRow.setOpenPriority1( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY2:
                    dataRow.setOpenPriority2( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY3:
                    dataRow.setOpenPriority3( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY4:
                    dataRow.setOpenPriority4( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_PRIORITY5:
                    dataRow.setOpenPriority5( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_DISPLAY_POSITION:
                    dataRow.setDisplayPosition( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_OPEN_POINTS:
                    dataRow.setOpenPoints( (Integer) columnData[i] );
                    break;
                case TrackerSummaryListAlias.i_CLOSED_POINTS:
                    dataRow.setClosedPoints( (Integer) columnData[i] );
                    break;
                // A column id with no case here is skipped, so that property of the row keeps
                // whatever value it already had.
                default:
                    break;
            }
        }
        // The filled row goes through add above, which checks its type, and is returned to the
        // caller.
        add( (E)dataRow );
        return (E)dataRow;
    }

    protected String getColumnName( int columnId )
        throws InvalidColumnIndexException
    {
        // Column names and ids both come from TrackerSummaryListAlias, the same source as the
        // switch cases above.
        return TrackerSummaryListAlias.getColumnName( columnId );
    }

    protected int getColumnId( String columnName )
        throws InvalidColumnNameException
    {
        return TrackerSummaryListAlias.getColumnId( columnName );
    }
}
