/*
 * Manages integrated applications: registering them from parsed descriptors, storing their config
 * parameters, snippets, permissions and resource bundles, linking them to projects, and calling
 * each application remotely through IntegratedAppServiceHelper. Creation writes the component row,
 * then its child rows, then operation definitions, then links it to the root project and every
 * project group. Editing replaces parameters, snippets and bundles wholesale but reconciles
 * permissions by name. Removal goes through prefix rows, remote config, role clusters, folders and
 * page components before the link row itself. Prefixes are mirrored in the PluggablePrefixUtil
 * singleton and snippet parameters in IntegratedSnippetsCache, so every change to those rows here
 * also updates the matching in-memory entry. Validation and remote errors mostly come back as
 * NamedValues maps, and checkErrors turns a non-empty map into SfSystemException.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.ia.IntegratedAppFault;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.ArrayUtil;
import com.jalvinex.sf.common.util.ParameterStoreUtil;
import com.jalvinex.sf.common.util.PluggablePrefixUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.api.pluggable.IntegratedSnippetsCache;
import com.jalvinex.sf.server.apps.page.PageComponentSettingLocal;
import com.jalvinex.sf.server.apps.page.PageComponentSettingLocalHome;
import com.jalvinex.sf.server.apps.page.PageComponentSettingUtil;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterLocalHome;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.OperationClusterUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleOperationLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleOperationLocalHome;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleOperationUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleUtil;
import com.jalvinex.sf.server.apps.sfmain.application.ApplicationDef;
import com.jalvinex.sf.server.apps.sfmain.application.ApplicationRegistry;
import com.jalvinex.sf.server.apps.sfmain.application.ObjectTypeDef;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectRequestHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectRequestHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.common.querygenerator.PostProcessor;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.pluggable.PluggableComponentFields;
import com.jalvinex.sf.server.fields.pluggable.PluggablePrefixAssociationComponentFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.DetailedProjectRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectGroupService;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppPrefixAlreadyExistsException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppResourceBundleDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterValueDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentRow;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentSnippetDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * PluggableComponentHelperBean is one of the system beans for IntegratedApp
 */
public abstract class PluggableComponentHelperBean implements SessionBean {

    /**
     * Shared by every method. Several catch blocks below only log here and then carry on, so those
     * failures are visible in the log and nowhere else.
     */
    private static final Logger smLogger = Logger.getLogger(PluggableComponentHelperBean.class);

    // default service type
    private static final String DEFAULT_SERVICE_TYPE = "SOAP";
    /**
     * Parameter type that marks a config parameter as belonging to a snippet. validateConfigParams
     * skips parameters of this type, and getPluggableComponentSnippetParameters rejects any
     * parameter that does not have it.
     */
    private static final String SNIPPET = "snippet";

    /**
	 * Do the specific processing required when a new project of the relevant
	 * project group has been enabled for this application through project
	 * creation or update.
	 * 
	 * @param projectId
	 *            The system id of the project.
	 * @param rootFolderId
	 *            The root folder of the new project.
	 */
	public void enableApplication(ProjectKey projectId,
			FolderKey rootFolderId) {

    }

    /**
     * Finds a component by its base URL instead of its primary key. A FinderException becomes
     * NoSuchObjectException carrying the URL, so callers never have to handle the EJB finder
     * exception.
     */
    public PluggableComponentLocal getPluggableHandle(String baseUrl)
            throws NoSuchObjectException {
        try {
            PluggableComponentLocalHome plugCompLocalHome = PluggableComponentUtil.localHome();
            PluggableComponentLocal plug = plugCompLocalHome.findByPluggableComponentUrl(baseUrl);
            return plug;
        } catch (FinderException e) {
            throw new NoSuchObjectException(baseUrl);
        }
    }


    /**
     * Checks if the prefix exists in associated prefix list or not
     *
     * @param prefix
     * @return
     */
    public boolean isPrefixExists(String prefix) {
        // Delegates entirely to IntegratedApplicationValidatorUtil. This bean keeps no prefix
        // state of its own, so the answer depends only on that utility.
        return IntegratedApplicationValidatorUtil.isPrefixExists(prefix);

    }

    /**
     * Return the values as a comma-separated list of duplicated prefixes if any of the values exist in the PluggableAssociateComponent or the plugin
     *
     * @param prefix
     * @return comma-separated list of duplicated prefixes or null if no duplication found
     */
    public String findAllDuplicatePrefixes(String prefix) {
        // The result comes straight from the validator. copyApplicationSettings calls the
        // validator directly in the same way and treats a non-empty result as a reason to abort.
        return IntegratedApplicationValidatorUtil.findAllDuplicatePrefixes(prefix);
    }

    /**
     * Enables the plugged component. Validates the config params, creates the project configuration in the integrated app and associates the plugged
     * component to the project.
     *
     * @param project       - the project to which, the componentId is to be associated
     * @param pcKey         - the popup component key like url , name
     * @param plugCompParamDO -the config params associated to the componentId
     * @return NamedValues if the config params have any validation errors then these will be added to an instance of NamedValues and returned back
     * @throws RBACPermissionDeniedException if the current logged in user doesnt have appropriate permissio0n for doing this.
     * @throws IntegratedAppDisabledException if the integrated Applicatin is disabled
     *
     */
    public NamedValues enablePluggableComponent(ProjectLocal project, PluggableComponentKey pcKey, PluggableComponentParameterDO[] plugCompParamDO,
            String prefix) throws RBACPermissionDeniedException, IntegratedAppDisabledException, NoSuchObjectException {
        // The public form always runs both the enabled check and project-prefix validation.
        // createIntegratedApplication instead calls the six-argument form with both turned off.
        return enablePluggableComponent(project, pcKey, plugCompParamDO, prefix, true, true);
    }

    /**
     * Returns an empty map both on success and when the project is already linked, so the return
     * value alone cannot tell a new association from a no-op. Permission and disabled failures are
     * thrown; validation and remote errors go into the map. The steps always run in this order:
     * parameter validation, prefix validation, remote project creation, and then the local link
     * rows, which are written only after the remote call succeeded.
     */
    public NamedValues enablePluggableComponent(ProjectLocal projectLocal, PluggableComponentKey pcKey, PluggableComponentParameterDO[] plugCompParamDO,
            String prefix, boolean checkDisabled, boolean validateProjectPrefix) throws RBACPermissionDeniedException, IntegratedAppDisabledException,
            NoSuchObjectException {

        // In hosted mode only super users may enable an application. This check runs before any
        // lookup, so even an unknown component reports permission denied in that mode.
        boolean isSiteAdmin = ServiceUtil.getAuthenticationService().getCurrentUserData().getIsSuperUser();
        boolean isHostedMode = ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode();
        String integratedAppId = pcKey.getGuid();
        if (isHostedMode && !isSiteAdmin) {

            throw new RBACPermissionDeniedException("Not supported in hosted mode");
        }
        // getPluggableHandle throws NoSuchObjectException for an unknown key before the enabled
        // flag is read. With checkDisabled false a disabled application can still be attached,
        // which is what creation does for the root project and the project groups.
        if (checkDisabled && !getPluggableHandle(pcKey).getEnabled()) {
            throw new IntegratedAppDisabledException(integratedAppId);
        }

        // Keys are parameter titles or error texts, and values are message keys. If the project is
        // already associated, the map stays empty and is returned unchanged.
        NamedValues errMap = new NamedValues();

        // Check the association of requested project  to the requested pluggable componentId
        if (!IntegratedApplicationValidatorUtil.isAssociatedToProject(projectLocal, pcKey)) {

            // if the config params have validation errors then errMap will have failed keys
            // and validation values
            errMap = validateConfigParams(plugCompParamDO);

            // Obtain the handle for this of the popup component.
            PluggableComponentLocal componentLocal = getPluggableHandle(pcKey);


            /**
             * The integrated application supports the custom prefixes only if its prefixinxml = true in its deployment descriptor To create the
             * custom prefixes, the requested prefix must be different from the root prefix. Checks the following. 1. if pcHome.prefixInxml =
             * true 2. the requested project prefix must not equals to root prefix.
             */
            if (componentLocal.getPrefixInXml().equals("true") && validateProjectPrefix) {
                // the project path
                IntegratedApplicationValidatorUtil.validateProjectPrefix(errMap, projectLocal.getPath(), prefix);
            }

            // Returning here skips the remote call entirely, so an invalid parameter or prefix
            // never reaches the integrated application.
            if (!errMap.isEmpty()) {
                return errMap;
            }
            //No Validation errors found
            // Now create the configuration params in the integrated app

            //create the help handle to req integratedApp home
            IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(componentLocal);

            // make a call to create the project configuration in the newly added project
            try {
                // The remote project configuration is created before any local association row
                // exists. When it fails, the error is folded into errMap and the link creation
                // below is skipped.
                serviceHelper.callCreateProjectConfig(plugCompParamDO, projectLocal);
            } catch (RemoteException e) {
                // The RemoteException message loses its "java.rmi.RemoteException: " prefix and is
                // stored with error.notrailingmessage; see getErrorMessage.
                errMap.putAll(getErrorMessage(e));
            } catch (IntegratedAppFault e) {
                // An application fault is stored under its raw message with the key error.invalid.
                errMap.putAll(getErrorMessage(e));
            }

            // The link and its prefix rows are created only when validation and the remote call
            // together left no entries. The link returned by addPluggableComponentToProject is not
            // used here.
            if (errMap.isEmpty()) {
                addPluggableComponentToProject(projectLocal, pcKey, prefix);
            }

        }

        // Holds either the validation errors, the remote errors, or nothing on success.
        return errMap;
    }

    /**
     * Joins the keys of errMap, which are the titles or error texts rather than the message keys,
     * each followed by ". ", and then throws. For example, keys "A" and "B" give "A. B. ", which
     * trims to "A. B.". Callers use it to turn a validation map into a failure of the whole
     * operation.
     */
    private void checkErrors(NamedValues errMap) {
        if (!errMap.isEmpty()) {
            StringBuilder errMsg = new StringBuilder();
            for (Iterator it = errMap.keySet().iterator(); it.hasNext();) {
                errMsg.append(it.next().toString());
                errMsg.append(". ");
            }
            throw new SfSystemException(errMsg.toString().trim()); // Rollback transaction
        }
    }

