/*
 * Entity logic for a news post, which persists only an id and a body; the title, the folder and
 * the other item attributes live in a core item record created alongside it. ejbCreate stores the
 * key's guid and the body, then ejbPostCreate asks CoreService to create the item extension with
 * the same key, folder and title, so the post and its item share one guid. key() rebuilds the
 * NewsPostKey from the stored id.
 */
package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.types.NewsPostKey;

import javax.ejb.CreateException;

public abstract class NewsPostBean extends SfEntityBean {
    //~ Methods _______________________________________________________________________________________________________

    public String ejbCreate(NewsPostKey id, Folder folder, String title, String body)
            throws CreateException {
        setId(id.getGuid());
        setBody(body);
        // Returning null follows the container-managed persistence convention: the container takes
        // the primary key from the persisted id field.
        return null;
    }

    public void ejbPostCreate(NewsPostKey id, Folder folder, String title, String body) {
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.createItemExtension(id, folder, title);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public NewsPostKey key() {
        return new NewsPostKey(getId());
    }

    public abstract String getBody();

    public abstract void setBody(String body);

} //@h2xml code=none
