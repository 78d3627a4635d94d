/*
 * Signals a failed lookup of a bean member by name; the message is the prefix followed by the
 * name, so "title" gives "No such bean member: title".
 */
package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.SfSystemException;

/**
 * Unchecked exception thrown when the application registry holds no bean member of the given name.
 */
public class NoSuchBeanMemberException extends SfSystemException {
    public static final String CODE_NO_SUCH_BEAN_MEMBER = "No such bean member: ";

    /**
     * @param name the name that was not found
     */
    public NoSuchBeanMemberException(String name) {
        super(CODE_NO_SUCH_BEAN_MEMBER + name);
    }
}
