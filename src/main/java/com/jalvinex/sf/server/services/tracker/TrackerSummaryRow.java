/*
 * Holds one tracker's summary: its key, project and folder paths, title, description, icon, open
 * and closed counts, six per-priority open counts, display position, and open and closed points.
 * getColumnDataById lets generic listing code read any field through the integer ids declared in
 * TrackerSummaryListAlias, boxing int fields as Integer. equals first defers to
 * CustomDataRow.equals and then compares every field through DOUtil.compare in column order.
 * hashCode uses only the superclass hash.
 */
package com.jalvinex.sf.server.services.tracker;

import com.jalvinex.sf.server.services.core.CustomDataRow;
import com.jalvinex.sf.server.services.core.DOUtil;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TrackerKey;

import java.io.Serializable;

/**
 * Cloneable and Serializable; clone delegates to the superclass and adds no copying of its own.
 */
public class TrackerSummaryRow extends CustomDataRow implements Cloneable, Serializable {

    /**
     * Returned unchanged for column i_ID; getPath ignores it and uses only the two path strings.
     */
    private TrackerKey id;
    private String projectPath;
    private String folderPath;
    private String title;
    private String description;
    private String icon;
    /**
     * The int counters default to 0 when never set, so an unset count reads as Integer 0 through
     * getColumnDataById rather than null.
     */
    private int totalOpen;
    private int totalClosed;
    /**
     * The six openPriority fields are read through column ids 8 to 13, one column per field in
     * numeric order.
     */
    private int openPriority0;
    private int openPriority1;
    private int openPriority2;
    private int openPriority3;
    private int openPriority4;
    private int openPriority5;
    private int displayPosition;
    private int openPoints;
    private int closedPoints;

