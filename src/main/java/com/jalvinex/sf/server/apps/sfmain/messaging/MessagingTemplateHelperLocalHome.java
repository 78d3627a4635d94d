/*
 * Local home of the helper bean: create() returns its business interface, and
 * MessagingTemplateHelperUtil looks this home up under JNDI_NAME, prefixed with "local:ejb/" under
 * WebSphere.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MessagingTemplateHelperLocalHome extends EJBLocalHome {
    public MessagingTemplateHelperLocal create() throws CreateException;

    public static final String COMP_NAME =
            "java:comp/env/ejb/MessagingTemplateHelperLocal";
    public static final String JNDI_NAME =
            "java:app/saturn/MessagingTemplateHelper!com.jalvinex.sf.server.apps.sfmain.messaging.MessagingTemplateHelperLocalHome";
}
