/*
 * Entity bean for one name/value pair attached to a request. ejbCreate gives the pair a fresh GUID
 * id, stores its name and value, and records the owning request only as its id string in the
 * request field. getRequestLocal turns that stored id back into a RequestLocal through a
 * primary-key lookup on RequestUtil's cached local home.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.RequestNamedValueKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class RequestNamedValueBean extends SfEntityBean {


    public RequestNamedValueBean() {
    }


/*
# ------------------------------------------------------------------------------------
# ejbCreate and ejbPostCreate
# ------------------------------------------------------------------------------------
*/

    public String ejbCreate(RequestLocal request, String name, String value) throws CreateException {

        // A new RequestNamedValueKey is built on each call, so each created pair gets its own
        // GUID.
        setId((new RequestNamedValueKey()).getGuid());
        setName(name);
        setValue(value);
        // Goes through setRequestLocal, so a null request leaves the request id null rather than
        // failing.
        setRequestLocal(request);


        // Returns null, as CMP beans do; the container takes the key from the id field just set.
        return null;
    }

    public void ejbPostCreate(RequestLocal request, String name, String value) {
    }


/*
# ------------------------------------------------------------------------------------
# CMP field accessors
# ------------------------------------------------------------------------------------
*/

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getValue();

    public abstract void setValue(String value);

    // get the underlying CMR field
    public abstract String getRequest();

    public abstract void setRequest(String employeeId);

/*
# ------------------------------------------------------------------------------------
# CMR field accessors
#
# The following methods get/set the CMR field through the request id.
# ------------------------------------------------------------------------------------
*/
    public RequestLocal getRequestLocal() {
        // A null request id gives null with no lookup. Otherwise every call runs findByPrimaryKey
        // again, and nothing is cached on the bean.
        if (getRequest() != null) {
            try {
                return RequestUtil.localHome().findByPrimaryKey(getRequest());
            } catch (FinderException e) {
                // FinderException, for instance when no request has that id, is rethrown unchecked
                // as SfSystemException.
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }


    public void setRequestLocal(RequestLocal request) {
        if (request != null) {
            setRequest(request.getId());
        } else {
            setRequest(null);
        }
    }


}
