/*
 * A general key made of a guid and its prefix, for records that have no object type of their own.
 * A key is built from a guid, in which case the prefix is read back from the guid's leading
 * letters, or made fresh by newKey through GuidGenerator. The key also acts as its own string
 * converter. Equality, hashing, ordering and the string form all use the guid alone, so the prefix
 * never affects comparisons.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.common.util.GuidGenerator;

/**
 * A key made of a globally unique id (a GUID with a type prefix), for objects that have no
 * object type of their own: sessions, transactions, raw files, registry keys and such.
 */
public class GuidKey implements SfKey
{
    static final long serialVersionUID = 1L;

    private String mPrefix;
    private String mGuid;

    /**
     * @param prefix prefix of the guid
     * @param guid the guid
     */
    protected GuidKey(String prefix, String guid)
    {
        mPrefix = prefix;
        mGuid = guid;
    }

    /**
     * Wraps an existing guid. The prefix is taken as the guid's leading letters.
     *
     * @param guid the guid
     */
    public GuidKey(String guid)
    {
        // The prefix is derived from the guid, so a wrapped guid always yields the prefix that
        // leadingLetters finds.
        this(leadingLetters(guid), guid);
    }

    /**
     * Creates a key with a new guid of the given prefix.
     *
     * @param prefix prefix of the new guid
     * @return the new key
     */
    public static GuidKey newKey(String prefix)
    {
        return new GuidKey(prefix, GuidGenerator.newGuid(prefix));
    }

    /**
     * Creates a key with a new guid without prefix.
     *
     * @return the new key
     */
    public static GuidKey newKey()
    {
        // Keys made without a prefix store the empty string as their prefix.
        return new GuidKey("", GuidGenerator.newGuid());
    }

    /**
     * Scans letters from the start and stops at the first non-letter: "sess1234" gives "sess",
     * "1234" gives "" and a guid made only of letters gives the whole guid; null gives null.
     */
    private static String leadingLetters(String guid)
    {
        if (guid == null)
        {
            return null;
        }
        int i = 0;
        while (i < guid.length() && Character.isLetter(guid.charAt(i)))
        {
            i++;
        }
        return guid.substring(0, i);
    }

    public String getGuid()
    {
        return mGuid;
    }

    public String getPrefix()
    {
        return mPrefix;
    }

    public Object convertFromString(String string)
    {
        // Null maps to null here, whereas GuidKeyHandler wraps null into a key.
        if (string == null)
        {
            return null;
        }
        return new GuidKey(string);
    }

    public String convertToString(Object object)
    {
        // Any SfKey is accepted, not just GuidKey, and reduced to its guid.
        if (object instanceof SfKey)
        {
            return ((SfKey) object).getGuid();
        }
        throw new InvalidConversionException();
    }

    /**
     * Keys are equal when their guids are.
     */
    public boolean equals(Object obj)
    {
        // Any SfKey with the same guid is equal, whatever its class or prefix.
        if (!(obj instanceof SfKey))
        {
            return false;
        }
        String other = ((SfKey) obj).getGuid();
        return mGuid == null ? other == null : mGuid.equals(other);
    }

    public int hashCode()
    {
        return mGuid == null ? 0 : mGuid.hashCode();
    }

    public int compareTo(Object o)
    {
        // A non-SfKey argument fails the cast with ClassCastException.
        String other = ((SfKey) o).getGuid();
        if (mGuid == null)
        {
            // A null guid sorts before every non-null guid, and two null guids compare equal.
            return other == null ? 0 : -1;
        }
        return other == null ? 1 : mGuid.compareTo(other);
    }

    public String toString()
    {
        return mGuid;
    }
}
