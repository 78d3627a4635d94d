package com.jalvinex.sf.common;

/**
 * Thrown when an action would make the number of active users exceed the licensed user limit.
 */
public class UserLimitExceededException extends SfApplicationException {

    public UserLimitExceededException() {
        super();
    }

    public UserLimitExceededException(String message) {
        super(message);
    }
}
