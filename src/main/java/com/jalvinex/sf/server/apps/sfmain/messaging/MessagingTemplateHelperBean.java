/*
 * Manages messaging templates, which are entity rows reached through MessagingTemplateLocalHome
 * either by name plus locale or by a GUID key. Broadcast messages reuse a template's description
 * field under locale "en": storing overwrites the row or creates it, removing blanks it, and both
 * write an audit entry. Reads copy entity fields into a MessagingTemplateDO, and that DO's version
 * is later handed back to touch when saving. Lookups by Locale fall back to the application
 * registry and may store the registry's template as a new row. With no active session, creation
 * runs as the "admin" user, who is then made the current user.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.NoActiveSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * Abstract and implements none of the SessionBean callbacks itself; apart from
 * getMessagingTemplateData(MessagingTemplateLocal), its public methods match
 * MessagingTemplateHelperLocal.
 */
public abstract class MessagingTemplateHelperBean implements SessionBean {

    //~ Methods ................................................................

    public void storeBroadcastMessage(String templateName, String message) {
        MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();

        MessagingTemplateLocal messageTemplateLocal = null;
        // All three broadcast methods use this fixed locale, so a broadcast is keyed by template
        // name alone.
        String locale = "en";
        // here first confirm the existance
        try {
            messageTemplateLocal = templateLocalHome.findByNameAndLocale(templateName, locale);
            // An existing row only has its description replaced; its title and body templates are
            // left as they were.
            messageTemplateLocal.setDescription(message);
        } catch (FinderException e) {
            MessagingTemplateKey templateKey = new MessagingTemplateKey();
            try {
                // On a miss a row is created with a fresh key, the message as description, null
                // title and body, and the user from getCurrentUser().
                messageTemplateLocal = templateLocalHome.create(templateKey, templateName, locale, message, null, null, getCurrentUser());
            } catch (CreateException ex) {
                throw new SfSystemException(ex);
            }
        }

        // The old value is recorded as null even when an existing description was overwritten, and
        // the entry is written in both the update and the create case.
        AuditChange auditChange = new AuditChange("broadcastMessageAdded", AuditingPropertyType.STRING,
                null, message);
        Collection auditChanges = new ArrayList();
        auditChanges.add(auditChange);
        AuditingService auditingService = ServiceUtil.getAuditingService();
        auditingService.createAuditEntry(messageTemplateLocal.key(), "addBroadcastMessage", auditChanges, null, AuditChangeStatus.SET);

    }

    /**
     * Returns the session's user; with no active session it loads "admin", sets it as current user
     * and reads it back, and a failed "admin" lookup is wrapped in SfSystemException.
     */
    private UserDO getCurrentUser() {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        UserDO currentUser = null;
        UserDO userData = null;
        UserService userService = ServiceUtil.getUserService();
        try {
            currentUser = authService.getCurrentUser();
        } catch (NoActiveSessionException noex) {
            try {
                userData = userService.getUserData("admin");
                authService.setCurrentUser(userData);
            } catch (InvalidUsernameException e) {
                // Should not occur!
                throw new SfSystemException(e);
            }
            currentUser = authService.getCurrentUser();
        }

        return currentUser;
    }    

    public void removeBroadcastMessage(String templateName) {
        MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();

        MessagingTemplateLocal messageTemplateLocal = null;
        String locale = "en";
        String message = null;

        // here first confirm the existance
        try {
            // A missing row is ignored by the empty catch: nothing changes and no audit entry is
            // written.
            messageTemplateLocal = templateLocalHome.findByNameAndLocale(templateName, locale);
            message = messageTemplateLocal.getDescription();            
            // The row is kept and its description set to "", so getBroadcastMessage afterwards
            // returns "" rather than null.
            messageTemplateLocal.setDescription("");

            // Old value is the previous message and new is null, the reverse of the entry
            // storeBroadcastMessage writes.
            AuditChange auditChange = new AuditChange("broadcastMessageRemoved", AuditingPropertyType.STRING,
                    message, null);
            Collection auditChanges = new ArrayList();
            auditChanges.add(auditChange);
            AuditingService auditingService = ServiceUtil.getAuditingService();
            auditingService.createAuditEntry(messageTemplateLocal.key(), "removeBroadcastMessage", auditChanges, null, AuditChangeStatus.SET);
        } catch (FinderException e) {
        }
    }

