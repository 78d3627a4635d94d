/*
 * Bundles a user's key, username and full name as a value bean whose equality and hash cover all
 * three fields.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.UserKey;
import java.io.Serializable;
import java.util.Objects;

/**
 * A user given as the value of a user field: key, username and full name.
 */
public class UserValueDO implements Cloneable, Serializable {

    private UserKey userKey;
    private String username;
    private String fullName;

    public UserValueDO() {
    }

    /**
     * @return the user key
     */
    public UserKey getUserKey() {
        return userKey;
    }

    public void setUserKey(UserKey userKey) {
        this.userKey = userKey;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return the full name
     */
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Object.clone copies the three references, so a clone shares the same UserKey object with
     * this bean.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class check keeps subclass instances from comparing equal to this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserValueDO other = (UserValueDO) object;
        // Objects.equals treats two nulls as equal, so two new beans with no fields set are equal
        // and get the same hash from Objects.hash.
        return Objects.equals(userKey, other.userKey) &&
                Objects.equals(username, other.username) &&
                Objects.equals(fullName, other.fullName);
    }

    public int hashCode() {
        return Objects.hash(userKey, username, fullName);
    }

    public String toString() {
        return "UserValueDO[" +
                "userKey=" + userKey + ", " +
                "username=" + username + ", " +
                "fullName=" + fullName + "]";
    }
}
