/*
 * Builds property path strings for a user, rooted at "SfMain.User" by the no-argument constructor
 * or at a prefix supplied when another fields object, such as ItemFields.createdBy(), nests it.
 * Each accessor passes one property name to the inherited append; most return that String, while
 * createdBy, lastModifiedBy and profileFileId wrap it in UserFields or StoredFileFields so the
 * path can continue.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

public class UserFields extends AbstractFields {
    public UserFields(String pathPrefix) {
        super(pathPrefix);
    }

    public UserFields() {
        super("SfMain.User");
    }

    public String id() {
        return append("id");
    }

    public String fullName() {
        return append("fullName");
    }

    public String companyName() {
        return append("companyName");
    }

    public String email() {
        return append("email");
    }

    /**
     * The three alternate email accessors differ only in the numeric suffix of the appended name.
     */
    public String alternateEmail1() {
        return append("alternateEmail1");
    }

    public String alternateEmail2() {
        return append("alternateEmail2");
    }

    public String alternateEmail3() {
        return append("alternateEmail3");
    }

    public String username() {
        return append("username");
    }

    public String isSuperUser() {
        return append("isSuperUser");
    }

    public String isRestrictedUser() {
        return append("isRestrictedUser");
    }

    public String isEulaAccepted() {
        return append("isEulaAccepted");
    }

    public String activationCode() {
        return append("activationCode");
    }

    public String emailVerificationCode() {
        return append("emailVerificationCode");
    }

    /**
     * Only the property name is returned here; this accessor reads no user data.
     */
    public String password() {
        return append("password");
    }

    public String status() {
        return append("status");
    }

    public String localeString() {
        return append("localeString");
    }

    public String timeZoneString() {
        return append("timeZoneString");
    }

    public String lastLogin() {
        return append("lastLogin");
    }

    public String previousLastLogin() {
        return append("previousLastLogin");
    }

    public String licenseType() {
        return append("licenseType");
    }

    public String lastPasswordChange() {
        return append("lastPasswordChange");
    }

    /**
     * Returns UserFields again, so createdBy and lastModifiedBy can be chained repeatedly, each
     * call allocating a new object with the appended path as its prefix.
     */
    public UserFields createdBy() {
        return new UserFields(append("createdBy"));
    }

    public UserFields lastModifiedBy() {
        return new UserFields(append("lastModifiedBy"));
    }

    public String detail() {
        return append("detail");
    }

    /**
     * Wrapping the appended name in StoredFileFields lets callers reach the profile file's own
     * properties.
     */
    public StoredFileFields profileFileId() {
        return new StoredFileFields(append("profileFileId"));
    }

    public String loginCounter() {
        return append("loginCounter");
    }

    public String version() {
        return append("version");
    }

    public String dateCreated() {
        return append("dateCreated");
    }

    public String dateLastModified() {
        return append("dateLastModified");
    }

    public String deleted() {
        return append("deleted");
    }
}
