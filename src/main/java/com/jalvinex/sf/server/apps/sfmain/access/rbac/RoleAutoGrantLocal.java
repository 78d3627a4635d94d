package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * Local interface for RoleAutoGrantBean.
 */
public interface RoleAutoGrantLocal extends SfEntityLocal {
  /**
   * Get the id.
   *
   * @ejb.interface-method
   * @return The id
   */
  public String getId();

  /**
   * @param id The id to set.
   * @ejb.interface-method
   */
  public void setId(String id);


  /**
   * Get the key of this entity.
   *
   * @ejb.interface-method
   * @return The GuidKey
   */
  public GuidKey key();

  /**
   * Get the role object
   *
   * @ejb.interface-method
   * @return The role
   */
  public RoleLocal getRoleLocal();

  /**
   * Sets the role object
   * @ejb.interface-method
   * @param roleObject The role
   */
  public void setRoleLocal (RoleLocal roleObject);

  /**
   * Get the project object
   *
   * @ejb.interface-method
   * @return The project
   */
  public ProjectLocal getProjectLocal();

  /**
   * Sets the project object
   * @ejb.interface-method
   * @param projectObject The project
   */
  public void setProjectLocal (ProjectLocal projectObject);
}
