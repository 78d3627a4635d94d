/*
 * Unchecked failure of a string conversion that may carry the value that could not be converted.
 * Only the three-argument constructor records that value.
 */
package com.jalvinex.sf.server.types;

/**
 * Thrown by a {@link TypeHandler} when a value cannot be converted to or from its string form.
 */
public class InvalidConversionException extends RuntimeException
{
    static final long serialVersionUID = 1L;

    private Object mValue;

    public InvalidConversionException()
    {
        super();
    }

    public InvalidConversionException(String message)
    {
        super(message);
    }

    /**
     * @param message what failed
     * @param value the value that could not be converted
     * @param cause the failure of the conversion
     */
    public InvalidConversionException(String message, Object value, Throwable cause)
    {
        // The value is appended to the message, so "Error converting from a string to object: "
        // with value "a/b" reads as "...object: a/b".
        super(message + value, cause);
        mValue = value;
    }

    /**
     * @return the value that could not be converted, or null
     */
    public Object getValue()
    {
        return mValue;
    }
}
