/*
 * Wraps a raw HashMap of saved-search criteria with typed put and get methods for string arrays,
 * dates and booleans. Each getter checks the stored value's runtime type and returns null on a
 * mismatch or a missing name. For example, a name stored with putDateValue reads as null through
 * getStringValues.
 */
package com.jalvinex.sf.server.types;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Criteria of a saved search or filter by field name. A value is a String[] (one or more string
 * values), a Date or a Boolean.
 */
public class SearchOrFilterFieldMap extends HashMap
{
    static final long serialVersionUID = 1L;

    public SearchOrFilterFieldMap()
    {
    }

    public SearchOrFilterFieldMap(Map map)
    {
        // A null source yields an empty map, avoiding the NullPointerException that HashMap's copy
        // constructor throws on null.
        super(map == null ? new HashMap() : map);
    }

    public void putStringValues(String name, String[] values)
    {
        put(name, values);
    }

    public void putStringValue(String name, String value)
    {
        // Wraps the single value in a one-element array so that getStringValues finds a String[]
        // either way.
        put(name, new String[] { value });
    }

    public void putDateValue(String name, Date value)
    {
        put(name, value);
    }

    public void putBooleanValue(String name, Boolean value)
    {
        put(name, value);
    }

    public String[] getStringValues(String name)
    {
        Object value = get(name);
        // Returns the stored array itself, not a copy.
        return value instanceof String[] ? (String[]) value : null;
    }

    public Date getDateValue(String name)
    {
        Object value = get(name);
        return value instanceof Date ? (Date) value : null;
    }

    public Boolean getBooleanValue(String name)
    {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : null;
    }
}
