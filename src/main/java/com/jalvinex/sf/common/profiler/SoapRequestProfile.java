package com.jalvinex.sf.common.profiler;

/**
 * Profile of one SOAP request: the called service and operation and, once the session is known, the
 * user who made the request.
 */
public class SoapRequestProfile extends ProfileObject {

    private final String mRequest;
    private String mUserName;

    /**
     * @param request the service and operation called
     */
    public SoapRequestProfile(String request) {
        mRequest = request;
    }

    /**
     * Records the user who made the request.
     * @param userName the user name
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getDescription() {
        return "SOAP request " + mRequest + (mUserName == null ? "" : " by " + mUserName);
    }
}
