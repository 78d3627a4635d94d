/*
 * Converts an integrated application between three forms: the pair of descriptors (application and
 * deployment properties), the PluggableComponentDO data object, and the stored entity beans.
 * Descriptors become a data object through getPluggableComponentDO(application, deployment), and a
 * data object goes back to descriptors through getApplicationProperties and
 * getDeploymentProperties. The private toParameterDOs and toParam helpers convert configuration
 * parameters in each direction. Stored applications are read by getPluggableComponentDO(local,
 * projectId), which runs the finders of the related homes and wraps any FinderException in a
 * NoSuchObjectException. The class holds no state beyond a constant, and all of its methods are
 * static.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppResourceBundleDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterValueDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentSnippetDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.FinderException;

/**
 * Converts integrated applications between their descriptors (IntegratedAppApplicationProperties
 * and IntegratedAppDeploymentProperties), their entity beans and their data objects.
 */
public class IntegratedApplicationDataUtil {

    /**
     * Compared case-sensitively with the stored prefix-in-XML flag, so only the exact string
     * "true" turns on the per-project prefix lookup.
     */
    private static final String TRUE = "true";

    /**
     * Not instantiable; every member is static.
     */
    private IntegratedApplicationDataUtil() {
    }

    /**
     * Builds the data object of an integrated application from its two descriptors. The
     * application is enabled.
     */
    public static PluggableComponentDO getPluggableComponentDO(IntegratedAppApplicationProperties application,
                                                               IntegratedAppDeploymentProperties deployment) {
        // Built only from the descriptors, so the id and icon key stay unset until the application
        // is stored.
        PluggableComponentDO data = new PluggableComponentDO();
        data.setName(application.getName());
        data.setDescription(application.getDescription());
        data.setPrefix(application.getPrefix());
        // The descriptor's require-prefix-project flag becomes prefixinxml, the flag that later
        // makes getPluggableComponentDO(local, projectId) take the project's own prefixes.
        data.setPrefixinxml(application.getRequireprefixproject());
        data.setIsScmRequired(application.getRequirescmintegration());
        data.setIdPattern(application.getIdPattern());
        IntegratedAppApplicationProperties.PageComponent pageComponent = application.getPageComponent();
        // The page component is optional, and so are its details; when either is missing, the
        // related fields keep the data object's defaults.
        if (pageComponent != null) {
            data.setIsPageComponentRequired(pageComponent.getRequirePageComponent());
            IntegratedAppApplicationProperties.PageComponentDetails details = pageComponent.getPageComponentDetails();
            if (details != null) {
                data.setPceInputType(details.getInputtype());
                data.setPceResultFormat(details.getResultformat());
                data.setPceTitle(details.getTitle());
                data.setPceDescription(details.getDescription());
            }
        }
        data.setBaseurl(deployment.getBaseurl());
        data.setGourl(deployment.getGourl());
        data.setEndpoint(deployment.getEndpoint());
        data.setAdminurl(deployment.getAdminurl());
        data.setServiceType(deployment.getServicetype());
        // Enabled is forced on whatever the descriptors say, and getApplicationProperties and
        // getDeploymentProperties carry no enabled value back.
        data.setEnabled(true);

        // A null descriptor list stays null here, unlike snippet parameters below, which are
        // replaced by an empty array.
        data.setConfigParameters(toParameterDOs(application.getConfigParams()));

        // Permissions, snippets and bundles are set only when the descriptor list is non-null; an
        // empty list gives an empty array, while a null list leaves the field untouched.
        if (application.getPermissions() != null) {
            List<PluggablePermissionDO> permissions = new ArrayList<PluggablePermissionDO>();
            for (IntegratedAppApplicationProperties.Permission permission : application.getPermissions()) {
                PluggablePermissionDO permissionDO = new PluggablePermissionDO();
                permissionDO.setPermission(permission.getName());
                permissionDO.setDapMappedTo(permission.getDapMappedTo());
                permissionDO.setIsAdminTool(permission.getToolAdmin());
                permissions.add(permissionDO);
            }
            data.setPermissions(permissions.toArray(new PluggablePermissionDO[permissions.size()]));
        }

        if (application.getSnippets() != null) {
            List<PluggableComponentSnippetDO> snippets = new ArrayList<PluggableComponentSnippetDO>();
            for (IntegratedAppApplicationProperties.Snippet snippet : application.getSnippets()) {
                PluggableComponentSnippetDO snippetDO = new PluggableComponentSnippetDO();
                snippetDO.setAppName(snippet.getAppName());
                snippetDO.setAction(snippet.getAction());
                PluggableComponentParameterDO[] params = toParameterDOs(snippet.getParams());
                // A snippet always gets an array, so readers of its config params need no null
                // check.
                snippetDO.setConfigParams(params == null ? new PluggableComponentParameterDO[0] : params);
                snippets.add(snippetDO);
            }
            data.setSnippetParameters(snippets.toArray(new PluggableComponentSnippetDO[snippets.size()]));
        }

        if (application.getBundles() != null) {
            List<IntegratedAppResourceBundleDO> bundles = new ArrayList<IntegratedAppResourceBundleDO>();
            for (IntegratedAppApplicationProperties.Bundle bundle : application.getBundles()) {
                IntegratedAppResourceBundleDO bundleDO = new IntegratedAppResourceBundleDO();
                bundleDO.setLocale(bundle.getLocale());
                // Copied into a new map, so later changes to the data object's resources do not
                // reach the descriptor's map.
                bundleDO.setResources(new HashMap<String, String>(bundle.getResources()));
                bundles.add(bundleDO);
            }
            data.setResourceBundles(bundles.toArray(new IntegratedAppResourceBundleDO[bundles.size()]));
        }
        return data;
    }

