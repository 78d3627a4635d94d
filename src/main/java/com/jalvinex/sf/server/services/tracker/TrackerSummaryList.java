package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataList;
import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.InvalidColumnIndexException;
import com.jalvinex.sf.server.services.core.InvalidColumnNameException;
import com.jalvinex.sf.server.types.TrackerKey;

import java.io.Serializable;

/**
 * List whose rows are always TrackerSummaryRow, whatever E is declared as.
 */
public class TrackerSummaryList<E extends CustomDataRow>
    extends CustomDataList<E>
    implements Cloneable, Serializable
{
    public boolean add( E o )
    {
        // A row of any other type fails here with ClassCastException. Otherwise the method always
        // returns true.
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

    /**
     * columnData must be non-null and exactly getColumnCount() long. Each value is matched by
     * position to getAvailableColumns(), not by id.
     */
    public E addRow( Object[] columnData, TrackerSummaryRow dataRow )
    {
        if ( columnData == null || columnData.length != getColumnCount() )
        {
            throw new IllegalArgumentException();
        }

        int[] columnIds = getAvailableColumns();

        for ( int i = 0; i < columnIds.length; i++ )
        {
            int columnId = columnIds[i];

            // Values must have the type cast for their column, e.g. Integer for counts. Null
            // passes and leaves the property null. Unknown ids are skipped.
            switch ( columnId )
            {
                case 0:
                    dataRow.setId( (TrackerKey) columnData[i] );
                    break;
                case 1:
                    dataRow.setProjectPath( (String) columnData[i] );
                    break;
                case 2:
                    dataRow.setFolderPath( (String) columnData[i] );
                    break;
                case 3:
                    dataRow.setTitle( (String) columnData[i] );
                    break;
                case 4:
                    dataRow.setDescription( (String) columnData[i] );
                    break;
                case 5:
                    dataRow.setIcon( (String) columnData[i] );
                    break;
                case 6:
                    dataRow.setTotalOpen( (Integer) columnData[i] );
                    break;
                case 7:
                    dataRow.setTotalClosed( (Integer) columnData[i] );
                    break;
                case 8:
                    dataRow.setOpenPriority0( (Integer) columnData[i] );
                    break;
                case 9:
                    dataRow.setOpenPriority1( (Integer) columnData[i] );
                    break;
                case 10:
                    dataRow.setOpenPriority2( (Integer) columnData[i] );
                    break;
                case 11:
                    dataRow.setOpenPriority3( (Integer) columnData[i] );
                    break;
                case 12:
                    dataRow.setOpenPriority4( (Integer) columnData[i] );
                    break;
                case 13:
                    dataRow.setOpenPriority5( (Integer) columnData[i] );
                    break;
                case 14:
                    dataRow.setDisplayPosition( (Integer) columnData[i] );
                    break;
                case 15:
                    dataRow.setOpenPoints( (Integer) columnData[i] );
                    break;
                case 16:
                    dataRow.setClosedPoints( (Integer) columnData[i] );
                    break;
                default:
                    break;
            }
        }
        // The row is appended to this list before it is returned.
        add( (E)dataRow );
        return (E)dataRow;
    }

    protected String getColumnName( int columnId )
        throws InvalidColumnIndexException
    {
        // Name and id lookups both go through TrackerSummaryListAlias, which throws on unknown ids
        // or names.
        return TrackerSummaryListAlias.getColumnName( columnId );
    }

    protected int getColumnId( String columnName )
        throws InvalidColumnNameException
    {
        return TrackerSummaryListAlias.getColumnId( columnName );
    }
}
