/*
 * Client view of a name/value pair. Only the value is writable, and getRequest returns the owning
 * request's id string.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import javax.ejb.EJBLocalObject;

public interface RequestNamedValueLocal extends EJBLocalObject {
    public String getId();
    public String getName();
    public String getValue();
    public void setValue(String value);
    public String getRequest();
}
