/*
 * Local home for request entities. It creates a request from a type and status, and finds requests
 * by string primary key or by a type and status pair.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RequestLocalHome extends SfObjectLocalHome {    /*
 ---------------------------------------------------------------------------
// Constants
// ---------------------------------------------------------------------------
*/
    public static final String COMP_NAME = "java:comp/env/ejb/RequestLocal";
    /**
     * RequestUtil looks this name up, prefixed with local:ejb/ when the ws.ext.dirs system
     * property is set.
     */
    public static final String JNDI_NAME = "java:app/saturn/Request!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestLocalHome";

    public RequestLocal create(String requestType, String requestStatus)throws CreateException;
    /**
     * Returns a raw Collection, so element types are not checked at compile time.
     */
    public Collection findByTypeAndStatus(String requestType, String requestStatus) throws FinderException;
    public RequestLocal findByPrimaryKey(String id)throws FinderException;


}
