package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.server.services.core.FolderListFilter;

/**
 * The filters of PlanningFolderList. A planning folder list has the folder columns, so its filters
 * are those of FolderListFilter (ID, PATH_STRING, PARENT_FOLDER_PATH_STRING ...).
 */
public class PlanningFolderListFilter extends FolderListFilter {
}
