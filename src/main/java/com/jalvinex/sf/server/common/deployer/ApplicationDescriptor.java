/*
 * Holds one parsed application descriptor. initialize records the URL and reads it into an
 * ApplicationDef, and the deployment name and version come from that definition.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.application.ApplicationDef;

import java.net.URL;

public class ApplicationDescriptor implements DeploymentDescriptor {
    private URL mXmlUrl;
    private ApplicationDef mApplicationDef;


    /**
     * Must run before the name, version or definition getters, since they dereference the
     * definition created here.
     */
    public void initialize(URL xmlUrl) throws DeploymentException {
        mXmlUrl = xmlUrl;
        mApplicationDef = new ApplicationDef();

        try {
            mApplicationDef.readFromDescriptor(xmlUrl);
        } catch (Exception e) {
            throw new DeploymentException(DeploymentType.APPLICATION, xmlUrl, e);
        }
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.APPLICATION;
    }

    public String getDeploymentName() {
        return mApplicationDef.getApplicationName();
    }

    public String getDeploymentVersion() {
        return mApplicationDef.getApplicationVersion();
    }

    public URL getXmlUrl() {
        return mXmlUrl;
    }

    public ApplicationDef getApplicationDef() {
        return mApplicationDef;
    }
}
