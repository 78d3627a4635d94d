/*
 * Local home for change entities. create takes the owning transaction, property name and value.
 * The finders select changes by primary key, by transaction id, by target and context, or by
 * target, property and status.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ChangeLocalHome extends SfEntityLocalHome
{

    public static final String COMP_NAME = "java:comp/env/ejb/ChangeLocal";
    public static final String JNDI_NAME = "java:app/saturn/Change!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeLocalHome";

    public ChangeLocal create(ChangeTransactionLocal transaction, String propertyName, Object propertyValue)
            throws CreateException;

    /**
     * Ids are passed as Strings rather than key objects, matching ChangeBean, whose primary key is
     * the ChangeKey guid string.
     */
    public Collection findByTransaction(String transactionId)
            throws FinderException;

    public Collection findByTarget(String targetId, String context)
            throws FinderException;

    /**
     * status is a String here, while the helper's count query takes an int status code.
     */
    public Collection findByTargetPropertyAndStatus(String targetId, String propertyName, String status)
            throws FinderException;

    public ChangeLocal findByPrimaryKey(String id)
            throws FinderException;
}
