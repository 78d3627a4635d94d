/*
 * Application manager for the integrationdata application whose folder and item delete callbacks
 * both throw MethodNotImplementedException for any arguments.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;

/**
 * ApplicationManager for the integrationdata application.
 */
public class IntegrationDataApplicationManager extends ApplicationManager {

  public static final String APPLICATION_NAME = "integrationdata";

  /**
   * Callers get an unchecked exception for every folder, whether or not a project is being
   * deleted.
   */
  public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
    throw new MethodNotImplementedException();
  }

  public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
    throw new MethodNotImplementedException();
  }
}
