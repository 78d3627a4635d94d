/*
 * Serializable message source that records the project and application behind a digest message.
 */
package com.jalvinex.sf.server.services.messaging;

import com.jalvinex.sf.server.types.ProjectKey;

public class MessageDigestSource implements MessageSource {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible across builds that leave the
     * class shape unchanged.
     */
    static final long serialVersionUID = 8554359191203793778L;

    private ProjectKey mProjectKey;
    private String mApplication;

    public MessageDigestSource(ProjectKey project, String application) {
        mProjectKey = project;
        mApplication = application;
    }

    public String getTransportMethod() {
        return "MessageDigestTransport";
    }

    /**
     * Joins project GUID and application with a slash, as "guid/application"; throws
     * NullPointerException if the project key is null.
     */
    public String describeSource() {
        return mProjectKey.getGuid() + "/" + mApplication;
    }

    public ProjectKey getProjectKey() {
        return mProjectKey;
    }

    public String getApplication() {
        return mApplication;
    }
}
