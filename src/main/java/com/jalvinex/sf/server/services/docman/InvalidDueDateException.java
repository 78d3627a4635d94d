package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Error should be thrown when a document review is being set with a due date 
 * in the past
 */
public class InvalidDueDateException extends SfApplicationException{
    /**
     * This shared constant is the exact message of every instance, so callers can compare against
     * it.
     */
    public static final String CODE_GENERAL = "The due date cannot be a date in the past";
    public InvalidDueDateException(){
            super(CODE_GENERAL);
    }
}
