/*
 * Creates and reads the stored record of a wiki page, keyed by the guid inside a WikiPageKey and
 * holding the guid of the page's latest version. Creation runs in two steps: ejbCreate stores the
 * guid, then ejbPostCreate asks CoreService to make the matching item in the given folder under
 * the given title.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.WikiPageKey;

import javax.ejb.CreateException;

/**
 * The persistent part of a wiki page: the page is an item; this entity keeps its latest version.
 */
public abstract class WikiPageBean extends SfEntityBean {

    /**
     * Folder and title are not used here. They are still accepted because the home's create,
     * ejbCreate and ejbPostCreate must share one parameter list.
     */
    public String ejbCreate(WikiPageKey id, Folder folder, String title) throws CreateException {
        setId(id.getGuid());
        // Container-managed persistence requires ejbCreate to return null. The key comes from setId.
        return null;
    }

    public void ejbPostCreate(WikiPageKey id, Folder folder, String title) {
        CoreService coreService = ServiceUtil.getCoreService();
        // The core item is created here, after the entity exists, with the same key.
        coreService.createItemExtension(id, folder, title);
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * ejbCreate never sets this field, so a new page holds the container's default, null, until
     * setLatestVersionId is called.
     */
    public abstract String getLatestVersionId();

    public abstract void setLatestVersionId(String latestVersionId);

    public WikiPageKey key() {
        return new WikiPageKey(getId());
    }
}
