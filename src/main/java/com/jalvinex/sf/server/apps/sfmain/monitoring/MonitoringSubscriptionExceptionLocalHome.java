/*
 * Local home for subscription exceptions. It names the entry to look it up under and has one
 * create method whose arguments match the bean's ejbCreate and ejbPostCreate pair. Its finders
 * search by object path, by group, by group and path, by user, path and operation, and by id.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface MonitoringSubscriptionExceptionLocalHome extends SfEntityLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/MonitoringSubscriptionExceptionLocal";
    String JNDI_NAME = "java:app/saturn/MonitoringSubscriptionException!com.jalvinex.sf.server.apps.sfmain.monitoring.MonitoringSubscriptionExceptionLocalHome";

    public MonitoringSubscriptionExceptionLocal create(UserDO user, GroupLocal group, String eventOperation, String path)
            throws CreateException;

    public Collection findByObject(String path) throws FinderException;

    public Collection findByGroup(String groupId) throws FinderException;

    public Collection findRemovedSubscriptionsByGroupAndObject(String group, String path) throws FinderException;

    /**
     * Unlike the collection finders, this one returns a single exception, so when no row matches
     * the container raises ObjectNotFoundException, a kind of FinderException.
     */
    public MonitoringSubscriptionExceptionLocal findRemovedSubscriptionsByUserAndObject(String user, String path, String eventOperation)
            throws FinderException;

    public MonitoringSubscriptionExceptionLocal findByPrimaryKey(String id) throws FinderException;
}
