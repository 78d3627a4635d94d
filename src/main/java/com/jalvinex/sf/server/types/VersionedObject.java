/*
 * Pairs an object key with a version number as a serializable value with no setters. Equality and
 * hashing use both parts, and a null key is allowed and handled in each.
 */
package com.jalvinex.sf.server.types;

import java.io.Serializable;

/**
 * An object at one of its versions: the key of the object and the version number. Version 0
 * stands for the object itself, for applications that keep no versions.
 */
public class VersionedObject implements Serializable
{
    static final long serialVersionUID = 1L;

    private ObjectKey mObjectKey;
    private int mVersionNumber;

    public VersionedObject(ObjectKey objectKey, int versionNumber)
    {
        mObjectKey = objectKey;
        mVersionNumber = versionNumber;
    }

    public ObjectKey getObjectKey()
    {
        return mObjectKey;
    }

    public int getVersionNumber()
    {
        return mVersionNumber;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof VersionedObject))
        {
            return false;
        }
        VersionedObject other = (VersionedObject) o;
        // Versions are compared first, then keys null-safely, so two instances with null keys and
        // the same number are equal.
        return mVersionNumber == other.getVersionNumber()
                && (mObjectKey == null ? other.getObjectKey() == null : mObjectKey.equals(other.getObjectKey()));
    }

    public int hashCode()
    {
        // A key hashing to 10 at version 2 gives 10*31+2 = 312; a null key counts as 0.
        return (mObjectKey == null ? 0 : mObjectKey.hashCode()) * 31 + mVersionNumber;
    }

    public String toString()
    {
        // A null key prints as "null", for example "null:0".
        return mObjectKey + ":" + mVersionNumber;
    }
}
