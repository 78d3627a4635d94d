/*
 * Static helpers that round-trip objects through Java serialization. marshalObject writes an
 * object to a byte array, and unmarshalObject reads it back, trying the thread's context class
 * loader before the default class lookup. Null passes through in both directions, and I/O or
 * class-lookup failures become unchecked SfSystemExceptions.
 */
package com.jalvinex.sf.server.common.util;

import com.jalvinex.sf.common.SfSystemException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns serializable objects into bytes (for binary columns) and back, by Java serialization.
 */
public class ObjectMarshalingUtil {
    private ObjectMarshalingUtil() {
    }

    /**
     * @return the serialized bytes of object, or null for null
     */
    public static byte[] marshalObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream's internal buffer into the byte array; reading the
            // array before this could return incomplete data.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new SfSystemException("Could not marshal " + object.getClass().getName(), e);
        }
    }

    /**
     * @return the object serialized in rawBytes, or null for null or no bytes
     */
    public static Object unmarshalObject(byte[] rawBytes) {
        // An empty array is treated like null, so an empty binary value reads back as null instead
        // of failing for lack of a stream header.
        if (rawBytes == null || rawBytes.length == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rawBytes)) {
                protected Class resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // classes of the server come from its own class loader
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    if (loader != null) {
                        try {
                            // The false argument loads the class without running its static
                            // initializers.
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException e) {
                            // fall back to the default resolution
                        }
                    }
                    // Reached when there is no context loader or it cannot find the class; the
                    // normal ObjectInputStream resolution is then tried.
                    return super.resolveClass(desc);
                }
            };
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new SfSystemException("Could not unmarshal object", e);
        } catch (ClassNotFoundException e) {
            throw new SfSystemException("Could not unmarshal object", e);
        }
    }
}