    /**
     * @return the deployment descriptor of the data object, e.g. to validate an edited application
     */
    public static IntegratedAppDeploymentProperties getDeploymentProperties(PluggableComponentDO data) {
        // Only the deployment fields are copied; the id, icon key and enabled flag are not part of
        // this descriptor.
        IntegratedAppDeploymentProperties deployment = new IntegratedAppDeploymentProperties();
        deployment.setName(data.getName());
        deployment.setBaseurl(data.getBaseurl());
        deployment.setGourl(data.getGourl());
        deployment.setEndpoint(data.getEndpoint());
        deployment.setAdminurl(data.getAdminurl());
        deployment.setServicetype(data.getServiceType());
        return deployment;
    }

    /**
     * @return the application descriptor of the data object, e.g. to validate an edited
     *         application
     */
    public static IntegratedAppApplicationProperties getApplicationProperties(PluggableComponentDO data) {
        // Mirrors getPluggableComponentDO(application, deployment) for the application
        // descriptor's fields.
        IntegratedAppApplicationProperties application = new IntegratedAppApplicationProperties();
        application.setName(data.getName());
        application.setDescription(data.getDescription());
        application.setPrefix(data.getPrefix());
        application.setRequireprefixproject(data.getPrefixinxml());
        application.setRequirescmintegration(data.getIsScmRequired());
        application.setIdPattern(data.getIdPattern());

        // A page component is always created, even when the data object has none, so a descriptor
        // without one comes back with one whose details are null.
        IntegratedAppApplicationProperties.PageComponent pageComponent =
                new IntegratedAppApplicationProperties.PageComponent();
        pageComponent.setRequirePageComponent(data.getIsPageComponentRequired());
        // Details are attached only when at least one of the four page component fields is
        // non-null; with all four null, getPageComponentDetails stays null.
        if (data.getPceInputType() != null || data.getPceResultFormat() != null || data.getPceTitle() != null
                || data.getPceDescription() != null) {
            IntegratedAppApplicationProperties.PageComponentDetails details =
                    new IntegratedAppApplicationProperties.PageComponentDetails();
            details.setInputtype(data.getPceInputType());
            details.setResultformat(data.getPceResultFormat());
            details.setTitle(data.getPceTitle());
            details.setDescription(data.getPceDescription());
            pageComponent.setPageComponentDetails(details);
        }
        application.setPageComponent(pageComponent);

        // Config params are always set, to an empty list when the data object has none, whereas
        // permissions, snippets and bundles stay unset when their arrays are null.
        List<IntegratedAppApplicationProperties.Param> params = new ArrayList<IntegratedAppApplicationProperties.Param>();
        if (data.getConfigParameters() != null) {
            for (PluggableComponentParameterDO paramDO : data.getConfigParameters()) {
                params.add(toParam(paramDO));
            }
        }
        application.setConfigParams(params);

        if (data.getPermissions() != null) {
            List<IntegratedAppApplicationProperties.Permission> permissions =
                    new ArrayList<IntegratedAppApplicationProperties.Permission>();
            for (PluggablePermissionDO permissionDO : data.getPermissions()) {
                IntegratedAppApplicationProperties.Permission permission =
                        new IntegratedAppApplicationProperties.Permission();
                permission.setName(permissionDO.getPermission());
                permission.setDapMappedTo(permissionDO.getDapMappedTo());
                permission.setToolAdmin(permissionDO.getIsAdminTool());
                permissions.add(permission);
            }
            application.setPermissions(permissions);
        }

        if (data.getSnippetParameters() != null) {
            List<IntegratedAppApplicationProperties.Snippet> snippets =
                    new ArrayList<IntegratedAppApplicationProperties.Snippet>();
            for (PluggableComponentSnippetDO snippetDO : data.getSnippetParameters()) {
                IntegratedAppApplicationProperties.Snippet snippet = new IntegratedAppApplicationProperties.Snippet();
                snippet.setAppName(snippetDO.getAppName());
                snippet.setAction(snippetDO.getAction());
                List<IntegratedAppApplicationProperties.Param> snippetParams =
                        new ArrayList<IntegratedAppApplicationProperties.Param>();
                // A snippet with no parameters gets an empty list rather than null.
                if (snippetDO.getConfigParams() != null) {
                    for (PluggableComponentParameterDO paramDO : snippetDO.getConfigParams()) {
                        snippetParams.add(toParam(paramDO));
                    }
                }
                snippet.setParams(snippetParams);
                snippets.add(snippet);
            }
            application.setSnippets(snippets);
        }

        if (data.getResourceBundles() != null) {
            List<IntegratedAppApplicationProperties.Bundle> bundles =
                    new ArrayList<IntegratedAppApplicationProperties.Bundle>();
            for (IntegratedAppResourceBundleDO bundleDO : data.getResourceBundles()) {
                IntegratedAppApplicationProperties.Bundle bundle = new IntegratedAppApplicationProperties.Bundle();
                bundle.setLocale(bundleDO.getLocale());
                // Relies on the new Bundle supplying its own resources map; entries are copied
                // into it rather than the data object's map being shared.
                if (bundleDO.getResources() != null) {
                    bundle.getResources().putAll(bundleDO.getResources());
                }
                bundles.add(bundle);
            }
            application.setBundles(bundles);
        }
        return application;
    }

