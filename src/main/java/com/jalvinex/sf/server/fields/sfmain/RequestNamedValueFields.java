/*
 * Builds paths for name/value entries tied to a request. name and value are appended properties,
 * and request() opens a RequestFields; request().requestStatus(), for example, nests the status
 * under the "request" step.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.RequestNamedValue"; nested builders extend this prefix.
 */
public class RequestNamedValueFields extends AbstractFields {
    public RequestNamedValueFields(String pathPrefix) {
        super(pathPrefix);
    }

    public RequestNamedValueFields() {
        super("SfMain.RequestNamedValue");
    }

    public String name() {
        return append("name");
    }

    public RequestFields request() {
        return new RequestFields(append("request"));
    }

    public String value() {
        return append("value");
    }
}
