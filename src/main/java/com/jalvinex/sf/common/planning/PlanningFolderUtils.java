package com.jalvinex.sf.common.planning;

import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.planning.PlanningConstants;

/**
 * Helpers for planning folders.
 */
public class PlanningFolderUtils {

    private PlanningFolderUtils() {
    }

    /**
     * @param planningFolderFields the fields of the planning folders of a project
     * @return the status field (named {@value PlanningConstants#PLANNING_FOLDER_STATUS_FIELD}), or null
     */
    public static FieldDO getStatusField(FieldDO[] planningFolderFields) {
        if (planningFolderFields != null) {
            for (int i = 0; i < planningFolderFields.length; i++) {
                if (PlanningConstants.PLANNING_FOLDER_STATUS_FIELD.equals(planningFolderFields[i].getName())) {
                    return planningFolderFields[i];
                }
            }
        }
        return null;
    }
}
