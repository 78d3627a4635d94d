package com.jalvinex.sf.server.services.integration;

/**
 * Constants for Integration framework
 *
 */
public class IntegrationConstants {

    // Integration Access Constants
    public static final int ACCESS_OK = 0;
    /**
     * Zero means access is allowed. Nonzero values are the two kinds of refusal.
     */
    public static final int ACCESS_UNAUTHORIZED = 1;
    public static final int ACCESS_FORBIDDEN = 2;

}
