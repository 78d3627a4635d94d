/*
 * The constructor copies the application's id and end point once. Each public call method then
 * packs its arguments by position into an Object array, hands them to invoke, and turns the reply
 * into a String, a String array or a map. invoke builds a new Axis Call for every request, so no
 * call state is kept between requests, and the object has no mutable fields after construction.
 * Configuration parameters are flattened into two index-aligned arrays, and maps cross the wire
 * through toPairs and toMap. An end point changed on the component after this object is built is
 * not seen.
 */
package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.ia.IntegratedAppFault;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.pluggable.IntegratedAppPreCommitResponse;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.types.NamedValues;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

/**
 * Calls the SOAP service of an integrated application (an outside server) at the end point of
 * its deployment descriptor. Every operation is an RPC call in the namespace NAMESPACE whose
 * arguments are strings, string arrays or integers, and whose result is a string or a string
 * array.
 * <p/>
 * A SOAP fault whose code is "IntegratedAppFault" (the application refused the request, e.g. an
 * invalid parameter) is thrown as IntegratedAppFault; any other failure of the call as
 * RemoteException.
 * <p/>
 * Configuration parameters travel as two arrays of the same length: their names and their
 * values. Maps travel as arrays of "key=value" strings.
 */
public class IntegratedAppServiceHelper {

    /**
     * Namespace of the operations of the integrated applications.
     */
    public static final String NAMESPACE = "urn:jalvinex:sf:ia";

    /**
     * Local part of the fault code of the faults of the applications.
     */
    private static final String FAULT_CODE = "IntegratedAppFault";

    /**
     * Used only to trace each call at debug level; failures are thrown, not logged here.
     */
    private static final Logger smLogger = Logger.getLogger(IntegratedAppServiceHelper.class);

    private final String mIntegratedAppId;
    /**
     * Captured at construction and may be null or blank; invoke reports that on each call instead
     * of the constructor rejecting it.
     */
    private final String mEndpoint;

    /**
     * @param component the integrated application to call
     */
    public IntegratedAppServiceHelper(PluggableComponentLocal component) {
        mIntegratedAppId = component.getId();
        mEndpoint = component.getEndPoint();
    }

    /**
     * Asks the application to set itself up for a project it is added to.
     */
    public void callCreateProjectConfig(PluggableComponentParameterDO[] params, ProjectLocal project)
            throws RemoteException, IntegratedAppFault {
        // The argument order is the operation's contract, because the service reads the arguments
        // by position; the names and values arrays line up by index, e.g. names[0] belongs to
        // values[0].
        invoke("createProjectConfig", new Object[]{project.getId(), project.getPath(), project.getTitle(),
                getParamNames(params), getParamValues(params)});
    }

    /**
     * Sends the changed configuration of a project. The errors the application reports for
     * parameters (as "parameter=error key") are added to errMap.
     */
    public void callEditProjectConfig(PluggableComponentParameterDO[] params, ProjectLocal project, NamedValues errMap)
            throws RemoteException, IntegratedAppFault {
        // The reply is a list of "parameter=error key" strings, and a null reply becomes an empty
        // array, so nothing is added; for example, ["title=error.required"] yields title mapped to
        // error.required.
        String[] errors = toStringArray(invoke("editProjectConfig", new Object[]{project.getId(), project.getPath(),
                getParamNames(params), getParamValues(params)}));
        // With a null errMap the call is still made, but the reported errors are dropped.
        if (errMap != null) {
            errMap.putAll(toMap(errors));
        }
    }

    /**
     * Tells the application that it was removed from a project.
     */
    public void callDeleteProjectConfig(PluggableComponentParameterDO[] params, ProjectLocal project)
            throws RemoteException, IntegratedAppFault {
        // Any reply is ignored; only a fault or a failure reaches the caller.
        invoke("deleteProjectConfig", new Object[]{project.getId(), project.getPath(),
                getParamNames(params), getParamValues(params)});
    }

