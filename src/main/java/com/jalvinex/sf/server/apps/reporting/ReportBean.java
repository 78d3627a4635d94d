/*
 * Entity bean base for a stored report. ejbCreate gives the report a fresh GUID from a new
 * ReportKey and stores its description and type. ejbPostCreate then registers it as an item in the
 * folder under the title, through the core service.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.ReportKey;

import javax.ejb.CreateException;

public abstract class ReportBean extends SfEntityBean
{
    public String ejbCreate(Folder folder, String title,
            String description, String reportTypeName) throws CreateException
    {
        // Fill in the id
        setId(new ReportKey().getGuid());

        // Fill in the description
        setDescription(description);

        // Fill in the reportTypeName
        setReportType(reportTypeName);
        
        // Returns null, as container-managed create methods do; the container takes the key from
        // the id set above.
        return null;
    }

    public void ejbPostCreate(Folder folder, String title,
            String description, String reportTypeName)
    {
        // Runs after ejbCreate, so getId already holds the new GUID; the title and folder are kept
        // only through this item extension, not in bean fields.
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.createItemExtension(new ReportKey(getId()),
                folder, title);
    }

    /**
     * Abstract persistent-field accessors whose bodies the container generates.
     */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getReportType();

    public abstract void setReportType(String reportType);
}
