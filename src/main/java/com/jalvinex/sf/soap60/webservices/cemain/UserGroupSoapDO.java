/*
 * Carries a user group's full name and description on top of the common data; copy sets both from
 * the GroupDO getters of the same names.
 */
package com.jalvinex.sf.soap60.webservices.cemain;

/**
 * The SOAP data object of a user group, as custom event handlers and event listeners of API level
 * 6.1 get it (see {@link com.jalvinex.sf.soap60.webservices.SoapDOMarshaler}).
 */
public class UserGroupSoapDO extends ObjectSoapDO {
    private String mFullName;
    private String mDescription;

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
