/*
 * Application exception whose message is always FAILED_LOADING_ADAPTERS, keeping the given
 * exception as its cause.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.SfApplicationException;

public class IntegrationServiceException extends SfApplicationException {
  public static final String FAILED_LOADING_ADAPTERS = "Failed Loading Adapters";

  public IntegrationServiceException(Exception cause) {
    super(FAILED_LOADING_ADAPTERS, cause);
  }
}
