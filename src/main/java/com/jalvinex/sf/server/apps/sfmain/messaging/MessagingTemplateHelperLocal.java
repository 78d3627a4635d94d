/*
 * Local business interface of the messaging template helper bean, obtained from
 * MessagingTemplateHelperLocalHome.create(), through which callers reach broadcast messages and
 * template create, read, update and delete.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import java.util.Locale;

import javax.ejb.EJBLocalObject;

public interface MessagingTemplateHelperLocal extends EJBLocalObject {
    public void storeBroadcastMessage(String templateName, String message);

    public void removeBroadcastMessage(String templateName);

    public String getBroadcastMessage(String templateName);

    public MessagingTemplateDO createMessagingTemplate(String name, String locale,
                                                       String description, String titleTemplate, String bodyTemplate)
            throws ObjectAlreadyExistsException;

    public void deleteMessagingTemplate(MessagingTemplateKey templateKey)
            throws NoSuchObjectException;

    /**
     * Lookup by name and Locale; besides reading, it may store a registry template as a new
     * database row.
     */
    public MessagingTemplateDO getMessagingTemplateData(String templateName, Locale locale)
            throws NoSuchObjectException;

    public MessagingTemplateDO getMessagingTemplateData(MessagingTemplateKey templateKey)
            throws NoSuchObjectException;

    /**
     * Rejects a DO whose version no longer matches the stored template.
     */
    public void setMessagingTemplateData(MessagingTemplateDO templateDO)
            throws VersionMismatchException, NoSuchObjectException;
}
