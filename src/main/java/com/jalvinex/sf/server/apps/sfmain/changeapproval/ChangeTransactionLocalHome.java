/*
 * Local home for change transactions. It creates one from a target object key, finds one by
 * primary key, and returns collections by target id, with or without a status string such as "P",
 * "A" or "R".
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * EJB localHome interface ChangeTransactionLocalHome.
 */
public interface ChangeTransactionLocalHome extends SfObjectLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ChangeTransactionLocal";
    /**
     * ChangeTransactionUtil looks up this name, with "local:ejb/" in front under WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/ChangeTransaction!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeTransactionLocalHome";

    public ChangeTransactionLocal create(ObjectKey targetKey) throws CreateException;

    public Collection findByTarget(String targetId) throws FinderException;

    /**
     * Status is matched as the stored string, such as "P", "A" or "R".
     */
    public Collection findByTargetAndStatus(String targetId, String status) throws FinderException;

    public ChangeTransactionLocal findByPrimaryKey(String id) throws FinderException;
}
