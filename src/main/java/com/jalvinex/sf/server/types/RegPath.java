/*
 * Holds a registry key path as a string that always begins with "/". Both constructors bring input
 * into that form, so getKeyName, getParent, equals and hashCode work directly on the stored
 * string. getParent steps up one segment at a time until it reaches ROOT, whose parent is null.
 * Instances have no setters.
 */
package com.jalvinex.sf.server.types;

import java.io.Serializable;

/**
 * Path of a registry key: key names separated by "/", starting at the root "/", e.g.
 * "/sys/services/MessagingService/transports".
 */
public class RegPath implements Serializable
{
    static final long serialVersionUID = 1L;

    public static final String SEPARATOR = "/";

    /** The root registry key. */
    public static final RegPath ROOT = new RegPath(SEPARATOR);

    /**
     * Normalized path, never null or empty and always starting with the separator.
     */
    private String mPath;

    /**
     * @param path the full path; a missing leading "/" is added
     */
    public RegPath(String path)
    {
        if (path == null || path.length() == 0)
        {
            throw new IllegalArgumentException("Registry path is invalid (null or zero length).");
        }
        // Adds the leading separator so that, for example, "sys/services" and "/sys/services" end
        // up stored alike.
        if (!path.startsWith(SEPARATOR))
        {
            path = SEPARATOR + path;
        }
        // a trailing separator is dropped, except for the root
        if (path.length() > 1 && path.endsWith(SEPARATOR))
        {
            // Only one trailing separator is removed, so "sys/services/" becomes "/sys/services";
            // the length check keeps the root "/" intact.
            path = path.substring(0, path.length() - 1);
        }
        mPath = path;
    }

    /**
     * @param parent path of the parent key
     * @param keyName name of the key below the parent
     */
    public RegPath(RegPath parent, String keyName)
    {
        // A key name containing "/" would silently add levels to the path, so it is refused along
        // with a null parent or an empty name.
        if (parent == null || keyName == null || keyName.length() == 0 || keyName.indexOf(SEPARATOR) >= 0)
        {
            throw new IllegalArgumentException("Registry key name is invalid: " + keyName);
        }
        // The root is special-cased so that a child of "/" becomes "/sys" rather than "//sys".
        mPath = parent.isRoot() ? SEPARATOR + keyName : parent.getPath() + SEPARATOR + keyName;
    }

    public String getPath()
    {
        return mPath;
    }

    public boolean isRoot()
    {
        return SEPARATOR.equals(mPath);
    }

    /**
     * @return the last name of the path; "/" for the root
     */
    public String getKeyName()
    {
        if (isRoot())
        {
            return mPath;
        }
        // For "/sys/services" the last separator is at index 4, giving "services".
        return mPath.substring(mPath.lastIndexOf(SEPARATOR) + 1);
    }

    /**
     * @return the path of the parent key, or null for the root
     */
    public RegPath getParent()
    {
        if (isRoot())
        {
            return null;
        }
        int index = mPath.lastIndexOf(SEPARATOR);
        // For "/sys/services" the last separator is at 4, giving "/sys". For "/sys" it is at 0,
        // and ROOT is returned, because building from the empty substring would throw in the
        // constructor.
        return index == 0 ? ROOT : new RegPath(mPath.substring(0, index));
    }

    public boolean equals(Object o)
    {
        // Compares only the normalized strings, so "sys" and "/sys/" are equal; hashCode uses the
        // same string to stay consistent.
        return o instanceof RegPath && mPath.equals(((RegPath) o).getPath());
    }

    public int hashCode()
    {
        return mPath.hashCode();
    }

    public String toString()
    {
        return mPath;
    }
}
