/*
 * Wraps the UserDO produced when an account is created, so that the creation call can return a
 * single serializable result.
 */
package com.jalvinex.sf.server.services.user;

import java.io.Serializable;

/**
 * What the creation of a user account gives back: the data of the user that was created.
 * (When a user request is written for approval instead, createUser returns null.)
 */
public class UserAccountRequestInfo implements Serializable {

    private UserDO mUserData;

    /**
     * @param userData the data of the created user
     */
    public UserAccountRequestInfo(UserDO userData) {
        // The reference is kept as given, with no copy and no null check.
        mUserData = userData;
    }

    /**
     * @return the data of the created user
     */
    public UserDO getUserData() {
        return mUserData;
    }
}