    /**
     * Public override that callers can reach directly; it still declares
     * CloneNotSupportedException, so callers must handle it.
     */
    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }

    public TrackerKey getId() {
        return (id);
    }

    public void setId(final TrackerKey aId) {
        this.id = aId;
    }

    /**
     * Private helper used only by equals. As with the other compare helpers, how nulls and values
     * are matched is whatever DOUtil.compare does.
     */
    private boolean compareId(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getId(), otherDO.getId());
    }

    public String getProjectPath() {
        return (projectPath);
    }

    public void setProjectPath(final String aProjectPath) {
        this.projectPath = aProjectPath;
    }

    private boolean compareProjectPath(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getProjectPath(), otherDO.getProjectPath());
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(final String aFolderPath) {
        this.folderPath = aFolderPath;
    }

    private boolean compareFolderPath(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getFolderPath(), otherDO.getFolderPath());
    }

    public String getTitle() {
        return (title);
    }

    public void setTitle(final String aTitle) {
        this.title = aTitle;
    }

    private boolean compareTitle(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getTitle(), otherDO.getTitle());
    }

    public String getDescription() {
        return (description);
    }

    public void setDescription(final String aDescription) {
        this.description = aDescription;
    }

    private boolean compareDescription(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getDescription(), otherDO.getDescription());
    }

    public String getIcon() {
        return (icon);
    }

    public void setIcon(final String aIcon) {
        this.icon = aIcon;
    }

    private boolean compareIcon(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getIcon(), otherDO.getIcon());
    }

    public int getTotalOpen() {
        return (totalOpen);
    }

    public void setTotalOpen(final int aTotalOpen) {
        this.totalOpen = aTotalOpen;
    }

    private boolean compareTotalOpen(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getTotalOpen(), otherDO.getTotalOpen());
    }

    public int getTotalClosed() {
        return (totalClosed);
    }

    public void setTotalClosed(final int aTotalClosed) {
        this.totalClosed = aTotalClosed;
    }

    private boolean compareTotalClosed(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getTotalClosed(), otherDO.getTotalClosed());
    }

    public int getOpenPriority0() {
        return (openPriority0);
    }

    public void setOpenPriority0(final int aOpenPriority0) {
        this.openPriority0 = aOpenPriority0;
    }

    private boolean compareOpenPriority0(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority0(), otherDO.getOpenPriority0());
    }

    public int getOpenPriority1() {
        return (openPriority1);
    }

    public void setOpenPriority1(final int aOpenPriority1) {
        this.openPriority1 = aOpenPriority1;
    }

    private boolean compareOpenPriority1(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority1(), otherDO.getOpenPriority1());
    }

    public int getOpenPriority2() {
        return (openPriority2);
    }

    public void setOpenPriority2(final int aOpenPriority2) {
        this.openPriority2 = aOpenPriority2;
    }

    private boolean compareOpenPriority2(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority2(), otherDO.getOpenPriority2());
    }

    public int getOpenPriority3() {
        return (openPriority3);
    }

    public void setOpenPriority3(final int aOpenPriority3) {
        this.openPriority3 = aOpenPriority3;
    }

    private boolean compareOpenPriority3(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority3(), otherDO.getOpenPriority3());
    }

    public int getOpenPriority4() {
        return (openPriority4);
    }

    public void setOpenPriority4(final int aOpenPriority4) {
        this.openPriority4 = aOpenPriority4;
    }

    private boolean compareOpenPriority4(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority4(), otherDO.getOpenPriority4());
    }

    public int getOpenPriority5() {
        return (openPriority5);
    }

    public void setOpenPriority5(final int aOpenPriority5) {
        this.openPriority5 = aOpenPriority5;
    }

    private boolean compareOpenPriority5(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPriority5(), otherDO.getOpenPriority5());
    }

    public int getDisplayPosition() {
        return (displayPosition);
    }

    public void setDisplayPosition(final int aDisplayPosition) {
        this.displayPosition = aDisplayPosition;
    }

    private boolean compareDisplayPosition(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getDisplayPosition(), otherDO.getDisplayPosition());
    }

    public int getOpenPoints() {
        return (openPoints);
    }

    public void setOpenPoints(final int aOpenPoints) {
        this.openPoints = aOpenPoints;
    }

    private boolean compareOpenPoints(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getOpenPoints(), otherDO.getOpenPoints());
    }

    public int getClosedPoints() {
        return (closedPoints);
    }

    public void setClosedPoints(final int aClosedPoints) {
        this.closedPoints = aClosedPoints;
    }

    private boolean compareClosedPoints(final TrackerSummaryRow otherDO) {
        return DOUtil.compare(getClosedPoints(), otherDO.getClosedPoints());
    }

    /**
     * Builds a new FolderPath from the current project and folder strings on every call; nothing
     * is cached, so later setter calls are reflected.
     */
    public FolderPath getPath() {
        return FolderPath.createFolderPathFromString(getProjectPath(), getFolderPath());
    }

    /**
     * Case labels can use the alias ids because they are static final ints initialised from
     * constant expressions. Example: columnId 3 (i_TITLE) returns getTitle(), while 6
     * (i_TOTAL_OPEN) returns new Integer(totalOpen).
     */
    public Object getColumnDataById(final int columnId) {
        switch (columnId) {

            case TrackerSummaryListAlias.i_ID:
                return getId();

            case TrackerSummaryListAlias.i_PROJECT_PATH:
                return getProjectPath();

            case TrackerSummaryListAlias.i_FOLDER_PATH:
                return getFolderPath();

            case TrackerSummaryListAlias.i_TITLE:
                return getTitle();

            case TrackerSummaryListAlias.i_DESCRIPTION:
                return getDescription();

            case TrackerSummaryListAlias.i_ICON:
                return getIcon();

            case TrackerSummaryListAlias.i_TOTAL_OPEN:
                // Int fields are boxed because the method returns Object; String and key columns
                // are returned as stored and may be null.
                return new Integer(getTotalOpen());

            case TrackerSummaryListAlias.i_TOTAL_CLOSED:
                return new Integer(getTotalClosed());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY0:
                return new Integer(getOpenPriority0());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY1:
                return new Integer(getOpenPriority1());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY2:
                return new Integer(getOpenPriority2());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY3:
                return new Integer(getOpenPriority3());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY4:
                return new Integer(getOpenPriority4());

            case TrackerSummaryListAlias.i_OPEN_PRIORITY5:
                return new Integer(getOpenPriority5());

            case TrackerSummaryListAlias.i_DISPLAY_POSITION:
                return new Integer(getDisplayPosition());

            case TrackerSummaryListAlias.i_OPEN_POINTS:
                return new Integer(getOpenPoints());

            case TrackerSummaryListAlias.i_CLOSED_POINTS:
                return new Integer(getClosedPoints());

            // Any id without a case fails here, including 17 from getNextColumnId and any id added
            // to the alias class without a matching case.
            default: {
                String msg = "columnId: " + columnId;
                throw new IllegalArgumentException(msg);
            }
        }
    }

    /**
     * The getClass comparison makes a subclass instance unequal to a plain TrackerSummaryRow, even
     * when every field matches.
     */
    public boolean equals(final Object object) {
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final TrackerSummaryRow otherDO = (TrackerSummaryRow) object;

        // Superclass state is checked first. The field checks below then run in column order and
        // return false at the first mismatch.
        if (!super.equals(otherDO)) {
            return false;
        }

        if (!compareId(otherDO)) {
            return false;
        }

        if (!compareProjectPath(otherDO)) {
            return false;
        }

        if (!compareFolderPath(otherDO)) {
            return false;
        }

        if (!compareTitle(otherDO)) {
            return false;
        }

        if (!compareDescription(otherDO)) {
            return false;
        }

        if (!compareIcon(otherDO)) {
            return false;
        }

        if (!compareTotalOpen(otherDO)) {
            return false;
        }

        if (!compareTotalClosed(otherDO)) {
            return false;
        }

        if (!compareOpenPriority0(otherDO)) {
            return false;
        }

        if (!compareOpenPriority1(otherDO)) {
            return false;
        }

        if (!compareOpenPriority2(otherDO)) {
            return false;
        }

        if (!compareOpenPriority3(otherDO)) {
            return false;
        }

        if (!compareOpenPriority4(otherDO)) {
            return false;
        }

        if (!compareOpenPriority5(otherDO)) {
            return false;
        }

        if (!compareDisplayPosition(otherDO)) {
            return false;
        }

        if (!compareOpenPoints(otherDO)) {
            return false;
        }

        if (!compareClosedPoints(otherDO)) {
            return false;
        }

        // Reached only when the superclass and all seventeen field comparisons agree.
        return true;
    }

    /**
     * This class adds none of its own fields to the hash, so rows that differ only in these fields
     * share the superclass hash code.
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Lists every field in column order, then appends the superclass's string inside the same
     * brackets.
     */
    public String toString() {
        return "[TrackerSummaryRow id = " + id + ", " + "projectPath = " + projectPath + ", " +
                "folderPath = " + folderPath + ", " + "title = " + title + ", " +
                "description = " + description + ", " + "icon = " + icon + ", " +
                "totalOpen = " + totalOpen + ", " + "totalClosed = " + totalClosed + ", " +
                "openPriority0 = " + openPriority0 + ", " + "openPriority1 = " +
                openPriority1 + ", " + "openPriority2 = " + openPriority2 + ", " +
                "openPriority3 = " + openPriority3 + ", " + "openPriority4 = " +
                openPriority4 + ", " + "openPriority5 = " + openPriority5 + ", " +
                "displayPosition = " + displayPosition + ", " + "openPoints = " +
                openPoints + ", " + "closedPoints = " + closedPoints + ", " +
                super.toString() + "]";
    }
}
