/*
 * Wraps a user name so that a user can act as a Relatable and be serialized. Equality and hashing
 * depend only on that string, and a null name is allowed.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.relationship.Relatable;

import java.io.Serializable;

/**
 * A user named by user name, where a relationship takes a user rather than a key.
 */
public class UserName implements Relatable, Serializable
{
    static final long serialVersionUID = 1L;

    private String mUserName;

    public UserName(String userName)
    {
        mUserName = userName;
    }

    public String getUserName()
    {
        return mUserName;
    }

    public boolean equals(Object o)
    {
        // String.valueOf turns a null name into "null" before comparing, so two wrappers of null
        // are equal without a separate null check.
        return o instanceof UserName && String.valueOf(mUserName).equals(String.valueOf(((UserName) o).getUserName()));
    }

    public int hashCode()
    {
        // A null name hashes to 0, so equal wrappers of null hash alike.
        return mUserName == null ? 0 : mUserName.hashCode();
    }

    public String toString()
    {
        return mUserName;
    }
}