    /**
     * @return the data object of a stored integrated application, with its configuration
     *         parameters, permissions, snippets and message bundles
     */
    public static PluggableComponentDO getPluggableComponentDO(PluggableComponentLocal local) throws NoSuchObjectException {
        // With no project, the prefix stays the one stored on the application.
        return getPluggableComponentDO(local, null);
    }

    /**
     * @param projectId a project the application is added to, or null; for an application whose
     *                  projects give their own prefixes, the prefix is then the prefixes of that
     *                  project (separated by commas)
     * @return the data object of a stored integrated application, with its configuration
     *         parameters, permissions, snippets and message bundles
     */
    public static PluggableComponentDO getPluggableComponentDO(PluggableComponentLocal local, String projectId)
            throws NoSuchObjectException {
        // Scalar fields are copied first; the related rows are then loaded by finders that are
        // keyed on local.getId().
        PluggableComponentDO data = new PluggableComponentDO();
        data.setId(local.key());
        data.setName(local.getName());
        data.setDescription(local.getDescription());
        data.setBaseurl(local.getBaseurl());
        data.setIconKey(local.getIconKey());
        data.setPrefix(local.getPrefix());
        data.setGourl(local.getGoUrl());
        data.setEndpoint(local.getEndPoint());
        data.setPrefixinxml(local.getPrefixInXml());
        data.setIsScmRequired(local.getIsScmRequired());
        data.setAdminurl(local.getAdminUrl());
        data.setIsPageComponentRequired(local.getIsPageComponentRequired());
        data.setPceInputType(local.getPceInputType());
        data.setPceResultFormat(local.getPceResultFormat());
        data.setPceDescription(local.getPceDescription());
        data.setPceTitle(local.getPceTitle());
        data.setEnabled(local.getEnabled());
        data.setIdPattern(local.getIdPattern());
        data.setServiceType(local.getServiceType());

        try {
            // Runs only for a project and an application flagged "true". The project-application
            // link is found first, then the prefix associations of that link, and their prefixes
            // are joined in finder order. For example, "ABC" and "XYZ" give "ABC,XYZ"; with no
            // associations, the stored prefix is replaced by an empty string.
            if (projectId != null && TRUE.equals(local.getPrefixInXml())) {
                LinkPluggableComponentLocal link =
                        LinkPluggableComponentUtil.localHome().findByLinkPluggableComponent(projectId, local.getId());
                Collection prefixes = PluggablePrefixAssociationComponentUtil.localHome()
                        .findAllPluggablePrefixAssociationComponentforIntegration(link.getId());
                StringBuffer projectPrefixes = new StringBuffer();
                for (Iterator it = prefixes.iterator(); it.hasNext();) {
                    if (projectPrefixes.length() > 0) {
                        projectPrefixes.append(',');
                    }
                    projectPrefixes.append(((PluggablePrefixAssociationComponentLocal) it.next()).getPrefix());
                }
                data.setPrefix(projectPrefixes.toString());
            }

            // Only non-snippet parameters are loaded here; snippet parameters are reached through
            // the snippet rows below. Each parameter brings its options.
            data.setConfigParameters(getParameterDOs(
                    PluggableComponentParameterUtil.localHome().findNonSnippetConfigParameters(local.getId())));

            // Every permission row of the application becomes one data object, in finder order.
            Collection permissionLocals = PluggablePermissionUtil.localHome().findByPluggableComponentId(local.getId());
            List<PluggablePermissionDO> permissions = new ArrayList<PluggablePermissionDO>();
            for (Iterator it = permissionLocals.iterator(); it.hasNext();) {
                permissions.add(getPluggablePermissionDO((PluggablePermissionLocal) it.next()));
            }
            data.setPermissions(permissions.toArray(new PluggablePermissionDO[permissions.size()]));

            // one snippet per application action, holding its parameters
            Map<String, PluggableComponentSnippetDO> snippets = new LinkedHashMap<String, PluggableComponentSnippetDO>();
            Map<String, List<PluggableComponentParameterDO>> snippetParams =
                    new HashMap<String, List<PluggableComponentParameterDO>>();
            // Each snippet row points at one parameter, and rows with the same app name and action
            // are merged under the key "appName/action". For example, two rows for app "tracker"
            // and action "view" give one snippet with two parameters. The snippet's id comes from
            // the first row of its group, and LinkedHashMap keeps the groups in first-seen order.
            Collection snippetLocals = PluggableComponentSnippetUtil.localHome().findPluggableComponentSnippets(local.getId());
            for (Iterator it = snippetLocals.iterator(); it.hasNext();) {
                PluggableComponentSnippetLocal snippetLocal = (PluggableComponentSnippetLocal) it.next();
                String snippetId = snippetLocal.getAppName() + "/" + snippetLocal.getAction();
                if (!snippets.containsKey(snippetId)) {
                    PluggableComponentSnippetDO snippetDO = new PluggableComponentSnippetDO();
                    snippetDO.setId(snippetLocal.key());
                    snippetDO.setAppName(snippetLocal.getAppName());
                    snippetDO.setAction(snippetLocal.getAction());
                    snippets.put(snippetId, snippetDO);
                    snippetParams.put(snippetId, new ArrayList<PluggableComponentParameterDO>());
                }
                // One primary-key lookup per snippet row; a missing parameter raises a
                // FinderException, which is reported below as the application being missing.
                PluggableComponentParameterLocal paramLocal = PluggableComponentParameterUtil.localHome()
                        .findByPrimaryKey(snippetLocal.getPluggableComponentParameterId());
                snippetParams.get(snippetId).add(getPluggableComponentParameterDO(paramLocal));
            }
            // Lists are turned into arrays only after every row is grouped, since a group can
            // still grow until the last row.
            for (Map.Entry<String, PluggableComponentSnippetDO> entry : snippets.entrySet()) {
                List<PluggableComponentParameterDO> params = snippetParams.get(entry.getKey());
                entry.getValue().setConfigParams(params.toArray(new PluggableComponentParameterDO[params.size()]));
            }
            data.setSnippetParameters(snippets.values().toArray(new PluggableComponentSnippetDO[snippets.size()]));

            // Message rows are grouped into one bundle per locale, in the order locales first
            // appear. Within a locale, each row adds a key and value, so a repeated key keeps the
            // value of the later row.
            Map<String, IntegratedAppResourceBundleDO> bundles = new LinkedHashMap<String, IntegratedAppResourceBundleDO>();
            Collection messageLocals = PluggableAppMessageResourceUtil.localHome()
                    .findMessageResourceStringsByIntegratedApplication(local.getId());
            for (Iterator it = messageLocals.iterator(); it.hasNext();) {
                PluggableAppMessageResourceLocal messageLocal = (PluggableAppMessageResourceLocal) it.next();
                IntegratedAppResourceBundleDO bundle = bundles.get(messageLocal.getLocale());
                if (bundle == null) {
                    bundle = new IntegratedAppResourceBundleDO();
                    bundle.setLocale(messageLocal.getLocale());
                    bundle.setResources(new HashMap<String, String>());
                    bundles.put(messageLocal.getLocale(), bundle);
                }
                bundle.getResources().put(messageLocal.getKey(), messageLocal.getValue());
            }
            data.setResourceBundles(bundles.values().toArray(new IntegratedAppResourceBundleDO[bundles.size()]));
        } catch (FinderException e) {
            throw new NoSuchObjectException(local.getId(), e);
        }
        return data;
    }

