/*
 * Wraps an adapter descriptor: initialize parses the XML at the URL into an AdapterDef, and the
 * deployment name and version are read back from that AdapterDef. initialize must run first,
 * because before it mAdapterDef is null and the name and version getters dereference it.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.integration.AdapterDef;

import java.net.URL;

/**
 * Descriptor of an integration adapter, read into an AdapterDef.
 */
public class AdapterDescriptor implements DeploymentDescriptor {
    private URL mXmlUrl;
    private AdapterDef mAdapterDef;

    /**
     * Any failure while reading is wrapped as an ADAPTER DeploymentException with the URL.
     */
    public void initialize(URL xmlUrl) throws DeploymentException {
        // The URL is stored before parsing, so getXmlUrl reports it even when reading then fails.
        mXmlUrl = xmlUrl;
        mAdapterDef = new AdapterDef();
        try {
            mAdapterDef.readFromDescriptor(xmlUrl);
        } catch (Exception e) {
            throw new DeploymentException(DeploymentType.ADAPTER, xmlUrl, e);
        }
    }

    public DeploymentType getDeploymentType() {
        return DeploymentType.ADAPTER;
    }

    public String getDeploymentName() {
        return mAdapterDef.getAdapterName();
    }

    public String getDeploymentVersion() {
        return mAdapterDef.getAdapterVersion();
    }

    public URL getXmlUrl() {
        return mXmlUrl;
    }

    public AdapterDef getAdapterDef() {
        return mAdapterDef;
    }
}
