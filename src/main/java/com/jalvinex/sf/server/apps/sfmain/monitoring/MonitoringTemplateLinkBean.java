/*
 * Persists a link between a messaging template and a pair of event operation and event category.
 * ejbCreate fills in the id, the event fields and the template's guid. It also sets equal creation
 * and modification dates, the starting version and a cleared deleted flag. ejbPostCreate then
 * records the creating user as both creator and last modifier. The stored template is only a guid
 * string, not a reference to the template object.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.MonitoringTemplateLinkKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * Abstract implementation class for a MonitoringTemplateLink. A link hooks a messaging template to an event operation
 * and event category.
 */
public abstract class MonitoringTemplateLinkBean extends SfObjectBean
{
    /**
     * Logger for this class
     */
    private static final Logger smLogger = Logger.getLogger(MonitoringTemplateLinkBean.class);

    /**
     * Value given to the version field of every newly created link.
     */
    public static final int TEMPLATE_LINK_STARTING_VERSION = 1;

    public String ejbCreate(MessagingTemplateKey templateKey, String eventOperation, String eventCategory) throws CreateException
    {
        setId((new MonitoringTemplateLinkKey()).getGuid());
        setEventOperation(eventOperation);
        setEventCategory(eventCategory);
        setTemplate(templateKey.getGuid());

        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbCreate(Link: " + key() + ", " + eventOperation + ", " + eventCategory + ")");
        }

        // One date value is used for both fields, so a new link's creation and last-modified times
        // are exactly equal.
        Date now = getCurrentDate();
        setDateCreated(now);
        setDateLastModified(now);

        setVersion(TEMPLATE_LINK_STARTING_VERSION);
        setDeleted(false);

        // Null is the required return for container-managed persistence, and the container takes
        // the key from the id set above.
        return null;
    }

    public void ejbPostCreate(MessagingTemplateKey templateKey, String eventOperation, String eventCategory)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbPostCreate(Link: " + getId() + ", " + eventOperation + ", " + eventCategory + ")");
        }
        // createdByUser may give null, in which case both user fields are stored as null instead
        // of failing on getId.
        UserDO user = createdByUser();
        String userId = user == null ? null : user.getId().getGuid();
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public MonitoringTemplateLinkKey key()
    {
        return new MonitoringTemplateLinkKey(getId());
    }

    public abstract java.lang.String getEventOperation();

    public abstract void setEventOperation(java.lang.String eventOperation);

    public abstract java.lang.String getEventCategory();

    public abstract void setEventCategory(java.lang.String eventCategory);

    public abstract java.lang.String getTemplate();

    public abstract void setTemplate(java.lang.String templateId);

    public abstract String getCreatedBy();

    public abstract String getLastModifiedBy();
}
