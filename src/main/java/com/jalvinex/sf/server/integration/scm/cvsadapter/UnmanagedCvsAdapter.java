/*
 * Connects to an existing CVS repository on a remote system through a CvsSoapStub that it builds
 * with a fixed SOAP path. This adapter never creates a repository directory. It only asks the
 * remote daemon to confirm that the named directory already exists.
 */
package com.jalvinex.sf.server.integration.scm.cvsadapter;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.integration.scm.UnmanagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.CvsSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.types.RepositoryKey;

/**
 * Adapter to a CVS repository. Uses the SOAP stub for communication.
 */
public class UnmanagedCvsAdapter extends UnmanagedScmAdapter {
  public static final String ADAPTER_NAME = "UNMANAGED_CVS";
  private static final String SOAP_PATH = "/integration/services/CvsScmServerDaemon";

  public String getAdapterName() {
    return ADAPTER_NAME;
  }

  public String createRepository(String systemId, RepositoryKey repositoryId, String repositoryName,
                               String repositoryDirectoryName) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException {
    try {
      // The stub's result is returned as the repository id. The systemId, repositoryId and
      // repositoryName arguments are not used.
      return getCvsSoapStub().verifyExistingRepositoryDirectory(repositoryDirectoryName);
    } catch (IntegrationFault integrationFault) {
      // Remote faults are reported as a failed creation, so callers see the same exception type as
      // for a managed create.
      throw new CouldNotCreateRepositoryException("Could not create repository",integrationFault);
    }

  }

  /**
   * Create SoapStub to perform repository operations on.
   */
  public ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException {
    return new CvsSoapStub(secure, host, port, SOAP_PATH);
  }

  /**
   * The cast assumes the inherited stub is the CvsSoapStub that createSoapStub returns. Any other
   * stub type throws ClassCastException.
   */
  private CvsSoapStub getCvsSoapStub() {
    return (CvsSoapStub)getSoapStub();
  }
}
