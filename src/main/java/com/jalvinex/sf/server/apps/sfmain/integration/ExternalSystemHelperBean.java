package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.scm.ScmHelperLocal;
import com.jalvinex.sf.server.apps.scm.ScmHelperUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.fields.sfmain.ExternalSystemFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.ExternalIntegrationEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusRow;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean with helper methods for all External System related functionality.
 *
 */
public abstract class ExternalSystemHelperBean implements SessionBean {
    /**
     * Single logger instance per bean instance, used for the info messages on create and delete.
     */
    private Logger mLogger = Logger.getLogger(ExternalSystemHelperBean.class);

    /**
     * Create an external system record in SourceForge.
     *
     * @param adapterName     adapter name (e.g. "Atlas")
     * @param adapterCategory adapter category (e.g. "scm")
     * @param params          parameters for the external system
     * @return external system data object
     * @throws ExternalSystemInvalidException
     *          external system is invalid.
     */
    public ExternalSystemDO addExternalSystem(String title,
            String description,
            String adapterName,
            String adapterCategory,
            NamedValue[] params
    ) throws ExternalSystemInvalidException {

        // CreateException and NoSuchObjectException are rethrown as SfSystemException, which this
        // method does not declare, so callers only need to handle ExternalSystemInvalidException.
        try {
            // create separate records for each parameter
            ExternalSystemLocal externalSystem =
                    ExternalSystemUtil.localHome().create(title, description, adapterName, adapterCategory);
            // A null params array stores no parameter records, and initializeExternalSystem then
            // receives null.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    NamedValue param = params[i];
                    String name = param.getName();
                    String value = param.getValue();
                    // A repeated name keeps the first value. ejbCreate rejects a second parameter
                    // with an existing name, and that rejection is ignored here.
                    try {
                        ExternalSystemParameterUtil.localHome().create(externalSystem, name, value);
                    } catch (ObjectAlreadyExistsException e) {
                        // ok to ignore duplicates
                    }
                }
            }

            // initialize external system
            IntegrationAdapter adapter = getConnection(externalSystem);
            // The parameters must be stored before this point, because getConnection reads them
            // from the entity to initialize the adapter. Verification runs before initialization,
            // so a system that cannot be reached is never initialized.
            adapter.verifyExternalSystem();
            adapter.initializeExternalSystem(params);

            // returned created External System DO
            ExternalSystemDO externalSystemData = getExternalSystemData(externalSystem.key());

            // broadcast creataion message.
            ExternalIntegrationEvent.notifyCreate(externalSystemData);

            // The created-event broadcast above has already gone out when this message is logged.
            if(mLogger.isInfoEnabled()){
                mLogger.info("External system created, Id: "+externalSystemData.getId()+
                        ", Title: " + externalSystemData.getTitle() + ", Name:"+externalSystemData.getAdapterName()
                        + ", Category: "+externalSystemData.getAdapterCategory());

            }

            return externalSystemData;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get an adapter connection for an external system.
     *
     * @param systemId Primary key for external system record.
     * @return an initialize <code>IntegrationAdapter</code> for the specified external system.
     * @throws NoSuchObjectException          external system is not valid.
     * @throws ExternalSystemInvalidException cannot communicate with external system.  The external system exists,
     *                                        but the client can't see it.
     */
    public IntegrationAdapter getConnection(ExternalSystemKey systemId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        // Reads the record afresh, so the adapter sees whatever parameters are stored at the time
        // of the call.
        ExternalSystemDO systemData = getExternalSystemData(systemId);
        // The adapter's name selects which adapter implementation is returned.
        IntegrationAdapter adapter = getAdapterHelper().getAdapterInstance(systemData.getAdapterName());
        adapter.initializeAdapter(systemData.key(), systemData.getAdapterName(), systemData.getAdapterParams());
        return adapter;
    }