    /**
     * Asks the application to set itself up for a project made from a template project.
     */
    public void callCreateTemplatizedProjectConfig(ProjectLocal project, PluggableComponentParameterDO[] params,
                                                   String sourceProjectId)
            throws RemoteException, IntegratedAppFault {
        // Same leading arguments as createProjectConfig, with the template's project id appended
        // last.
        invoke("createTemplatizedProjectConfig", new Object[]{project.getId(), project.getPath(), project.getTitle(),
                getParamNames(params), getParamValues(params), sourceProjectId});
    }

    /**
     * Asks the application to copy its data of a project into a new template project.
     */
    public void callCreateTemplate(String sourceProjectId, String targetProjectId, String targetProjectTitle,
                                   String userId)
            throws RemoteException, IntegratedAppFault {
        invoke("createTemplate", new Object[]{sourceProjectId, targetProjectId, targetProjectTitle, userId});
    }

    /**
     * Asks the application to check the parameters given for a project made from a template; an
     * invalid parameter is reported as a fault.
     */
    public void callValidateParametersForTemplatizedProject(Map configParams)
            throws RemoteException, IntegratedAppFault {
        // toPairs turns {priority=high} into ["priority=high"]; a null map sends an empty array,
        // not null.
        invoke("validateParametersForTemplatizedProject", new Object[]{toPairs(configParams)});
    }

    /**
     * @return the content of the application in a project template, by content type
     */
    public Map callGetTemplateContent(String templateName, String locale) throws RemoteException, IntegratedAppFault {
        // A null reply gives an empty map; each "type=content" string becomes one entry, and a
        // later duplicate key overwrites an earlier one.
        return toMap(toStringArray(invoke("getTemplateContent", new Object[]{templateName, locale})));
    }

    /**
     * @return the types of content the application can put into a project template, by type
     */
    public Map callGetTemplateMetadata(String locale) throws RemoteException, IntegratedAppFault {
        return toMap(toStringArray(invoke("getTemplateMetadata", new Object[]{locale})));
    }

    /**
     * @return the input parameters of the page component of the application in a project
     */
    public String[] callGetPageComponentParameters(String projectId, String locale)
            throws RemoteException, IntegratedAppFault {
        // Never returns null: a missing reply becomes a zero-length array.
        return toStringArray(invoke("getPageComponentParameters", new Object[]{projectId, locale}));
    }

    /**
     * @return the content shown by the page component of the application
     */
    public String callGetPageComponentContent(String projectLinkId, String inputParam, String projectId,
                                              int itemsPerPage, String locale)
            throws RemoteException, IntegratedAppFault {
        // itemsPerPage is boxed because the arguments travel as an Object array.
        return toString(invoke("getPageComponentContent", new Object[]{projectLinkId, inputParam, projectId,
                new Integer(itemsPerPage), locale}));
    }

    /**
     * @param objectId the id of an object of the application, without its prefix
     * @return the title of the object
     */
    public String callGetObjectTitle(String objectId) throws RemoteException, IntegratedAppFault {
        // toString passes a null reply through as null, so callers must handle a missing title.
        return toString(invoke("getObjectTitle", new Object[]{objectId}));
    }

    /**
     * @param objectId the id of an object of the application, without its prefix
     * @return the id of the project of the object
     */
    public String callFindProjectIdForObject(String objectId) throws RemoteException, IntegratedAppFault {
        return toString(invoke("findProjectIdForObject", new Object[]{objectId}));
    }

    /**
     * @return the search results of the application as XML (columnHeader and rowset elements)
     */
    public String callGetSearchResults(SearchInfo searchInfo, String locale) throws RemoteException, IntegratedAppFault {
        // Only the search string is taken from SearchInfo; no other field of it is sent.
        return toString(invoke("getSearchResults", new Object[]{searchInfo.getSearchString(), locale}));
    }

    /**
     * Asks the application whether a commit that names its objects may be made.
     *
     * @return the answer: "true" or "false" followed by the message of the application
     */
    public String callScmPreCommit(String integratedAppId, String projectId, String userId, String[] objectIds)
            throws RemoteException, IntegratedAppFault {
        // The answer is returned raw; callDetailedScmPreCommit shows how such a
        // "true"/"false"-prefixed answer is split.
        return toString(invoke("scmPreCommit", new Object[]{integratedAppId, projectId, userId, objectIds}));
    }

