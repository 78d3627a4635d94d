/*
 * Declares the local EJB home for external system parameters, which are name and value entries
 * tied to an external system. The home can create one, find one by system and name, list those of
 * a system, or find one by string primary key. The two constants give the names the home is bound
 * under; ExternalSystemParameterUtil looks it up by JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local Home interface for ExternalSystemParameter
 * 
 */
public interface ExternalSystemParameterLocalHome extends SfEntityLocalHome {
  /**
   * JNDI Component Name: java:comp/env/ejb/ExternalSystemParameterLocal
   */
  String COMP_NAME = "java:comp/env/ejb/ExternalSystemParameterLocal";

  /**
   * JNDI Name: java:app/saturn/ExternalSystemParameter!com.jalvinex.sf.server.apps.sfmain.integration.
   * ExternalSystemParameterLocalHome
   */
  String JNDI_NAME =
      "java:app/saturn/ExternalSystemParameter!com.jalvinex.sf.server.apps.sfmain.integration."
          + "ExternalSystemParameterLocalHome";

  /**
   * The owning system is passed with the name and value; ObjectAlreadyExistsException is declared
   * besides CreateException.
   */
  public ExternalSystemParameterLocal create(ExternalSystemLocal externalSystem,
                                             String name, String value) throws CreateException,
      ObjectAlreadyExistsException;

  public ExternalSystemParameterLocal findByName(ExternalSystemLocal externalSystem, String name) throws FinderException;

  /**
   * Returns a raw Collection, so callers must cast its elements.
   */
  public Collection findByExternalSystem(ExternalSystemLocal externalSystem) throws FinderException;

  public ExternalSystemParameterLocal findByPrimaryKey(String primaryKey) throws FinderException;
}
