/*
 * Static facade that looks up the handler SfType holds for a type name and forwards the conversion
 * to it. It keeps no state, and the private constructor prevents instances.
 */
package com.jalvinex.sf.server.types;

/**
 * Converts values to and from strings by the name of their type, through the handlers of
 * {@link SfType}.
 */
public class SfTypeHelper
{
    private SfTypeHelper()
    {
    }

    public static String convertToString(String typeName, Object value)
    {
        return SfType.getHandler(typeName).convertToString(value);
    }

    public static Object convertFromString(String typeName, String value)
    {
        return SfType.getHandler(typeName).convertFromString(value);
    }
}
