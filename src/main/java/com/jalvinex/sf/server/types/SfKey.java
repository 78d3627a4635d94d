package com.jalvinex.sf.server.types;

import java.io.Serializable;

/**
 * A key: the guid of an object of the system, whose leading characters are the prefix of its type.
 * Keys are their own type handlers, converting guids to keys and back.
 */
public interface SfKey extends TypeHandler, Serializable, Comparable
{
    /**
     * @return the guid of the object
     */
    String getGuid();

    /**
     * @return the prefix of the guid
     */
    String getPrefix();
}
