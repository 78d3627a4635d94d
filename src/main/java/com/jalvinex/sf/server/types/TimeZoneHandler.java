/*
 * Converts TimeZone values to and from their ID strings, passing null through unchanged in both
 * directions.
 */
package com.jalvinex.sf.server.types;

import java.util.TimeZone;

/**
 * Type handler for time zones; the string form is the time zone id, e.g. "America/Los_Angeles".
 */
public class TimeZoneHandler implements TypeHandler
{
    public Object convertFromString(String string)
    {
        if (string == null)
        {
            return null;
        }
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so an unknown string
        // converts without an exception.
        return TimeZone.getTimeZone(string);
    }

    public String convertToString(Object object)
    {
        if (object == null)
        {
            return null;
        }
        if (object instanceof TimeZone)
        {
            // Uses the zone's ID, so a zone read back through convertFromString yields the same
            // ID.
            return ((TimeZone) object).getID();
        }
        throw new InvalidConversionException();
    }
}