    /**
     * Associates the plugged componentId to Project and making an entry into the
     * LinkPluggableBeanLOcal and Returns the created linkPluggableBean
     *
     * @param projectLocal
     * @param pcKey
     * @param prefix
     */
    private LinkPluggableComponentLocal addPluggableComponentToProject(ProjectLocal projectLocal, PluggableComponentKey pcKey, String prefix) {
        // Creates the project link first, because its key owns the prefix-association rows created
        // below.
        LinkPluggableComponentLocal localComp = null;
        try {

            // Make an entry into LinkPluggableComponentBean between
            // the projectlocal and pcHome
            localComp = LinkPluggableComponentUtil.localHome().create(projectLocal.key(), pcKey);
            //create entry in pluggableprefixassociation component
            PluggablePrefixAssociationComponentLocalHome plugPrefixAssoLocalHome = PluggablePrefixAssociationComponentUtil.localHome();
            // The prefix may hold several comma-separated values. For example, "ABC,DEF" gives two
            // association rows and adds two entries to the shared associated-prefix set. Values
            // are not trimmed, so "ABC, DEF" stores " DEF". The prefix must not be null here.
            String prefixes[] = prefix.split(",");
            if (prefixes != null) {
                //	Iterating the Comma separated Tokens
                for (String ePrefix : prefixes) {
                    try{
                        // A finder hit means this link already holds the prefix. That becomes
                        // ObjectAlreadyExistsException and then SfSystemException, which fails the
                        // whole call. A FinderException is the normal path and leads to creating
                        // the row.
                        plugPrefixAssoLocalHome.findByPluggablePrefixAssociationComponent(localComp.key().getGuid(), ePrefix);
                        throw new ObjectAlreadyExistsException(ePrefix);
                    }
                    catch (FinderException e) {
                        // The row and the in-memory prefix set are updated together so they match.
                        // removeProjectIntegratedApplication and deleteIntegratedApplication
                        // remove entries from both in the same way.
                        PluggablePrefixAssociationComponentUtil.localHome().create(localComp.key(), ePrefix);
                        PluggablePrefixUtil.getInstance().addPrefixToAssociatedPrefixes(ePrefix);
                    }
                }
            }
            return localComp;
        } catch (CreateException e) {
            // Raised when creating either the link row or one of its prefix-association rows.
            throw new SfSystemException(e); // Rollback transaction
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e); // Rollback transaction
        }
    }

    /**
     * Gets the parameters from the plugged popup and return as string array
     *
     * @param plugCompKey - the popup componentId like url.
     * @param projectId
     * @param locale
     * @return param string
     * @throws NoSuchObjectException
     */
    public String[] getPageComponentParameters(PluggableComponentKey plugCompKey, String projectId, String locale) throws NoSuchObjectException {

		// An unknown key throws NoSuchObjectException before any remote call is made.
		PluggableComponentLocal componentLocal = getPluggableHandle(plugCompKey);
		// create the help handle to req integratedApp home
		IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
				componentLocal);

		// make a call to obtain the component parameter
		try {
			// Both transport failures and application faults become unchecked SfSystemException
			// here. enablePluggableComponent, by contrast, reports the same failures in its error
			// map.
			return serviceHelper.callGetPageComponentParameters(projectId,
					locale);
		} catch (RemoteException e) {
			throw new SfSystemException(e);
		} catch (IntegratedAppFault e) {
			throw new SfSystemException(e);
		}

    }

    /**
     * This method obtains the content from the plugged popup by calling the web service callGetPageComponentContent method and using the content information
     * returned from that method.
     *
     * @param plugCompKey -
     * @param projectLinkId
     * @param inputParam -
     * @param projectId
     * @param itemsPerPage
     * @param locale
     * @return String
     * @throws NoSuchObjectException
     */
    public String getPageComponentContent(PluggableComponentKey plugCompKey, String projectLinkId, String inputParam, String projectId, int itemsPerPage,
            String locale) throws NoSuchObjectException {
        //Obtain the handle for this of the popup component.
		PluggableComponentLocal componentLocal = getPluggableHandle(plugCompKey);
		
		// create the help handle to req integratedApp home
		IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
				componentLocal);

		// make a call to obtain the component parameter
		try {
			// All arguments are passed through unchanged. The content is whatever string the
			// application returns, and remote failures are wrapped as in
			// getPageComponentParameters.
			return serviceHelper.callGetPageComponentContent(projectLinkId,
					inputParam, projectId, itemsPerPage, locale);
		} catch (RemoteException e) {
			throw new SfSystemException(e);
		} catch (IntegratedAppFault e) {
			throw new SfSystemException(e);
		}
    }

    /**
     * Remove plugged componentId Associated to the project. Does some validations and if success deletes the association
     *
     * @param projectLocal
     * @param linkPlugCompKey
     * @throws NoSuchObjectException
     */
    public void removeProjectIntegratedApplication(LinkPluggableComponentFolderKey linkPlugCompKey, ProjectLocal projectLocal) throws NoSuchObjectException {

        // Cleans up in this order: prefix rows, the application's project config, relationships,
        // role operation clusters, the link's folder, page components pointing at the link, and
        // finally the link row itself. The link is removed last so its id stays valid for every
        // earlier lookup. Remote, relationship and per-role failures are logged or ignored so
        // local cleanup continues.
        try {
            // The link guid is used below as the prefix-row owner, the cluster resource value, the
            // folder key and the page-component setting value.
            String linkId = linkPlugCompKey.getGuid();

            // Get the handle for the LinkPluggableComponentHome
            LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();

            // get the handle to the LinkPluggableComponentLocal
            LinkPluggableComponentLocal linkPlugLocal = linkPlugHome.findByPrimaryKey(linkId);

            // get handle to the componentId
            String plugId = linkPlugLocal.getPluggableId();
            PluggableComponentKey componentKey = new PluggableComponentKey(plugId);
            // The component is needed for its prefixInXml flag and to reach the remote
            // application. An unknown id throws NoSuchObjectException directly rather than through
            // the FinderException catch.
            PluggableComponentLocal componentLocal = getPluggableHandle(componentKey);

            // Get the handle for the PluggableAPrefixassociationHome
            PluggablePrefixAssociationComponentLocalHome plugPrefixAssohome = null;
            plugPrefixAssohome = PluggablePrefixAssociationComponentUtil.localHome();


            //remove the prefixes associated with the link
            Collection plugPrefixAssoList = null;
            try {
                // Every prefix-association row owned by this link is collected so that each one
                // can be removed together with its in-memory entry.
                plugPrefixAssoList = plugPrefixAssohome.findAllPluggablePrefixAssociationComponentforIntegration(linkId);
            } catch (FinderException e) {
                //do nothing
            }

            Iterator itr = plugPrefixAssoList.iterator();
            while (itr.hasNext()) {
                PluggablePrefixAssociationComponentLocal plugPrefixAssoRow = (PluggablePrefixAssociationComponentLocal) itr.next();
                // Only applications whose prefixInXml is "true" have their per-link prefixes in
                // the associated-prefix set, so only those are removed from it. The row itself is
                // removed in every case.
                if (componentLocal.getPrefixInXml().equals("true")) {
                    PluggablePrefixUtil.getInstance().removePrefixFromAssociatedPrefixes(plugPrefixAssoRow.getPrefix());
                }
                plugPrefixAssoRow.remove();
            }

            // create the help handle to req integratedApp home
			IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(componentLocal);

			try {
				// The parameter data for this project is read while the link still exists. Both
				// remote exceptions are swallowed, so an application that cannot be reached does
				// not stop local removal.
				serviceHelper.callDeleteProjectConfig(
						IntegratedApplicationDataUtil
								.getPluggableComponentParameterData(
										componentLocal, projectLocal.getId()),
						projectLocal);
			} catch (RemoteException e) {
				// ignore the exception.
			} catch (IntegratedAppFault e) {
				// ignore the exeception.
			}

            //we have to find out the relationships in which the linked componentId is a part and delete them.
            try {
                RelationshipService relationService  = ServiceUtil.getRelationshipService();
                // Relationships that involve this project link are deleted. A
                // NoSuchObjectException is logged at error level and removal continues.
                relationService.deleteRelationshipsForIAProjectLink(linkId);
            } catch (NoSuchObjectException  e) {
                smLogger.error("Error in removing relationships for IAF", e);
                //ignore the exception
            }
            
            // find roles associate to project
            RoleLocalHome roleLocalHome = RoleUtil.localHome();
            OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
            // Every role scoped to this project is scanned. For each one, the clusters whose
            // resource value is the link id are removed through RoleHelperLocal rather than by
            // deleting rows directly.
            Collection roleCollection = roleLocalHome.findByProjectId(projectLocal.getId());

            // Created once and reused for every role. A CreateException here ends in the outer
            // catch as SfSystemException.
            RoleHelperLocal roleHelperLocal = RoleHelperUtil.localHome().create();
            if( null!= roleCollection && !roleCollection.isEmpty()  ){
                Iterator it = roleCollection.iterator();
                RoleLocal roleLocal = null;

                while(it.hasNext()){
                    //get role from role collection
                    roleLocal = (RoleLocal)it.next();
                    // A null entry in the role collection is skipped.
                    if(null != roleLocal){
                        try {
                            smLogger.debug("Removing operation clusters associated with pluggable app "+ linkPlugLocal.getPluggableId());
                            // find clusters associated to plugged app
                            Collection<OperationClusterLocal> operationClusters = operationClusterLocalHome.findByRoleAndResourceValue(roleLocal, linkPlugLocal.getId());

                            // Each cluster is removed by role key, cluster name, and a Resource
                            // rebuilt from the cluster's own resource name and value.
                            for (OperationClusterLocal clusterLocal : operationClusters) {
                                //remove clusters
                                roleHelperLocal.removeCluster(roleLocal.key(), clusterLocal.getClusterName(), new Resource(clusterLocal.getResourceName(), clusterLocal.getResourceValue()));
                            }

                        } catch (RoleNotFoundException e) {
                            // Per-role failures are logged only at debug level, so a problem with
                            // one role does not stop cleanup of the others.
                            smLogger.debug("RoleNotFoundException: " + e.getMessage());
                        } catch (NoSuchOperationClusterException e) {
                            smLogger.debug("NoSuchOperationClusterException: " + e.getMessage());
                        } catch (FinderException e) {
                            smLogger.debug("FinderException: " + e.getMessage());
                        }
                    }

                }
            }

			CoreService coreService = ServiceUtil.getCoreService();
			// The link id also maps to a folder, which CoreService resolves and deletes.
			coreService.deleteFolder(coreService.getFolderKey(linkId));
               // To remove the page component if the componentId is deleted
            PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil.localHome();
            // Page component settings whose value equals the link id refer to this association.
            // The page component that owns each such setting is deleted.
            Collection<PageComponentSettingLocal> settings = pageCompSettingHome.findBySettingValue(linkId);
            PageService pageService = ServiceUtil.getPageService();
            for (PageComponentSettingLocal pageComponentSettingLocal : settings) {
                pageService.deletePageComponent(new PageComponentKey(pageComponentSettingLocal.getComponentId()));
            }
			// Remove the association between the project and componentId
			linkPlugLocal.remove();
      } catch (FinderException e) {
            // FinderExceptions from the link lookup, the role finder or the page-setting finder
            // all report the link key as missing.
            throw new NoSuchObjectException(linkPlugCompKey, e);
        } catch (RemoveException e) {
            // Raised by any of the remove calls on prefix rows or on the link itself.
            throw new SfSystemException(e); // Rollback transaction     
        } catch (CreateException e) {
        	// This can only come from creating the RoleHelperLocal.
        	throw new SfSystemException(e);
		}
	}

    /**
     * This method checks for existence of appname in LinkPluggableComponentBean . If the appname exists get the appId, else throws
     *
     * @param pckey - the component key like url , appname
     * @return appId the Id of the <pcHome>
     * @throws NoSuchObjectException if the appname doesnt exists then this exception is thrown
     */
    public PluggableComponentLocal getPluggableHandle(PluggableComponentKey pckey) throws NoSuchObjectException {
        try {
            PluggableComponentLocalHome plugCompLocalHome = PluggableComponentUtil.localHome();
            // A primary key lookup by the key's guid. getPluggableHandle(String), by contrast,
            // looks up by base URL.
            PluggableComponentLocal plug = plugCompLocalHome.findByPrimaryKey(pckey.getGuid());
            return plug;
        } catch (FinderException e) {
            // The exception carries the key itself rather than a message.
            throw new NoSuchObjectException(pckey);
        }
    }

    /**
     * Validates the IntegratedApplication Descriptor file and upon successful validation, it creates Integrated Application. Validation includes that the Id
     * that is specified in the descriptor file should be a valid Guid and the Id is not already present in the system.
     *
     * @param pluggableComponentDO pluggableComponentDO which contains all the parameters necessary Integrated Application
     * @return it returns explicitly the PluggableComponentDO. If the creation is success it returns created PluggableComponentDO.
     * @throws ObjectAlreadyExistsException SfSystemException
     * @throws InvalidDeploymentProperties  is thrown if the invalid ID is specified in the deployment descriptor
     * @throws InvalidApplicationProperties is throws if the invalid ID is secified in the application descriptor
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponentDO) throws InvalidDeploymentProperties,
            InvalidApplicationProperties, ObjectAlreadyExistsException{
        // Deployment and application properties are rebuilt from the DO and validated. An invalid
        // id or an id already present makes validate throw before any row is written.
        IntegratedApplicationValidatorUtil.validate(IntegratedApplicationDataUtil.getDeploymentProperties(pluggableComponentDO),
                IntegratedApplicationDataUtil.getApplicationProperties(pluggableComponentDO));
        // Reached only after validation passed; creation may still throw SfSystemException.
        return createIntegratedApplication(pluggableComponentDO);
    }

    /**
     * Same method as above with the iconfile included in the descriptor file and therefore the iconfile data is given as a parameter
     *
     * @param pluggableComponentDO
     * @param iconFileKey          iconfile kay
     * @param iconFileName         iconfile name
     * @param iconMimeType
     * @param iconFileSize         iconfile size
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey,
            String iconFileName, String iconMimeType, long iconFileSize) throws InvalidDeploymentProperties, InvalidApplicationProperties, ObjectAlreadyExistsException {
        // The icon is stored first so its key is already on the DO when it is validated and
        // created. A null iconFileKey leaves the icon key null.
        pluggableComponentDO.setIconKey(storeIconFile(iconFileKey, iconFileName, iconMimeType, iconFileSize));
        return validateAndCreateIntegratedApplication(pluggableComponentDO);
    }

    /**
     * This method creates an Integrated Applicaton. It creates entries for ConfigParameters, Permissions, Snippets and Resource Bundles, and enables
     * the application for the base project and all project groups.
     *
     * @param pluggableComponentDO which contains all the parameters necessary Integrated Application
     * @return PluggableComponentDO of the created Integrated Application
     * @throws ObjectAlreadyExistsException SfSystemException
     */
    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponentDO) throws ObjectAlreadyExistsException {
        // Declared outside the try so the catch block can tell whether the component row was
        // already created.
        PluggableComponentLocal plugAppLocal = null;
        NamedValues errMap = null;
        try {
            String adminUrl = pluggableComponentDO.getAdminurl();
            String serviceType = pluggableComponentDO.getServiceType();

            // An empty admin URL is stored as null. A null value stays null, and a whitespace-only
            // value is kept as it is.
            if (adminUrl != null && adminUrl.equals("")) {
                adminUrl = null;
            }
            // A null or blank service type falls back to "SOAP".
            if (serviceType == null || serviceType.trim().length() == 0) {
                serviceType = DEFAULT_SERVICE_TYPE;
            }
            pluggableComponentDO.setAdminurl(adminUrl);
            pluggableComponentDO.setServiceType(serviceType);

            // The component row comes first because every child row below is keyed by its key or
            // id.
            plugAppLocal = PluggableComponentUtil.localHome().create(pluggableComponentDO);
            // Parameters, permissions, snippets and bundles are written in that order. Operation
            // definitions come after permissions because they read the stored permission rows.
            insertIntegratedAppConfigParameters(pluggableComponentDO.getConfigParameters(), plugAppLocal.key());
            insertIntegratedAppPermission(pluggableComponentDO.getPermissions(), plugAppLocal.getId());
            // Snippet insertion also adds entries to IntegratedSnippetsCache. That cache is
            // in-memory state outside the entity rows, so the catch block removes those entries
            // again if creation fails.
            insertInteratedAppConfigSnippets(pluggableComponentDO.getSnippetParameters(), plugAppLocal.key());
            insertIntegratedAppResourceBundles(pluggableComponentDO.getResourceBundles(), plugAppLocal.key());
            // Registers each permission as an operation of the PluggableLink object type. It must
            // run after insertIntegratedAppPermission, since it reads those rows.
            createOperationDefs(plugAppLocal.getId());
            // The DO is rebuilt from the stored entity, so the key and normalised values used
            // below come from what was actually created.
            pluggableComponentDO = IntegratedApplicationDataUtil.getPluggableComponentDO(plugAppLocal);

            //Once integratedApplication is created, itself associates to base project
            CoreService core = ServiceUtil.getCoreService();
            // Every new application is linked to the root project first. The disabled check and
            // project-prefix validation are both off, so the descriptor's own prefix is accepted
            // there.
            ProjectDO baseProject = core.getProjectData(core.getProjectKey(ProjectPath.ROOT_PROJECT_PATH));

			errMap = enablePluggableComponent(ProjectHelperUtil.localHome()
					.create().getProjectLocal(baseProject.key()),
					pluggableComponentDO.key(),
					pluggableComponentDO.getConfigParameters(),
					pluggableComponentDO.getPrefix(), false, false);

			// Any validation or remote error from the root-project enable aborts the whole
			// creation through SfSystemException.
			checkErrors(errMap);

			smLogger.info("Integrated Application: " + pluggableComponentDO.getId()
					+ " has been successfully added to the base project: " + baseProject.key());

			//Also associates IA to different ProjectGroups.
			ProjectGroupService projectGroupService = ServiceUtil
					.getProjectGroupService();

			// Each project group in this list gets the same association, with the same parameters
			// and prefix. A failure for any one group aborts the whole creation.
			DetailedProjectList detailedProjectList = projectGroupService
					.listProjectGroups(null);
			Iterator it = detailedProjectList.iterator();

			DetailedProjectRow projectRow;
			while (it.hasNext()) {
				//get projectRow from list
				projectRow = (DetailedProjectRow) it.next();

				errMap = enablePluggableComponent(
						ProjectHelperUtil.localHome().create()
								.getProjectLocal(projectRow.getId()),
						pluggableComponentDO.key(),
						pluggableComponentDO.getConfigParameters(),
						pluggableComponentDO.getPrefix(), false, false);

				checkErrors(errMap);

				smLogger.info("Integrated Application: " + pluggableComponentDO.getId()
						+ " has been successfully added to the  project Group: " + projectRow.getId());

			}
		} catch (Exception e) {
			// On any failure, the snippet parameter ids of the partly created application are
			// removed from IntegratedSnippetsCache. A FinderException during this cleanup is
			// ignored, so the original exception is the one that propagates.
			try {
				if (plugAppLocal != null) {
					Collection<PluggableComponentParameterLocal> paramLocal = PluggableComponentParameterUtil
							.localHome().findSnippetConfigParameters(
									plugAppLocal.getId());
					for (PluggableComponentParameterLocal l : paramLocal) {
						IntegratedSnippetsCache.getInstance()
								.deleteSnippetToCache(l.getId());
					}
				}
			} catch (FinderException fe) {
			}
			// An SfSystemException, such as the one from checkErrors, passes through unchanged and
			// keeps its message. Every other exception is wrapped.
			if (e instanceof SfSystemException) {
				throw (SfSystemException) e;
			}
			throw new SfSystemException(e);
		}
        return pluggableComponentDO;
    }

    /**
     * Same method as above with the iconfile included in the descriptor file and therefore the iconfile data is given as a parameter
     *
     * @param pluggableComponentDO
     * @param iconFileKey          iconfile kay
     * @param iconFileName         iconfile name
     * @param iconMimeType         iconfile mimetype specified in the descriptor file
     * @param iconFileSize         iconfile size
     */
    public PluggableComponentDO createIntegratedApplication(PluggableComponentDO pluggableComponentDO, GuidKey iconFileKey, String iconFileName,
            String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException{
        // Same icon handling as the validating variant, but the DO goes straight to creation
        // without descriptor validation.
        pluggableComponentDO.setIconKey(storeIconFile(iconFileKey, iconFileName, iconMimeType, iconFileSize));
        return createIntegratedApplication(pluggableComponentDO);
    }

    /**
     * this method creates the file and stores it in the system and returns the storedFileKey that is being used by the Integratedapplication as a pointer to
     * the icon
     *
     * @param iconFileKey
     * @param iconFileName
     * @param iconMimeType
     * @param iconFileSize
     * @return storedFileKey
     */
    private StoredFileKey storeIconFile(GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize) {
        // Returns null when no icon key was given, so the component is created without an icon.
        StoredFileDO storedFileDO = null;
        StoredFileKey storedFileKey = null;
        if (iconFileKey != null) {
            try {
                FileStorageService fileStorageService = ServiceUtil.getFileStorageService();
                // A stored file that already exists for this key becomes an SfSystemException.
                storedFileDO = fileStorageService.createStoredFile(iconFileKey, iconFileName, iconMimeType, iconFileSize);
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
            storedFileKey = storedFileDO.getId();
        }
        return storedFileKey;
    }


    /**
     * Creates the Pluggable Application OperationDefs during the creation
     *
     * @param intAppId
     * @throws NoSuchObjectException
     */
    public void createOperationDefs(String intAppId) throws NoSuchObjectException {
        // Mutates the process-wide ApplicationRegistry. When no "Pluggable" application definition
        // exists yet, the PluggableLink object type is mapped to "Pluggable", and the second
        // lookup relies on that mapping to produce one.
        ApplicationDef appDef;
        ApplicationRegistry applicationRegistry = ApplicationRegistry.getInstance();
        appDef = applicationRegistry.getApplicationDef("Pluggable");

        //If we don't have a pluggable map entry, we need to add one.
        if (appDef == null) {
            applicationRegistry.getObjectTypeApplicationMap().put(PluggableLinkType.getObjectType(), "Pluggable");
            appDef = applicationRegistry.getApplicationDef("Pluggable");
        }

        ObjectTypeDef objDef = appDef.getObjectTypeDef("PluggableLink");
        // When no definition exists, a fresh one with prefix "prpl" is built. It is registered
        // under "PluggableLink" only at the end, after all permissions have been read into it.
        if (objDef == null) {
            objDef = new ObjectTypeDef();
            objDef.setObjectTypePrefix("prpl");
            objDef.setObjectTypeName("PluggableLink");
        }
        try {
            // Every permission of the application is read into the object type definition and also
            // added as an operation on PluggableLinkType under the application id.
            // updateIntegratedAppPermissions clears those operations before calling this again.
            Collection<PluggablePermissionLocal> permissions = PluggablePermissionUtil.localHome().findAllPermissions(intAppId);
            for (PluggablePermissionLocal p : permissions) {
                objDef.readObjectTypeDefFromDb(p.getPermission(), StringUtils.EMPTY, StringUtils.EMPTY);
                PluggableLinkType.addOperation(intAppId, p.getPermission());
            }
            objDef.setApplicationDef(appDef);
            // The put replaces any earlier definition under the same name, so the registry always
            // holds the object built in this call.
            appDef.getObjectTypeDefs().put("PluggableLink", objDef);
        } catch (FinderException e) {
            // A finder failure on the permissions reports the application id as missing.
            throw new NoSuchObjectException(intAppId);
        }
    }

    /**
     * lists the PluggablePopupComponents available in the system.
     *
     * @return referenceset List of PluggableComponentRow
     * @throws RBACPermissionDeniedException if the current user doesnt have access to this.
     */
    public PluggableComponentList listPluggableComponents() throws RBACPermissionDeniedException {
        // No permission clause is added here. The query returns every registered component,
        // ordered by the name column.
        PluggableComponentFields fields = new PluggableComponentFields();
        Query query = PluggableComponentList.getBaseQuery(fields);
        query.addOrderByColumn(query.getFieldElement("name"));
        return (PluggableComponentList) query.execute(new PluggableComponentList());
    }

    /**
     * lists all the PluggableApp Prefixes available in the system.
     *
     * @return Prefixes
     */

    public Set<String> listAllPrefixes(boolean upperCase) {
        // Combines two sources into one set: each component's own comma-separated prefix, and
        // every prefix stored in the prefix-association table. The HashSet removes duplicates. For
        // example, component prefix "ab,CD" plus association prefix "AB", with upperCase true,
        // gives {AB, CD}.
        Set<String> allPrefixes = new HashSet<>();
        try {
            PluggableComponentList<PluggableComponentRow> plugList = listPluggableComponents();
            for (PluggableComponentRow pluggableComponentRow : plugList) {
                if (upperCase) {
                    //convert to Uppercase and split based on comma
                    Collections.addAll(allPrefixes, pluggableComponentRow.getPrefix().toUpperCase().split(","));
                } else {
                    Collections.addAll(allPrefixes, pluggableComponentRow.getPrefix().split(","));
                }
            }
        } catch (RBACPermissionDeniedException e) {
            // A permission failure on the component list is only logged, and the association
            // prefixes are still collected and returned.
            smLogger.debug("RBACPermissionDeniedException when obtaining prefix for listAllPrefixes()");
    	}

        PluggablePrefixAssociationComponentFields prefixFields = new PluggablePrefixAssociationComponentFields();
        Query query = new Query();
        // A single-column query over the association prefix field. Every stored prefix row is
        // returned, whichever link owns it.
        FieldElement prefixField = query.addMember(prefixFields.prefix(), "linkprefix");
        query.addSelect(prefixField);
        List<String> projPrefixList = query.selectSingle(null);
        for (String projPrefix : projPrefixList) {
            // Upper-casing is applied to both sources, so case-insensitive comparisons can use the
            // same set.
            if (upperCase) {
                allPrefixes.add(projPrefix.toUpperCase());
            } else {
                allPrefixes.add(projPrefix);
            }
        }
        return allPrefixes;
    }


    /**
     * lists all the integratedApplication componentId which is associated to a project
     *
     * @return referenceset List of PluggableComponentRow
     * @throws RBACPermissionDeniedException if the current user doesnt have access to this.
     */
    public LinkPluggableComponentList listProjectPluggableComponents() throws RBACPermissionDeniedException {

        // Lists every project link, with no project filter and no permission check. The rows pass
        // through LinkPluggableDataComponentPostProcessor before they are returned.
        LinkPluggableComponentFields fields = new LinkPluggableComponentFields();

        Query query = LinkPluggableComponentList.getBaseQuery(fields);

        PostProcessor postProcessor = null;

		query.addPostProcessor(new LinkPluggableDataComponentPostProcessor());
		return (LinkPluggableComponentList) query
				.execute(new LinkPluggableComponentList());
	}

    /**
     * Lists all the integratedApplications associated holding the <projectPath>
     *
     * @param projectKey
     * @param ignoreCheck if true, no permission check is added to the query
     * @return referenceset List of PluggableComponentRow
     * @throws RBACPermissionDeniedException if the current logged in user doesnt have sufficient permission on this
     * @throws NoSuchObjectException         if the projectpath doesnt exists
     */
    public LinkPluggableComponentList listPluggableComponents(ProjectKey projectKey, boolean ignoreCheck) throws RBACPermissionDeniedException, NoSuchObjectException {

        // The project path is resolved first. It confirms the project exists and is needed for the
        // permission clause below.
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = null;
        try {
            projectPath = coreService.getProjectPath(projectKey);
        } catch (NoSuchObjectException e) {
            throw new NoSuchObjectException(projectKey, e);
        }
        LinkPluggableComponentFields linkPlugCompFields = new LinkPluggableComponentFields();
        Query query = LinkPluggableComponentList.getBaseQuery(linkPlugCompFields);
        FieldElement projectId = query.getFieldElement("project");
        // Restricts the rows to links of this one project.
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));

        AccessControlService access = ServiceUtil.getAccessControlService();
        // The projects-branch project is exempt from the view check, and so is any call with
        // ignoreCheck true. copyApplicationSettings passes true.
        ProjectKey sitePluggable = coreService.getProjectKey(ProjectPath.PROJECTS_BRANCH);

        // Check for permission only if the check is not ignored and the
        // project is not the projects branch.
        if (!ignoreCheck && !(sitePluggable.equals(projectKey))) {
            // The view permission is added as a clause on the query, so rows the caller cannot
            // view are never returned, rather than being filtered out afterwards.
            access.addPermissionCheckToQuery(query, linkPlugCompFields.project(), query.getFieldElement("projectPathString"), projectPath,
                    ProjectType.CATEGORY_VIEW.VIEW);
        }

        query.addPostProcessor(new LinkPluggableDataComponentPostProcessor());

        return (LinkPluggableComponentList) query.execute(new LinkPluggableComponentList());
    }

    /**
     * Lists all the integratedApplications associated holding the <projectPath>
     *
     * @param projectKey
     * @return referenceset List of PluggableComponentRow
     * @throws RBACPermissionDeniedException if the current logged in user doesnt have sufficient permission on this
     * @throws NoSuchObjectException         if the projectpath doesnt exists
     */
    public LinkPluggableComponentList listPluggableComponents(ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
    	// The default path keeps the permission check on.
    	return listPluggableComponents(projectKey, false);
	}

    /**
     * this method obtaines the AppInfo about an IntegratedApplication
     *
     * @param prefix - the link prefix
     * @return PluggableComponentDO
     * @throws NoSuchObjectException if the componentId doesnt exists
     */
    public PluggableComponentDO getPluggableAppData(String prefix) throws NoSuchObjectException {
        try {
            PluggableComponentDO pluggableComponentDO = null;
            PluggableComponentLocal pluggableLocal;
            // Only the first link that carries this prefix is used. An empty result throws
            // NoSuchObjectException naming the prefix.
            Collection<LinkPluggableComponentLocal> linkObjects = LinkPluggableComponentUtil.localHome().findByLinkPluggableComponentPrefix(prefix);
            if (linkObjects.iterator().hasNext()) {
                LinkPluggableComponentLocal local = linkObjects.iterator().next();
                pluggableLocal = getPluggableHandle(new PluggableComponentKey(local.getPluggableId()));
                // The DO is built with a null project id.
                pluggableComponentDO = IntegratedApplicationDataUtil.getPluggableComponentDO(pluggableLocal, null);
            } else {
                throw new NoSuchObjectException(prefix);
            }
            return pluggableComponentDO;
        } catch (FinderException e) {
            throw new NoSuchObjectException(prefix, e);
        }
    }

    /**
     * this method obtaines the AppInfo about an IntegratedApplication
     *
     * @param pluggableAppKey
     * @return PluggableComponentDO
     * @throws NoSuchObjectException if the componentID doesnt exists
     */
    public PluggableComponentDO getPluggableAppData(PluggableComponentKey pluggableAppKey, String projectId) throws NoSuchObjectException {
        PluggableComponentLocal pluggableAppLocal;
        try {
            PluggableComponentLocalHome pluggableComponentLocalHome = PluggableComponentUtil.localHome();
            // A primary key lookup. The failure reports only the guid.
            pluggableAppLocal = pluggableComponentLocalHome.findByPrimaryKey(pluggableAppKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(pluggableAppKey.getGuid());
        }
        
        // projectId is passed through unchanged to IntegratedApplicationDataUtil.
        PluggableComponentDO pluggableComponentDO = IntegratedApplicationDataUtil.getPluggableComponentDO(pluggableAppLocal, projectId);
        return pluggableComponentDO;
    }

    /**
     * this method obtains the AppInfo about an IntegratedApplication regarding the permission
     *
     * @param plugId the plugId of the pluggableapp
     * @return PluggablePermissionDO
     * @throws NoSuchObjectException if the componentId doesnt exists
     */
    public PluggablePermissionDO getPluggablePermissionAppData(String plugId, String permission) throws NoSuchObjectException {
        PluggablePermissionLocalHome plugPermHome = PluggablePermissionUtil.localHome();
        PluggablePermissionLocal local = null;
        try {
            // A lookup by application id plus permission name. addOperationCluster depends on it
            // to find the permission row whose id names the cluster.
            local = plugPermHome.findByPluggableIdAndPermission(plugId, permission);
        } catch (FinderException fe) {
            throw new NoSuchObjectException("Cannot get Permission for plugid:" + plugId + " and permission: " + permission, fe);
        }

        return IntegratedApplicationDataUtil.getPluggablePermissionDO(local);
    }

    /**
     * this method obtains the PluggablePermissionDO for the given permission id
     *
     * @param permissionId
     * @return PluggablePermissionDO
     * @throws NoSuchObjectException if the permission doesnt exists
     */
    public PluggablePermissionDO getPluggablePermissionAppData(String permissionId) throws NoSuchObjectException {
        PluggablePermissionLocalHome plugPermHome = PluggablePermissionUtil.localHome();
        PluggablePermissionLocal local = null;
        try {
            // A lookup by the permission row's own primary key rather than by its name.
            local = plugPermHome.findByPrimaryKey(permissionId);
        } catch (FinderException fe) {
            throw new NoSuchObjectException("Cannot get Permission for permissionId:" + permissionId, fe);
        }

        return IntegratedApplicationDataUtil.getPluggablePermissionDO(local);
    }

    /**
     * this method obtains PluggablePermissionDO for all plugIds
     *
     * @param plugMap plugId
     * @return Map
     * @throws NoSuchObjectException
     */
    public Map getPlugPermissionByKey(HashMap plugMap) throws NoSuchObjectException {
        // Only the keys of plugMap are read; its values are ignored. Each plugId maps to a
        // one-element list holding a TreeMap of permission id to permission name, sorted by id.
        // For example, permissions a→View and b→Edit for p1 give {p1: [{a=View, b=Edit}]}. An
        // application whose finder fails is silently left out.
        String plugId = null;
        Map plugList = new HashMap();
        Iterator it = plugMap.keySet().iterator();
        while (it.hasNext()) {
            // A new map for each plugId, so the lists never share state.
            Map<String,String> permissions = new TreeMap<>();
            ArrayList list = null;
            try {
                plugId = (String) it.next();
                Collection c = PluggablePermissionUtil.localHome().findByPluggableComponentId(plugId);
                Iterator ite = c.iterator();
                list = new ArrayList();
                while (ite.hasNext()) {
                    PluggablePermissionLocal plug = (PluggablePermissionLocal) ite.next();
                    permissions.put(plug.getId(), plug.getPermission());
                }
                list.add(permissions);
                plugList.put(plugId, list);
            } catch (FinderException e) {
                // ignore exception
            }
        }
        return plugList;
    }

    /**
     * this method obtains the admin permissions for the given plugIds
     *
     * @param plugAppMap map keyed by plugId
     * @return map
     * @throws NoSuchObjectException
     */
    public Map getAdminPlugPermissionByKey(HashMap plugAppMap) throws NoSuchObjectException {
        // Same result shape as getPlugPermissionByKey, but with two differences: only admin
        // permissions are read, and a finder failure throws instead of skipping the application.
        String plugId = null;
        Map plugAppPermissionMap = new HashMap();
        Iterator it = plugAppMap.keySet().iterator();
        while (it.hasNext()) {
            Map<String, String> permissions = new TreeMap<>();
            ArrayList list = null;
            try {
                plugId = (String) it.next();
                Collection c = PluggablePermissionUtil.localHome().findAdminPermissionByPluggableComponentId(plugId);
                Iterator ite = c.iterator();
                list = new ArrayList();
                while (ite.hasNext()) {
                    PluggablePermissionLocal plug = (PluggablePermissionLocal) ite.next();
                    permissions.put(plug.getId(), plug.getPermission());
                }
                list.add(permissions);
                // Applications without any admin permission are left out of the result entirely.
                if (!permissions.isEmpty())
                    plugAppPermissionMap.put(plugId, list);
            } catch (FinderException e) {
                throw new NoSuchObjectException(plugId);
            }
        }
        return plugAppPermissionMap;
    }

    /**
     * this method obtains the plugId by componentId
     *
     * @param prefix the prefix of the IntegratedApp
     * @return componentID
     * @throws NoSuchObjectException if the componentID doesnt exists
     */
    public String getPlugIdByPrefix(String prefix) throws NoSuchObjectException {
        // Returns the application id of the first non-null link with this prefix, or "" when none
        // exists. getIntegratedAppObjectTitle and getProjectIdByIntegratedAppObjectId test for
        // that empty string.
        try {
            Collection local = LinkPluggableComponentUtil.localHome().findByLinkPluggableComponentPrefix(prefix);
            Iterator it = local.iterator();
            while (it.hasNext()) {
                LinkPluggableComponentLocal plug = (LinkPluggableComponentLocal) it.next();
                if (plug != null) {
                    //found
                    return plug.getPluggableId();
                }
            }
            //not found
            return "";

        } catch (FinderException e) {
            throw new NoSuchObjectException(prefix);
        }
    }

    /**
     * this method obtains the id of the association between a project and an integrated application
     *
     * @param projectId
     * @param plugId
     * @return link id
     * @throws NoSuchObjectException if the integrated application is not associated to the project
     */
    public String getLinkPluggableComponent(String projectId, String plugId) throws NoSuchObjectException {
        LinkPluggableComponentLocal linkPlugLocal = null;
        LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();
        try {
            // Callers also use this as an association test. detailedSCMPreCommit,
            // detailedSCMPostCommit and copyApplicationSettings rely on the NoSuchObjectException
            // when the project and application are not linked.
            linkPlugLocal = linkPlugHome.findByLinkPluggableComponent(projectId, plugId);
        } catch (FinderException e) {
            throw new NoSuchObjectException("Integrated application '" + plugId + "' is not associated to project '" + projectId + "'");
        }
        return linkPlugLocal.getId();
    }

    /**
     * Gets ProjectId by LinkPlugId.
     *
     * @param id
     * @return ProjectId
     */
    public String getProjectIdByLinkPlugID(String id) {
        LinkPluggableComponentLocal linkPlugLocal = null;
        LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();

        try {
            // A finder failure is only logged here.
            linkPlugLocal = linkPlugHome.findByPrimaryKey(id);
        } catch (FinderException e) {
            smLogger.error(e.getMessage(), e);
        }
        return linkPlugLocal.getProject();

    }

    /**
     * Gets BaseUrl by Linkid.
     *
     * @param linkId
     * @return BaseUrl
     * @throws NoSuchObjectException
     */
    public String getBaseUrlByLinkId(String linkId) throws NoSuchObjectException {
        LinkPluggableComponentLocal linkPlugLocal = null;
        LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();
        PluggableComponentLocal plug;
        try {
            linkPlugLocal = linkPlugHome.findByPrimaryKey(linkId);
            plug = PluggableComponentUtil.localHome().findByPrimaryKey(linkPlugLocal.getPluggableId());

        } catch (FinderException e) {
				// The exception names the application id when the link was found but its component
				// was not, and the link id otherwise.
				throw new NoSuchObjectException(linkPlugLocal != null ? linkPlugLocal.getPluggableId() : linkId);
        }
        return plug.getBaseurl();
    }

    /**
     * this method obtains linkPlugId by its name
     *
     * @param plugName - integrated application name
     * @return componentID
     * @throws NoSuchObjectException if the componentID doesnt exists
     */
    public String getLinkIdByPlugName(String projectKey, String plugName) throws NoSuchObjectException {
        LinkPluggableComponentLocal linkPlugLocal = null;
        LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();
        try {
            // Walks the components with this name and returns the link id for the first one linked
            // to projectKey. When no component has the name, it returns a single space " ", not
            // "".
            Collection local = PluggableComponentUtil.localHome().findByPluggableComponentName(plugName);
            for (java.util.Iterator it = local.iterator(); it.hasNext();) {
                PluggableComponentLocal plugLocal = (PluggableComponentLocal) it.next();
                if (plugLocal != null) {
                    //found
                    linkPlugLocal = linkPlugHome.findByLinkPluggableComponent(projectKey, plugLocal.getId());
                    if (linkPlugLocal != null) {
                        return linkPlugLocal.getId();
                    }
                }
            }
            //not found
            return " ";

        } catch (FinderException e) {
            throw new NoSuchObjectException(plugName);
        }
    }

    /**
     * this method returns the StoredFileDO containg the icon for the integrated application
     *
     * @param pluggableComponentKey
     * @return StoredFileDO
     * @throws NoSuchObjectException
     */
    public StoredFileDO getPluggableApplicationIconData(PluggableComponentKey pluggableComponentKey) throws NoSuchObjectException {
        FileStorageService fileStorage = ServiceUtil.getFileStorageService();
        StoredFileKey iconKey = getPluggableHandle(pluggableComponentKey).getIconKey();
        // An unknown application throws first. A known application without an icon returns null
        // rather than an empty file record.
        if (iconKey == null)
            return null;
        StoredFileDO storedFile = fileStorage.getStoredFileData(iconKey);
        return storedFile;
    }

    /**
     * this method obtains the PluggableComponentParameterDO array for the given linkPlugKey
     *
     * @param linkPlugKey
     * @return PluggableComponentParameterDO
     * @throws NoSuchObjectException
     */
    public PluggableComponentParameterDO[] getProjectConfigParameterData(LinkPluggableComponentFolderKey linkPlugKey) throws NoSuchObjectException {

        LinkPluggableComponentLocal linkPluglocal = null;
        String plugId = null;
        PluggableComponentLocal plugCompLocal = null;

        try {
            LinkPluggableComponentLocalHome linkPluggableComponentLocalHome = LinkPluggableComponentUtil.localHome();
            // Two lookups, each failing with its own key: first the link, then the component it
            // points at. The parameters returned are those for the link's project.
            linkPluglocal = linkPluggableComponentLocalHome.findByPrimaryKey(linkPlugKey.getGuid());
        } catch (FinderException e) {
            throw new NoSuchObjectException(linkPlugKey, e);
        }
        plugId = linkPluglocal.getPluggableId();
        try {
            PluggableComponentLocalHome plugCompLocalHome = PluggableComponentUtil.localHome();
            plugCompLocal = plugCompLocalHome.findByPrimaryKey(plugId);
        } catch (FinderException e) {
            throw new NoSuchObjectException(plugId, e);
        }
        return IntegratedApplicationDataUtil.getPluggableComponentParameterData(plugCompLocal, linkPluglocal.getProject());
    }

	/**
	 * Edits the existing project configuration of an already enabled
	 * IntegratedApp
	 *
	 * @param plugCompParamDO
	 *            - the popup component key like url , name
	 * @param plugId
	 *            - primary key of the IntegratedApp
	 * @param project
	 *            - the project to which, the componentId is to be associated
	 * @return NamedValues if the config params have any validation errors then
	 *         these will be added to an instance of NamedValues and returned
	 *         back
	 * @throws NoSuchObjectException
	 *             if the componentId doesnt exists
	 */
	public NamedValues editProjectConfigurationParameters(
			PluggableComponentParameterDO[] plugCompParamDO, String plugId,
			ProjectLocal project) throws NoSuchObjectException {

		// if the config params have validation errors then errMap will have
		// failed keys
		// and validation values
		NamedValues errMap = new NamedValues();
		// Validation always runs first, and any errors are returned without calling the
		// application.
		errMap = validateConfigParams(plugCompParamDO);

		if (!errMap.isEmpty()) {
			return errMap;
		}

		// A null plugId returns the empty map after validation passed, without any remote call.
		if (plugId == null) {
			return errMap;
		}
		// create the help handle to the integrated application s
		IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
				getPluggableHandle(new PluggableComponentKey(plugId)));

		// make a call to edit the project configuration
		try {
			// errMap is handed to the helper as well. Transport and fault errors are merged into
			// it in the same way as in enablePluggableComponent.
			serviceHelper.callEditProjectConfig(plugCompParamDO, project,
					errMap);
		} catch (RemoteException e) {
			errMap.putAll(getErrorMessage(e));
		} catch (IntegratedAppFault e) {
			errMap.putAll(getErrorMessage(e));
		}

		return errMap;
	}

    /**
     * Obtains the name of the integrated application of the given project association
     *
     * @param key - the key of the project association
     * @return name of the integrated application
     * @throws NoSuchObjectException
     */
    public String getProjectIntegratedAppName(LinkPluggableComponentFolderKey key) throws NoSuchObjectException {
        LinkPluggableComponentLocal linkPlugCompLocal = null;
        try {
            LinkPluggableComponentLocalHome lpcLocalHome = LinkPluggableComponentUtil.localHome();
            // The link is resolved first, then its component. A failure at either step reports the
            // link key.
            linkPlugCompLocal = lpcLocalHome.findByPrimaryKey(key.getGuid());
            PluggableComponentLocalHome pclHome = PluggableComponentUtil.localHome();
            PluggableComponentLocal pclLocal = pclHome.findByPrimaryKey(linkPlugCompLocal.getPluggableId());

            return pclLocal.getName();
        } catch (FinderException e) {
            throw new NoSuchObjectException(key, e);
        }
    }

    /**
     * this method validates the plugggable config parameters
     *
     * @param paramDO
     * @return NamedValues
     */
    private NamedValues validateConfigParams(PluggableComponentParameterDO[] paramDO) {
        // Returns a map from parameter title to message key. Since titles are the keys, two
        // parameters with the same title leave only the last error. A null or empty array gives an
        // empty map. Example: value type "Integer" with default " 12a " trims to "12a", parseLong
        // fails, and the title maps to error.invalid.
        String title;
        String value;
        String valueType;
        NamedValues errMap = new NamedValues();
        String emptyValueKey = "error.required";
        String invalidValueKey = "error.invalid";
        String exceedMaxLengthKey = "error.exceed.maxlength";

        if (paramDO == null || paramDO.length == 0) {
            return errMap;
        }
        for (int i = 0; i < paramDO.length; i++) {

            // do not validate snippets
            if (SNIPPET.equals(paramDO[i].getParamType())) {
                continue;
            }

            title = paramDO[i].getTitle();
            valueType = paramDO[i].getValueType();
            // Only the trimmed default value is checked, because that field carries the submitted
            // value; copyApplicationSettings writes overrides into it too.
            value = paramDO[i].getDefaultValue().trim();

            // A blank value gets error.required, and no type check is done for that parameter.
            if ("".equals(value)) {
                errMap.put(title, emptyValueKey);
                continue;
            }
            try {
                // "Integer" is parsed as a long, so for example "3000000000" passes even though it
                // is beyond int range.
                if (valueType.equals("Integer") || valueType.equals("Long")) {
                    Long.parseLong(value);
                } else if (valueType.equals("Float")) {
                    Float.parseFloat(value);
                } else if ((paramDO[i].getDisplayType()).equalsIgnoreCase("TEXT")) {
                    if (value.length() > paramDO[i].getMaxLength()) {
                        errMap.put(title, exceedMaxLengthKey);
                    }
                }
            } catch (NumberFormatException e) {
                errMap.put(title, invalidValueKey);
            }
        }
        return errMap;
    }

    /**
     * Gets the projectId by looking up LinkPluggableComponentTable
     *
     * @param prefix
     * @return projectid
     * @throws NoSuchObjectException
     */
    public String getProjectIdByPrefix(String prefix) throws NoSuchObjectException {
        try {
            // Returns the project of the first non-null link with this prefix, or "" when there is
            // none.
            Collection local = LinkPluggableComponentUtil.localHome().findByLinkPluggableComponentPrefix(prefix);
            Iterator it = local.iterator();
            while (it.hasNext()) {
                LinkPluggableComponentLocal plug = (LinkPluggableComponentLocal) it.next();
                if (plug != null) {
                    //found
                    return plug.getProject();
                }
            }
            //not found
            return "";

        } catch (FinderException e) {
            throw new NoSuchObjectException(prefix);
        }

    }

    /**
     * Gets the prefixes associated with the link
     *
     * @param linkId
     * @return comma-separated prefixes
     * @throws NoSuchObjectException
     */
    public String getPrefixByLinkId(String linkId) throws NoSuchObjectException {
        // All prefix rows owned by the link, joined with commas. For example, "AB" and "CD" give
        // "AB,CD". A link without prefix rows gives an empty string.
        PluggablePrefixAssociationComponentLocalHome plugPrefixAssohome = PluggablePrefixAssociationComponentUtil.localHome();
        ArrayList prefixList = new ArrayList();
        try {
            //find prefixs associated with the link
            Collection plugPrefixAssoList = plugPrefixAssohome.findAllPluggablePrefixAssociationComponentforIntegration(linkId);

            for (Iterator itr= plugPrefixAssoList.iterator(); itr.hasNext();) {
                PluggablePrefixAssociationComponentLocal plugPrefixAssoRow = (PluggablePrefixAssociationComponentLocal) itr.next();
                prefixList.add(plugPrefixAssoRow.getPrefix());
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(linkId);
        }
        return StringUtils.join(prefixList, ',');
    }


    /**
     * this method gets the plugId by looking up with PluggableComponentName
     *
     * @param plugName the name of the imported plugin
     * @return plugId
     * @throws NoSuchObjectException componentID does not exist
     */
    public String getPlugIdByPlugName(String plugName) throws NoSuchObjectException {
        PluggableComponentLocal plugLocal = null;
        try {
            // Returns the id of the first non-null component with this name, or a single space " "
            // when there is none. getIntegratedAppSearchResults trims the result to detect that
            // case.
            Collection local = PluggableComponentUtil.localHome().findByPluggableComponentName(plugName);
            for (java.util.Iterator it = local.iterator(); it.hasNext();) {
                plugLocal = (PluggableComponentLocal) it.next();
                if (plugLocal != null) {
                    //found
                    return plugLocal.getId();
                }
            }
            //not found
            return " ";

        } catch (FinderException e) {
            throw new NoSuchObjectException(plugName);
        }
    }


    /**
     * Delete the integrated application's page component settings
     *
     * @param integratedAppId
     */
    private void deleteIntegratedAppPCE(String integratedAppId) throws FinderException, NoSuchObjectException {
		// For every project link of the application, deletes the page components whose setting
		// value equals the link id. The links themselves are kept.
		Collection<LinkPluggableComponentLocal> linkLocals = LinkPluggableComponentUtil
				.localHome().findAllProjectsByPluggableComponentId(
						integratedAppId);

		PageService pageService = ServiceUtil.getPageService();
		PageComponentSettingLocalHome pageCompSettingHome = PageComponentSettingUtil
				.localHome();
		for (LinkPluggableComponentLocal associationLocal : linkLocals) {
			Collection<PageComponentSettingLocal> settings = pageCompSettingHome
					.findBySettingValue(associationLocal.getId());
			for (PageComponentSettingLocal pageComponentSettingLocal : settings) {
				pageService
						.deletePageComponent(new PageComponentKey(
								pageComponentSettingLocal.getComponentId()));
			}
		}

    }

    /**
     * This method deletes all the integrated application config parameters
     *
     * @param integratedAppId
     */
    private void deleteIntegratedAppConfigParameters(String integratedAppId) throws FinderException, EJBException, RemoveException {

        List<String> paramIds = new ArrayList();
        Collection<PluggableComponentParameterLocal> pluggableComponentParameters = PluggableComponentParameterUtil.localHome().findPluggableComponentParameters(
                integratedAppId);
        for (PluggableComponentParameterLocal paramLocal : pluggableComponentParameters) {
            paramIds.add(paramLocal.getId());

            // Removing data from PluggableComponentParameterValue
            if ("SELECT".equals(paramLocal.getDisplayType()) || "RADIO".equals(paramLocal.getDisplayType())) {
                // Only SELECT and RADIO display types own option value rows. Those options are
                // removed before their parameter, so no value row outlives its parameter.
                Collection<PluggableComponentParameterValueLocal> paramValue = PluggableComponentParameterValueUtil.localHome().findPluggableComponentParameterValues(
                        paramLocal.getId());
                for (PluggableComponentParameterValueLocal paramValueLocal : paramValue) {
                    paramValueLocal.remove();
                }
            }
            // The parameter row is removed whether or not it had options.
            paramLocal.remove();
        }
    }

    /**
     * This methods inserts the PluggablePermissionLocal entries.
     *
     * @param permissionDOs of <code>PluggablePermissionDO</code>
     * @param plugId
     * @throws CreateException NoSuchObjectException
     */
    private void insertIntegratedAppPermission(PluggablePermissionDO[] permissionDOs, String plugId) throws CreateException, NoSuchObjectException {

        // A null array inserts nothing.
        if (permissionDOs != null) {
            for (PluggablePermissionDO permissionDO : permissionDOs) {
                String permission = permissionDO.getPermission();
                String dapMappedTo = permissionDO.getDapMappedTo();
                String isToolAdmin = permissionDO.getIsAdminTool();
                PluggablePermissionLocalHome pluggableAppHome = PluggablePermissionUtil.localHome();

                // A permission is created only when neither its name nor its default-access
                // mapping is already used by this application. Otherwise it is skipped without
                // error, so for duplicates in the descriptor the first one wins.
                if (!IntegratedApplicationValidatorUtil.isPermissionExists(plugId, permission)
                        && !IntegratedApplicationValidatorUtil.isDefaultPermissionExists(plugId, dapMappedTo)) {

                    // A missing or blank admin-tool flag is stored as "false".
                    isToolAdmin = ((isToolAdmin == null || isToolAdmin.trim().length() == 0) ? "false" : isToolAdmin);

                    pluggableAppHome.create(plugId, permission, dapMappedTo, isToolAdmin);
                    // Must follow the create call, because addOperationCluster reads the
                    // permission row just written to name its cluster.
                    addOperationCluster(plugId, permission);
                }
            }
        }
    }

    /**
     * This method inserts the config parameters to pluggableComponent **
     *
     * @param plugCompParamDO PluggableComponentKey
     */
    private void insertIntegratedAppConfigParameters(PluggableComponentParameterDO[] plugCompParamDO, PluggableComponentKey key) throws CreateException {

        // A null or empty array inserts nothing.
        if ((plugCompParamDO == null) || (plugCompParamDO.length == 0)) {
            return;
        }
        for (int i = 0; i < plugCompParamDO.length; i++) {
            PluggableComponentParameterDO paramDO = plugCompParamDO[i];
            // Each parameter row is keyed to the component. Its generated key then owns the option
            // rows created below.
            PluggableComponentParameterLocal param = PluggableComponentParameterUtil.localHome().create(key, paramDO.getTitle(), paramDO.getName(),
                    paramDO.getDescription(), paramDO.getDisplayType(), paramDO.getValueType(), paramDO.getMaxLength(), paramDO.getDefaultValue(),
                    paramDO.getEditable(), paramDO.getParamType());
            // Options exist only for choice-style parameters. A null or empty options array
            // creates no value rows.
            if (paramDO.getOptions() != null && paramDO.getOptions().length > 0) {
                PluggableComponentParameterValueDO[] options = paramDO.getOptions();
                for (int j = 0; j < options.length; j++) {
                    PluggableComponentParameterValueDO option = options[j];
                    PluggableComponentParameterValueUtil.localHome().create(param.key(), option.getName(), option.getValue());
                }
            }
        }
    }

    /**
     * This method deletes all the integrated application config snippets.
     *
     * @param integratedAppId
     */
    private void deleteIntegratedAppConfigSnippets(String integratedAppId) throws FinderException, EJBException, RemoveException {
        // The cache entry, keyed by parameter id, is removed before the snippet row is removed.
        Collection<PluggableComponentSnippetLocal> configSnippet = PluggableComponentSnippetUtil.localHome().findPluggableComponentSnippets(integratedAppId);
        IntegratedSnippetsCache snippetsCache = IntegratedSnippetsCache.getInstance();
        for (PluggableComponentSnippetLocal snippetLocal : configSnippet) {
            snippetsCache.deleteSnippetToCache(snippetLocal.getPluggableComponentParameterId());
            snippetLocal.remove();
        }
    }


    /**
     * This method inserts the config Actions/snippets to pluggableComponent **
     *
     * @param snippets
     */
    private void insertInteratedAppConfigSnippets(PluggableComponentSnippetDO[] snippets, PluggableComponentKey key) throws CreateException {
        // Each snippet's config parameters become parameter rows. Each one also gets a snippet row
        // binding the app name and action to it, and a cache entry keyed by app name, action and
        // parameter guid.
        if (snippets == null) {
            return;
        }
        for (PluggableComponentSnippetDO snip : snippets) {
            PluggableComponentParameterDO[] paramDO = snip.getConfigParams();
            for (int i = 0; i < paramDO.length; i++) {
                PluggableComponentParameterDO parameterDO = paramDO[i];
                PluggableComponentParameterLocal param = PluggableComponentParameterUtil.localHome().create(key, parameterDO.getTitle(), parameterDO.getName(),
                        parameterDO.getDescription(), parameterDO.getDisplayType(), parameterDO.getValueType(), parameterDO.getMaxLength(),
                        parameterDO.getDefaultValue(), parameterDO.getEditable(), parameterDO.getParamType());
                if (parameterDO.getOptions() != null && parameterDO.getOptions().length > 0) {
                    PluggableComponentParameterValueDO[] options = parameterDO.getOptions();
                    for (int j = 0; j < options.length; j++) {
                        PluggableComponentParameterValueDO option = options[j];
                        PluggableComponentParameterValueUtil.localHome().create(param.key(), option.getName(), option.getValue());
                    }
                }
                // One snippet row per parameter, so a snippet with three config parameters
                // produces three snippet rows with the same app name and action.
                PluggableComponentSnippetUtil.localHome().create(key, snip.getAppName(), snip.getAction(), param.key());
                //putting the values to cache
                IntegratedSnippetsCache.getInstance().addSnippetToCache(snip.getAppName(), snip.getAction(), param.key().getGuid());
            }
        }
    }

    /**
     * This method deletes the entries in PluggableAppMessageResourceTable
     *
     * @param integratedAppId
     * @throws FinderException RemoveException EJBException
     */
    private void deleteIntegratedAppResourceBundles(String integratedAppId) throws FinderException, EJBException, RemoveException {
        // Every message resource row of the application is removed, in every locale.
        Collection<PluggableAppMessageResourceLocal> messageResource = PluggableAppMessageResourceUtil.localHome().findMessageResourceStringsByIntegratedApplication(
                integratedAppId);

        for (PluggableAppMessageResourceLocal appMessageLocal : messageResource) {
            appMessageLocal.remove();
        }
    }

    /**
     * this method inserts the mappings into PluggableAppMessageResourceTable for plugcomponent with all locales
     *
     * @param bundleDO
     * @param componentKey BundleLocalHome
     */
    private void insertIntegratedAppResourceBundles(IntegratedAppResourceBundleDO[] bundleDO, PluggableComponentKey componentKey) throws CreateException {
        if (bundleDO != null) {
            for (IntegratedAppResourceBundleDO b : bundleDO) {
                // The cast requires getResources to return a HashMap. Each locale and key pair
                // becomes one message resource row.
                HashMap<String, String> messageResources = (HashMap<String, String>) b.getResources();
                for (String key : messageResources.keySet()) {
                    PluggableAppMessageResourceUtil.localHome().create(componentKey, b.getLocale(), key, messageResources.get(key));
                }
            }
        }
    }

	/**
	 * Reconciles stored permissions with new ones by name, in three phases: update the matches,
	 * delete the leftovers, create the rest. Example: stored {View, Edit} and new {View, Admin}
	 * update View, delete Edit with its default cluster and role operations, create Admin with a
	 * new cluster, then rebuild the operations. A null array changes nothing, while an empty array
	 * deletes every permission.
	 */
	private void updateIntegratedAppPermissions(
			PluggablePermissionDO[] permissionDO, String integratedAppId)
			throws FinderException, EJBException, RemoveException,
			CreateException, NoSuchObjectException {
		if (permissionDO == null) {
			return;
		}
		// After the matching loop, only the stored rows that matched no new permission remain in
		// this collection; these are the ones deleted below.
		Collection<PluggablePermissionLocal> permissions = PluggablePermissionUtil
				.localHome().findAllPermissions(integratedAppId);
		// Copied into an ArrayList because the list returned by Arrays.asList does not support the
		// iterator removal used below.
		ArrayList<PluggablePermissionDO> newPermissions = new ArrayList(
				Arrays.asList(permissionDO));
		Iterator<PluggablePermissionDO> itNewPermissions = newPermissions
				.iterator();
		// Update the permissions that already exist and drop them from both
		// lists
		while (itNewPermissions.hasNext()) {
			PluggablePermissionDO newPermission = itNewPermissions.next();
			Iterator<PluggablePermissionLocal> permIter = permissions
					.iterator();
			while (permIter.hasNext()) {
				PluggablePermissionLocal permissionLocal = permIter.next();
				if (permissionLocal.getPermission().equals(
						newPermission.getPermission())) {
					// Only re-set the DAP mapping if a value was provided for
					// this field
					String dapMappedTo = newPermission.getDapMappedTo();
					// A blank DAP mapping keeps the stored one. The admin-tool flag is always
					// overwritten, even with null.
					if ((dapMappedTo != null) && (!dapMappedTo.equals(""))) {
						permissionLocal.setDapMappedTo(newPermission
								.getDapMappedTo());
					}
					permissionLocal.setIsToolAdmin(newPermission
							.getIsAdminTool());
					permIter.remove();
					itNewPermissions.remove();
					// Each new permission matches at most one stored row.
					break;
				}
			}
		}

		// Delete all permissions not included in the new permissions and
		// delete the RoleOperation objects
		// associated with it
		RoleOperationLocalHome roleOperationLocalHome = RoleOperationUtil
				.localHome();
		OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil
				.localHome();
		Iterator permIter = permissions.iterator();
		while (permIter.hasNext()) {
			PluggablePermissionLocal permissionLocal = (PluggablePermissionLocal) permIter
					.next();
			try {

				// The default cluster is named "pluggable_" plus the permission row id, the same
				// name addOperationCluster gives it.
				OperationClusterLocal operationClusterLocal = operationClusterLocalHome
						.findDefaultByName("pluggable_"
								+ permissionLocal.getId());

				// Role operations of the cluster's role are removed only when both the operation
				// name and the category equal the permission name, which is how
				// addOperationCluster builds them.
				Collection<RoleOperationLocal> roleOperations = roleOperationLocalHome
						.findByRole(operationClusterLocal.getRole().getId());

				Iterator<RoleOperationLocal> itRoleOperations = roleOperations
						.iterator();
				while (itRoleOperations.hasNext()) {
					RoleOperationLocal roleOperation = itRoleOperations.next();
					if (roleOperation.getOperationName().equals(
							permissionLocal.getPermission())
							&& roleOperation.getOperationCategory().equals(
									permissionLocal.getPermission())) {
						roleOperation.remove();
					}
				}
				// Now delete the default OperationCluster
				operationClusterLocal.remove();
			} catch (FinderException e) {
				// the permission has no associated default OperationCluster
			}
			// remove the permission
			permissionLocal.remove();
		}

		// Now create all such objects in the permissions object that are
		// currently remaining in
		// the newPermissions list
		itNewPermissions = newPermissions.iterator();
		while (itNewPermissions.hasNext()) {
			PluggablePermissionDO newPermission = itNewPermissions.next();
			PluggablePermissionLocalHome pluggableAppHome = PluggablePermissionUtil
					.localHome();
			String isToolAdmin = newPermission.getIsAdminTool();
			// Blank admin-tool flags become "false", as in insertIntegratedAppPermission.
			isToolAdmin = ((isToolAdmin == null || isToolAdmin.trim().length() == 0) ? "false"
					: isToolAdmin);
			pluggableAppHome.create(integratedAppId,
					newPermission.getPermission(),
					newPermission.getDapMappedTo(), isToolAdmin);
			// Follows the create call because it reads the new permission row.
			addOperationCluster(integratedAppId, newPermission.getPermission());
		}
		// The operations for this application are cleared and rebuilt from the current rows, so
		// deleted permissions disappear from PluggableLinkType.
		PluggableLinkType.removeAllOperations(integratedAppId);
		createOperationDefs(integratedAppId);
	}

    /**
     * Create default operation cluster for the specified permission.
     *
     * @param plugId
     * @param permission
     */
    public void addOperationCluster(String plugId, String permission) throws NoSuchObjectException {
        // Reads the permission row to get its id for the cluster name "pluggable_<id>". A missing
        // row throws NoSuchObjectException.
        PluggablePermissionDO ppermDO = getPluggablePermissionAppData(plugId, permission);

        ObjectType objType = new PluggableLinkType();
		// Name and category are both the permission name, and updateIntegratedAppPermissions
		// relies on this when it matches role operations to delete.
		Operation thisOp = new Operation(objType, permission, permission,
				"Pluggable Applications Permission",
				"Pluggable Applications Permission.", plugId);
		com.jalvinex.sf.common.access.OperationClusterUtil.addCluster(
				"pluggable_" + ppermDO.getId().getGuid(),
				new Operation[] { thisOp });

    }

    /**
     * this method validates the values that are available in the PluggableComponentDO
     *
     * @param plugCompDO pluggableComponentDO for an IntegratedApplication
     * @throws NoSuchObjectException
     * @throws IntegratedAppDisabledException
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     */
    public void validateAndEditIntegratedApplication(PluggableComponentDO plugCompDO) throws NoSuchObjectException, IntegratedAppDisabledException,
            InvalidDeploymentProperties, InvalidApplicationProperties {
        // Validates against the existing component, so validate can compare the descriptor with
        // current values. It throws before any edit happens.
        PluggableComponentLocal local = getPluggableHandle(plugCompDO.key());
        IntegratedApplicationValidatorUtil.validate(IntegratedApplicationDataUtil.getDeploymentProperties(plugCompDO),
                IntegratedApplicationDataUtil.getApplicationProperties(plugCompDO), local);
        editIntegratedApplication(plugCompDO, local);
    }

    /**
     * this method edits the values available in the PluggableComponentDO
     *
     * @param plugCompDO pluggableComponentDO for an IntegratedApplication
     * @throws NoSuchObjectException Integrated Application Not Found in the system
     * @throws IntegratedAppDisabledException If the Integrated Application is disabled
     */
    public void editIntegratedApplication(PluggableComponentDO plugCompDO) throws NoSuchObjectException, IntegratedAppDisabledException {
        // Skips descriptor validation. An unknown key still throws NoSuchObjectException.
        PluggableComponentLocal local = getPluggableHandle(plugCompDO.key());
        editIntegratedApplication(plugCompDO, local);
    }

    /**
     * this method editss the values available in the PluggableComponentDO
     *
     * @param plugCompDO pluggableComponentDO for an IntegratedApplication
     * @param componentLocal Integrated Application that needs to be edited
     * @throws NoSuchObjectException          Integrated Application Not Found in the system
     * @throws IntegratedAppDisabledException If the Integrated Application is disabled
     */
    private void editIntegratedApplication(PluggableComponentDO plugCompDO, PluggableComponentLocal componentLocal) throws NoSuchObjectException,
            IntegratedAppDisabledException{

        // A disabled application cannot be edited at all.
        if (!componentLocal.getEnabled()) {
            throw new IntegratedAppDisabledException(componentLocal.getId());
        }
        // Page components are deleted only when this flag changes from true to false.
        boolean oldPCERequired = Boolean.valueOf(componentLocal.getIsPageComponentRequired());
        boolean newPCERequired = Boolean.valueOf(plugCompDO.getIsPageComponentRequired());
        String integratedAppId = componentLocal.getId();

        String adminUrl = plugCompDO.getAdminurl();
        // Same normalisation as at creation: an empty admin URL becomes null.
        if (adminUrl != null && adminUrl.equals("")) {
            adminUrl = null;
        }
        String serviceType = plugCompDO.getServiceType();
        // Same normalisation as at creation: a null or blank service type falls back to "SOAP".
        if (serviceType == null || serviceType.trim().length() == 0) {
            serviceType = DEFAULT_SERVICE_TYPE;
        }

        // Every listed field is overwritten from the DO, null values included. The prefix is not
        // among these fields, so getPrefix below still returns the stored prefix.
        componentLocal.setBaseurl(plugCompDO.getBaseurl());
        componentLocal.setAdminUrl(adminUrl);
        componentLocal.setDescription(plugCompDO.getDescription());
        componentLocal.setEndPoint(plugCompDO.getEndpoint());
        componentLocal.setGoUrl(plugCompDO.getGourl());
        componentLocal.setPrefixInXml(plugCompDO.getPrefixinxml());
        componentLocal.setIsScmRequired(plugCompDO.getIsScmRequired());
        // The check above already rejected disabled components, so this value is always true here.
        componentLocal.setEnabled(true);
        componentLocal.setIsPageComponentRequired(plugCompDO.getIsPageComponentRequired());
        componentLocal.setPceInputType(plugCompDO.getPceInputType());
        componentLocal.setPceDescription(plugCompDO.getPceDescription());
        componentLocal.setPceResultFormat(plugCompDO.getPceResultFormat());
        componentLocal.setPceTitle(plugCompDO.getPceTitle());
        componentLocal.setIdPattern(plugCompDO.getIdPattern());
        componentLocal.setIconKey(plugCompDO.getIconKey());
        componentLocal.setServiceType(serviceType);
        try {
            // Only a change from required to not required triggers deletion. Going from false to
            // true leaves the page components alone.
            if (oldPCERequired != newPCERequired && !newPCERequired) {
                // component required value changed. Delete the associated page component settings of this component if
                // new required value is false
                deleteIntegratedAppPCE(integratedAppId);
            }
            // Parameters, snippets and bundles are replaced wholesale by delete-then-insert, so
            // their row ids change on every edit. Permissions are reconciled instead, so existing
            // permission rows and their role grants survive.
            deleteIntegratedAppConfigParameters(integratedAppId);
            insertIntegratedAppConfigParameters(plugCompDO.getConfigParameters(), componentLocal.key());
            deleteIntegratedAppConfigSnippets(integratedAppId);
            insertInteratedAppConfigSnippets(plugCompDO.getSnippetParameters(), componentLocal.key());
            deleteIntegratedAppResourceBundles(integratedAppId);
            insertIntegratedAppResourceBundles(plugCompDO.getResourceBundles(), componentLocal.key());
            updateIntegratedAppPermissions(plugCompDO.getPermissions(), integratedAppId);

            // update prefix list
            PluggablePrefixUtil.getInstance().removePrefixFromAssociatedPrefixes(componentLocal.getPrefix());
            PluggablePrefixUtil.getInstance().addPrefixToAssociatedPrefixes(componentLocal.getPrefix());

			// update project configuration in root project
			NamedValues errMap = new NamedValues();
			CoreService core = ServiceUtil.getCoreService();
			// The root project's stored parameters are sent to the application again. Errors go
			// into errMap, which is not read afterwards, and remote failures are dropped, so the
			// local edit stands even if the application rejects it.
			ProjectLocal projectLocal = ProjectHelperUtil.localHome().create().getProjectLocal(core.getProjectKey(ProjectPath.ROOT_PROJECT_PATH));

            IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(componentLocal);
            try {
                serviceHelper.callEditProjectConfig(IntegratedApplicationDataUtil.getPluggableComponentParameterData(componentLocal, projectLocal.getId()),
                        projectLocal, errMap);
            } catch (RemoteException e) {
                //Not much we can do here
            } catch (IntegratedAppFault e) {
                //Not much we can do here
            }

		} catch (EJBException e) {
			// Entity failures from any step of the edit become unchecked SfSystemException.
			throw new SfSystemException(e);
		} catch (FinderException e) {
			throw new SfSystemException(e);
		} catch (RemoveException e) {
			throw new SfSystemException(e);
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * This method return application id of an association.
	 *
	 * @param linkId
	 *            - primary key of the association
	 * @return ApplicationID
	 * @throws com.jalvinex.sf.common.NoSuchObjectException
	 *             if the required components are not found
	 */
	public String findIntegratedAppIdByLinkId(String linkId)
			throws NoSuchObjectException {
		try {
			LinkPluggableComponentLocalHome localHome = LinkPluggableComponentUtil
					.localHome();
			// A primary key lookup on the link. The failure reports the link id.
			LinkPluggableComponentLocal local = localHome
					.findByPrimaryKey(linkId);
			return local.getPluggableId();
		} catch (FinderException e) {
			throw new NoSuchObjectException(linkId);
		}
	}

    /**
     * This method gets the projectID from the LinkPluggableComponentTable
     *
     * @param integratedAppId the Id of the <pcHome>
     * @return projectIDs
     * @throws NoSuchObjectException
     */

    public List getProjectsByIntegratedAppId(String integratedAppId) throws NoSuchObjectException {
        LinkPluggableComponentLocal linkLocal = null;
        List projList = null;
        try {
            if (integratedAppId != null) {
                // Collects the project id of every non-null link of the application.
                Collection projLocal = LinkPluggableComponentUtil.localHome().findByProjectsPluggableComponentId(integratedAppId);
                Iterator itt = projLocal.iterator();
                while (itt.hasNext()) {
                    linkLocal = (LinkPluggableComponentLocal) itt.next();
                    if (linkLocal != null) {
                        if (projList == null) {
                            projList = new ArrayList();
                        }
                        projList.add(linkLocal.getProject());
                    }
                }
            }
            // Returns null rather than an empty list when integratedAppId is null or when no link
            // exists.
            return projList;
        } catch (FinderException e) {
            throw new NoSuchObjectException("Integrated AppId : " + integratedAppId, e);
        }
    }

    /**
     * this methods returns the pce InputType of the integrated application
     *
     * @param plugName the name of the integration application
     * @return inputType
     * @throws NoSuchObjectException
     */
    public String getPCEInputTypeByPlugName(String plugName) throws NoSuchObjectException {
        PluggableComponentLocal plugLocal = null;
        try {
            // Returns the page-component input type of the first component with this name.
            Collection local = PluggableComponentUtil.localHome().findByPluggableComponentName(plugName);
            for (java.util.Iterator it = local.iterator(); it.hasNext();) {
                plugLocal = (PluggableComponentLocal) it.next();
                if (plugLocal != null) {
                    //found
                    return plugLocal.getPceInputType();
                }
            }
            // A single space when no component has the name, as in the other name lookups.
            return " ";
        } catch (FinderException e) {
            throw new NoSuchObjectException(plugName);
        }
    }

    /**
     * this method returns the permission by plugId and default mapping permission
     *
     * @param plugId,dapMappedTo - DefaultMappedPermission
     * @return permission
     * @throws NoSuchObjectException
     */
    public String getPermissionByDefaultMappedTo(String plugId, String dapMappedTo) throws NoSuchObjectException {
        PluggablePermissionLocalHome plugPermHome = PluggablePermissionUtil.localHome();

        try {
            // A null or empty mapping returns null without doing any lookup.
            if (dapMappedTo == null || dapMappedTo.equals(""))
                return null;
            return plugPermHome.findByPlugIdAndDefaultPerm(plugId, dapMappedTo).getPermission();

        } catch (FinderException e) {
            throw new NoSuchObjectException("IntegratedApp Id not found" + plugId);
        }
    }

    /**
     * this method enables or disables an integrated application depending on the boolean flag.
     *
     * @param plugId   integratedApplicationId
     * @param isEnable - boolean to check whether the integrated application is enabled or disabled
     * @throws NoSuchObjectException if plugid doesnot exist
     */
    public void enableOrDisableAnIntegratedApplication(String plugId, boolean isEnable) throws NoSuchObjectException {
        try {
            PluggableComponentLocal local = PluggableComponentUtil.localHome().findByPrimaryKey(plugId);
            // If the state already matches, nothing changes and no audit entry is written.
            if (local.getEnabled() != isEnable) {
                //getting status before integratedapplication is enabled or disabled to add auditing
                ServiceUtil.getAuditingService();
                // Both texts are read before setEnabled, and isEnable is known to differ from the
                // current state, so newStatus is the opposite of oldStatus. Example: currently
                // enabled with isEnable false gives "Enabled" to "Disabled".
                String oldStatus = local.getEnabled() ? "Enabled" : "Disabled";
                String newStatus = local.getEnabled() ? "Disabled" : "Enabled";
                AuditChange change = new AuditChange("status", AuditingPropertyType.STRING, oldStatus, newStatus);
                Collection auditChanges = new ArrayList();
                auditChanges.add(change);
                local.setEnabled(isEnable);
                // The audit entry is written after the flag changes and records the single status
                // change.
                ServiceUtil.getAuditingService().createAuditEntry(local.key(), "updateIntegratedApp", auditChanges, "changed status of the integrated application", AuditChangeStatus.SET);
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(plugId, e);
        }
    }

    /**
     * this method deletes an integrated application with its project associations.
     *
     * @param plugId integrated Application's Id which need to be deleted
     * @throws NoSuchObjectException if plugid doesnot exist
     */
    public void deleteIntegratedApplication(String plugId) throws NoSuchObjectException {
        // Removal order: parameters, snippets and their cache entries, permission rows, bundles,
        // each project link with its full cleanup (including the remote config delete), the global
        // prefixes, and last the component row.
        try {
            deleteIntegratedAppConfigParameters(plugId);
            deleteIntegratedAppConfigSnippets(plugId);
            Collection<PluggablePermissionLocal> permissions = PluggablePermissionUtil.localHome().findAllPermissions(plugId);
            // Each permission row of the application is removed directly.
            for (PluggablePermissionLocal permissionLocal : permissions) {
                permissionLocal.remove();
            }
            deleteIntegratedAppResourceBundles(plugId);
            //remove project relationship
            Collection<LinkPluggableComponentLocal> projectAssociation = LinkPluggableComponentUtil.localHome().findAllProjectsByPluggableComponentId(plugId);
            for (LinkPluggableComponentLocal associationLocal : projectAssociation) {
                // Each link goes through the same path as a single removal from one project, and
                // the project entity is found by the link's project id.
                removeProjectIntegratedApplication(associationLocal.key(), ProjectUtil.localHome().findByPrimaryKey(associationLocal.getProject()));
            }
            PluggableComponentLocal intApplication = PluggableComponentUtil.localHome().findByPrimaryKey(plugId);
            //remove prefixes from Associated Prefix
            List<String> prefixList = Lists.newArrayList(Splitter.on(",").split(intApplication.getPrefix()));
            for (String prefix : prefixList) {
                PluggablePrefixUtil.getInstance().removePrefixFromAssociatedPrefixes(prefix);
            }
            //remove the integrated application
            intApplication.remove();
        } catch (FinderException e) {
            throw new NoSuchObjectException(plugId, e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * This method will copy all enabled applications from source to target project
     *
     * @param sourceProjectKey
     * @param targetProjectKey
     * @throws NoSuchObjectException
     * @throws SfSystemException
     * @throws RBACPermissionDeniedException
     * @throws IntegratedAppDisabledException
     */
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException,
            SfSystemException, IntegratedAppDisabledException,  IntegratedAppRemoteException, 
            IntegratedAppPrefixAlreadyExistsException  {
        // get template data from source projectId
		LinkPluggableComponentList linkPlugCompList = listPluggableComponents(
				sourceProjectKey, true);

		// The source links are listed without a permission check, because ignoreCheck is true.
		if (linkPlugCompList == null)
			return;

		ProjectLocal projectLocal;
		try {
			projectLocal = ProjectUtil.localHome().findByPrimaryKey(
					targetProjectKey.getGuid());
		} catch (FinderException e) {
			throw new NoSuchObjectException(e.getMessage());
		}

		// The target path decides the mode: a path under the templates branch means template
		// creation, and anything else means project creation.
		String projectPath = projectLocal.getProjectPath().getPathString();

		DataListIterator iter = linkPlugCompList.getListIterator();

		// Iterate over all the componentIds which are added to the againt the specified project.
		while (iter.next()) {

			// The "id" column of each link row holds the component key.
			PluggableComponentKey plugKey = (PluggableComponentKey) iter
					.getColumnData("id");

			PluggableComponentLocal plugCompLocal = getPluggableHandle(plugKey);
			// The link and its parameters are read from the source project. These parameter DOs
			// are then changed in place and sent for the target.
			String linkId = getLinkPluggableComponent(
					sourceProjectKey.getGuid(), plugKey.getGuid());
			PluggableComponentParameterDO[] plugCompParamDO = getProjectConfigParameterData(new LinkPluggableComponentFolderKey(
					linkId));

			IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
					plugCompLocal);

            // Disabled applications are skipped entirely.
            if (plugCompLocal.getEnabled()) {
                // If the copy is for a Template Check with the IntegrationApplication if the templatization is supported or not.
                if (projectPath.startsWith(ProjectPath.TEMPLATES_BRANCH.toString())) { 
                    try{
                        // Template mode: the application is asked to build a template from the
                        // source for the target, and then the full enable path runs with the
                        // component's own prefix. The error map it returns is not used.
                        String currentUserId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
                        serviceHelper.callCreateTemplate(sourceProjectKey.getGuid(), targetProjectKey.getGuid(), projectLocal.getTitle() ,currentUserId );
                        // enable this component for the current project uniquely.
                        enablePluggableComponent(projectLocal, plugKey, plugCompParamDO, plugCompLocal.getPrefix());
                    } catch ( Exception e) {
                        // ignore "Not Found"; not all of the Integrated Apps implement this method.
                        if( !e.getMessage().equalsIgnoreCase("Not Found")){
                            // Any exception whose message is not "Not Found" (in any case),
                            // including one from the enable call, becomes SfSystemException
                            // carrying only the message.
                            throw new SfSystemException(e.getMessage());
                        }
                    }
                } else {
                    // it is a project Creation
                    String projectPrefix = plugCompLocal.getPrefix();
                    // When no template parameters are stored, the enable below runs with the
                    // source parameters and the component's own prefix.
                    Map<String, String> params = ParameterStoreUtil.getTemplateParameters();
                    if (params != null) {
                        // When a request key is present, the parameters are taken from the stored
                        // project request instead.
                        if (params.containsKey("requestKey")) {
                            String requestKey = params.get("requestKey");
                            ProjectRequestHelperLocal requestHelper = null;
                            try {
                                requestHelper = ProjectRequestHelperUtil.localHome().create();
                            } catch (CreateException ex) {
                                smLogger.error("error getting project request helper", ex);
                                // A failure to create the request helper is logged and ends the
                                // whole copy, so applications later in the list are not processed.
                                return;
                            }
                            ProjectRequestDO projectRequestDO = requestHelper.getProjectRequestData(new RequestKey(requestKey));
                            params = projectRequestDO.getIntegratedAppParams();
                        }
                        Map<String, String> iaParams = new HashMap();
                        for (String key : params.keySet()) {
                            // Keys starting with "_ia_plug" override the prefix, and keys starting
                            // with "ia_plug" carry parameter values; either matches only when the
                            // guid itself starts with "plug". With guid "plug1", "_ia_plug1_x"
                            // splits into "", "ia", "plug1", "x", so its value becomes the prefix.
                            // "ia_plug1_title" splits into "ia", "plug1", "title" and stores title
                            // mapped to that value.
                            if (key.startsWith("_ia_plug")) {
                                String[] values = key.split("_", 4);
                                if (plugKey.getGuid().equals(values[2])) {
                                    // found prefix
                                    projectPrefix = params.get(key);
                                }
                            } else if (key.startsWith("ia_plug")) {
                                String values[] = key.split("_", 3);
                                if (plugKey.getGuid().equals(values[1])) {
                                    iaParams.put(values[2], params.get(key));
                                }
                            }
                        }
                        // The duplicate check runs only for applications with prefixInXml "true".
                        // Any duplicate, returned as a comma list, aborts the copy.
                        if(plugCompLocal.getPrefixInXml().equals("true")){
                            //validate prefix
                            String dupPrefix = IntegratedApplicationValidatorUtil.findAllDuplicatePrefixes(projectPrefix);
                            if (!StringUtil.isEmpty(dupPrefix)){
                                throw new IntegratedAppPrefixAlreadyExistsException(dupPrefix);
                            }
                        }
                        
                        try{
                            // The application validates the collected parameters before anything
                            // is written. Any failure is wrapped in IntegratedAppRemoteException.
                            serviceHelper.callValidateParametersForTemplatizedProject(iaParams);
                        }
                        catch (Exception e) {
                            throw new IntegratedAppRemoteException (e.getMessage(), e);
                        }

                        //Update the plugCompParamDO with iaParams
                        for (PluggableComponentParameterDO p : plugCompParamDO) {
                            // Overrides are matched by parameter name and replace the source
                            // project's values. Parameters without an override keep the source
                            // values.
                            String paramName = p.getName();
                            if (iaParams.containsKey(paramName)) {
                                p.setDefaultValue(iaParams.get(paramName));
                            }
                        }

                    }
                    try {
                        // Both paths, with or without stored parameters, end here. The source
                        // project id lets the application copy from it. Any error, including the
                        // SfSystemException from checkErrors, is wrapped again as
                        // IntegratedAppRemoteException.
                        NamedValues errMap = enableTemplatedPluggableComponent(projectLocal, plugKey, plugCompParamDO, projectPrefix, sourceProjectKey.getGuid());
                        checkErrors(errMap);
                    } catch( Exception ex ) {
                        throw new IntegratedAppRemoteException (ex.getMessage(), ex);
                    }  
                }
            }

		}
	}
	
	public void validateParametersForTemplatizedProject(PluggableComponentKey pcKey, Map configParams) throws IntegratedAppRemoteException, NoSuchObjectException{
        // An unknown key throws NoSuchObjectException before any remote call. Every remote failure
        // is wrapped in IntegratedAppRemoteException.
        IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
                getPluggableHandle(pcKey));
		try {
			serviceHelper.callValidateParametersForTemplatizedProject(configParams);
		} catch (Exception e) {
			throw new IntegratedAppRemoteException (e.getMessage(), e);
		}
	}


    /**
     * Enables the templated plugged componentId. Validates the config params, creates the templatized project configuration in the integrated app and
     * associates the plugged componentId to the project.
     *
     * @param project       - the project to which, the componentId is to be associated
     * @param pcKey         - the popup component key like url , name
     * @param plugCompParamDO -the config params associated to the componentId
     * @param sourceProjectId
     * @return NamedValues if the config params have any validation errors then these will be added to an instance of NamedValues and returned back
     * @throws RBACPermissionDeniedException if the current logged in user doesnt have appropriate permissio0n for doing this.
     */
    public NamedValues enableTemplatedPluggableComponent(ProjectLocal project, PluggableComponentKey pcKey, PluggableComponentParameterDO[] plugCompParamDO,
            String prefix, String sourceProjectId) throws RBACPermissionDeniedException, NoSuchObjectException {

        // Follows the same steps as enablePluggableComponent, with four differences. There is no
        // disabled check. Prefix validation runs whenever prefixInXml is "true". The remote call
        // creates a templatized configuration from the source project. The project creator becomes
        // this application's admin unless that user is a super user.
        boolean isSiteAdmin = ServiceUtil.getAuthenticationService().getCurrentUserData().getIsSuperUser();
        boolean isHostedMode = ServiceUtil.getConfigurationService().getConfiguration().getIsHostedMode();
        if (isHostedMode && !isSiteAdmin)
            throw new RBACPermissionDeniedException("Not supported in hosted mode");
        NamedValues errMap = new NamedValues();
        // Check the association of requested project  to the requested pluggable componentId
        if (!IntegratedApplicationValidatorUtil.isAssociatedToProject(project, pcKey)) {
            errMap = validateConfigParams(plugCompParamDO);
            PluggableComponentLocal componentLocal = getPluggableHandle(pcKey);
            /**
             * The integrated application supports the custom prefixes only if its prefixinxml = true in its deployment descriptor To create the
             * custom prefixes, the requested prefix must be different from the root prefix. Checks the following. 1. if pcHome.prefixInxml =
             * true 2. the requested project prefix must not equals to root prefix.
             */
            if (componentLocal.getPrefixInXml().equals("true")) {
                // the project path
                IntegratedApplicationValidatorUtil.validateProjectPrefix(errMap, project.getPath(), prefix);
            }
            if (!errMap.isEmpty()) {
                return errMap;
            }
            //No Validation errors found
            // Now create the configuration params in the integrated app
            try {
                //create the help handle to req integratedApp home
                IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(componentLocal);
                serviceHelper.callCreateTemplatizedProjectConfig(project, plugCompParamDO, sourceProjectId);
            } 
            catch( Exception e ) {
                // Splits the exception message on known prefixes. The text after
                // "java.rmi.RemoteException: " is stored with error.notrailingmessage. If the
                // message also contains the fault prefix, the text after that is stored the same
                // way; otherwise the full message is stored with error.invalid. Example:
                // "java.rmi.RemoteException: bad" gives "bad" with error.notrailingmessage, and
                // also the full message with error.invalid.
                String error = e.getMessage();
                smLogger.error(error);
                String remoteException = "java.rmi.RemoteException: ";
                String intAppFault = "com.collabnet.teamforge.ia.IntegratedAppFault: ";
                if(error.indexOf(remoteException)!= -1) {
                    error = error.substring(error.indexOf(remoteException) + remoteException.length());
                    errMap.put(error, "error.notrailingmessage");
                }
                if(error.indexOf(intAppFault)!= -1) {
                    error = error.substring(error.indexOf(intAppFault) + intAppFault.length());
                    errMap.put(error, "error.notrailingmessage");
                } else {
                    errMap.put( e.getMessage(), "error.invalid");
                }
            }
           
            // The project is linked only when neither validation nor the remote call produced any
            // entry.
            if (errMap.isEmpty()) {
                LinkPluggableComponentLocal linkLocal = addPluggableComponentToProject(project, pcKey, prefix);
                try {
                    // The admin grant goes to the project's creator, not to the current caller.
                    UserDO currentUser = ServiceUtil.getUserService().getUserData(new UserKey(project.getCreatedBy()));
                    if (!currentUser.getIsSuperUser()) {
                        // add it to the IntegratedApp Administrators for this project.
                        ServiceUtil.getAccessControlService().makeIntegratedAppAdmin(currentUser.getUsername(), project.getProjectPath(), pcKey.getGuid(),
                                linkLocal.getId());
                    }
                } catch (InvalidUsernameException e) {
                    // ignore
                } catch (ObjectAlreadyExistsException e) {
                    // ignore
                } catch (NoSuchObjectException e){
                    // A missing project or application during the grant becomes SfSystemException.
                    // An invalid user name or an existing grant is ignored.
                    throw new SfSystemException(e); // Rollback transaction
                }
            }
        }
        return errMap;
    }

    /*
     * This function makes a call to the project module, to retrieve the template
     * content detail with respect to the templateName.
     * 
     */
    public Map getTemplateContentDetail(ArrayList pluggableComponentList, String projectId, String templateName, String locale) throws NoSuchObjectException,
    SfSystemException {
		// Results are keyed by component name, so two components with the same name keep only the
		// last result. Disabled components are queried too, unlike in getTemplateContentTypes.
		Map<String, Map> detailMap = new HashMap<String, Map>();
		if (pluggableComponentList != null
				&& pluggableComponentList.size() > 0) {
			IntegratedAppServiceHelper serviceHelper = null;
			PluggableComponentLocal plugCompLocal;
			for (int i = 0; i < pluggableComponentList.size(); i++) {
				PluggableComponentRow plugRow = (PluggableComponentRow) pluggableComponentList
						.get(i);
				plugCompLocal = getPluggableHandle(plugRow.getId());

				try {
					// create the handle to req integratedApp home
					serviceHelper = new IntegratedAppServiceHelper(
							plugCompLocal);
					// Each enabled-or-not component is asked for the named template's content in
					// the given locale.
					detailMap.put(plugCompLocal.getName(), serviceHelper
							.callGetTemplateContent(templateName, locale));
				} catch (Exception e) {
					// ignore "Not Found"; not all of the Integrated Apps
					// implement this method.
					if (!e.getMessage().equalsIgnoreCase("Not Found")) {
						// Any message other than "Not Found" (in any case) aborts the whole
						// listing with only the message kept.
						throw new SfSystemException(e.getMessage());
					}
				}
			}
		}
		return detailMap;
    }

	/*
	 * This method returns the template content types for the integrated
	 * applications available
	 */
    public Map getTemplateContentTypes(ArrayList pluggableComponentList, String projectId, String locale) throws NoSuchObjectException, SfSystemException {
		// Keyed by component name. Only enabled components are asked, and those whose message is
		// "Not Found" are left out.
		Map<String, Map> detailMap = new HashMap<String, Map>();

		if (pluggableComponentList != null
				&& pluggableComponentList.size() > 0) {
			IntegratedAppServiceHelper serviceHelper = null;
			PluggableComponentLocal plugCompLocal;
			for (int i = 0; i < pluggableComponentList.size(); i++) {
				PluggableComponentRow plugRow = (PluggableComponentRow) pluggableComponentList
						.get(i);
				plugCompLocal = getPluggableHandle(plugRow.getId());
				// create the help handle to req integratedApp home
				serviceHelper = new IntegratedAppServiceHelper(plugCompLocal);

				// Disabled components are skipped without any remote call.
				if (plugCompLocal.getEnabled()) {
					try {
						// get the template metadata of each enabled pluggable component
						detailMap.put(plugCompLocal.getName(), serviceHelper
								.callGetTemplateMetadata(locale));
					} catch ( Exception e) {
						// ignore "Not Found"; not all of the Integrated Apps
						// implement this method.
						if (!e.getMessage().equalsIgnoreCase("Not Found")) {
							// Failures other than "Not Found" abort the listing with only the
							// message kept.
							throw new SfSystemException(e.getMessage());
						}
					}
				}
			}
		}
		return detailMap;
    }
    
    /**
     * This method gets the plugId of the integrated application by the link id
     * 
     * @param linkId
     * @return plugId
     * @throws NoSuchObjectException if the link or the integrated application doesnt exist
     */
    public String getPlugIdByLinkId(String linkId) throws NoSuchObjectException {
        
        LinkPluggableComponentLocal linkPlugLocal = null;
        LinkPluggableComponentLocalHome linkPlugHome = LinkPluggableComponentUtil.localHome();
        PluggableComponentLocal plug;
        try {
            linkPlugLocal = linkPlugHome.findByPrimaryKey(linkId);
            PluggableComponentLocalHome plugCompLocalHome = PluggableComponentUtil.localHome();
            plug = plugCompLocalHome.findByPrimaryKey(linkPlugLocal.getPluggableId());

        } catch (FinderException e) {
					throw new NoSuchObjectException(linkPlugLocal != null ? linkPlugLocal
							.getPluggableId() : linkId);
        }
        // Returns the component's own id after confirming the component still exists, so the call
        // also fails when the link points at a component that is gone.
        return plug.getId();
    }

	/**
	 * This method obtains an array of PluggableComponentParameterDO value. It
	 * checks if PluggableComponentParamterLocal contains any snippets or not.
	 * If it contains then it create an instance
	 * PluggableComponentParamterLocal.PluggableComponentParameterDO and adds it
	 * to the PluggableComponentParamterDO.
	 * 
	 * @param paramIds
	 * @return PluggableComponentParameterDO[]
	 * @throws NoSuchObjectException
	 *             if the componentId of the paramIds doesn't have any snippet.
	 */
	public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(
			List<String> paramIds) throws NoSuchObjectException {

		// The array is sized to the input and filled in input order. The index is incremented
		// before the conversion runs, so a conversion that fails leaves null at that position.
		PluggableComponentParameterDO[] toReturn = new PluggableComponentParameterDO[paramIds
				.size()];
		int index = 0;
		PluggableComponentParameterLocal paramLocal;
		for (String key : paramIds) {
			try {
				paramLocal = PluggableComponentParameterUtil.localHome()
						.findByPrimaryKey(key);
				// A parameter that is not a snippet fails the whole call with its key.
				if (!paramLocal.getParamType().equals(SNIPPET)) {
					throw new NoSuchObjectException(key,
							new FinderException("parameter " + key
									+ " is not a snippet"));
				}

			} catch (FinderException e) {
				throw new NoSuchObjectException(key, e);
			}
			try {
				toReturn[index++] = IntegratedApplicationDataUtil
						.getPluggableComponentParameterDO(paramLocal);
			} catch (NoSuchObjectException e) {
				// A conversion failure is only logged, leaving a null slot in the result.
				smLogger.warn(
						"Component Parameter Data not found (Impossible) but just logging: ",
						e);
			}
		}
		return toReturn;
	}

    /**
     * This method checks if Integrated Application Contains a Snippet which can be executed after Action performed on application.
     * If the snippet does not exist then it returns false
     * @param plugId
     * @param appName
     * @param action
     * @return boolean
     */
    public boolean snippetExists(String plugId, String appName, String action){
        Collection<PluggableComponentSnippetLocal> snippets;
        try {
            snippets = PluggableComponentSnippetUtil.localHome().findPluggableComponentSnippets(plugId);
        } catch (FinderException ex) {
            // A finder failure is treated the same as having no snippets.
            return false;
        }

        boolean hasSnippet = false;
        for (PluggableComponentSnippetLocal snippetLocal : snippets) {
            // Both the action and the app name must match exactly, and the first match ends the
            // scan.
            if (snippetLocal.getAction().equals(action) && snippetLocal.getAppName().equals(appName)) {
                hasSnippet = true;
                break;
            }
        }
        
        return hasSnippet;
    }

	/**
	 * This method returns the Localized message String for give plugId, key and
	 * locale
	 * 
	 * @param plugId
	 * @param key
	 * @param locale
	 * @return localized value or the key if not fond
	 */

	public String getLocalizedString(String plugId, String key, String locale) {
		// Falls back from the requested locale to English, then to the key itself. new Locale
		// treats the whole string as the language, so "en" equals Locale.ENGLISH and falls
		// straight back to the key, while "en_US" does not and gets an extra English lookup.
		String message;
		PluggableAppMessageResourceLocal local;

		try {
			local = PluggableAppMessageResourceUtil.localHome()
					.findByPlugIdResourceKeyAndLocale(plugId, key, locale);
			message = local.getValue();
		} catch (FinderException e) {
			// Check if the translation is available in English Language. If yes
			// return that else return the key
			Locale l = new Locale(locale);
			// The English lookup is skipped when the requested locale already is English, since
			// that lookup just failed.
			if (l.equals(Locale.ENGLISH)) {
				message = key;
			} else {
				try {
					local = PluggableAppMessageResourceUtil
							.localHome()
							.findByPlugIdResourceKeyAndLocale(plugId,
									key, Locale.ENGLISH.getLanguage());
					message = local.getValue();
				} catch (FinderException e1) {
					message = key;
				}
			}
		}
		return message;
	}

    /**
     * this method creates new or sets the value to the PluggableAppMessageResource for the given plugId, locale, key
     * @param plugId
     * @param locale
     * @param key
     * @param value
     */

    public void setPluggableAppMessageResource(String plugId, String locale, String key, String value){
        // Updates the existing row for this plugId, key and locale, or creates one when the finder
        // finds none.
        try {
            PluggableAppMessageResourceLocal resource = PluggableAppMessageResourceUtil.localHome().findByPlugIdResourceKeyAndLocale(plugId, key, locale);
            resource.setValue(value);
        } catch (FinderException e) {
            try {
                PluggableAppMessageResourceUtil.localHome().create(new PluggableComponentKey(plugId), locale, key, value);
            } catch (CreateException e1) {
                smLogger.error("Error creating pluggable Message Resource [" + locale + " : " + key + " : " + value +"] for component " + plugId);
                // The creation failure is logged with locale, key and value and then rethrown as
                // SfSystemException.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * this method returns the PluggableApplicationParameterDO for the given integratedAppId and ConfigParamName
     * @param integratedAppId
     * @param configParamName
     * @return PluggableComponentParameterDo
     * @throws NoSuchObjectException
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(String integratedAppId,  String configParamName)
            throws NoSuchObjectException{
        try {
            PluggableComponentParameterLocalHome paramLocalHome = PluggableComponentParameterUtil.localHome();
            // Finds the snippet parameter by application id and parameter name. A miss reports
            // only the parameter name.
            PluggableComponentParameterLocal local  = paramLocalHome.findSnippetConfigParameters( integratedAppId, configParamName);
            return IntegratedApplicationDataUtil.getPluggableComponentParameterDO(local);
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(configParamName);
        }
    }

    /**
     * this method returns the PluggablePermissionDO for the DefaultAccessPermission View
     * @param integratedApplicationId
     * @return PluggablePermissionDO
     * @throws NoSuchObjectException
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(String integratedApplicationId) throws NoSuchObjectException {
        try {
            // Returns the permission that is mapped to the default "View" access.
            PluggablePermissionLocal permissionLocal = PluggablePermissionUtil.localHome().findByPlugIdAndDefaultPerm(integratedApplicationId, "View");
            return IntegratedApplicationDataUtil.getPluggablePermissionDO(permissionLocal);
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(integratedApplicationId);
        }
    }

    /**
     * this method returns the list of Integrated Application Project associations
     * @param  integratedAppId
     * @throws NoSuchObjectException
     */
    public List<String>  findIntegratedAppProjectAssociations(String integratedAppId) throws NoSuchObjectException{
        try {
            // Returns link ids, not project ids. The list is empty when the application has no
            // project associations.
            Collection<LinkPluggableComponentLocal> iaProjectAssociations = LinkPluggableComponentUtil.localHome().findAllProjectsByPluggableComponentId(integratedAppId);
            List<String> projectIntegratedAppIds = new ArrayList();
            for( LinkPluggableComponentLocal local : iaProjectAssociations) {
                projectIntegratedAppIds.add(local.getId());
            }
            return projectIntegratedAppIds;
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(integratedAppId);
        }
    }

    /**
     * This methos obtain an instance of PluggableComponentDO by parsing the given deployment descriptor and application descritpor XMLs
     * @param inDep
     * @param inApp
     * @param componentKey
     * @return PluggableComponentDO
     * @throws java.io.IOException
     */
    public PluggableComponentDO parseDescriptor (InputStream inDep, InputStream inApp, PluggableComponentKey componentKey) throws InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException, NoSuchObjectException {
        // The application descriptor is parsed before the deployment descriptor, so its errors are
        // reported first. Validation compares against the existing component, which must exist.
        IntegratedAppApplicationProperties applicationProperties = parseApplicationDescriptor(inApp);
        IntegratedAppDeploymentProperties deploymentProperties = parseDeploymentDescriptor(inDep);
        IntegratedApplicationValidatorUtil.validate(deploymentProperties, applicationProperties, getPluggableHandle(componentKey));
        PluggableComponentDO pluggableComponentDO =  IntegratedApplicationDataUtil.getPluggableComponentDO(applicationProperties, deploymentProperties);
        //put the componentKey into the componentDO
        pluggableComponentDO.setId(componentKey);
        return pluggableComponentDO;
    }

    /**
     * This methos obtain an instance of PluggableComponentDO by parsing the given deployment descriptor and application descritpor XMLs
     * @param inDep
     * @param inApp
     * @return PluggableComponentDO
     * @throws java.io.IOException
     */
    public PluggableComponentDO parseDescriptor (InputStream inDep, InputStream inApp) throws InvalidApplicationProperties,
          InvalidDeploymentProperties,IOException{
        // The new-component variant: validation runs without an existing component to compare
        // against, and the DO keeps the id from the descriptor.
        IntegratedAppApplicationProperties applicationProperties = parseApplicationDescriptor(inApp);
        IntegratedAppDeploymentProperties deploymentProperties = parseDeploymentDescriptor(inDep);
        IntegratedApplicationValidatorUtil.validate(deploymentProperties, applicationProperties);
        PluggableComponentDO pluggableComponentDO =  IntegratedApplicationDataUtil.getPluggableComponentDO(applicationProperties, deploymentProperties);
        return pluggableComponentDO;
    }

    /**
     * This methos obtain an instance of IntegratedAppDeploymentProperties by parsing the given XML
     * @param inDep
     * @return IntegratedAppDeploymentProperties
     * @throws java.io.IOException
     */
    private IntegratedAppDeploymentProperties parseDeploymentDescriptor(InputStream inDep) throws InvalidDeploymentProperties, IOException {
        IntegratedAppDeploymentProperties properties = null;
        try {
            properties = new IntegratedApplicationParser().parseDeploymentDescriptor(inDep);
        }
        catch (SAXException e) {
            // A SAX error becomes InvalidDeploymentProperties with the key "error.invalid.data".
            // Double quotes in its message are changed to single quotes.
            throw new InvalidDeploymentProperties("error.invalid.data", new Object[] {e.getMessage().replaceAll("\"", "'"), "dtd link" });
        }
        return properties;
    }

    /**
     * This methos obtain an instance of IntegratedAppApplicationProperties by parsing the given XML
     * @param inApp
     * @return IntegratedAppApplicationProperties
     * @throws java.io.IOException
     */
    private IntegratedAppApplicationProperties parseApplicationDescriptor(InputStream inApp) throws InvalidApplicationProperties, IOException {
        IntegratedAppApplicationProperties properties = null;
        try {
            properties = new IntegratedApplicationParser().parseApplicationDescriptor(inApp);
        }
        catch (SAXException e) {
            // Same conversion as for the deployment descriptor, but raised as
            // InvalidApplicationProperties.
            throw new InvalidApplicationProperties("error.invalid.data", new Object[] {e.getMessage().replaceAll("\"", "'"), "dtd link" });
        }
        return properties;
    }

    /**
     * Generates a One Time Token for the current user.
     *
     * @return oneTimeToken
     * @throws java.rmi.RemoteException
     */
    private String getOneTimeToken() throws RemoteException {
        String oneTimeToken;
        try {
            // An invalid session is reported as a RemoteException, so callers handle it like any
            // remote failure.
            oneTimeToken = ServiceUtil.getAuthenticationService().getOneTimeToken();
        }
        catch (InvalidSessionKeyException invalidSessionKeyException) {
            throw new RemoteException("Error while generating onetimetoken in ", invalidSessionKeyException);
        }
        return oneTimeToken;
    }

    /**
     * This method gets the Id pattern to validate
     * By prefix
     *
     * @param prefix
     * @return componentID
     * @throws NoSuchObjectException if the componentID doesnt exist
     */
    public String getIdPatternByPrefix(String prefix) throws NoSuchObjectException {
        try {
            // Uses the first non-null link with this prefix and returns the id pattern of its
            // component, or "" when there is none.
            Collection local = LinkPluggableComponentUtil.localHome().findByLinkPluggableComponentPrefix(prefix);
            Iterator it = local.iterator();
            while (it.hasNext()) {
                LinkPluggableComponentLocal plug = (LinkPluggableComponentLocal) it.next();
                if (plug != null) {
                    PluggableComponentLocalHome localHome = PluggableComponentUtil.localHome();
                    PluggableComponentLocal plugLocal = localHome.findByPrimaryKey(plug.getPluggableId());
                    return plugLocal.getIdPattern();
                }
            }
            //not found
            return "";
        } catch (FinderException e) {
            throw new NoSuchObjectException(prefix);
        }
    }

    /**
     * this method obtains the object title for the given object id which is part
     * of an Integrated Application defined using teamforge-ext extension model
     *
     * @param intAppObjectId Id of the object in integrated Application
     * @return
     */
    public String getIntegratedAppObjectTitle(String intAppObjectId)
            throws NoSuchObjectException {
        // The object id has the form prefix_rest and is split at the first underscore only; for
        // example, "ABC_12_x" gives "ABC" and "12_x". No underscore, an unknown prefix, a failed
        // remote call or an empty title all end in NoSuchObjectException.
        String[] idElements = intAppObjectId.split("_", 2);
        if (idElements.length != 2) {
            throw new NoSuchObjectException(intAppObjectId);
        }
        String title = null;
        String intAppId = getPlugIdByPrefix(idElements[0]);
        if (StringUtils.isNotEmpty(intAppId)) {
			PluggableComponentLocal local = getPluggableHandle(new PluggableComponentKey(
					intAppId));
			IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(local);
			try {
				title = serviceHelper.callGetObjectTitle(idElements[1]);
			} catch (Exception e) {
				throw new NoSuchObjectException(intAppObjectId);
            }
        }
        if(StringUtils.isEmpty(title)) {
            throw new NoSuchObjectException(intAppObjectId);
        }
        
        return title;
    }

    /**
     * this method obtains the projectID Id for the given object id
     * which is part of an Integrated Application defined using teamforge-ext extension model
     *
     * @param intAppObjectId Id of the object in integrated Application
     * @return
     */
	public String getProjectIdByIntegratedAppObjectId(String intAppObjectId)
			throws NoSuchObjectException {
		// Parsed the same way as in getIntegratedAppObjectTitle. An unknown prefix leaves
		// projectId null, which ends in NoSuchObjectException.
		String[] idElements = intAppObjectId.split("_", 2);
		if (idElements.length != 2) {
			throw new NoSuchObjectException(intAppObjectId);
		}
		String projectId = null;
		String intAppId = getPlugIdByPrefix(idElements[0]);
		if (StringUtils.isNotEmpty(intAppId)) {
			PluggableComponentLocal local = getPluggableHandle(new PluggableComponentKey(
					intAppId));
			// With per-project prefixes the prefix itself identifies the project through the link
			// table; otherwise the application is asked. This flag is compared ignoring case,
			// unlike the other prefixInXml checks.
			boolean isPerProjectPrefix = local.getPrefixInXml()
					.equalsIgnoreCase("true");
			if (isPerProjectPrefix) {
				projectId = getProjectIdByPrefix(idElements[0]);
			} else {
				IntegratedAppServiceHelper appServiceHelper = new IntegratedAppServiceHelper(local);
				try {
					projectId = appServiceHelper
							.callFindProjectIdForObject(idElements[1]);
				} catch (Exception e) {
					throw new NoSuchObjectException(intAppObjectId);
                }
            }
        }
        if(StringUtils.isEmpty(projectId)) {
            throw new NoSuchObjectException(intAppObjectId);
        }
        return projectId;
    }

    /**
     * this methods obtains the resulst of the search for the integratedApp for each project
     *
     * @return IntegratedAppSearchDataList
     * @throws NoSuchObjectException it throws exception if the object doesnt exist
     */
	public IntegratedAppSearchDataList getIntegratedAppSearchResults(
			SearchInfo searchInfo, String locale) throws NoSuchObjectException {
		IntegratedAppSearchDataList searchDataList = null;
		// Obtain the search results from the given integrated application only
		String plugId = getPlugIdByPlugName(searchInfo.getPlugAppName());
		// Trimmed because getPlugIdByPlugName returns a single space for an unknown name.
		if (plugId.trim().isEmpty()) {
			throw new NoSuchObjectException(searchInfo.getPlugAppName());
		}
		PluggableComponentLocal local = getPluggableHandle(new PluggableComponentKey(
				plugId));
		try {
			IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
					local);
			String searchResultsXML = serviceHelper.callGetSearchResults(searchInfo,
					locale);
			// A null results string gives a null list rather than an empty one.
			if (searchResultsXML != null) {
                /*
                 * The results XML holds columnHeader and rowset elements. The
                 * ProjectName of each row is replaced by the project display
                 * name and the IntegratedAppLink gets the link prefix when it
                 * is not an absolute url.
                 */
				searchDataList = parseIntegratedAppSearchResultsXML(local,
						searchResultsXML);
			}

		} catch (Exception e) {
			// Any failure, including an SfSystemException from parsing, is wrapped again.
			throw new SfSystemException(e);
		}
		return searchDataList;
	}


    /**
     * This method helps to parse search results xml obtained from Integrated Applications and updates the searchResultsXML with the prefix for the
     * IntegratedApplicationLink and the ProjectDiaplayTitle for the ProjectName. If the project is not found or the row is incomplete then that row is
     * ignored
     *
     * @param xmlString
     * @return
     */
    private IntegratedAppSearchDataList parseIntegratedAppSearchResultsXML(PluggableComponentLocal local, String xmlString) {

        // Expects a root element with a count attribute, a columnHeader whose element children
        // carry a name, and a rowset with a type attribute whose element children are rows of
        // named cells. A row is kept only with a ProjectName, an IntegratedAppLink with
        // absoluteUrl, and a resolvable project. Dropped rows leave the DOM and lower the count.
        try {
            // Obtain the DocumentBuilder of JAVA DOM.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // DTD validation is off, and external general and parameter entities, XInclude and
            // entity-reference expansion are all disabled, so no external entity is loaded while
            // parsing the results string.
            factory.setValidating(false);
            // keep external entities out of the remote search results
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            Document document = docBuilder.parse(new InputSource(new StringReader(xmlString)));

            // Obtain the document element from the DOM document object.
            Element rootElement = document.getDocumentElement();

            IntegratedAppSearchDataList searchDataList = new IntegratedAppSearchDataList();

            //for column header we have to populate the names for the columns

            //get the columnHeader tag
            Node columnHeader = rootElement.getElementsByTagName("columnHeader").item(0);
            // Column names are kept in document order. A header whose name attribute is empty
            // contributes "".
            List<String> allColumnNames = new ArrayList<>();
            //iterate through its children nodes
            for (Node childNode = columnHeader.getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
                if (childNode.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                //for each child node check the attribute name for columnName
                NamedNodeMap columnAttributes = childNode.getAttributes();
                String columnName = null;
                if (columnAttributes != null) {
                    columnName = columnAttributes.getNamedItem("name").getNodeValue();
                }

                //if the columnName is not found then use an empty name
                if (!StringUtil.isEmpty(columnName)) {
                    allColumnNames.add(columnName);
                } else {
                    allColumnNames.add("");
                }
            }
            // The size assumes the header lists ProjectName and IntegratedAppLink exactly once
            // each. For example, five header columns give three other column names, in the same
            // order as each row's other values.
            String[] otherColumnNames = new String[allColumnNames.size() - 2];
            int index = 0;
            for (String columnName : allColumnNames) {
                if (!(columnName.equals("ProjectName") || columnName.equals("IntegratedAppLink"))) {
                    otherColumnNames[index++] = columnName;
                }
            }
            searchDataList.setOtherColumns(otherColumnNames);
            searchDataList.setColumnNames(allColumnNames.toArray(new String[allColumnNames.size()]));

            Node rowSet = rootElement.getElementsByTagName("rowset").item(0);
            // The rowset's type attribute is copied into the list as its result type.
            searchDataList.setIntegratedAppResultType(rowSet.getAttributes().getNamedItem("type").getNodeValue());
            NodeList rowList = rowSet.getChildNodes();

            for (int i = 0; i < rowList.getLength(); i++) {
                Node row = rowList.item(i);
                if (row.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Node projectNode = null, iaLinkNode = null, urlNode = null;
                // Each row is scanned for its ProjectName and IntegratedAppLink cells; every other
                // element cell is collected in order.
                String[] rowCount = new String[3];
                NodeList rowChildList = row.getChildNodes();
                List<String> otherRowValue = new ArrayList(rowChildList.getLength());
                for (int j = 0; j < rowChildList.getLength(); j++) {
                    Node rowChild = rowChildList.item(j);
                    if (rowChild.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (rowChild.getNodeName().equals("ProjectName")) {
                        // The first child is the cell's text node. It is kept as a node so that
                        // setNodeValue below changes the document itself.
                        projectNode = rowChild.getFirstChild();
                    } else if (rowChild.getNodeName().equals("IntegratedAppLink")) {
                        iaLinkNode = rowChild.getFirstChild();
                        NamedNodeMap nodeMap = rowChild.getAttributes();
                        urlNode = nodeMap.getNamedItem("absoluteUrl");
                    } else {
                        // Commas inside a value are replaced by "~^" so the "," join below keeps
                        // the cells apart. For example, "a,b" becomes "a~^b", and an empty value
                        // becomes "".
                        String value = rowChild.getFirstChild().getNodeValue();
                        //Replace all the "," with "~^". These values will be used in JS
                        if (!StringUtil.isEmpty(value)) {
                            value = value.replace(",", "~^");
                        } else {
                            value = "";
                        }
                        otherRowValue.add(value);
                    }
                }
                // All three nodes are required. urlNode is null when the link cell has no
                // absoluteUrl attribute.
                if (projectNode != null && iaLinkNode != null && urlNode != null) {
                    String projectId = projectNode.getNodeValue();
                    ProjectDO projectDO = null;
                    try {
                        // The ProjectName cell holds a project id, which is replaced by the
                        // project title in both the document and the row.
                        projectDO = ServiceUtil.getCoreService().getProjectData(new ProjectKey(projectId));
                        projectNode.setNodeValue(projectDO.getTitle());
                        // A relative link gets this application's prefixes for that project plus
                        // "_" in front. For example, prefix "ABC" and link "123" give "ABC_123",
                        // and two prefixes give "AB,CD_123".
                        if (urlNode.getNodeValue().equals("false")) {
                            String linkId = getLinkIdByPlugName(projectId, local.getName());
							String prefix = getPrefixByLinkId(linkId);
							if (prefix != null) {
								iaLinkNode.setNodeValue(prefix + "_"
										+ iaLinkNode.getNodeValue());
							}
                        }
                    } catch (NoSuchObjectException e) {
                        // ignore the row
                        smLogger.info(e.getMessage());
                        // Rows whose project, link or prefix cannot be found are dropped from the
                        // document and the count is lowered.
                        rowSet.removeChild(row);
                        // The NodeList is live, so removing a row shifts the following rows left.
                        // Stepping i back makes the next iteration read the row that moved into
                        // this slot.
                        i--;
                        subtractSearchResultsCount(rootElement.getAttributes());
                        continue;
                    }
                    // Each row holds the project title, the link text, and the other values joined
                    // with ",", in the same order as the other column names.
                    searchDataList.addRow(new String[]{projectDO.getTitle(), iaLinkNode.getNodeValue(), ArrayUtil.arrayToString(otherRowValue.toArray(new String[0]), ",")});

                } else {
                    // ignore the row
                    rowSet.removeChild(row);
                    i--;
                    subtractSearchResultsCount(rootElement.getAttributes());
                }
            }
            return searchDataList;
        } catch (Exception e) {
            smLogger.error("Exception when parsing search results", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * this method subtracts the total rows count for every row which is ignored because of non-existing project or non-existing object
     * @param rowNodeMap
     */
    private void subtractSearchResultsCount (NamedNodeMap rowNodeMap) {
        // Lowers the root count attribute by one for each dropped row, for example "10" to "9".
        // The attribute must exist and hold an integer.
        String xmlCount = rowNodeMap.getNamedItem("count").getNodeValue();
        rowNodeMap.getNamedItem("count").setNodeValue(Integer.toString((Integer.parseInt(xmlCount) - 1)));
    }

    /**
     * Builds an error map from the message of a remote exception, dropping the RemoteException class name prefix
     */
    private Map<String,String> getErrorMessage(RemoteException remoteException) {
        // Removes everything up to and including the first "java.rmi.RemoteException: ". For
        // example, "x java.rmi.RemoteException: bad host" becomes "bad host". The message is the
        // key and the message key is the value.
        Map<String,String> errorMap = new HashMap<>();
        String error = remoteException.getMessage();
        String toReplace = "java.rmi.RemoteException: ";
        int i = error.indexOf(toReplace);
        if (i>=0) {
            error = error.substring(i+toReplace.length());
        }
        errorMap.put(error,"error.notrailingmessage");
        return errorMap;
    }

    /**
     * Builds an error map from the message of an integrated application fault
     */
    private Map<String,String> getErrorMessage(IntegratedAppFault integratedAppFault) {
        Map<String,String> errorMap = new HashMap<>();
        // The raw fault message is kept as the key.
        String error = integratedAppFault.getMessage();
        errorMap.put(error,"error.invalid");
        return errorMap;
    }


     /**
      * The default response allows the commit. It is returned unchanged when the application is
      * not linked to the project or when the remote call fails for any reason.
      */
     public IntegratedAppPreCommitResponse detailedSCMPreCommit(String integratedAppName, DetailedSCMPreCommitDO detailedSCMPreCommitDO)
            throws NoSuchObjectException, IntegratedAppRemoteException {
        String plugId = getPlugIdByPlugName(integratedAppName);
        PluggableComponentLocal local = getPluggableHandle(new PluggableComponentKey(plugId));
        String projectId = detailedSCMPreCommitDO.getProjectId();
        IntegratedAppPreCommitResponse preCommitResponse = new IntegratedAppPreCommitResponse();

        //by default set preCommitResponse to true
        preCommitResponse.setValidCommit(true);
        // if the IA is not associated with the project return
        try {
            // Used only as an association test; the returned link id is not needed.
            getLinkPluggableComponent(projectId, local.getId());
        } catch (NoSuchObjectException e1) {
            smLogger.debug("Integrated Application " + local.getId() + " is not associated to project " + projectId);
            return preCommitResponse;
        }

		try {
			IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
					local);
			// Sends the application id, project id, committer name, repository id, the repository
			// name taken from the last path segment, and the commit message.
			preCommitResponse = serviceHelper.callDetailedScmPreCommit(local
					.getId(), projectId, detailedSCMPreCommitDO.getUserName(),
					detailedSCMPreCommitDO.getRepositoryId().toString(),
					getRepositoryNameFromPath(detailedSCMPreCommitDO
							.getRepositoryPath()), detailedSCMPreCommitDO
							.getCommitMessage());
		} catch (Exception e) {
			//if there is any exception -  the commit must be allowed
			smLogger.error("Error when validating detailed scm commit for integrated application" + integratedAppName, e);
		}
        return preCommitResponse;
    }

    /**
     * Uses the same association gate as the pre-commit. A missing repository throws
     * SfSystemException, while failures of the application call are only logged.
     */
    public void detailedSCMPostCommit(String integratedAppName, CommitDO commitDO, RepositoryKey mRepositoryKey, String commitMessage, List<String> associationsCreated)
            throws NoSuchObjectException, IntegratedAppRemoteException {

        String plugId = getPlugIdByPlugName(integratedAppName);
        PluggableComponentLocal local = getPluggableHandle(new PluggableComponentKey(plugId));
        String projectId = commitDO.getProjectId().toString();
        
        // if the IA is not associated to the project trigger, just return.
        try{
            getLinkPluggableComponent(projectId, local.getId());
        }
        catch(NoSuchObjectException e) {
            smLogger.debug("Integrated Application " + local.getId() + " is not associated to project " + projectId);
            return;
        }
		IntegratedAppServiceHelper serviceHelper = new IntegratedAppServiceHelper(
				local);
		RepositoryDO repository = null;
        
		try {
			// The repository is loaded by the given key to get its system id, id and path for the
			// call below.
			repository = ServiceUtil.getScmService().getRepositoryData(
					mRepositoryKey);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}

		try {
			// The user sent is the current session user, while the pre-commit sends the user name
			// from its DO.
			serviceHelper.callDetailedScmPostCommit(
					local.getId(),
					projectId,
					ServiceUtil.getAuthenticationService()
							.getCurrentUserData().getUsername(),
					repository.getSystemId().toString(),
					repository.getId().toString(),
					getRepositoryNameFromPath(repository.getRepositoryPath()),
					commitDO.getId().toString(), commitMessage,
					associationsCreated, commitDO.getFiles(),
					commitDO.getLastModifiedDate());
		} catch (Exception e) {
			// only log the error, the post commit goes on
			smLogger.error("Error while accessing the integrated application " + integratedAppName + " for detailed scm post commit", e);
		}
    }

    /**
     * Gets the repository name from the path. Basically consumes everything that is after the last slash ("/")  
     *
     * @param repositoryPath
     * @return repository name
     */
    public static String getRepositoryNameFromPath(String repositoryPath) {
        // Returns what follows the last slash. For example, "/svnroot/repo1" gives "repo1", a
        // trailing slash as in "/a/b/" gives "", and a path without any slash is returned whole.
        String repoName = repositoryPath;
        int lastSlash = repositoryPath.lastIndexOf('/');
        if ( lastSlash >= 0) {
            repoName = repositoryPath.substring(lastSlash + 1);
        }
        return repoName;
    }
}
