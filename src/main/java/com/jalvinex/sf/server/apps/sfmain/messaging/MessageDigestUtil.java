/*
 * Renders one digest message from stored digest entries. Message bodies are grouped into lists
 * keyed by application name, and the project title is looked up once, from the first entry's
 * project. The sorted application names, the grouped bodies, the project and a locale-bound
 * translator go into a context. That context fills the "digest_email_template" template, with an
 * empty attachment array.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.common.util.Translator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.messaging.Message;
import com.jalvinex.sf.server.services.messaging.MessageDigestSource;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public class MessageDigestUtil
{
    private static final Logger smLogger = Logger.getLogger(MessageDigestUtil.class);
    /**
     * Static method used by the MessageDigestTransport.  Call this to get a message packet for a list
     * of digest entries ignoring attachments.
     *
     * @param entries the digest entries to combine
     * @param locale the locale used to render the digest template
     * @return the digest message
     */
    public static Message createMessageIgnoreAttachments(DigestEntryWrapper[] entries, Locale locale)
        throws TemplateDisabledException
    {
        MessagingService messageService = ServiceUtil.getMessagingService();
        ProjectDO projectData = null;
        String projectName = null;
        // Maps each application name to its bodies in entry order; a HashMap gives no key order,
        // hence the sort below.
        Map applicationEntries = new HashMap();
        for (int i = 0; i < entries.length; i++)
        {
            DigestEntryWrapper entry = entries[i];
            Message m = entry.getMessage();
            MessageDigestSource s = (MessageDigestSource)entry.getMessageSource();
            String application = s.getApplication();
            // Only the first entry's project key is used; later entries' projects are not read.
            if (projectName == null)
            {
                try
                {
                    ProjectLocalHome localHome = ProjectUtil.localHome();
                    ProjectHelperLocal projectHelperLocal = ProjectHelperUtil.localHome().create();
                    projectData = projectHelperLocal.getProjectData(localHome.findByPrimaryKey(s.getProjectKey().getGuid()));
                    projectName = projectData.getTitle();
                }
                catch (CreateException e)
                {
                    // On a lookup failure a placeholder title is used and projectData stays null,
                    // so the template gets a null "project".
                    smLogger.error("error getting project data for message digest");
                    projectName = "(Name unknown)";
                }
                catch (FinderException e)
                {
                    smLogger.error("error getting project data for message digest");
                    projectName = "(Name unknown)";
                }
            }
            // Entries without an application are grouped under "Project". For example, sources
            // with application "Wiki", null and "Tracker" give lists under "Wiki", "Project" and
            // "Tracker".
            if (application == null)
            {
                application = "Project";
            }
            List appEntryList = (List)applicationEntries.get(application);
            if (appEntryList == null)
            {
                appEntryList = new ArrayList();
                applicationEntries.put(application, appEntryList);
            }
            String body = m.getBody();
            appEntryList.add(body);
        }

        List appList = new ArrayList(applicationEntries.keySet());
        // Natural String order makes the example above list "Project", "Tracker", "Wiki". With no
        // entries the list is empty and projectName stays null.
        Collections.sort(appList);

        Map messageContext = new HashMap();
        messageContext.put("applicationList", appList);
        messageContext.put("applicationEntries", applicationEntries);
        messageContext.put("projectName", projectName);
        messageContext.put("project", projectData);
        Translator translator = new Translator();
        translator.setLocale(locale);
        messageContext.put("translator", translator);
        Message result = null;
        try
        {
            // TemplateDisabledException propagates to the caller, which drops the entries; a
            // missing template becomes SfSystemException.
            result = messageService.getTextMessageFromTemplate("digest_email_template", messageContext, null,
                new MimeAttachment[0], locale, null);
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSystemException(e);
        }
        return result;
    }
}
