/*
 * Implements the integration service as a thin layer: each public operation goes to one of two
 * local EJB helpers, adapters to AdapterHelperLocal and external systems to
 * ExternalSystemHelperLocal. Each helper is created on first use and kept in an instance field.
 * start guards the username mode. In relaxed mode it refuses to start while an SCM external system
 * uses the CVS adapter. Otherwise, unless Linux mode is on, it refuses while any username does not
 * begin with a letter. It then makes sure the integration registry path exists.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.AdapterList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;

import java.util.Iterator;

import javax.ejb.CreateException;

/**
 * Integration Service provides facilities for integrating SourceForge with external systems.
 * 
 */
public class IntegrationServiceImpl extends Service implements IntegrationService {
  /**
   * Debug messages are built only when debug logging is on.
   */
  private Logger mLogger = Logger.getLogger(IntegrationServiceImpl.class);

  /**
   * Both helper fields start null and are filled by getAdapterHelper and getExternalSystemHelper.
   */
  private AdapterHelperLocal mAdapterHelperLocal = null;
  private ExternalSystemHelperLocal mExternalSystemHelperLocal = null;

  /**
   * @see Service#start(ServiceMetaData)
   */
  @Override
  public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("Service Started: IntegrationService");
    }
    
    
    //  this is important code managing the relaxedUserMode transition
    ConfigurationService configService = ServiceUtil.getConfigurationService();
    // Relaxed mode is checked first, so the Linux flag matters only when relaxed mode is off.
    boolean isRelaxedUsernameMode = configService.getConfiguration().getIsRelaxedUsernameMode();
    boolean isLinuxUsernameMode = configService.getConfiguration().getIsLinuxUsernameMode();
    if (isRelaxedUsernameMode) {
      //  if in relaxedUsernameMode then make sure that we can't start 
      //  SourceForge with an existing CVS integration
      ExternalSystemList systems = listExternalSystems("SCM");
      Iterator i = systems.iterator();
      while (i.hasNext()) {
        ExternalSystemRow row = (ExternalSystemRow)i.next();
        // Any single SCM system whose adapter name is exactly CVS stops startup with an unchecked
        // exception.
        if (row.getAdapterName().equals("CVS")) {
          throw new SfSystemException("Attempting to start SourceForge with sf.relaxedUsernameMode=true " +
              "while having an existing CVS integration");
        }
      }
    } else if(!isLinuxUsernameMode){
      UserService userService = ServiceUtil.getUserService();
      //  verify that all user names are in proper formatting
      //  if they are not then usernames must be set to relaxed user mode.
      UserList userlist = userService.listUsers(null);
      // The first bad username ends the loop with an exception that names it.
      for (int i = 0; i < userlist.size(); i++) {
        UserRow userRow = (UserRow) userlist.get(i);
        String username = userRow.getUsername();
        // Replacing a leading letter with an underscore changes the string only when it begins
        // with a letter. So "jsmith" becomes "_smith" and passes, while "1jsmith" stays the same
        // and throws; an empty username also stays the same and throws.
        if (username.equals(username.replaceAll("^[a-zA-Z]", "_"))) {
          throw new SfSystemException("Attempting to start SourceForge with sf.relaxedUsernameMode=false " +
              "while having users that have usernames that doesn't start with a letter:" + username);
        }
      }
    }


    // make sure registry nodes needed for integration exists, creates otherwise
    RegistryService regService = ServiceUtil.getRegistryService();
    // Reached only if the username checks did not throw.
    regService.createRegistryPath(IntegrationRegistryKeys.INTEGRATION_ROOT);
  }

  /**
   * @see Service#status(ServiceMetaData)
   */
  @Override
  public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
    // Returns a fixed string; no check is made.
    return "Service Working Properly";
  }

  /**
   * @see Service#stop(ServiceMetaData)
   */
  @Override
  public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
    if (mLogger.isDebugEnabled()) {
      mLogger.debug("Service Stopped: IntegrationService");
    }
  }

  /**
   * @see IntegrationService#getAdapterCategories()
   */
  @Override
  public String[] getAdapterCategories() {
    // This and the other adapter methods return whatever the adapter helper gives.
    return getAdapterHelper().getAdapterCategories();
  }

  /**
   * @see IntegrationService#listAdapters(String)
   */
  @Override
  public AdapterList listAdapters(String adapterCategory) {
    return getAdapterHelper().listAdapters(adapterCategory);
  }

  /**
   * @see IntegrationService#getAdapterData(String)
   */
  @Override
  public AdapterDO getAdapterData(String adapterName) throws NoSuchObjectException {
    return getAdapterHelper().getAdapterData(adapterName);
  }

  /**
   * @see IntegrationService#addExternalSystem(String, String, String, String, NamedValue[])
   */
  @Override
  public ExternalSystemDO addExternalSystem(String title, String description,
                                            String adapterName, String adapterCategory,
                                            NamedValue[] params) throws ExternalSystemInvalidException {
    // Validation of the title, adapter and params is left to the helper, which may throw
    // ExternalSystemInvalidException.
    return getExternalSystemHelper().addExternalSystem(title, description, adapterName, adapterCategory, params);
  }

  /**
   * @see IntegrationService#listExternalSystems(String)
   */
  @Override
  public ExternalSystemList listExternalSystems(String adapterCategory) {
    return getExternalSystemHelper().listExternalSystems(adapterCategory);
  }

  /**
   * @see IntegrationService#getExternalSystemData(ExternalSystemKey)
   */
  @Override
  public ExternalSystemDO getExternalSystemData(ExternalSystemKey systemId) throws NoSuchObjectException {
    return getExternalSystemHelper().getExternalSystemData(systemId);
  }

  /**
   * @see IntegrationService#setExternalSystemData(ExternalSystemDO)
   */
  @Override
  public void setExternalSystemData(ExternalSystemDO systemData) throws NoSuchObjectException,
      ExternalSystemInvalidException {
    getExternalSystemHelper().setExternalSystemData(systemData);
  }

  /**
   * @see IntegrationService#verifyExternalSystem(ExternalSystemKey)
   */
  @Override
  public void verifyExternalSystem(ExternalSystemKey systemId) throws NoSuchObjectException,
      ExternalSystemInvalidException {
    getExternalSystemHelper().verifyExternalSystem(systemId);
  }

  /**
   * @see IntegrationService#getExternalSystemStatus()
   */
  @Override
  public ExternalSystemStatusList getExternalSystemStatus() {
    return getExternalSystemHelper().getExternalSystemStatus();
  }

  /**
   * @see IntegrationService#getConnection(ExternalSystemKey)
   */
  @Override
  public IntegrationAdapter getConnection(ExternalSystemKey systemId)
      throws NoSuchObjectException, ExternalSystemInvalidException {
    return getExternalSystemHelper().getConnection(systemId);
  }

  /**
   * @see IntegrationService#deleteExternalSystem(ExternalSystemKey)
   */
  @Override
  public void deleteExternalSystem(ExternalSystemKey systemId) {
    // Declares no checked exceptions, unlike the other per-system operations.
    getExternalSystemHelper().deleteExternalSystem(systemId);
  }

  /**
   * Returns the cached helper if present; otherwise it creates one from the shared local home and
   * keeps it for this instance.
   */
  private AdapterHelperLocal getAdapterHelper() {
    if (mAdapterHelperLocal != null) {
      return mAdapterHelperLocal;
    }
    try {
      mAdapterHelperLocal = AdapterHelperUtil.localHome().create();
      return mAdapterHelperLocal;
    } catch (CreateException e) {
      // CreateException becomes the unchecked SfSystemException, and the field stays null so the
      // next call tries again.
      throw new SfSystemException(e);
    }
  }

  /**
   * Same lazy create-and-cache pattern as getAdapterHelper, using ExternalSystemHelperUtil.
   */
  private ExternalSystemHelperLocal getExternalSystemHelper() {
    if (mExternalSystemHelperLocal != null) {
      return mExternalSystemHelperLocal;
    }
    try {
      mExternalSystemHelperLocal = ExternalSystemHelperUtil.localHome().create();
      return mExternalSystemHelperLocal;
    } catch (CreateException e) {
      // A failed create leaves the field null so the next call retries.
      throw new SfSystemException(e);
    }
  }
}
