/*
 * The container writes the bodies of the seven abstract getter and setter pairs and moves their
 * values to and from storage itself, which is why no callback below touches a field.
 */
package com.jalvinex.sf.server.apps.wiki;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence class: the container implements the abstract accessors, so the lifecycle callbacks
 * do no work of their own.
 */
public abstract class WikiPageVersionCMP extends WikiPageVersionBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Delegates to SfEntityBean, which receives the context; nothing else is set up here.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Has no body of its own; deleting the row is done by the container.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Restated from WikiPageVersionBean so that this class lists every persistent field in one
     * place.
     */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getWikiPageId();

    public abstract void setWikiPageId(String wikiPageId);

    public abstract int getVersionNumber();

    public abstract void setVersionNumber(int versionNumber);

    public abstract String getVersionComment();

    public abstract void setVersionComment(String versionComment);

    public abstract String getStoredFileId();

    public abstract void setStoredFileId(String storedFileId);

    public abstract String getVersionCreatedById();

    public abstract void setVersionCreatedById(String versionCreatedById);

    public abstract Date getDateVersionCreated();

    public abstract void setDateVersionCreated(Date dateVersionCreated);
}
