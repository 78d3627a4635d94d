/*
 * Local business view of a stored digest entry. DigestHelperBean reads each found entry's id,
 * message and source through it, and gets the project and payloads as typed objects.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageSource;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * This is the business interface for DigestEntryCMP enterprise bean.
 */
public interface DigestEntryLocal extends EJBLocalObject {

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getDigestUserId();

    public abstract void setDigestUserId(String digestUserId);

    public ProjectKey getProjectKey();

    public void setProjectKey(ProjectKey projectKey);
    
    /**
     * The bean stores these values as marshaled bytes, so a change to a returned object persists
     * only when it is passed to the matching setter.
     */
    public MessageSource getEntrySourceData() throws EJBException;

    public void setEntrySourceData(MessageSource source) throws EJBException;

    public Message getDigestEntryData() throws EJBException;

    public void setDigestEntryData(Message message) throws EJBException;
}
