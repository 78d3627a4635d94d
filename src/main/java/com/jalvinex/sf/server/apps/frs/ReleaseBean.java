/*
 * Abstract container-managed entity bean for a release. ejbCreate stores a new guid, the given
 * status and maturity, and a download count of zero. ejbPostCreate then asks the core service to
 * create the extension folder that holds the name, title and description under the parent folder.
 * The container runs ejbCreate before ejbPostCreate, and the post-create step depends on that
 * order because it reads the id back through key(). The container implements the abstract field
 * accessors.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.ReleaseType;

import javax.ejb.CreateException;

public abstract class ReleaseBean extends SfEntityBean {

  public String ejbCreate(
      FolderPath parentFolderPath,
      String name,
      String title,
      String description,
      String status,
      String maturity)
      throws CreateException, ObjectAlreadyExistsException, InvalidNameException {
    // A fresh ReleaseKey supplies the new guid that becomes the primary key; name, title and
    // description are not stored on this bean but are passed on in ejbPostCreate.
    ReleaseKey key = new ReleaseKey();
    setId(key.getGuid());
    setStatus(status);
    setMaturity(maturity);
    setDownloaded(0);
    // Returning null follows the CMP rule that the container builds the primary key from the
    // persistent fields.
    return null;
  }

  public void ejbPostCreate(
      FolderPath parentFolderPath,
      String name,
      String title,
      String description,
      String status,
      String maturity)
      throws CreateException, ObjectAlreadyExistsException, InvalidNameException {
    CoreService coreService = ServiceUtil.getCoreService();
    // Resolves the parent folder path into the key under which the extension folder is created.
    FolderKey parentFolderId = coreService.getFolderKey(parentFolderPath);
    try {
      coreService.createFolderExtension(key(), parentFolderId, name, title, description,
          (FolderType) ReleaseType.getType());
    }
    catch (NoSuchObjectException e) {
      // A NoSuchObjectException from the core service is rethrown wrapped in SfSystemException
      // rather than declared by this method.
      throw new SfSystemException(e);
    }
  }

  public abstract String getId();

  public abstract void setId(String id);

  /**
   * Wraps the stored id string in a ReleaseKey; ejbPostCreate calls it after setId has already run
   * in ejbCreate.
   */
  public ReleaseKey key() {
    return new ReleaseKey(getId());
  }

  //
  // Release fields
  //
  public abstract String getStatus();

  public abstract void setStatus(String newValue);

  public abstract String getMaturity();

  public abstract void setMaturity(String newValue);

  public abstract int getDownloaded();

  public abstract void setDownloaded(int newValue);

}
