/*
 * Carries six descriptor values as plain strings with getters and setters and no checking: the
 * URLs are not parsed or normalized here, and an element missing from the descriptor stays null.
 */
package com.jalvinex.sf.server.apps.pluggable;

import java.io.Serializable;

/**
 * The deployment descriptor of an integrated application: where its server is. The element
 * names of the descriptor are the property names (see IntegratedApplicationParser).
 */
public class IntegratedAppDeploymentProperties implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it stops instances serialized under the
     * old id from deserializing.
     */
    private static final long serialVersionUID = 1L;

    private String mName;
    private String mBaseurl;
    private String mGourl;
    private String mEndpoint;
    private String mAdminurl;
    private String mServicetype;

    /**
     * @return the name of the integrated application, the same as in its application descriptor
     */
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * @return the url of the web pages of the application
     */
    public String getBaseurl() {
        return mBaseurl;
    }

    /**
     * Stored exactly as given, so any trailing slash or surrounding spaces in the descriptor are
     * kept.
     */
    public void setBaseurl(String baseurl) {
        mBaseurl = baseurl;
    }

    /**
     * @return the url that opens an object of the application from its id
     */
    public String getGourl() {
        return mGourl;
    }

    public void setGourl(String gourl) {
        mGourl = gourl;
    }

    /**
     * @return the url of the SOAP service of the application
     */
    public String getEndpoint() {
        return mEndpoint;
    }

    /**
     * Held as text; nothing here confirms it is a valid URL.
     */
    public void setEndpoint(String endpoint) {
        mEndpoint = endpoint;
    }

    /**
     * @return the url of the administration pages of the application, or null
     */
    public String getAdminurl() {
        return mAdminurl;
    }

    public void setAdminurl(String adminurl) {
        mAdminurl = adminurl;
    }

    /**
     * @return the kind of service of the end point, e.g. "SOAP"
     */
    public String getServicetype() {
        return mServicetype;
    }

    /**
     * Not checked against the known service kinds; any text is accepted.
     */
    public void setServicetype(String servicetype) {
        mServicetype = servicetype;
    }
}
