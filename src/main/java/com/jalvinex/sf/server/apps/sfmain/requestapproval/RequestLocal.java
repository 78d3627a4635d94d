/*
 * Local component interface for a request entity. Type, status and both dates can be read and set.
 * Creator, last modifier and version can only be read here. Deletion and touching are exposed as
 * operations that take the acting user.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface RequestLocal extends EJBLocalObject,SfObject {
    public String getId();
    public void setId(String id);
    public String getRequestType();
    public void setRequestType(String requestType);
    public String getRequestStatus();
    public void setRequestStatus(String requestStatus);
    public String getCreatedBy();
    public String getLastModifiedBy();
    public int getVersion();
    public Date getDateCreated();
    public void setDateCreated(Date dateCreated);
    public Date getDateLastModified();
    public void setDateLastModified(Date dateLastModified);
    public boolean getDeleted();
    public void delete(UserDO deletedByUser);
    public void touch(UserDO touchedByUser);
    /**
     * Unlike the one-argument touch, this overload takes an int version and declares
     * VersionMismatchException, which the caller must handle.
     */
    public void touch(UserDO touchedByUser,int version) throws VersionMismatchException;

    
}
