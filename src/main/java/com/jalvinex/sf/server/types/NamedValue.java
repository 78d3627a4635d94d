/*
 * A mutable pair of a name and a string value. Equality and hashing treat a null field as the text
 * "null", and toString joins the two parts with "=".
 */
package com.jalvinex.sf.server.types;

import java.io.Serializable;

/**
 * A name and its string value.
 */
public class NamedValue implements Serializable
{
    static final long serialVersionUID = 1L;

    private String mName;
    private String mValue;

    public NamedValue()
    {
    }

    public NamedValue(String name, String value)
    {
        mName = name;
        mValue = value;
    }

    /**
     * Copies the name and value of another named value.
     */
    public NamedValue(NamedValue other)
    {
        // A null argument fails here with NullPointerException, and the copy shares the same
        // strings.
        this(other.getName(), other.getValue());
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public String getValue()
    {
        return mValue;
    }

    public void setValue(String value)
    {
        mValue = value;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof NamedValue))
        {
            return false;
        }
        NamedValue other = (NamedValue) o;
        // Comparing through String.valueOf lets null fields compare without error, but a null name
        // also matches a name that is the literal text "null".
        return String.valueOf(mName).equals(String.valueOf(other.getName()))
                && String.valueOf(mValue).equals(String.valueOf(other.getValue()));
    }

    public int hashCode()
    {
        // Built from the same String.valueOf forms that equals compares, so equal pairs hash
        // alike; name "a" and value "b" give "a".hashCode() * 31 + "b".hashCode().
        return String.valueOf(mName).hashCode() * 31 + String.valueOf(mValue).hashCode();
    }

    public String toString()
    {
        // Nulls print as "null", so an empty pair shows "null=null".
        return mName + "=" + mValue;
    }
}
