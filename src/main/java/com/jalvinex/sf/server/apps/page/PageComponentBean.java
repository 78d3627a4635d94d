/*
 * Base of the persistent page component entity. Creation gives it a fresh GUID and stores its
 * type, display position and visibility code. After the entity exists, it registers itself as an
 * item extension in the page's folder under the given name.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.PageComponentKey;

import javax.ejb.CreateException;

public abstract class PageComponentBean extends SfEntityBean {

    public String ejbCreate(FolderKey pageId, String pageType, String name, int displayPos, int visibilityCode) throws CreateException, NoSuchObjectException {
        // The pageType argument becomes componentType, displayPos becomes displayOrder and
        // visibilityCode becomes visibility; name is not stored on the bean at all.
        setId(new PageComponentKey().getGuid());
        setComponentType(pageType);
        setDisplayOrder(displayPos);
        setVisibility(visibilityCode);
        return null;
    }

    public void ejbPostCreate(FolderKey pageId, String pageType, String name, int displayPos, int visibilityCode) throws CreateException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // A NoSuchObjectException for an unknown page folder propagates to the caller of create.
        Folder folder = coreService.getFolderHandle(pageId);
        coreService.createItemExtension(key(), folder, name);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public PageComponentKey key() {
        return new PageComponentKey(getId());
    }

    public abstract String getComponentType();

    public abstract void setComponentType(String componentType);

    public abstract int getDisplayOrder();

    public abstract void setDisplayOrder(int displayOrder);

    public abstract void setVisibility(int visibility);

    public abstract int getVisibility();

}
