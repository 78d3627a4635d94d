/*
 * Local view of a template link. It exposes the id and key, plus the event operation, event
 * category and template id, each with a setter. Creator, modifier and version are read-only,
 * alongside the two dates and the deleted flag. The delete and touch calls take the acting user,
 * and only the touch overload that also takes a version declares VersionMismatchException.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface MonitoringTemplateLinkLocal extends EJBLocalObject, SfObject
{
    public String getId();

    public MonitoringTemplateLinkKey key();

    public java.lang.String getEventOperation();

    public void setEventOperation(java.lang.String eventOperation);

    public java.lang.String getEventCategory();

    public void setEventCategory(java.lang.String eventCategory);

    public java.lang.String getTemplate();

    public void setTemplate(java.lang.String template);

    public String getCreatedBy();

    public String getLastModifiedBy();

    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date creationDate);

    public Date getDateLastModified();

    public void setDateLastModified(Date modificationDate);

    public boolean getDeleted();

    public void delete(UserDO user);

    public void touch(UserDO user, int version) throws VersionMismatchException;

    public void touch(UserDO user);
}
