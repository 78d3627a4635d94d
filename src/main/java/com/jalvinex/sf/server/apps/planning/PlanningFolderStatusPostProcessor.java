/*
 * Fills in display status fields on planning folder rows that a query returns. The constructor
 * resolves the planning application folder for the given path's project and reads that folder's
 * status field. It then builds two maps from each status value's GUID, one to its text and one to
 * its value class, and remembers the key of the value whose text is "---". Each row then takes its
 * status text and class from these maps, and rows whose status GUID is not found fall back to the
 * "---" entry.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.planning.PlanningFolderUtils;
import com.jalvinex.sf.server.common.querygenerator.AbstractPostProcessor;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataRow;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderRow;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningApplication;

import java.util.HashMap;
import java.util.Map;

public class PlanningFolderStatusPostProcessor extends AbstractPostProcessor {
    /**
     * Maps status value GUID to its display text.
     */
    private Map<String, String> mStatusMap = new HashMap<String, String>();
    /**
     * Maps status value GUID to its value class.
     */
    private Map<String, String> mStatusClassMap = new HashMap<String, String>();
    /**
     * Key of the planning application folder whose fields define the status values.
     */
    private FolderKey mPlanningFolderKey = null;
    /**
     * Stays null when no status value has the text "---".
     */
    private FieldValueKey mNullStatusId = null;
    public PlanningFolderStatusPostProcessor(FolderPath folderPath) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath appFolderPath = PlanningApplication.getApplicationFolder(folderPath.getProjectPath());
        mPlanningFolderKey = coreService.getFolderKey(appFolderPath);
        populatePlanningFolderStatusMap();
    }

    public void populatePlanningFolderStatusMap() {
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO[] planningFolderFields = null;
        try {
            // A missing folder is treated as a system failure rather than a checked error.
            planningFolderFields = fieldService.getAllFields(mPlanningFolderKey,true);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        FieldDO statusFields = PlanningFolderUtils.getStatusField(planningFolderFields);
        for (FieldValueDO fieldValueDO : statusFields.getFieldValues()) {
            mStatusMap.put(fieldValueDO.getId().getGuid(),fieldValueDO.getValue());
            mStatusClassMap.put(fieldValueDO.getId().getGuid(),fieldValueDO.getValueClass());
            // If several values read "---", the last one in the field's value order wins.
            if ("---".equals(fieldValueDO.getValue())) {
                mNullStatusId = (FieldValueKey)fieldValueDO.getId();
            }
        }
    }

    @Override
       public boolean protectedProcessRow(DataRow dataRow) {
       // Rows of any other type are left untouched.
       if (dataRow instanceof PlanningFolderRow) {
           PlanningFolderRow row = (PlanningFolderRow)dataRow;
           String status = mStatusMap.get(row.getStatusId().getGuid());
           String statusClass = mStatusClassMap.get(row.getStatusId().getGuid());
           // Example: a row whose status GUID is absent from the map gets status "", the value
           // class of the "---" entry (or "" if no such entry exists), and its status id replaced
           // by the "---" key, which may itself be null.
           if (status == null) {
               status = "";
               statusClass = mNullStatusId == null ? "" :  mStatusClassMap.get(mNullStatusId.getGuid());
               row.setStatusId(mNullStatusId);
           }
           row.setStatus(status);
           row.setStatusClass(statusClass);
        }

        // Returns true for every row, including rows that are not planning folder rows.
        return true;
    }

}
