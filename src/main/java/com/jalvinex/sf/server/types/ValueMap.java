/*
 * Keeps flex-field values by field name, each stored as an array whose element type marks the kind
 * of field. The put methods replace null with an empty array of the matching type, so readers get
 * arrays instead of nulls. The typed getters check the runtime array type and return null on a
 * mismatch. toString, equals and hashCode work on array contents instead of array identity, so two
 * maps holding separate but equal arrays are equal.
 */
package com.jalvinex.sf.server.types;

import com.jalvinex.sf.server.services.field.UserValueDO;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Values of flex fields by field name. Every value is held as an array whose runtime type tells
 * the kind of field: String[] for text, dropdown and multiselect fields, Date[] for date fields,
 * UserKey[] or UserValueDO[] for user fields.
 */
public class ValueMap extends HashMap
{
    static final long serialVersionUID = 1L;

    /** Separator between the fields, and between a field's values, in {@link #toString()}. */
    private String mSeparator = ", ";

    public ValueMap()
    {
    }

    public ValueMap(String separator)
    {
        mSeparator = separator;
    }

    public ValueMap(Map map)
    {
        // Copies the entries as they are. Each value should be an object array, because get casts
        // every value to Object[].
        super(map);
    }

    /**
     * @return the values array of a field, or null
     */
    public Object[] get(Object name)
    {
        // Narrows HashMap.get to Object[]. A value that is not an object array, such as one stored
        // through the inherited put, throws ClassCastException here.
        return (Object[]) super.get(name);
    }

    /**
     * Stores a single text value (null gives an empty array).
     */
    public void putValue(String name, String value)
    {
        // An empty String[] keeps the text type, so getValues returns a zero-length array and
        // getValue returns null.
        put(name, value == null ? new String[0] : new String[] { value });
    }

    public void putValues(String name, String[] values)
    {
        // Stores the caller's array itself, so later changes to that array show up in the map.
        put(name, values == null ? new String[0] : values);
    }

    /**
     * Stores a single date (null gives an empty array).
     */
    public void putDate(String name, Date date)
    {
        // A null date is stored as an empty Date[], which getDate then reads as null.
        put(name, date == null ? new Date[0] : new Date[] { date });
    }

    public void putDates(String name, Date[] dates)
    {
        put(name, dates == null ? new Date[0] : dates);
    }

    public void putUserKeys(String name, UserKey[] userKeys)
    {
        put(name, userKeys == null ? new UserKey[0] : userKeys);
    }

    public void putUserValueDOs(String name, UserValueDO[] users)
    {
        put(name, users == null ? new UserValueDO[0] : users);
    }

    /**
     * @return the first text value of the field, or null
     */
    public String getValue(String name)
    {
        Object values = get(name);
        // Both an empty array and a non-text field give null, so a null result does not tell the
        // two apart.
        if (values instanceof String[] && ((String[]) values).length > 0)
        {
            return ((String[]) values)[0];
        }
        return null;
    }

    /**
     * @return the text values of the field, or null when the field holds none
     */
    public String[] getValues(String name)
    {
        Object values = get(name);
        // Returns the stored array itself; a field of another kind gives null.
        return values instanceof String[] ? (String[]) values : null;
    }

    /**
     * @return the first date of the field, or null
     */
    public Date getDate(String name)
    {
        Object values = get(name);
        // Only a non-empty Date[] yields a date; every other case returns null.
        if (values instanceof Date[] && ((Date[]) values).length > 0)
        {
            return ((Date[]) values)[0];
        }
        return null;
    }

    public UserKey[] getUserKeys(String name)
    {
        Object values = get(name);
        // Only arrays stored as UserKey[] are returned; everything else gives null.
        return values instanceof UserKey[] ? (UserKey[]) values : null;
    }

    /**
     * @return "name=value1, value2" for each field, joined by the separator
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // Field order follows the HashMap's iteration order. With a→{"x","y"} and b→{"z"}, the
        // output could be "a=x, y, b=z", because one separator serves both levels.
        for (Object name : keySet())
        {
            if (sb.length() > 0)
            {
                sb.append(mSeparator);
            }
            Object[] values = get(name);
            sb.append(name).append('=');
            // A null array, possible through the inherited put or the copy constructor, prints
            // only "name=".
            for (int i = 0; values != null && i < values.length; i++)
            {
                sb.append(i > 0 ? mSeparator : "").append(values[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Equal to a map of the same field names whose value arrays hold equal values.
     */
    public boolean equals(Object other)
    {
        // Any Map of the same size can be equal, not only a ValueMap.
        if (!(other instanceof Map) || ((Map) other).size() != size())
        {
            return false;
        }
        for (Object name : keySet())
        {
            Map map = (Map) other;
            // Wrapping each value in a one-element array lets Arrays.deepEquals compare the
            // arrays' contents, nested arrays and nulls. containsKey separates a missing key from
            // a key mapped to null. super.get avoids the Object[] cast.
            if (!map.containsKey(name) || !Arrays.deepEquals(new Object[] { super.get(name) }, new Object[] { map.get(name) }))
            {
                return false;
            }
        }
        return true;
    }

    public int hashCode()
    {
        int hash = 0;
        for (Object name : keySet())
        {
            // Summing the per-entry hashes makes the result independent of iteration order.
            // deepHashCode matches the deepEquals comparison, so equal ValueMaps hash alike.
            hash += (name == null ? 0 : name.hashCode()) ^ Arrays.deepHashCode(new Object[] { super.get(name) });
        }
        return hash;
    }
}
