/*
 * Local home for release entities: create builds a release under a parent folder path with the
 * given name, title, description, status and maturity, and findByPrimaryKey loads one by its guid
 * string.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.FolderPath;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ReleaseLocalHome extends SfEntityLocalHome {

  /**
   * Application-scoped JNDI name that ReleaseUtil looks up; under WebSphere it is prefixed with
   * local:ejb/.
   */
  static final String JNDI_NAME =
      "java:app/saturn/Release!com.jalvinex.sf.server.apps.frs.ReleaseLocalHome";
  /**
   * Component alias
   */
  static final String COMP_NAME =
      "java:comp/env/ejb/ReleaseLocal";

  public ReleaseLocal create(
      FolderPath parentFolderPath,
      String name,
      String title,
      String description,
      String status,
      String maturity)
      throws CreateException, InvalidNameException, ObjectAlreadyExistsException;

  public ReleaseLocal findByPrimaryKey(String id)
      throws FinderException;

}
