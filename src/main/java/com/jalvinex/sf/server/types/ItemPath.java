/*
 * Path of one item, made of its folder path and its name, with project data taken from the folder
 * path. Its string form "project/folder/item" comes from toStringItemPath, and equality and
 * hashing both use that string. createItemPathFromString reverses that form, and PathHelper sends
 * strings with two or more slashes here.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.StringUtil;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Path of an item: the path of its folder plus the item's name.
 */
public class ItemPath implements Path, Serializable
{
    static final long serialVersionUID = 1L;

    private FolderPath mFolderPath;
    private String mItemName;

    /**
     * Empty constructor. The folder path is empty and the item name is null.
     */
    public ItemPath()
    {
        // Only this constructor leaves the item name null, which makes toString return null.
        mFolderPath = new FolderPath();
    }

    /**
     * @param folderPath path of the folder holding the item
     * @param itemName name of the item
     * @exception IllegalArgumentException the folder path is null or the item name is empty
     */
    public ItemPath(FolderPath folderPath, String itemName)
    {
        // Both public constructors pass through this check, so apart from the empty constructor an
        // ItemPath always has a folder and a non-empty name.
        if (folderPath == null || StringUtil.isEmpty(itemName))
        {
            throw new IllegalArgumentException("Item path is invalid.");
        }
        mFolderPath = folderPath;
        mItemName = itemName;
    }

    public ItemPath(String projectPathString, String folderPathString, String itemName)
    {
        this(new FolderPath(projectPathString, folderPathString), itemName);
    }

    /**
     * Parses the form "project/folder/item" that {@link #toString()} gives.
     */
    public static ItemPath createItemPathFromString(String itemPathAsString) throws IllegalArgumentException
    {
        // StringTokenizer skips empty tokens, so "proj//docs/readme" still yields the three tokens
        // "proj", "docs" and "readme".
        StringTokenizer tk = new StringTokenizer(itemPathAsString, "/");
        if (tk.countTokens() < 3)
        {
            throw new IllegalArgumentException("Not a valid item path representation: " + itemPathAsString);
        }
        // Only the first three tokens are used; "p/f/i/x" gives folder "f" and item "i", and "x"
        // is left unread.
        return new ItemPath(tk.nextToken(), tk.nextToken(), tk.nextToken());
    }

    public FolderPath getFolderPath()
    {
        return mFolderPath;
    }

    public String getFolderPathString()
    {
        return mFolderPath.getFolderPathString();
    }

    public ProjectPath getProjectPath()
    {
        return mFolderPath.getProjectPath();
    }

    public String getProjectPathString()
    {
        return mFolderPath.getProjectPathString();
    }

    public String getItemName()
    {
        return mItemName;
    }

    public void setItemName(String itemName)
    {
        mItemName = itemName;
    }

    public String toStringItemPath()
    {
        // A null item name gives a null string rather than a folder path with a trailing "/null".
        if (mItemName == null)
        {
            return null;
        }
        return mFolderPath.toStringFolderPath() + "/" + mItemName;
    }

    public boolean equals(Object o)
    {
        if (o instanceof ItemPath)
        {
            // String.valueOf turns a null string form into "null", so two paths without item names
            // compare equal.
            return String.valueOf(toString()).equals(String.valueOf(o.toString()));
        }
        return false;
    }

    public int hashCode()
    {
        // Hashes the same string form that equals compares, so equal paths get equal hashes.
        return String.valueOf(toString()).hashCode();
    }

    public String toString()
    {
        return toStringItemPath();
    }

    public String getPathString()
    {
        return toStringItemPath();
    }
}
