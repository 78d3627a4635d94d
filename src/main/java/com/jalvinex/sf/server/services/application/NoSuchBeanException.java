/*
 * Signals a failed lookup of an entity bean by name; the message is the constant prefix followed
 * by the name, so "Task" gives "No such bean: Task".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no entity bean of the given name.
 */
public class NoSuchBeanException extends SfSystemException {
    public static final String CODE_NO_SUCH_BEAN = "No such bean: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchBeanException(String name) {
        super(CODE_NO_SUCH_BEAN + name);
    }
}
