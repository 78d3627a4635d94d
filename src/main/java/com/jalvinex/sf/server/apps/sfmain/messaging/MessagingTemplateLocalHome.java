/*
 * Entity home for messaging template rows; the helper bean creates templates through it and finds
 * them either by name plus locale or by GUID.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface MessagingTemplateLocalHome extends SfObjectLocalHome {
    public MessagingTemplateLocal create(MessagingTemplateKey key, String name,
                                         String locale,
                                         String description, String titleTemplate, String bodyTemplate,
                                         UserDO currentUser)
            throws CreateException;

    /**
     * The helper bean treats a FinderException here as "no such row", using it for existence
     * checks rather than as an error.
     */
    public MessagingTemplateLocal findByNameAndLocale(String name, String locale) throws FinderException;

    /**
     * Takes the GUID string from a key; callers check the deleted flag on the result themselves.
     */
    public MessagingTemplateLocal findByPrimaryKey(String guid) throws FinderException;

    public static final String COMP_NAME =
            "java:comp/env/ejb/MessagingTemplateLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/MessagingTemplate!com.jalvinex.sf.server.apps.sfmain.messaging.MessagingTemplateLocalHome";
}
