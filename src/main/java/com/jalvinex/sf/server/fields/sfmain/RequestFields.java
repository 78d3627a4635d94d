/*
 * Builds paths for requests. createdBy() opens a UserFields under this prefix, and the other
 * accessors append single properties. RequestNamedValueFields.request() returns this type, so a
 * named value can be traced to its request's status or type.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.Request"; nested builders extend this prefix.
 */
public class RequestFields extends AbstractFields {
    public RequestFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RequestFields() {
        super("SfMain.Request");
    }

    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public String deleted() {
        return append("deleted");
    }

    public String id() {
        return append("id");
    }

    public String requestStatus() {
        return append("requestStatus");
    }

    public String requestType() {
        return append("requestType");
    }
}