    /**
     * Returns the "en" row's description, or null when no such row exists.
     */
    public String getBroadcastMessage(String templateName) {
        MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();

        MessagingTemplateLocal messageTemplateLocal = null;
        String locale = "en";
        String broadcastMessage = null;

        try {
            messageTemplateLocal = templateLocalHome.findByNameAndLocale(templateName, locale);
            broadcastMessage = messageTemplateLocal.getDescription();
        } catch (FinderException e) {
        }

        return broadcastMessage;
    }

    public MessagingTemplateDO createMessagingTemplate(String name, String locale, String description,
                                                       String titleTemplate, String bodyTemplate)
            throws ObjectAlreadyExistsException {
        MessagingTemplateDO messagingTemplateData;
        try {
            MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();

            // A locale that StringUtil.isEmpty rejects falls back to "en", the same locale the
            // broadcast methods use.
            if (StringUtil.isEmpty(locale)) {
                locale = "en";
            }

            try {
                // A found row means a duplicate; the ObjectAlreadyExistsException thrown next is
                // not a FinderException, so it leaves this try and reaches the caller.
                templateLocalHome.findByNameAndLocale(name, locale);
                // This template already exists!
                throw new ObjectAlreadyExistsException(name);
            } catch (FinderException e) {
                MessagingTemplateKey templateKey = new MessagingTemplateKey();
                UserDO currentUser = null;
                UserDO userData = null;
                UserService userService = ServiceUtil.getUserService();
                // Same "admin" fallback as getCurrentUser(), written out inline.
                try {
                    currentUser = authService.getCurrentUser();
                } catch (NoActiveSessionException e1) {
                    try {
                        userData = userService.getUserData("admin");
                        authService.setCurrentUser(userData);
                    } catch (InvalidUsernameException e11) {
                        // Should not occur!
                        throw new SfSystemException(e11);
                    }
                    currentUser = authService.getCurrentUser();
                }

                MessagingTemplateLocal templateLocal = templateLocalHome.create(templateKey, name,
                        locale, description, titleTemplate, bodyTemplate, currentUser);
                // The DO is read back from the new entity, so it carries that entity's key and
                // version.
                messagingTemplateData = getMessagingTemplateData(templateLocal);
            }
        } catch (CreateException e) {
            // SfSystemException is thrown without being declared, so CreateException reaches
            // callers unchecked.
            throw new SfSystemException(e);
        }
        return messagingTemplateData;
    }

    public void deleteMessagingTemplate(MessagingTemplateKey templateKey) throws NoSuchObjectException {
        // Unknown keys and rows with the deleted flag set both fail here with
        // NoSuchObjectException before anything changes.
        MessagingTemplateLocal templateLocal = getMessagingTemplate(templateKey);
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        templateLocal.delete(auth.getCurrentUser());
    }

