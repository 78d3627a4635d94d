/*
 * Shared contract for every descriptor kind: the caller creates a descriptor, calls initialize
 * with the XML location, and then reads the type, name, version and URL from it.
 */
package com.jalvinex.sf.server.common.deployer;

import java.net.URL;

/**
 * A parsed deployment descriptor (package, service, application, adapter or transport) that its
 * Deployer deploys.
 */
public interface DeploymentDescriptor {
    /**
     * Reads the descriptor at xmlUrl.
     */
    void initialize(URL xmlUrl) throws DeploymentException;

    DeploymentType getDeploymentType();

    String getDeploymentName();

    String getDeploymentVersion();

    URL getXmlUrl();
}
