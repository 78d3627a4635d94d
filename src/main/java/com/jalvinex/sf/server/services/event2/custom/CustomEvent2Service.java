/*
 * Declares a service contract for publishing lists of error and success messages, reading them
 * back, and initializing and deinitializing against service metadata.
 */
package com.jalvinex.sf.server.services.event2.custom;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import java.util.List;

public interface CustomEvent2Service {
    String SERVICE_NAME = "CustomEvent2Service";

    /**
     * The lists are raw types, so element types are not checked.
     */
    void publishEventMessages(List errorMessages, List successMessages);

    List retrieveSuccessMessages();

    List retrieveErrorMessages();

    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
}