    /**
     * Tells the application of a commit that names its objects.
     */
    public void callScmPostCommit(String integratedAppId, String projectId, String userId, String systemId,
                                  String repositoryPath, String commitId, String commitMessage, String changedPaths)
            throws RemoteException, IntegratedAppFault {
        invoke("scmPostCommit", new Object[]{integratedAppId, projectId, userId, systemId, repositoryPath, commitId,
                commitMessage, changedPaths});
    }

    /**
     * Asks the application whether a commit may be made, with the details of the commit.
     */
    public IntegratedAppPreCommitResponse callDetailedScmPreCommit(String integratedAppId, String projectId,
                                                                   String userName, String repositoryId,
                                                                   String repositoryName, String commitMessage)
            throws RemoteException, IntegratedAppFault {
        String answer = toString(invoke("detailedScmPreCommit", new Object[]{integratedAppId, projectId, userName,
                repositoryId, repositoryName, commitMessage}));
        IntegratedAppPreCommitResponse response = new IntegratedAppPreCommitResponse();
        // Defaults to "false", so a null answer, or one not starting with "true", refuses the
        // commit.
        String verdict = Boolean.FALSE.toString();
        // A case-sensitive prefix test: "true ok" passes and "True ok" does not, while "trueish"
        // also passes, with the message "ish".
        if (answer != null && answer.startsWith(Boolean.TRUE.toString())) {
            verdict = Boolean.TRUE.toString();
        }
        response.setValidCommit(Boolean.TRUE.toString().equals(verdict));
        // Strips the verdict word only when it really is the prefix: "false no ticket" gives the
        // message "no ticket", while "Denied" does not start with "false" and is kept whole as the
        // message.
        if (answer != null && answer.startsWith(verdict)) {
            response.setMessage(answer.substring(verdict.length()).trim());
        } else {
            response.setMessage(answer);
        }
        return response;
    }

    /**
     * Tells the application of a commit, with its details: the associations made and the files
     * changed.
     */
    public void callDetailedScmPostCommit(String integratedAppId, String projectId, String userName, String systemId,
                                          String repositoryId, String repositoryName, String commitId,
                                          String commitMessage, List<String> associationsCreated, ScmFileList files,
                                          Date commitDate)
            throws RemoteException, IntegratedAppFault {
        // A null list becomes an empty array, so the service always receives an array.
        String[] associations = associationsCreated == null
                ? new String[0] : associationsCreated.toArray(new String[associationsCreated.size()]);
        // A null file list gives length 0, so the loop never calls get on null; each element must
        // be a ScmFileRow or the cast fails.
        String[] fileNames = new String[files == null ? 0 : files.size()];
        for (int i = 0; i < fileNames.length; i++) {
            fileNames[i] = ((ScmFileRow) files.get(i)).getFilename();
        }
        // The commit date is sent as epoch milliseconds in a string, e.g. a Date of 1000 ms
        // becomes "1000"; a null date is sent as null.
        invoke("detailedScmPostCommit", new Object[]{integratedAppId, projectId, userName, systemId, repositoryId,
                repositoryName, commitId, commitMessage, associations, fileNames,
                commitDate == null ? null : Long.toString(commitDate.getTime())});
    }

