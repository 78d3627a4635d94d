/*
 * A row of a tracker listing that adds last-edit information, an icon, three effort-tracking
 * flags, an effort unit and a search score to the columns inherited from FolderRow.
 * getColumnDataById maps list column ids to these getters and hands every other id to the parent.
 * equals requires the parent's equality plus a DOUtil.compare match on each added field, while
 * hashCode uses only the parent's hash. The last-edited date is copied both when set and when
 * read, so a Date held by a caller cannot change the stored value.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.services.core.FolderRow;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.io.Serializable;
import java.util.Date;

public class TrackerRow
        extends FolderRow
        implements Cloneable, Serializable
{
    public TrackerRow()
    {
    }

    /**
     * Made public so code outside the hierarchy can copy rows. The copy comes from the parent's
     * clone, and nothing here copies the fields declared in this class any further.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    //-----------------------------------------------------------------------
    // lastEditedByUsername
    //-----------------------------------------------------------------------

    private String lastEditedByUsername = null;

    /**
     * Username of last user to edit the tracker
     **/

    public String getLastEditedByUsername()
    {
        return lastEditedByUsername;
    }

    public void setLastEditedByUsername( final String lastEditedByUsername )
    {
        this.lastEditedByUsername = lastEditedByUsername;
    }

    /**
     * Each compare helper like this one feeds equals. DOUtil.compare decides whether the two
     * values match, including how nulls are treated.
     */
    private boolean compareLastEditedByUsername( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getLastEditedByUsername(),
                    otherDO.getLastEditedByUsername() ) );
    }

    //-----------------------------------------------------------------------
    // lastEditedByFullname
    //-----------------------------------------------------------------------

    private String lastEditedByFullname = null;

    /**
     * Fullname of last user to edit the tracker
     **/

    public String getLastEditedByFullname()
    {
        return lastEditedByFullname;
    }

    public void setLastEditedByFullname( final String lastEditedByFullname )
    {
        this.lastEditedByFullname = lastEditedByFullname;
    }

    private boolean compareLastEditedByFullname( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getLastEditedByFullname(),
                    otherDO.getLastEditedByFullname() ) );
    }

    //-----------------------------------------------------------------------
    // lastEditedDate
    //-----------------------------------------------------------------------

    private Date lastEditedDate = null;

    /**
     * Timestamp of when the tracker was last edited
     **/

    public Date getLastEditedDate()
    {
        // Returns a copy, so changing the result leaves the row untouched. An unset date stays
        // null.
        if ( lastEditedDate == null ) return null;
        return (Date) lastEditedDate.clone();
    }

    public void setLastEditedDate( final Date lastEditedDate )
    {
        // Stores a new Date made from the millisecond value, so the caller's object is not kept.
        // Null clears the field.
        if ( lastEditedDate == null )
            this.lastEditedDate = null;
        else
            this.lastEditedDate = new Date( lastEditedDate.getTime() );
    }

    private boolean compareLastEditedDate( TrackerRow otherDO )
    {
        // Both getters return fresh copies, so the comparison sees the stored values without
        // exposing them.
        return (
                DOUtil.compare( this.getLastEditedDate(),
                    otherDO.getLastEditedDate() ) );
    }

    //-----------------------------------------------------------------------
    // icon
    //-----------------------------------------------------------------------

    private String icon = null;

    /**
     * The identifier of the icon image used to represent the tracker
     **/

    public String getIcon()
    {
        return icon;
    }

    public void setIcon( final String icon )
    {
        this.icon = icon;
    }

    private boolean compareIcon( TrackerRow otherDO )
    {
        return ( DOUtil.compare( this.getIcon(), otherDO.getIcon() ) );
    }

    //-----------------------------------------------------------------------
    // remainingEffortDisabled
    //-----------------------------------------------------------------------

    private Boolean remainingEffortDisabled = null;

    /**
     * Is the remaining effort tracking disabled for this tracker.
     **/

    public Boolean getRemainingEffortDisabled()
    {
        // This is a boxed Boolean, so null, the initial value, is a third state apart from true
        // and false. The same holds for the other two effort flags.
        return remainingEffortDisabled;
    }

    public void setRemainingEffortDisabled( final Boolean remainingEffortDisabled )
    {
        this.remainingEffortDisabled = remainingEffortDisabled;
    }

    private boolean compareRemainingEffortDisabled( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getRemainingEffortDisabled(),
                    otherDO.getRemainingEffortDisabled() ) );
    }

    //-----------------------------------------------------------------------
    // estimatedEffortDisabled
    //-----------------------------------------------------------------------

    private Boolean estimatedEffortDisabled = null;

    /**
     * Is the estimated effort tracking disabled for this tracker.
     **/

    public Boolean getEstimatedEffortDisabled()
    {
        return estimatedEffortDisabled;
    }

    public void setEstimatedEffortDisabled( final Boolean estimatedEffortDisabled )
    {
        this.estimatedEffortDisabled = estimatedEffortDisabled;
    }

    private boolean compareEstimatedEffortDisabled( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getEstimatedEffortDisabled(),
                    otherDO.getEstimatedEffortDisabled() ) );
    }

    //-----------------------------------------------------------------------
    // actualEffortDisabled
    //-----------------------------------------------------------------------

    private Boolean actualEffortDisabled = null;

    /**
     * Is the actual effort tracking disabled for this tracker.
     **/

    public Boolean getActualEffortDisabled()
    {
        return actualEffortDisabled;
    }

    public void setActualEffortDisabled( final Boolean actualEffortDisabled )
    {
        this.actualEffortDisabled = actualEffortDisabled;
    }

    private boolean compareActualEffortDisabled( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getActualEffortDisabled(),
                    otherDO.getActualEffortDisabled() ) );
    }

    //-----------------------------------------------------------------------
    // trackerUnitId
    //-----------------------------------------------------------------------

    private TrackerUnitKey trackerUnitId = null;

    /**
     * The unit used to measure effort in this tracker
     **/

    public TrackerUnitKey getTrackerUnitId()
    {
        return trackerUnitId;
    }

    public void setTrackerUnitId( final TrackerUnitKey trackerUnitId )
    {
        this.trackerUnitId = trackerUnitId;
    }

    private boolean compareTrackerUnitId( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getTrackerUnitId(),
                    otherDO.getTrackerUnitId() ) );
    }

    //-----------------------------------------------------------------------
    // searchScore
    //-----------------------------------------------------------------------

    private Float searchScore = null;

    /**
     * The score of this tracker row as it relates to an associated search.
     **/

    public Float getSearchScore()
    {
        // The score starts as null. Because equals includes it, two rows for the same tracker with
        // different scores are not equal.
        return searchScore;
    }

    public void setSearchScore( final Float searchScore )
    {
        this.searchScore = searchScore;
    }

    private boolean compareSearchScore( TrackerRow otherDO )
    {
        return (
                DOUtil.compare( this.getSearchScore(),
                    otherDO.getSearchScore() ) );
    }

    //-----------------------------------------------------------------------
    // CustomDataRow methods
    //-----------------------------------------------------------------------

    public Object getColumnDataById( final int columnId )
    {
        // Ids are matched against the TrackerListAlias constants. For example, i_ICON returns
        // getIcon(), and any id outside these nine goes to FolderRow.
        if ( columnId == TrackerListAlias.i_LAST_EDITED_BY_USERNAME )
        {
            return this.getLastEditedByUsername();
        }
        else if ( columnId == TrackerListAlias.i_LAST_EDITED_BY_FULLNAME )
        {
            return this.getLastEditedByFullname();
        }
        else if ( columnId == TrackerListAlias.i_LAST_EDITED_DATE )
        {
            // This returns a copy of the date, like the getter does.
            return this.getLastEditedDate();
        }
        else if ( columnId == TrackerListAlias.i_ICON )
        {
            return this.getIcon();
        }
        else if ( columnId == TrackerListAlias.i_REMAINING_EFFORT_DISABLED )
        {
            return this.getRemainingEffortDisabled();
        }
        else if ( columnId == TrackerListAlias.i_ESTIMATED_EFFORT_DISABLED )
        {
            return this.getEstimatedEffortDisabled();
        }
        else if ( columnId == TrackerListAlias.i_ACTUAL_EFFORT_DISABLED )
        {
            return this.getActualEffortDisabled();
        }
        else if ( columnId == TrackerListAlias.i_TRACKER_UNIT_ID )
        {
            return this.getTrackerUnitId();
        }
        else if ( columnId == TrackerListAlias.i_SEARCH_SCORE )
        {
            return this.getSearchScore();
        }
        else
        {
            return super.getColumnDataById( columnId );
        }
    }
    //-----------------------------------------------------------------------
    // DO methods
    //-----------------------------------------------------------------------

    public boolean equals( Object object )
    {
        // The exact class is compared rather than using instanceof, so an instance of a subclass
        // is never equal to a plain TrackerRow.
        if ( object == null || this.getClass() != object.getClass() )
        {
            return false;
        }
        TrackerRow otherDO = (TrackerRow) object;
        // The parent's fields are compared first, and the && chain stops at the first field that
        // differs.
        if (
            ( super.equals( otherDO ) &&
            this.compareLastEditedByUsername( otherDO ) &&
            this.compareLastEditedByFullname( otherDO ) &&
            this.compareLastEditedDate( otherDO ) &&
            this.compareIcon( otherDO ) &&
            this.compareRemainingEffortDisabled( otherDO ) &&
            this.compareEstimatedEffortDisabled( otherDO ) &&
            this.compareActualEffortDisabled( otherDO ) &&
            this.compareTrackerUnitId( otherDO ) &&
            this.compareSearchScore( otherDO ) )
        )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public int hashCode()
    {
        // Equal rows must already be equal under the parent's equals, so using only the parent's
        // hash keeps equal rows' hashes equal as long as the parent's own pair agrees.
        return super.hashCode();
    }

    public String toString()
    {
        // The raw fields are printed, not copies, with the parent's text appended at the end.
        return (
                "[TrackerRow " +
                    "lastEditedByUsername = " + lastEditedByUsername + ", " +
                    "lastEditedByFullname = " + lastEditedByFullname + ", " +
                    "lastEditedDate = " + lastEditedDate + ", " +
                    "icon = " + icon + ", " +
                    "remainingEffortDisabled = " + remainingEffortDisabled + ", " +
                    "estimatedEffortDisabled = " + estimatedEffortDisabled + ", " +
                    "actualEffortDisabled = " + actualEffortDisabled + ", " +
                    "trackerUnitId = " + trackerUnitId + ", " +
                    "searchScore = " + searchScore + ", " + super.toString() + "]" );
    }
}
