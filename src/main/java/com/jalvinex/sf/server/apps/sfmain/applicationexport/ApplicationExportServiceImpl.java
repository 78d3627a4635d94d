package com.jalvinex.sf.server.apps.sfmain.applicationexport;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationExportHandleDO;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.applicationexport.ApplicationExportHandle;
import com.jalvinex.sf.server.services.applicationexport.ApplicationExportService;
import com.jalvinex.sf.server.services.applicationexport.NoSuchExportHandleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up export handles for an application through the application registry and creates each
 * handle by reflection from the implementation class the registry names.
 */
public class ApplicationExportServiceImpl extends Service implements ApplicationExportService {

    /////////////////////////////////// Methods implementing ApplicationExportService ////////////////////////////////////

    /**
     * returns the names of all handle implementations given an application
     *
     * @param applicationname the applicaiton name
     * @return string array containing the names of all handle implementations of the given application
     * @throws SfApplicationException
     */
    public String[] getHandleNamesByApplication(String applicationname) throws SfApplicationException {
        return mAppRegistry.getApplicationExportHandleNames(applicationname);
    }

    /**
     * returns the application export handle object given the application and handle name
     *
     * @param appname    the application name
     * @param handlename the handle name
     * @return the application export handle instance
     * @throws NoSuchExportHandleException if there is no such export handle for the given application and handlename
     */
    public ApplicationExportHandle getHandle(String appname, String handlename)
            throws NoSuchExportHandleException {
        // A handle already in mHandleMap is returned as is, keyed by handle name only; otherwise a
        // new instance is built on every call.
        if (mHandleMap.containsKey(handlename))
            return (ApplicationExportHandle) mHandleMap.get(handlename);
        try {
            ApplicationExportHandleDO handleDO =
                    mAppRegistry.getApplicationExportHandleData(appname, handlename);
            String implclass = handleDO.getImplementationClass();
            if (implclass == null)
                throw new NoSuchExportHandleException(handlename);
            // The named class needs a public no-arg constructor and must implement
            // ApplicationExportHandle, or the cast throws an uncaught ClassCastException.
            ApplicationExportHandle result = (ApplicationExportHandle)
                    Class.forName(implclass).newInstance();
            return result;
        } catch (SfApplicationException e) {
            // A registry lookup failure means the application has no such handle, so the caller
            // gets the checked not-found exception.
            throw new NoSuchExportHandleException(handlename);
        } catch (ClassNotFoundException e) {
            // A registered class that cannot be loaded is a configuration error, so it is raised
            // unchecked rather than reported as a missing handle.
            throw new SfSystemException(e);
        } catch (InstantiationException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        }
    }

    ////////////////////////////////////////////////// private members ///////////////////////////////////////////////////

    private Map mHandleMap = new HashMap();
    private ApplicationRegistryService mAppRegistry =
            ServiceUtil.getApplicationRegistryService();

}