    /**
     * @return the data object of a permission of an integrated application
     */
    public static PluggablePermissionDO getPluggablePermissionDO(PluggablePermissionLocal local) {
        // Copies the stored permission, including the id of its owning application as the plug id.
        PluggablePermissionDO data = new PluggablePermissionDO();
        data.setId(local.key());
        data.setPlugId(local.getPlugId());
        data.setPermission(local.getPermission());
        data.setDapMappedTo(local.getDapMappedTo());
        data.setIsAdminTool(local.getIsToolAdmin());
        return data;
    }

    /**
     * @return the configuration parameters (not those of snippets) of the integrated application,
     *         with their options, as they apply to the project; their value is the default value
     */
    public static PluggableComponentParameterDO[] getPluggableComponentParameterData(PluggableComponentLocal local,
                                                                                   String projectId)
            throws NoSuchObjectException {
        // Returns the same non-snippet parameter list that getPluggableComponentDO loads, with
        // each default value taken from the stored parameter.
        try {
            return getParameterDOs(PluggableComponentParameterUtil.localHome().findNonSnippetConfigParameters(local.getId()));
        } catch (FinderException e) {
            throw new NoSuchObjectException(local.getId(), e);
        }
    }

    /**
     * @return the data object of a configuration parameter, with its options
     */
    public static PluggableComponentParameterDO getPluggableComponentParameterDO(PluggableComponentParameterLocal local)
            throws NoSuchObjectException {
        // Scalar fields are copied first; the options then come from the parameter's value rows,
        // in finder order.
        PluggableComponentParameterDO data = new PluggableComponentParameterDO();
        data.setId(local.key());
        data.setTitle(local.getTitle());
        data.setName(local.getName());
        data.setDescription(local.getDescription());
        data.setDisplayType(local.getDisplayType());
        data.setValueType(local.getValueType());
        data.setMaxLength(local.getMaxLength());
        data.setDefaultValue(local.getDefaultValue());
        data.setEditable(local.getEditable());
        data.setParamType(local.getParamType());
        try {
            Collection valueLocals = PluggableComponentParameterValueUtil.localHome()
                    .findPluggableComponentParameterValues(local.getId());
            List<PluggableComponentParameterValueDO> options = new ArrayList<PluggableComponentParameterValueDO>();
            for (Iterator it = valueLocals.iterator(); it.hasNext();) {
                PluggableComponentParameterValueLocal valueLocal = (PluggableComponentParameterValueLocal) it.next();
                PluggableComponentParameterValueDO option = new PluggableComponentParameterValueDO();
                option.setId(valueLocal.key());
                option.setName(valueLocal.getName());
                option.setValue(valueLocal.getValue());
                options.add(option);
            }
            data.setOptions(options.toArray(new PluggableComponentParameterValueDO[options.size()]));
        } catch (FinderException e) {
            throw new NoSuchObjectException(local.getId(), e);
        }
        return data;
    }

