package com.jalvinex.sf.server.api;

/**
 * This is a simple "marker" interface used to group related application business interfaces into a single application.
 */
public interface ApplicationApi {

}
