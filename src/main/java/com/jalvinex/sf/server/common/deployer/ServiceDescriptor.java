/*
 * Service counterpart of the adapter descriptor: initialize parses the XML into a ServiceMetaData,
 * and the deployment name and version are read from it, so initialize must be called before those
 * getters.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.services.ServiceMetaData;

import java.net.URL;

/**
 * Descriptor of a service, read into its ServiceMetaData.
 */
public class ServiceDescriptor implements DeploymentDescriptor {
    private URL mXmlUrl;
    private ServiceMetaData mServiceMetaData;

    /**
     * Any failure while reading is wrapped as a SERVICE DeploymentException with the URL.
     */
    public void initialize(URL xmlUrl) throws DeploymentException {
        mXmlUrl = xmlUrl;
        mServiceMetaData = new ServiceMetaData();
        try {
            mServiceMetaData.readFromDescriptor(xmlUrl);
        } catch (Exception e) {
            // The original failure becomes the cause, so its stack trace survives the wrapping.
            throw new DeploymentException(DeploymentType.SERVICE, xmlUrl, e);
        }
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.SERVICE;
    }

    public String getDeploymentName() {
        return mServiceMetaData.getServiceName();
    }

    public String getDeploymentVersion() {
        return mServiceMetaData.getServiceVersion();
    }

    public URL getXmlUrl() {
        return mXmlUrl;
    }

    public ServiceMetaData getServiceMetaData() {
        return mServiceMetaData;
    }
}