    /**
     * Keeps the collection's order and expects every element to be a
     * PluggableComponentParameterLocal; an empty collection gives an empty array.
     */
    private static PluggableComponentParameterDO[] getParameterDOs(Collection paramLocals) throws NoSuchObjectException {
        List<PluggableComponentParameterDO> params = new ArrayList<PluggableComponentParameterDO>();
        for (Iterator it = paramLocals.iterator(); it.hasNext();) {
            params.add(getPluggableComponentParameterDO((PluggableComponentParameterLocal) it.next()));
        }
        return params.toArray(new PluggableComponentParameterDO[params.size()]);
    }

    /**
     * @return the parameter data objects of the descriptor params, or null for null
     */
    private static PluggableComponentParameterDO[] toParameterDOs(List<IntegratedAppApplicationProperties.Param> params) {
        // Null maps to null, so callers choose whether to substitute an empty array. New parameter
        // and option objects get no ids, since nothing is stored yet.
        if (params == null) {
            return null;
        }
        List<PluggableComponentParameterDO> result = new ArrayList<PluggableComponentParameterDO>();
        for (IntegratedAppApplicationProperties.Param param : params) {
            PluggableComponentParameterDO paramDO = new PluggableComponentParameterDO();
            paramDO.setName(param.getName());
            paramDO.setTitle(param.getTitle());
            paramDO.setDescription(param.getDescription());
            paramDO.setDisplayType(param.getDisplaytype());
            paramDO.setValueType(param.getValuetype());
            paramDO.setMaxLength(param.getMaxlength());
            paramDO.setDefaultValue(param.getDefaultvalue());
            paramDO.setEditable(param.getEditable());
            paramDO.setParamType(param.getParamType());
            List<PluggableComponentParameterValueDO> options = new ArrayList<PluggableComponentParameterValueDO>();
            // Each option map entry becomes one option, its key as the name, in the map's
            // iteration order.
            for (Map.Entry<String, String> option : param.getOptions().entrySet()) {
                PluggableComponentParameterValueDO optionDO = new PluggableComponentParameterValueDO();
                optionDO.setName(option.getKey());
                optionDO.setValue(option.getValue());
                options.add(optionDO);
            }
            paramDO.setOptions(options.toArray(new PluggableComponentParameterValueDO[options.size()]));
            result.add(paramDO);
        }
        return result.toArray(new PluggableComponentParameterDO[result.size()]);
    }

    /**
     * Inverse of toParameterDOs for a single parameter; ids are not carried into the descriptor.
     */
    private static IntegratedAppApplicationProperties.Param toParam(PluggableComponentParameterDO paramDO) {
        IntegratedAppApplicationProperties.Param param = new IntegratedAppApplicationProperties.Param();
        param.setName(paramDO.getName());
        param.setTitle(paramDO.getTitle());
        param.setDescription(paramDO.getDescription());
        param.setDisplaytype(paramDO.getDisplayType());
        param.setValuetype(paramDO.getValueType());
        param.setMaxlength(paramDO.getMaxLength());
        param.setDefaultvalue(paramDO.getDefaultValue());
        param.setEditable(paramDO.getEditable());
        param.setParamType(paramDO.getParamType());
        if (paramDO.getOptions() != null) {
            for (PluggableComponentParameterValueDO option : paramDO.getOptions()) {
                // Options are keyed by name in the Param's own map, so two options with the same
                // name collapse into one, and the later value wins.
                param.getOptions().put(option.getName(), option.getValue());
            }
        }
        return param;
    }
}
