/*
 * Abstract container-managed persistence form of the project entity bean, layered on ProjectBean's
 * business logic. Its lifecycle callbacks do nothing, except that entity-context set and unset are
 * forwarded to the superclass. The persistent fields are redeclared as abstract getter/setter
 * pairs for the container to implement. The create, move, rename and delete logic inherited from
 * ProjectBean reads and writes these fields.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ProjectCMP
        extends ProjectBean
        implements EntityBean {

    /**
     * Post-creation method for root project creation.
     */
    public void ejbPostCreateRoot() {
    }

    /**
     * Instance callback.
     */
    public void ejbLoad() {
    }

    /**
     * Instance callback.
     */
    public void ejbStore() {
    }

    /**
     * Instance callback.
     */
    public void ejbActivate() {
    }

    /**
     * Instance callback.
     */
    public void ejbPassivate() {
    }

    /**
    * Instance callback.
    */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

     /**
    * Instance callback.
    */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
    
     /**
    * This method is called just before removing a bean because a remove() method was called.
    *
    * @exception RemoveException    Passed through to the calling client.
    */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Primary key: a new ProjectKey GUID stored once by either create method and wrapped again by
     * key().
     */
    abstract public String    getId();
    abstract public void    setId(String id);
    /**
     * Rename and move rewrite this through recomputePaths. Delete replaces the last segment with
     * "$" + id + "$" + name.
     */
    abstract public String    getPath();
    abstract public void    setPath(String path);
    abstract public String getTitle();
    abstract public void setTitle(String title);
    abstract public String getDescription();
    abstract public void setDescription(String description);
    /**
     * Set to -1 only by the non-root ejbCreate.
     */
    abstract public long getQuota();
    abstract public void setQuota(long quota);
    abstract public String getLastModifiedBy();
    abstract public void setLastModifiedBy(String lastModifiedBy);
    abstract public String getCreatedBy();
    abstract public void setCreatedBy(String createdBy);
    /**
     * Parent project id. isRootProject treats null as the root.
     */
    abstract public String getParentProject();
    abstract public void setParentProject(String parentProject);
    /**
     * Written only while null: assignRootFolder throws once a root folder id is stored.
     */
    abstract public String getRootFolder();
    abstract public void setRootFolder(String rootFolder);
    abstract public String getStatus();
    abstract public void setStatus(String status);
    abstract public boolean getLocked();
    abstract public void setLocked(boolean locked);

    abstract public String getHomePage();
    abstract public void setHomePage(String homePage);

    abstract public boolean getPreserveHtmlHead();
    abstract public void setPreserveHtmlHead(boolean preserveHtmlHead);

    /**
     * Neither create method sets the access level.
     */
    abstract public int getAccessLevel();
    abstract public void setAccessLevel(int accessLevel);
 
    /**
     * Starts at 0 for the root project and at 100 for every other project.
     */
    abstract public int getVersion();
    abstract public void setVersion(int version);

    /**
     * Creation stores the same current date in both date fields.
     */
    abstract public Date getDateCreated();
    abstract public void setDateCreated(Date dateCreated);

    abstract public Date getDateLastModified();
    abstract public void setDateLastModified(Date dateLastModified);

    abstract public boolean getDeleted();
    abstract public void setDeleted(boolean deleted);
}
