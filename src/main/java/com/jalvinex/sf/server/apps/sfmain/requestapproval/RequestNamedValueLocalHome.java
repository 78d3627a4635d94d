/*
 * Local home for request name/value pairs. It creates a pair bound to a request and finds pairs by
 * id or by request.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RequestNamedValueLocalHome extends SfEntityLocalHome{
     /*
    // ---------------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------------
    */
        public static final String COMP_NAME = "java:comp/env/ejb/RequestNamedValueLocal";
        /**
         * RequestNamedValueUtil looks this name up, adding the local:ejb/ prefix when the
         * ws.ext.dirs system property is set.
         */
        public static final String JNDI_NAME = "java:app/saturn/RequestNamedValue!com.jalvinex.sf.server.apps.sfmain.requestapproval.RequestNamedValueLocalHome";

        /**
         * This ends in RequestNamedValueBean.ejbCreate, which generates the GUID id, so callers
         * never supply one; a null request leaves the stored request id null.
         */
        public RequestNamedValueLocal create(RequestLocal request,String name, String value)throws CreateException;
        public Collection findByRequest(String requestType) throws FinderException;
        public RequestNamedValueLocal findByPrimaryKey(String id)throws FinderException;
}
