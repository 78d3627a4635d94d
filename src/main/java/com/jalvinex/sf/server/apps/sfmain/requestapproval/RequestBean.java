/*
 * Entity bean base for a request record: the container implements the abstract persistent
 * accessors, and the create callbacks set the initial values. ejbCreate gives the record a new
 * GUID key, its type and status, one shared creation and modification date, version 100 and
 * deleted set to false. ejbPostCreate then records the current user in both createdBy and
 * lastModifiedBy.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.RequestKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class RequestBean extends SfObjectBean {
    // CMP fields
    // ------------------------------------------------------
    public abstract java.lang.String getId();
    public abstract void setId(java.lang.String id);

    public abstract java.lang.String getRequestType();
    public abstract void setRequestType(java.lang.String requestType);

    public abstract java.lang.String getRequestStatus();
    public abstract void setRequestStatus(java.lang.String requestStatus);

    // CMP Relations fields
    // ------------------------------------------------------
    public abstract java.lang.String getCreatedBy();

    public abstract java.lang.String getLastModifiedBy();

    // Home Methods
    // ------------------------------------------------------ 
    public String ejbCreate(String requestType, String requestStatus) throws CreateException {
        // Set the primary key.
        RequestKey thisKey = new RequestKey();
        setId(thisKey.getGuid());
        
        // Set CMP fields
        setRequestType(requestType);
        setRequestStatus(requestStatus);
        
        // One timestamp is used for both dates, so a new request starts with equal created and
        // last-modified times.
        Date dateNow = getCurrentDate();
        setDateCreated(dateNow);
        setDateLastModified(dateNow);
        // New requests start at version 100; approve and reject later pass the version they read
        // to touch as the expected version.
        setVersion(100);
        setDeleted(false);
        
        // Container-managed persistence requires ejbCreate to return null; the container takes the
        // key from the id set above.
        return null;
    }
    
    public void ejbPostCreate(String requestType, String requestStatus) throws CreateException {
        UserDO currentUser = createdByUser();
        // With no current user, both user fields are set to null and creation still goes ahead.
        String userId = (currentUser == null) ? null : currentUser.getId().getGuid(); 
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }
}
