/*
 * Base of string-valued enumerations whose subclasses declare constants through the protected
 * constructor. Each constant adds its value to the subclass' options collection, and isValidValue
 * later checks candidates against that collection. Equality and hashing depend only on the class
 * and the held string, so deserialized copies compare equal to the constants.
 */
package com.jalvinex.sf.server.types;

import java.io.Serializable;
import java.util.Collection;

/**
 * Base of the enumerated types: a type with a fixed set of string values. Each subclass keeps
 * its set of valid values in {@link #optionsCollection()}; every value constructed through
 * {@link #EnumeratedType(String)} (the subclass' constants) is added to that set.
 */
public abstract class EnumeratedType implements Serializable
{
    static final long serialVersionUID = 1L;

    private String mValue;

    /**
     * For serialization and bean use only.
     */
    protected EnumeratedType()
    {
    }

    /**
     * @param value the value; it is registered as one of the valid values of the type
     */
    protected EnumeratedType(String value)
    {
        mValue = value;
        // Registration happens as each constant is built, so a value becomes valid only after some
        // constructor call with it has run.
        Collection options = optionsCollection();
        // A null collection skips registration, a null value is never added, and the contains
        // check keeps a repeated value from being added twice to a list.
        if (options != null && value != null && !options.contains(value))
        {
            options.add(value);
        }
    }

    /**
     * @return the collection of valid values of this type
     */
    protected abstract Collection optionsCollection();

    public String getValue()
    {
        return mValue;
    }

    public void setValue(String value)
    {
        // The setter stores any string without checking it against the options.
        mValue = value;
    }

    /**
     * @return true when value is one of the valid values of this type
     */
    public boolean isValidValue(String value)
    {
        // Validity depends only on registered values; a value set through setValue or the no-arg
        // constructor is not added.
        return optionsCollection().contains(value);
    }

    /**
     * Two values are equal when they are of the same class and hold the same value.
     */
    public boolean equals(Object o)
    {
        // Comparing exact classes means two different subclasses holding the same string, say
        // "open", are not equal.
        if (o == null || o.getClass() != getClass())
        {
            return false;
        }
        String other = ((EnumeratedType) o).getValue();
        return mValue == null ? other == null : mValue.equals(other);
    }

    public int hashCode()
    {
        // Null hashes to 0, matching equals, which treats two null values as equal.
        return mValue == null ? 0 : mValue.hashCode();
    }

    public String toString()
    {
        return mValue;
    }
}
