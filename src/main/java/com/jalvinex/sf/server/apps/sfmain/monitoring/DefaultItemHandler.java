/*
 * Supplies monitoring notification data for item events: the item before and after the change, its
 * folder and project, and a per-field map for the item's folder that tells templates how each
 * field is shown. Every event passed to getTemplateContext must be an ItemEvent, since it is cast
 * up front.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;

import java.util.HashMap;
import java.util.Map;

public class DefaultItemHandler implements MonitoringHandler {

    public ObjectDO[] getAffectedDOArray(ObjectEvent event) {
        return new ObjectDO[] {
                event.getOriginalDO(),
                event.getUpdateDO()
        };
    }

    public Map getTemplateContext(ObjectEvent event, Map defaultContext) {
        ItemEvent itemEvent = (ItemEvent)event;

        defaultContext.put("originalItem", event.getOriginalDO());
        defaultContext.put("updatedItem", event.getUpdateDO());

        try {
            FolderDO folderData = itemEvent.getFolderData();
            ProjectDO projectData = itemEvent.getProjectData();
            defaultContext.put("folder", folderData);
            defaultContext.put("project", projectData);


            ItemDO itemData = (ItemDO)event.getUpdateDO();
            FieldService fieldService = ServiceUtil.getFieldService();
            // Fields are read from the updated item's folder id, so the settings of the folder the
            // item is in after the change apply.
            FieldDO[] folderFields = fieldService.getAllFields(itemData.getFolderId());
            Map disabledFieldMap = new HashMap();
            for (int i = 0; i < folderFields.length; i++) {
                FieldDO folderField = folderFields[i];
                // Each value is a string, "true" or "false" from the disabled flag; for example, a
                // disabled field named "status" maps to "true".
                disabledFieldMap.put(folderField.getName(), Boolean.toString(folderField.getIsDisabled()));
                // A field hidden on create overrides that entry with "onSubmit" whatever its
                // disabled flag; a later field with the same name would replace an earlier entry.
                if (folderField.getIsHiddenOnCreate()) {
                    disabledFieldMap.put(folderField.getName(), "onSubmit");
                }
            }
            defaultContext.put("disabledFieldMap", disabledFieldMap);
        }
        catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        }
        return defaultContext;

    }
}
