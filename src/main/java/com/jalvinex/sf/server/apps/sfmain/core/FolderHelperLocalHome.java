/*
 * Local home of the folder helper session bean; FolderHelperUtil looks it up by JNDI_NAME, and
 * create() returns the FolderHelperLocal that FolderBean uses for unique folder names.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * Local home interface for FolderHelper.
 */
public interface FolderHelperLocalHome extends SfSessionLocalHome {

  public static final String COMP_NAME = "java:comp/env/ejb/FolderHelperLocal";
  public static final String JNDI_NAME = "java:app/saturn/FolderHelper!com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocalHome";

  public FolderHelperLocal create()
    throws CreateException;
}
