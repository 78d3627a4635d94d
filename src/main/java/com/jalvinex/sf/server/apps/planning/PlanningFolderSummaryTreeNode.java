/*
 * Wraps one planning folder summary row as a node of a folder tree. Its count, effort and point
 * getters pass straight through to that row. It adds two values the row lacks: whether the folder
 * has child folders, and an assigned row id. Callers fill both through setters after construction,
 * and the parent flag stays false until it is set.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryRow;

/**
 * Structure to represent the nodes in the PlanningFolder Tree of PlanningFolderSummaryTree
 *
 */
public class PlanningFolderSummaryTreeNode {

    /**
     * Source of every row-backed getter's value; it is never replaced after construction, so a
     * null row makes each of those getters throw a NullPointerException.
     */
    private PlanningFolderSummaryRow mRow;
    private boolean mParentOfChildren;
    private String mRowId;

    public PlanningFolderSummaryTreeNode(PlanningFolderSummaryRow planningFolderSummaryRow) {
        mRow = planningFolderSummaryRow;
        mParentOfChildren = false;
    }

    public void setParentOfChildren(boolean parentOfChildren) {
        mParentOfChildren = parentOfChildren;
    }

    public String getId() {
        return mRow.getId().getGuid();
    }

    public String getPath() {
        return mRow.getPath().getPathString();
    }

    public String getPlanningFolderPath() {
        return mRow.getPlanningFolderPath();
    }
    
    public String getTitle() {
    	return mRow.getTitle();
    }
    
    public boolean isParentOfChildren() {
        return mParentOfChildren;
    }

    public int getTotalOpen() {
        return mRow.getTotalOpen();
    }

    public int getTotalClosed() {
        return mRow.getTotalClosed();
    }
    
    public int getOpenPriority0() {
        return mRow.getOpenPriority0();
    }
    
    public int getOpenPriority1() {
        return mRow.getOpenPriority1();
    }

    public int getOpenPriority2() {
        return mRow.getOpenPriority2();
    }

    public int getOpenPriority3() {
        return mRow.getOpenPriority3();
    }
    
    public int getOpenPriority4() {
        return mRow.getOpenPriority4();
    }

    public int getOpenPriority5() {
        return mRow.getOpenPriority5();
    }
    
    public int getEstimatedEffortSummary() {
        return mRow.getEstimatedEffortSummary();
    }

    public int getRemainingEffortSummary() {
        return mRow.getRemainingEffortSummary();
    }

    public int getActualEffortSummary() {
        return mRow.getActualEffortSummary();
    }
    
    public int getOpenPoints() {
        return mRow.getOpenPoints();
    }

    public int getClosedPoints() {
    	return mRow.getClosedPoints();
    }
    
    /**
     * Depth comes from the dot count of the planning folder path: the path is split on literal
     * dots and two segments are discounted. A three-segment path such as x.y.z gives level 1, and
     * an empty path gives -1.
     */
    public int getLevel() {
    	String[] substrs = mRow.getPlanningFolderPath().split("\\.");
    	return substrs.length-2;
    }

	public void setRowId(String rowId) {
		mRowId = rowId;
	}

	public String getRowId() {
		return mRowId;
	}
}
