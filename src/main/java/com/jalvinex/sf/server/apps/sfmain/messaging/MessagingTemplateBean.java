package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import java.util.Date;

import javax.ejb.CreateException;

/**
 * A bean to represent a message template.
 */
public abstract class MessagingTemplateBean extends SfObjectBean
{
    private static final Logger smLogger = Logger.getLogger(MessagingTemplateBean.class);

    /**
     * The starting version of this template
     */
    public static final int TEMPLATE_STARTING_VERSION = 1;

    /**
     * Initializes a new template.
     *
     * @param templateKey key of the template
     * @param name template name
     * @param locale template locale
     * @param description template description
     * @param titleTemplate template for the message title
     * @param bodyTemplate template for the message body
     * @param createdBy creating user
     * @return always null
     * @throws javax.ejb.CreateException
     */
    public String ejbCreate(MessagingTemplateKey templateKey, String name, String locale, String description,
            String titleTemplate, String bodyTemplate, UserDO createdBy) throws CreateException
    {
        // For container-managed persistence, ejbCreate returns null and the container builds the
        // primary key from the fields set here.
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbCreate(" + templateKey + ", " + name + "...)");
        }

        // The entity id is the template key's guid, so key() later rebuilds an equal key from it.
        setId(templateKey.getGuid());
        setName(name);
        setLocale(locale);
        setDescription(description);
        setBodyTemplate(bodyTemplate);
        setTitleTemplate(titleTemplate);

        //set the date created, etc.
        Date now = getCurrentDate();
        setDateCreated(now);
        // Created and modified dates share one timestamp, so a new template shows no later edit.
        setDateLastModified(now);

        setVersion(TEMPLATE_STARTING_VERSION);

        //not deleted
        setDeleted(false);

        return null;
    }

    /**
     * Fills in the creator fields after creation. A null createdBy leaves both creator and last
     * modifier null.
     */
    public void ejbPostCreate(MessagingTemplateKey templateKey, String name, String locale, String description,
            String titleTemplate, String bodyTemplate, UserDO createdBy)
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("ejbPostCreate(" + templateKey + ", " + name + "...)");
        }
        String userId = (createdBy == null ? null : createdBy.getId().getGuid());
        // The creator is also recorded as the last modifier, matching the shared timestamps set in
        // ejbCreate.
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }

    //*************** abstract methods *****************/

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    public MessagingTemplateKey key()
    {
        return new MessagingTemplateKey(getId());
    }

    public abstract String getName();

    public abstract void setLocale(String locale);

    public abstract String getLocale();

    public abstract void setName(String name);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract String getTitleTemplate();

    public abstract void setTitleTemplate(String titleTemplate);

    public abstract String getBodyTemplate();

    public abstract void setBodyTemplate(String bodyTemplate);

    /**
     * Renaming also calls touch with the acting user, not only setName.
     */
    public void rename(String newName, UserDO user)
    {
        setName(newName);
        touch(user);
    }

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract String getLastModifiedBy();
}
