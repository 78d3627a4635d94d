/*
 * Builds its message from a prefix, the type's name and the descriptor text, and keeps the type
 * and the descriptor as fields so handlers can read them without parsing the message. All typed
 * constructors go through the private one; the message-only constructor leaves both fields null.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.common.SfSystemException;

import java.net.URL;

/**
 * A component could not be deployed; the message names the component type and its descriptor.
 */
public class DeploymentException extends SfSystemException {
    private DeploymentType mDeploymentType;
    private String mDescriptor;

    public DeploymentException(String message) {
        super(message);
    }

    public DeploymentException(DeploymentType deploymentType, URL xmlUrl) {
        // String.valueOf turns a null URL into the text "null" instead of failing.
        this("Could not deploy ", deploymentType, String.valueOf(xmlUrl), null);
    }

    public DeploymentException(DeploymentType deploymentType, URL xmlUrl, Throwable cause) {
        this("Could not deploy ", deploymentType, String.valueOf(xmlUrl), cause);
    }

    /**
     * @param descriptor the descriptor resource that could not be found
     */
    public DeploymentException(DeploymentType deploymentType, String descriptor) {
        this("Descriptor not found: ", deploymentType, descriptor, null);
    }

    public DeploymentException(String message, DeploymentType deploymentType, URL xmlUrl) {
        this(message, deploymentType, String.valueOf(xmlUrl), null);
    }

    private DeploymentException(String message, DeploymentType deploymentType, String descriptor, Throwable cause) {
        // There is no separator after the prefix, and a DeploymentType's toString is its name, so
        // ADAPTER with file:/a/x.xml gives "Could not deploy adapter file:/a/x.xml".
        super(message + deploymentType + " " + descriptor, cause);
        mDeploymentType = deploymentType;
        mDescriptor = descriptor;
    }

    public DeploymentType getDeploymentType() {
        return mDeploymentType;
    }

    /**
     * @return the descriptor URL or resource name
     */
    public String getDescriptor() {
        return mDescriptor;
    }
}
