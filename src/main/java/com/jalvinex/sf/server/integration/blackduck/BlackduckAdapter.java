/*
 * Connects the site to the code analysis server through the analysis server client library.
 * initializeAdapter must run first, because it stores the host, port and credentials that every
 * later call reads. Each operation opens a new client through getClient, which parses the port and
 * connects. Library faults become ExternalSystemInvalidException, or
 * CouldNotCreateBlackduckProjectException for the two create calls. Verifying the system is only a
 * connection attempt, and deleting it leaves the server untouched.
 */
package com.jalvinex.sf.server.integration.blackduck;

import com.blackducksoftware.client.soap.AnalysisServerClient;
import com.blackducksoftware.client.soap.BDSStringPair;
import com.blackducksoftware.sdk.fault.SdkFault;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.integration.BlackduckAdapterParamKeys;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Integration adapter of the code analysis system (category "BLACKDUCK"). It keeps the analysis
 * projects on the code analysis server: one project for each analysis project of the site, with
 * one sub-project for each analysed repository path. The parameters of the external system are
 * HostName, HostPort, Username and Password.
 */
public class BlackduckAdapter implements IntegrationAdapter {

    public static final String CATEGORY = "BLACKDUCK";

    private static final Logger smLogger = Logger.getLogger(BlackduckAdapter.class);

    /**
     * These six fields are assigned only in initializeAdapter; until it runs they are null, and
     * every server call depends on them.
     */
    private ExternalSystemKey mSystemId;
    private String mAdapterName;
    private String mHostName;
    private String mHostPort;
    private String mUsername;
    private String mPassword;

    public void initializeAdapter(ExternalSystemKey systemId, String adapterName, NamedValues adapterParams)
            throws ExternalSystemInvalidException {
        // The id and name are stored before the null check, so a failed call still leaves them set
        // while host, port and credentials keep their earlier values.
        mSystemId = systemId;
        mAdapterName = adapterName;
        if (adapterParams == null) {
            throw new ExternalSystemInvalidException("Could not find configuration params for system: " + systemId);
        }
        // HostName and HostPort are read with literal keys, while the credentials use
        // BlackduckAdapterParamKeys constants. Whatever NamedValues.get returns is stored
        // unchecked; the port is validated only later, when getClient parses it.
        mHostName = adapterParams.get("HostName");
        mHostPort = adapterParams.get("HostPort");
        mUsername = adapterParams.get(BlackduckAdapterParamKeys.USERNAME);
        mPassword = adapterParams.get(BlackduckAdapterParamKeys.PASSWORD);
    }

    /**
     * Checks that the new system can be reached.
     */
    public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException {
        // The parameters passed here are ignored. The check uses the values stored by
        // initializeAdapter, so that method must have run first.
        verifyExternalSystem();
    }

    public ExternalSystemKey getSystemId() {
        return mSystemId;
    }

    public String getAdapterCategory() {
        return CATEGORY;
    }

    public String getAdapterName() {
        return mAdapterName;
    }

    public void verifyExternalSystem() throws ExternalSystemInvalidException {
        // A successful connection is the whole check, and the client is then dropped. A bad port
        // or a fault from connect surfaces as ExternalSystemInvalidException from getClient.
        getClient();
    }

    /**
     * The projects on the code analysis server are left as they are.
     */
    public void deleteExternalSystem() {
    }

    public String getHostName() {
        return mHostName;
    }

    public String getHostPort() {
        return mHostPort;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    /**
     * Creates an analysis project.
     *
     * @return the id of the project on the code analysis server
     */
    public String createProject(String title) throws CouldNotCreateBlackduckProjectException {
        try {
            // Both a server fault and a failed connection become
            // CouldNotCreateBlackduckProjectException, so callers see one exception type for any
            // failure to create.
            return getClient().createProject(title);
        } catch (SdkFault fault) {
            throw new CouldNotCreateBlackduckProjectException(fault);
        } catch (ExternalSystemInvalidException e) {
            throw new CouldNotCreateBlackduckProjectException(e);
        }
    }

    /**
     * Creates the sub-project for one analysed repository path of a project.
     *
     * @param projectTitle title of the project, for the log
     * @param subProjectTitle title of the sub-project
     * @param externalProjectId id of the project on the code analysis server
     * @return the id of the sub-project on the code analysis server
     */
    public String createSubProject(String projectTitle, String subProjectTitle, String externalProjectId)
            throws CouldNotCreateBlackduckProjectException {
        try {
            // The log line is written only after the server returns an id, so a failed call leaves
            // no debug entry.
            String id = getClient().createSubProject(externalProjectId, subProjectTitle);
            smLogger.debug("Created code analysis sub-project " + subProjectTitle + " of " + projectTitle);
            return id;
        } catch (SdkFault fault) {
            throw new CouldNotCreateBlackduckProjectException(fault);
        } catch (ExternalSystemInvalidException e) {
            throw new CouldNotCreateBlackduckProjectException(e);
        }
    }

    /**
     * Deletes a project with its sub-projects.
     */
    public void deleteProject(String externalProjectId) throws ExternalSystemInvalidException {
        try {
            // Unlike the create calls, a fault here becomes ExternalSystemInvalidException,
            // carrying the fault's message and the fault as cause.
            getClient().deleteProject(externalProjectId);
        } catch (SdkFault fault) {
            throw new ExternalSystemInvalidException(fault.getMessage(), fault);
        }
    }

    public void deleteSubProject(String externalProjectId, String externalSubProjectId)
            throws ExternalSystemInvalidException {
        try {
            getClient().deleteSubProject(externalProjectId, externalSubProjectId);
        } catch (SdkFault fault) {
            throw new ExternalSystemInvalidException(fault.getMessage(), fault);
        }
    }

    /**
     * @return the names of the projects on the code analysis server by their ids
     */
    public Map listProjects() throws ExternalSystemInvalidException {
        // A LinkedHashMap keeps the ids in the order the server lists them, and if two pairs share
        // a key, the later name replaces the earlier. With pairs (a, X) then (b, Y), the map
        // iterates a then b.
        Map projects = new LinkedHashMap();
        BDSStringPair[] pairs = getClient().listProjects();
        for (int i = 0; i < pairs.length; i++) {
            projects.put(pairs[i].getKey(), pairs[i].getValue());
        }
        return projects;
    }

    /**
     * @return the summary report of a project
     */
    public BlackduckReport getReportSummary(String externalProjectId) throws ExternalSystemInvalidException {
        try {
            // The raw summary from the server is wrapped in a BlackduckReport. Nothing is cached,
            // so each call asks the server again.
            return new BlackduckReport(getClient().getReportSummary(externalProjectId));
        } catch (SdkFault fault) {
            throw new ExternalSystemInvalidException(fault.getMessage(), fault);
        }
    }

    private AnalysisServerClient getClient() throws ExternalSystemInvalidException {
        // The port is parsed on every call rather than once at initialization. "8080" gives 8080,
        // while null or "80a" throws NumberFormatException, which is reported as an invalid port
        // together with the raw value.
        int port;
        try {
            port = Integer.parseInt(mHostPort);
        } catch (NumberFormatException e) {
            throw new ExternalSystemInvalidException("Port number is invalid: " + mHostPort);
        }
        try {
            // A new client is connected on each call and not kept, so every adapter operation pays
            // for one connection. A connect fault is rethrown with its message and the fault as
            // cause.
            return AnalysisServerClient.connect(mHostName, port, mUsername, mPassword);
        } catch (SdkFault fault) {
            throw new ExternalSystemInvalidException(fault.getMessage(), fault);
        }
    }
}