    /**
     * Makes the SOAP call.
     */
    private Object invoke(String operation, Object[] args) throws RemoteException, IntegratedAppFault {
        // Checked on every call before any Axis work, using the trimmed value, so a blank end
        // point fails as a RemoteException rather than an IntegratedAppFault.
        if (mEndpoint == null || mEndpoint.trim().length() == 0) {
            throw new RemoteException("Integrated application " + mIntegratedAppId + " has no end point");
        }
        try {
            // A fresh Service and Call for each request; nothing is cached or shared between
            // operations.
            Call call = (Call) new Service().createCall();
            // Trimmed to match the blank check above; new URL throws MalformedURLException for a
            // value without a known protocol, and that case is handled below.
            call.setTargetEndpointAddress(new URL(mEndpoint.trim()));
            call.setOperationName(new QName(NAMESPACE, operation));
            // The guard skips building the message string when debug logging is off.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Calling " + operation + " of integrated application " + mIntegratedAppId + " at "
                        + mEndpoint);
            }
            // Axis sends the arguments in array order as the operation's parameters and returns
            // the decoded reply, which may be null.
            return call.invoke(args);
        } catch (AxisFault fault) {
            // Only the local part of the fault code is compared, so the code's namespace does not
            // matter; the fault string becomes the IntegratedAppFault message.
            if (fault.getFaultCode() != null && FAULT_CODE.equals(fault.getFaultCode().getLocalPart())) {
                throw new IntegratedAppFault(fault.getFaultString());
            }
            // AxisFault is a RemoteException, so every other fault reaches the caller unchanged.
            throw fault;
        } catch (MalformedURLException e) {
            // The RemoteException keeps both the bad URL and the cause.
            throw new RemoteException("Invalid end point of integrated application " + mIntegratedAppId + ": "
                    + mEndpoint, e);
        } catch (ServiceException e) {
            // ServiceException comes from createCall, before any request is sent.
            throw new RemoteException("Could not call integrated application " + mIntegratedAppId, e);
        }
    }

    private static String[] getParamNames(PluggableComponentParameterDO[] params) {
        // A null array gives zero names; getParamValues uses the same length rule, so the two
        // arrays always have equal length.
        String[] names = new String[params == null ? 0 : params.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = params[i].getName();
        }
        return names;
    }

    private static String[] getParamValues(PluggableComponentParameterDO[] params) {
        String[] values = new String[params == null ? 0 : params.length];
        for (int i = 0; i < values.length; i++) {
            // The value sent is each parameter's getDefaultValue, taken as is.
            values[i] = params[i].getDefaultValue();
        }
        return values;
    }

    private static String toString(Object result) {
        // Keeps null distinct from a string, rather than turning it into "null".
        return result == null ? null : result.toString();
    }

    /**
     * @return the result as strings; Axis may hand an array back as Object[] or a collection
     */
    private static String[] toStringArray(Object result) {
        if (result == null) {
            // Returns an empty array, not null, so callers can loop over the result without a
            // check.
            return new String[0];
        }
        if (result instanceof String[]) {
            // Returned as the same array, not a copy.
            return (String[]) result;
        }
        if (result instanceof Object[]) {
            Object[] objects = (Object[]) result;
            String[] strings = new String[objects.length];
            for (int i = 0; i < objects.length; i++) {
                // Null elements stay null; toMap later skips them.
                strings[i] = objects[i] == null ? null : objects[i].toString();
            }
            return strings;
        }
        if (result instanceof Collection) {
            // The recursive call goes through the Object[] branch, so the elements are converted
            // the same way.
            return toStringArray(((Collection) result).toArray());
        }
        // A single non-array value becomes a one-element array, e.g. "x" gives ["x"].
        return new String[]{result.toString()};
    }

    /**
     * @return the "key=value" strings as a map
     */
    private static Map<String, String> toMap(String[] pairs) {
        // A HashMap, so order is not kept, and a repeated key keeps the last value.
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] == null) {
                continue;
            }
            // Splits at the first '=' only: "a=b=c" gives key "a" with value "b=c", and "=x" gives
            // the empty key with value "x".
            int separator = pairs[i].indexOf('=');
            if (separator < 0) {
                // A string without '=' becomes a key with an empty value, e.g. "flag" maps to "".
                map.put(pairs[i], "");
            } else {
                map.put(pairs[i].substring(0, separator), pairs[i].substring(separator + 1));
            }
        }
        return map;
    }

    /**
     * @return the map as "key=value" strings
     */
    private static String[] toPairs(Map map) {
        // Sized from the map, so a null map gives an empty array rather than null.
        String[] pairs = new String[map == null ? 0 : map.size()];
        if (map != null) {
            int i = 0;
            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // String concatenation turns a null key or value into the text "null"; the entries
                // follow the map's iteration order.
                pairs[i++] = entry.getKey() + "=" + entry.getValue();
            }
        }
        return pairs;
    }
}
