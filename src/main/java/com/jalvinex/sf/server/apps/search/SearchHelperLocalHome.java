package com.jalvinex.sf.server.apps.search;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * The stateless session bean interface. Home interface declares
 * the constructor-methods.
 *
 */
public interface SearchHelperLocalHome extends EJBLocalHome
{
  public static final String COMP_NAME = "java:comp/env/ejb/SearchHelperLocal";
  /**
   * The part after "!" must be this interface's fully qualified name. Renaming or moving the
   * interface breaks the global lookup.
   */
  public static final String JNDI_NAME = "java:global/saturn/saturn/SearchHelper" +
        "!com.jalvinex.sf.server.apps.search.SearchHelperLocalHome";

  /**
   * This method creates the EJB component.
   * @throws CreateException the exception that indicates that the create call was incorrectly made
   */
  public abstract SearchHelperLocal create()
    throws CreateException;

}
