/*
 * Converts between Date values and their millisecond-since-epoch strings for the type handler
 * interface.
 */
package com.jalvinex.sf.server.types;

import java.util.Date;

/**
 * Date type handler.
 */
public class DateHandler
    implements TypeHandler
{
    /**
     * See super interface method description.
     */
    public boolean validate( Object object )
    {
        return object instanceof Date;
    }


    /**
     * See super interface method description.
     */
    public Object convertFromString( String string )
    {
        try
        {
            // Empty, null and "-1" all read as null. Otherwise "1000" becomes the Date one second
            // after the epoch, and non-numeric text such as "abc" is wrapped in
            // InvalidConversionException.
            return "".equals( string ) || string == null || "-1".equals( string )
                ? null : new Date( Long.parseLong( string ) );
        }
        catch ( NumberFormatException e )
        {
            throw new InvalidConversionException( "Error converting from a string to object: ", string, e );
        }
    }


    /**
     * See super interface method description.
     */
    public String convertToString( Object object )
    {
        try
        {
            // Null writes as "", which reads back as null. Any non-Date object fails the cast and
            // is wrapped in InvalidConversionException.
            return object == null ? "" : String.valueOf( ( ( Date ) object ).getTime() );
        }
        catch ( Exception e )
        {
            throw new InvalidConversionException( "Error converting from object to string: ", object, e );
        }
    }
}
