/*
 * Local home for template links. It names the JNDI entry, offers one create matching the bean's
 * ejbCreate arguments, and has a lookup by id and two collection finders over event operation and
 * category.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.types.MessagingTemplateKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface MonitoringTemplateLinkLocalHome extends SfObjectLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/MonitoringTemplateLinkLocal";
    String JNDI_NAME = "java:app/saturn/MonitoringTemplateLink!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringTemplateLinkLocalHome";

    public MonitoringTemplateLinkLocal create(MessagingTemplateKey templateKey, String eventOperation, String eventCategory) throws CreateException;

    public Collection findByEventData(String eventOperation, String eventCategory) throws FinderException;

    public Collection findByExactEventData(String eventOperation, String eventCategory) throws FinderException;

    /**
     * As a single-object finder, an unknown id raises a FinderException instead of returning null.
     */
    public MonitoringTemplateLinkLocal findByPrimaryKey(String id) throws FinderException;
}