    /**
     * Resolves a key through its GUID; deleted rows are reported exactly like unknown ones, so
     * every caller sees only live templates.
     */
    private MessagingTemplateLocal getMessagingTemplate(MessagingTemplateKey templateKey) throws NoSuchObjectException {
        MessagingTemplateLocal template = null;

        try {
            MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();
            template = templateLocalHome.findByPrimaryKey(templateKey.getGuid());
            if (template.getDeleted()) {
                // The object was deleted.  Mark it as not-found.
                throw new NoSuchObjectException(templateKey);
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(templateKey.getGuid(), e);
        }
        return template;
    }

    /**
     * Version is copied along with the content so setMessagingTemplateData can pass it back to
     * touch for its version check.
     */
    private void copyTemplateData(MessagingTemplateDO templateDO, MessagingTemplateLocal templateLocal) {
        templateDO.setId(templateLocal.key());
        templateDO.setName(templateLocal.getName());
        templateDO.setLocale(templateLocal.getLocale());
        templateDO.setDescription(templateLocal.getDescription());
        templateDO.setTitleTemplate(templateLocal.getTitleTemplate());
        templateDO.setBodyTemplate(templateLocal.getBodyTemplate());
        templateDO.setVersion(templateLocal.getVersion());
    }

    /**
     * Builds a new DO from an entity already in hand; createMessagingTemplate uses it for its
     * return value.
     */
    public MessagingTemplateDO getMessagingTemplateData(MessagingTemplateLocal templateLocal) {
        MessagingTemplateDO templateDO = new MessagingTemplateDO();
        copyTemplateData(templateDO, templateLocal);
        return templateDO;
    }

    public MessagingTemplateDO getMessagingTemplateData(String templateName, Locale locale) throws NoSuchObjectException
    {
        String language = "";
        String country = "";
        // A null locale becomes language "en" with an empty country.
        if (locale == null) {
            language = "en";
        } else {
            language = locale.getLanguage();
            country = locale.getCountry();
        }

        // The suffix is the language, plus "_" and the country when one is set: Locale("fr","CA")
        // gives "fr_CA", Locale("de") gives "de".
        String localeSuffix = language;
        if (!StringUtil.isEmpty(country)) {
            localeSuffix += "_" + country;
        }
        MessagingTemplateLocalHome templateLocalHome = MessagingTemplateUtil.localHome();

        MessagingTemplateDO templateDO = null;
        String defaultLocaleString = "_en";        
        // Only a suffix exactly equal to "_en" takes this branch, where a missing row becomes
        // SfSystemException with no registry fallback; a null locale yields "en" and goes to the
        // else branch.
        if (defaultLocaleString.equals(localeSuffix)) {
            try {
                MessagingTemplateLocal template = templateLocalHome.findByNameAndLocale(templateName, localeSuffix);
                templateDO = new MessagingTemplateDO();
                copyTemplateData(templateDO, template);
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
            return templateDO;

        } else { // Try to find the template for the language and country
        
            try {
                // A database row for the exact suffix is returned when present, before the
                // registry is consulted.
                MessagingTemplateLocal template = templateLocalHome.findByNameAndLocale(templateName, localeSuffix);
                templateDO = new MessagingTemplateDO();
                copyTemplateData(templateDO, template);
            } catch (FinderException e) {
                // Not in the database, get it from the templates registry.
                ApplicationRegistryService appRegistryService = ServiceUtil.getApplicationRegistryService();
                // The registry is asked with the original Locale object, not the suffix, and its
                // answer carries its own name and locale.
                MessagingTemplateDO registryTemplateDO = appRegistryService.getMessagingTemplateData(templateName, locale);
                // Registry templates not in "en" are persisted on first use: for a "fr_CA" request
                // with no "fr_CA" row and a registry answer in "fr", an "fr" row is created unless
                // one exists.
                if (!registryTemplateDO.getLocale().equals("en")) {
                    try {
                        templateLocalHome.findByNameAndLocale(registryTemplateDO.getName(),
                                registryTemplateDO.getLocale());
                        // The returned DO is the registry's, not one copied from the existing row.
                        templateDO = registryTemplateDO;
                    } catch (FinderException e1) {
                        try {
                            // Stores the registry template and returns the DO built from the new
                            // row.
                            templateDO = createMessagingTemplate(registryTemplateDO.getName(),
                                    registryTemplateDO.getLocale(),
                                    registryTemplateDO.getDescription(), registryTemplateDO.getTitleTemplate(),
                                    registryTemplateDO.getBodyTemplate());
                        } catch (ObjectAlreadyExistsException e2) {
                            // Reached only if a row for this name and locale appeared between the
                            // lookup above and this create.
                            throw new SfSystemException(e2);
                        }
                    }
                } else {
                    // An "en" registry template is returned without being stored.
                    templateDO = registryTemplateDO;
                }
            }
            return templateDO;
        }
    }

    public MessagingTemplateDO getMessagingTemplateData(MessagingTemplateKey templateKey)
            throws NoSuchObjectException {

        MessagingTemplateLocal templateLocal = getMessagingTemplate(templateKey);

        MessagingTemplateDO templateDO = new MessagingTemplateDO();
        copyTemplateData(templateDO, templateLocal);

        return templateDO;
    }

    public void setMessagingTemplateData(MessagingTemplateDO templateDO)
            throws VersionMismatchException, NoSuchObjectException {

        // Get the bean.
        MessagingTemplateLocal template = getMessagingTemplate(templateDO.key());

        // Update only if the version matches.
        template.setName(templateDO.getName());
        template.setLocale(templateDO.getLocale());
        template.setDescription(templateDO.getDescription());
        template.setTitleTemplate(templateDO.getTitleTemplate());
        template.setBodyTemplate(templateDO.getBodyTemplate());
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        // touch gets the version the caller read earlier; a mismatch throws
        // VersionMismatchException to the caller, and the setters above have already run by then.
        template.touch(auth.getCurrentUser(), templateDO.getVersion());
    }
}
