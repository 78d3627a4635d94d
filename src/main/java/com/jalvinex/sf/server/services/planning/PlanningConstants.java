/*
 * Holds the fixed strings and numeric limits for the planning folder application: folder title and
 * description, application name, mass-update comment, the status field name, default statuses
 * paired with their status classes, sort and rank mode keys, and capacity bounds.
 */
package com.jalvinex.sf.server.services.planning;

/**
 * Constants associated with planning folder application.
 */
public class PlanningConstants {

  public static final String APPLICATION_FOLDER_TITLE = "Plannings";
  public static final String APPLICATION_FOLDER_DESCRIPTION = "Planning Folder application folder.";

  // planningfolder app config settings
  public static final String APP_NAME = "planning";
  public static final String MASS_UPDATE_COMMENT = "Planning folder mass update";

  public static final String PLANNING_FOLDER_STATUS_FIELD = "Status";

  // Status classes
  public static final String PLANNING_FOLDER_STATUS_VISIBLE = "Visible";
  public static final String PLANNING_FOLDER_STATUS_HIDDEN = "Hidden";


  // Status values
  public static final String PLANNING_FOLDER_STATUS_NOT_STARTED = "Not Started";
  public static final String PLANNING_FOLDER_STATUS_CLOSED = "Closed";

  /**
   * Parallel to the status-class array below, matched by index: "Not Started" and "In progress"
   * map to Visible, and "Closed" maps to Hidden.
   */
  public static final String[] PLANNING_FOLDER_DEFAULT_STATUSES = new String[] {
      PLANNING_FOLDER_STATUS_NOT_STARTED, "In progress", PLANNING_FOLDER_STATUS_CLOSED
  };
  /**
   * Must keep the same length and order as the status array above, or statuses pair with the wrong
   * class.
   */
  public static final String[] PLANNING_FOLDER_DEFAULT_STATUS_CLASSES = new String[] {
      PLANNING_FOLDER_STATUS_VISIBLE, PLANNING_FOLDER_STATUS_VISIBLE, PLANNING_FOLDER_STATUS_HIDDEN
  };
  public static final String SORT_MODE = "sortMode";
  public static final String RANK_MODE = "rankMode";

  // Capacity values
  public static final int CAPACITY_MAX = 999_999;
  /**
   * -1 is below every capacity from 0 to CAPACITY_MAX, so it never equals a real non-negative
   * capacity.
   */
  public static final int CAPACITY_NULL = -1;
 
}
