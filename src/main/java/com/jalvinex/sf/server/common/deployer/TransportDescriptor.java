/*
 * Holds one parsed transport descriptor: initialize reads the URL into a TransportDef, whose name
 * and version become the deployment name and version.
 */
package com.jalvinex.sf.server.common.deployer;

import com.jalvinex.sf.server.apps.sfmain.messaging.TransportDef;

import java.net.URL;

public class TransportDescriptor implements DeploymentDescriptor  {
  private URL mXmlUrl;
  private TransportDef mTransportDef;

  /**
   * Must run before the getters that read the definition; any read failure is wrapped with the
   * transport type and URL.
   */
  public void initialize(URL xmlUrl) throws DeploymentException {
    mXmlUrl = xmlUrl;
    mTransportDef = new TransportDef();

    try {
      mTransportDef.readFromDescriptor(xmlUrl);
    }
    catch (Exception e) {
      throw new DeploymentException(DeploymentType.TRANSPORT, xmlUrl, e);
    }
  }

  public DeploymentType getDeploymentType() {
     return DeploymentType.TRANSPORT;
   }

   public String getDeploymentName() {
     return mTransportDef.getName();
   }

   public String getDeploymentVersion() {
     return mTransportDef.getVersion();
   }

   public URL getXmlUrl() {
     return mXmlUrl;
   }

  public TransportDef getTransportDef() {
    return mTransportDef;
  }

}
