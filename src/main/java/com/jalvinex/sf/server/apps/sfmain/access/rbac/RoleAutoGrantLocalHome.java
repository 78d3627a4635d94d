/*
 * Local home for role auto-grant entities, letting callers create one for a role and project pair
 * and look entries up by id, by role and project, or by project alone.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home interface for RoleAutoGrantBean.
 */
public interface RoleAutoGrantLocalHome extends SfEntityLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/RoleAutoGrantLocal";
  public static final String JNDI_NAME =
          "java:app/saturn/RoleAutoGrant!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleAutoGrantLocalHome";

  /**
   * Both arguments must be non-null, since creation reads each one's id.
   */
  public RoleAutoGrantLocal create(RoleLocal roleLocal, ProjectLocal projectLocal) throws CreateException;
  public RoleAutoGrantLocal findByRoleProject(String role, String project) throws FinderException;
  public Collection findByProject(String project) throws FinderException;
  
  public RoleAutoGrantLocal findByPrimaryKey(String id) throws FinderException; 
}
