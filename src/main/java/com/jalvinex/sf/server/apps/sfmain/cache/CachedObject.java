/*
 * Wraps a cached value with its key, a caller-supplied weight, creation and last-access
 * timestamps, and a counter. The caller supplies the counter at construction and replaces it on
 * each touch. Both timestamps start equal, and only touch moves the last-access time forward.
 * Equality and hash code use the key alone, so wrappers holding different values under one key are
 * equal. Natural ordering uses the counter alone, so sorting puts the lowest counter first.
 */
package com.jalvinex.sf.server.apps.sfmain.cache;

/**
 * An object held in the cache, with its weight and access counter.
 */
public class CachedObject<K, V> implements Comparable<CachedObject<K, V>>
{
    //~ Instance fields ////////////////////////////////////////////////////////////////////////////////////////////////

    private K mId;
    private V mObject;
    /**
     * Stored as given and never changed here; nothing in this class checks its range.
     */
    private int mWeight;
    private long mTimeCreated;
    private long mTimeLastAccessed;

    /**
     * Replaced wholesale by touch rather than incremented, so its meaning is whatever the caller
     * passes in.
     */
    private long mCounter;

    //~ Constructors ///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates a new CachedObject object.
     */
    public CachedObject(K id, V object, int weight, long counter)
    {
        mId = id;
        mObject = object;
        mWeight = weight;
        mTimeCreated = System.currentTimeMillis();
        mTimeLastAccessed = mTimeCreated;
        mCounter = counter;
    }

    //~ Methods ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public long getCounter()
    {
        return mCounter;
    }

    public K getId()
    {
        return mId;
    }

    public long getTimeCreated()
    {
        return mTimeCreated;
    }

    public long getTimeLastAccessed()
    {
        return mTimeLastAccessed;
    }

    /**
     * Marks the object as accessed now and stores the new counter.
     */
    public void touch(long newCounter)
    {
        mTimeLastAccessed = System.currentTimeMillis();
        mCounter = newCounter;
    }

    public V getObject()
    {
        return mObject;
    }

    public int getWeight()
    {
        return mWeight;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        final CachedObject that = (CachedObject)o;

        if (mId == null)
        {
            return (that.mId == null);
        }
        else
        {
            return mId.equals(that.mId);
        }
    }

    /**
     * Explicit comparisons avoid the overflow that subtracting two longs and narrowing to int
     * could cause. For example, counters 3 and 7 give -1, and equal counters give 0 even when the
     * keys differ.
     */
    public int compareTo(CachedObject<K, V> o)
    {
        if(this.getCounter() < o.getCounter())
            return -1;
        else if (this.getCounter() > o.getCounter())
            return 1;
        return 0;
    }

    public int hashCode()
    {
        return (mId != null) ? mId.hashCode() : 0;
    }
}