    /**
     * Get an adapter connection for an external system.
     *
     * @param systemLocal System representation
     * @return an initialize <code>IntegrationAdapter</code> for the specified external system.
     * @throws NoSuchObjectException          external system is not valid.
     * @throws ExternalSystemInvalidException cannot communicate with external system.  The external system exists,
     *                                        but the client can't see it.
     */
    public IntegrationAdapter getConnection(ExternalSystemLocal systemLocal)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        // Uses the already loaded entity instead of looking it up by key again. The parameters
        // reach the adapter sorted by name.
        IntegrationAdapter adapter = getAdapterHelper().getAdapterInstance(systemLocal.getAdapterName());
        adapter.initializeAdapter(systemLocal.key(), systemLocal.getAdapterName(),
                getNamedValuesFromExternalSystemParameters(systemLocal.getExternalSystemParameter()));
        return adapter;
    }

    /**
     * Creates a new session bean reference on every call. CreateException becomes
     * SfSystemException.
     */
    private AdapterHelperLocal getAdapterHelper() {
        try {
            return AdapterHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get proxy for the <code>ScmHelper</code>.
     *
     * @return ScmHelper
     */
    private ScmHelperLocal getScmHelperLocal() {
        try {
            return ScmHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get all externalSystems objects.
     *
     * @param adapterCategory only return those of a certain adapter category or null for all
     * @return a list of all externalSystems, filtered by adapter category if one is given.
     */
    public ExternalSystemList listExternalSystems(String adapterCategory) {
        ExternalSystemFields externalSystemFields = new ExternalSystemFields();
        Query query = ExternalSystemList.getBaseQuery(externalSystemFields);
        if (adapterCategory != null) {
            // The filter is added only when a category is given. A null category returns every
            // external system.
            query.addWhere(new EqualityClause(query.getFieldElement("adapterCategory"),
                    QueryConstants.EQUAL,
                    adapterCategory));
        }
        return (ExternalSystemList) query.execute(new ExternalSystemList());
    }

    /**
     * Get a list of all of the external systems that are configured in
     * SourceForge along with the status of those systems.
     *
     * @return a list storing the status of external systems that are configured
     *         in SF.
     */
    public ExternalSystemStatusList getExternalSystemStatus() {
        // Every external system is contacted in turn, so this call takes as long as all the
        // verifications together.
        ExternalSystemList systemList = listExternalSystems(null);
        ExternalSystemStatusList systemStatusList = new ExternalSystemStatusList();
        for (Iterator iterator = systemList.iterator(); iterator.hasNext();) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemStatusRow systemStatusRow = new ExternalSystemStatusRow();
            systemStatusRow.setId(systemRow.getId());
            systemStatusRow.setTitle(systemRow.getTitle());
            systemStatusRow.setDescription(systemRow.getDescription());
            systemStatusRow.setAdapterName(systemRow.getAdapterName());
            systemStatusRow.setAdapterCategory(systemRow.getAdapterCategory());
            try {
                verifyExternalSystem(systemRow.getId());
                systemStatusRow.setStatus("valid");
            }
            catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            catch (ExternalSystemInvalidException e) {
                systemStatusRow.setStatus("invalid");
            }
            systemStatusList.add(systemStatusRow);
        }
        return systemStatusList;
    }

    /**
     * Return external system data object for the specified external system.
     *
     * @param systemKey primary key for external system.
     * @return external system data object if found. Throws exception if not.
     * @throws NoSuchObjectException the systemId doesn't exists.
     */
    public ExternalSystemDO getExternalSystemData(ExternalSystemKey systemKey) throws NoSuchObjectException {
        ExternalSystemLocal externalSystem; // external system local field
        try {
            // The finder takes the string guid, not the key object.
            externalSystem = ExternalSystemUtil.localHome().findByPrimaryKey(systemKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(systemKey);
        }
        // return data object
        AdapterDO adapterData = getAdapterHelper().getAdapterData(externalSystem.getAdapterName());
        // The concrete data-object type depends on the adapter name.
        ExternalSystemDO systemData = ExternalSystemDOFactory.getExternalSystemDO(adapterData.getAdapterName());
        systemData.setId(systemKey);
        systemData.setTitle(externalSystem.getTitle());
        systemData.setDescription(externalSystem.getDescription());
        systemData.setAdapterName(externalSystem.getAdapterName());
        systemData.setAdapterCategory(externalSystem.getAdapterCategory());

        Collection externalSystemParameters = externalSystem.getExternalSystemParameter();
        // Parameter values and types are set only when the relationship collection is non-null.
        // Otherwise both stay unset on the returned object.
        if (externalSystemParameters != null) {
            NamedValues params = getNamedValuesFromExternalSystemParameters(externalSystemParameters);
            systemData.setAdapterParams(params);
            systemData.setAdapterParamTypes(new NamedValues(adapterData.getAdapterParamTypes()));
        }
        return systemData;
    }

    /**
     * Returns null for a null collection. Otherwise names come out sorted; for example, stored
     * "url" and "port" give [port, url].
     */
    private NamedValues getNamedValuesFromExternalSystemParameters(Collection externalSystemParameters) {
        if (externalSystemParameters != null) {
            List paramNames = new ArrayList(externalSystemParameters.size());
            Map paramMap = new HashMap();
            for (Iterator iterator = externalSystemParameters.iterator(); iterator.hasNext();) {
                ExternalSystemParameterLocal externalSystemParameter = (ExternalSystemParameterLocal) iterator.next();
                paramNames.add(externalSystemParameter.getName());
                // Values are keyed by name so they can be matched back after the names are sorted.
                paramMap.put(externalSystemParameter.getName(), externalSystemParameter.getValue());
            }
            // provide parameter names in alphabetical order
            Collections.sort(paramNames);
            NamedValue[] namedParams = new NamedValue[paramNames.size()];
            int i = 0;
            for (Iterator namesIter = paramNames.iterator(); namesIter.hasNext();) {
                String paramName = (String) namesIter.next();
                String paramValue = (String) paramMap.get(paramName);
                NamedValue namedParam = new NamedValue(paramName, paramValue);
                namedParams[i++] = namedParam;
            }
            return new NamedValues(namedParams);
        }
        return null;
    }

    /**
     * Set the data fields for the specified external system.
     *
     * @param systemData external system data object with new values.
     * @throws NoSuchObjectException thrown if no external system matches passed primary key.
     * @throws ExternalSystemInvalidException
     *                               the external system is invalid
     */
    public void setExternalSystemData(ExternalSystemDO systemData)
            throws NoSuchObjectException, ExternalSystemInvalidException {

        // The original state is read before any change, so the update event carries the old and
        // new values.
        ExternalSystemDO originalData = getExternalSystemData(systemData.key());
        ExternalSystemLocal externalSystem; //external system local field
        try {
            externalSystem = ExternalSystemUtil.localHome().findByPrimaryKey(systemData.key().getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(systemData.key());
        }

        Map activeParams = getExternalSystemParameterMap(externalSystem);

        // Set basic external system information (e.g. title)
        externalSystem.setTitle(systemData.getTitle());
        externalSystem.setDescription(systemData.getDescription());

        // Now set adapter parameters.
        NamedValues params = systemData.getAdapterParams();
        // A null parameter set is treated as empty, which removes every stored parameter.
        if (params == null) {
            params = new NamedValues();
        }

        // Set up new collection of parameters
        // remove parameters that are no longer referenced
        Set activeParamNames = activeParams.keySet();
        // Removing an entity does not change this local map, so its key set can still be iterated.
        // It is reused below, where removed names never match because they are absent from params.
        for (Iterator i = activeParamNames.iterator(); i.hasNext();) {
            String activeParamName = (String) i.next();
            if (!params.containsKey(activeParamName)) {
                ExternalSystemParameterLocal externalSystemParameterLocal =
                        (ExternalSystemParameterLocal) activeParams.get(activeParamName);
                try {
                    externalSystemParameterLocal.remove();
                } catch (RemoveException e) {
                    throw new SfSystemException(e);
                }
            }
        }

        // add parameters that do not current exist and make sure current
        // parameters are properly updated
        Set paramKeys = params.keySet();
        for (Iterator i = paramKeys.iterator(); i.hasNext();) {
            String paramName = (String) i.next();
            // Existing names are updated in place. Only names that are new get a record, so the
            // duplicate check in ejbCreate is not hit.
            if (activeParamNames.contains(paramName)) {
                ExternalSystemParameterLocal externalSystemParameterLocal =
                        (ExternalSystemParameterLocal) activeParams.get(paramName);
                externalSystemParameterLocal.setValue(params.get(paramName));
            } else {
                try {
                    ExternalSystemParameterUtil.localHome().create(externalSystem,
                            paramName,
                            params.get(paramName));
                } catch (CreateException e) {
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    throw new SfSystemException(e);
                }
            }
        }

        // Make sure that the new parameters allow us to contact
        // the external system and that the adapter can initialize
        // the external system.
        IntegrationAdapter adapter = getConnection(systemData.key());
        // Runs after the new values are written, so getConnection above re-reads and uses them.
        adapter.verifyExternalSystem();
        // Parameters are passed in alphabetical order, the same order
        // getNamedValuesFromExternalSystemParameters produces.
        adapter.initializeExternalSystem(params.toAlphabetizedArray());

        // Now broadcast an event to anyone else who might be interested.
        ExternalIntegrationEvent.notifyUpdate(originalData, systemData);
    }

    /**
     * Return a Map from external system parameter name to the data object.
     *
     * @param externalSystem external system whose parameters are mapped
     * @return a Map from external system parameter name to the data object.
     */
    private Map getExternalSystemParameterMap(ExternalSystemLocal externalSystem) {
        // Keys are parameter names and values are the parameter entities, so callers can update or
        // remove them.
        Collection params = externalSystem.getExternalSystemParameter();
        Map paramMap = new HashMap();
        if (params != null) {
            for (Iterator i = params.iterator(); i.hasNext();) {
                ExternalSystemParameterLocal externalSystemParameterLocal =
                        (ExternalSystemParameterLocal) i.next();
                paramMap.put(externalSystemParameterLocal.getName(), externalSystemParameterLocal);
            }
        }
        return paramMap;
    }

    /**
     * Verify that the external system is valid.
     *
     * @param systemId external system's primary key to be verified.
     * @throws NoSuchObjectException          external system is not valid.
     * @throws ExternalSystemInvalidException cannot communicate with external system.  The external system exists,
     *                                        but the client can't see it.
     */
    public void verifyExternalSystem(ExternalSystemKey systemId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        // Builds a fresh, initialized adapter on each call.
        IntegrationAdapter adapter = getConnection(systemId);
        adapter.verifyExternalSystem();
    }

    /**
     * Delete an external system
     * @param systemKey key for the external system
     */
    public void deleteExternalSystem(ExternalSystemKey systemKey) {

        IntegrationService integration = ServiceUtil.getIntegrationService();
        ScmService scm = ServiceUtil.getScmService();

        // Order: the adapter's own cleanup first, then dependent repositories, then parameter
        // records, then the system record itself.
        try {
            IntegrationAdapter adapter = integration.getConnection(systemKey);
            adapter.deleteExternalSystem();

            // Let's delete all repositories currently configured for this
            // external system as well
            RepositoryList list = null;
            try {
                list = scm.listRepositories(systemKey);
            }
            catch(RBACPermissionDeniedException e) {
                // A permission failure while listing repositories aborts the delete before any
                // record is removed here.
                throw new SfSystemException(e);
            }

            for(Iterator i = list.iterator(); i.hasNext();) {
                RepositoryRow row = (RepositoryRow) i.next();
                // Each listed repository is deleted through the SCM helper before the system
                // record goes.
                getScmHelperLocal().deleteRepositoryReal(
                        (RepositoryKey) row.getId());
            }

            //Now lets delete the external system record
            ExternalSystemLocal externalSystem =
                    ExternalSystemUtil.localHome().findByPrimaryKey(systemKey.getGuid());
            //Copy the parameters first, then remove each of them
            Collection params = externalSystem.getExternalSystemParameter();
            // Removing a parameter changes the relationship collection, so the entries are copied
            // first and removed from the copy.
            List midCollection = new ArrayList();
            for (Iterator iterator = params.iterator(); iterator.hasNext();) {
                midCollection.add(iterator.next());
            }
            for (Iterator iterator = midCollection.iterator(); iterator.hasNext();) {
                ExternalSystemParameterLocal parameterLocal = (ExternalSystemParameterLocal) iterator.next();
                parameterLocal.remove();
            }
            //Finally now that the parameters have been removed we can delete the external system
            externalSystem.remove();
            // Logged only after the record has been removed.
            mLogger.info("External system with id " + systemKey.getGuid() + " is removed.");
        } catch (FinderException e) {
            // Every checked failure here becomes SfSystemException, so the method declares no
            // exceptions.
            throw new SfSystemException( e );
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (ExternalSystemInvalidException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

}
