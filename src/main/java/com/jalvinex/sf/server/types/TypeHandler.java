package com.jalvinex.sf.server.types;

/**
 * Converts values of one type to and from their string form. Handlers are looked up by type name
 * through {@link SfType#getHandler(String)}.
 */
public interface TypeHandler
{
    /**
     * Converts the string form of a value into the value.
     *
     * @param string the string form
     * @return the value
     * @throws InvalidConversionException when the string is no valid form of the type
     */
    Object convertFromString(String string) throws InvalidConversionException;

    /**
     * Converts a value into its string form.
     *
     * @param object the value
     * @return the string form
     * @throws InvalidConversionException when the object is not of the handled type
     */
    String convertToString(Object object) throws InvalidConversionException;
}
