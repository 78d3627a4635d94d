/*
 * Base of the persistent page entity. Creating one assigns a fresh GUID and stores the visible and
 * free-form flags. Once the entity exists, it registers a matching folder extension under the
 * parent folder through the core service.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.PageType;

import javax.ejb.CreateException;

public abstract class PageBean extends SfEntityBean {

    public String ejbCreate(FolderPath parentFolderPath, String title, boolean visible, boolean freeForm) throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        // ejbCreate only fills the CMP fields and returns null, as container-managed persistence
        // takes the primary key from the entity's fields.
        setId(new PageKey().getGuid());
        setVisible(visible);
        setFreeForm(freeForm);
        return null;
    }

    public void ejbPostCreate(FolderPath parentFolderPath, String title, boolean visible, boolean freeForm) throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        // This runs in ejbPostCreate because key() needs the id already set; the title is stored
        // by the folder extension, not by this bean, and the description is always empty.
        FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);
        String description = "";
        try {
            coreService.createFolderExtension(key(), parentFolderId, getId(), title, description, (PageType) PageType.getType());
        } catch (NoSuchObjectException e) {
            // Wrapped as the unchecked SfSystemException so ejbPostCreate need not declare
            // NoSuchObjectException.
            throw new SfSystemException(e); // can't happen
        }
    }

    public abstract String getId();

    public abstract void setId(String id);

    public PageKey key() {
        return new PageKey(getId());
    }

    public abstract void setVisible(boolean visible);

    public abstract boolean getVisible();

    public abstract void setFreeForm(boolean freeForm);

    public abstract boolean getFreeForm();

}
