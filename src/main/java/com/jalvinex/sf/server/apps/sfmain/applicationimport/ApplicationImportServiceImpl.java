package com.jalvinex.sf.server.apps.sfmain.applicationimport;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationImportHandleDO;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.applicationimport.ApplicationImportHandle;
import com.jalvinex.sf.server.services.applicationimport.ApplicationImportService;
import com.jalvinex.sf.server.services.applicationimport.NoSuchImportHandleException;

import java.util.HashMap;
import java.util.Map;

/**
 * Import counterpart of the export service: handle names and implementation classes come from the
 * application registry, and handles are created by reflection.
 */
public class ApplicationImportServiceImpl extends Service implements ApplicationImportService {

    /////////////////////////////////// Methods implementing ApplicationImportService ////////////////////////////////////

    /**
     * returns the names of all handle implementations given an application
     *
     * @param applicationname the applicaiton name
     * @return string array containing the names of all handle implementations of the given application
     * @throws com.jalvinex.sf.common.SfApplicationException
     *
     */
    public String[] getHandleNamesByApplication(String applicationname) throws SfApplicationException {
        return mAppRegistry.getApplicationImportHandleNames(applicationname);
    }

    /**
     * returns the application import handle object given the application and handle name
     *
     * @param appname    the application name
     * @param handlename the handle name
     * @return the application import handle instance
     * @throws NoSuchImportHandleException if there is no such import handle for the given application and handlename
     *
     */
    public ApplicationImportHandle getHandle(String appname, String handlename)
            throws NoSuchImportHandleException {
        // A stored handle is returned by handle name alone, whatever the application; otherwise
        // every call creates a fresh instance.
        if (mHandleMap.containsKey(handlename))
            return (ApplicationImportHandle) mHandleMap.get(handlename);
        try {
            ApplicationImportHandleDO handleDO =
                    mAppRegistry.getApplicationImportHandleData(appname, handlename);
            String implclass = handleDO.getImplementationClass();
            // A registry entry without an implementation class counts as a missing handle, not a
            // system failure.
            if (implclass == null)
                throw new NoSuchImportHandleException(handlename);
            // The class must have a public no-arg constructor and implement
            // ApplicationImportHandle; a failed cast is not caught here.
            ApplicationImportHandle result = (ApplicationImportHandle)
                    Class.forName(implclass).newInstance();
            return result;
        } catch (SfApplicationException e) {
            // Only registry failures become NoSuchImportHandleException; class loading and
            // instantiation problems below escape as SfSystemException.
            throw new NoSuchImportHandleException(handlename);
        } catch (ClassNotFoundException e) {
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
