/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.client.soap;

import com.blackducksoftware.sdk.fault.SdkFault;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Client of a code-analysis server, which keeps analysis projects and their sub-projects (one per
 * analysed repository path). The server is kept in memory, one per host and port, so all clients
 * of one server share its projects. Nothing is analysed here: the report of a project counts its
 * components (sub-projects) and reports no analysed files.
 */
public class AnalysisServerClient {

    private static final Map<String, AnalysisServerClient> SERVERS = new HashMap<String, AnalysisServerClient>();

    /** A project or sub-project. */
    private static final class AnalysisProject {
        String id;
        String name;
        String parentId;
        Date created = new Date();
    }

    private final Map<String, AnalysisProject> mProjects = new LinkedHashMap<String, AnalysisProject>();
    private long mLastId = 0;

    private AnalysisServerClient() {
    }

    /**
     * Connects to the server at the given host and port.
     *
     * @throws SdkFault when host, port or credentials are missing
     */
    public static synchronized AnalysisServerClient connect(String host, int port, String username, String password)
            throws SdkFault {
        if (host == null || host.length() == 0 || port <= 0) {
            throw new SdkFault("Invalid code analysis server address: " + host + ":" + port);
        }
        // Only missing credentials are refused in this stub: any non-empty user name with any
        // non-null password connects, whereas a real analysis server checks them.
        if (username == null || username.length() == 0 || password == null) {
            throw new SdkFault("No credentials for the code analysis server " + host);
        }
        String address = host.toLowerCase() + ":" + port;
        AnalysisServerClient server = SERVERS.get(address);
        if (server == null) {
            server = new AnalysisServerClient();
            SERVERS.put(address, server);
        }
        return server;
    }

    /**
     * @return the id of the new project
     */
    public synchronized String createProject(String name) throws SdkFault {
        return create(name, null);
    }

    /**
     * @return the id of the new sub-project of the given project
     */
    public synchronized String createSubProject(String parentId, String name) throws SdkFault {
        get(parentId, null);
        return create(name, parentId);
    }

    /**
     * Deletes a project with its sub-projects.
     */
    public synchronized void deleteProject(String projectId) throws SdkFault {
        get(projectId, null);
        for (AnalysisProject sub : subProjects(projectId)) {
            mProjects.remove(sub.id);
        }
        mProjects.remove(projectId);
    }

    public synchronized void deleteSubProject(String parentId, String subProjectId) throws SdkFault {
        get(subProjectId, parentId);
        mProjects.remove(subProjectId);
    }

    /**
     * @return the projects (not the sub-projects): id and name of each
     */
    public synchronized BDSStringPair[] listProjects() {
        List<BDSStringPair> result = new ArrayList<BDSStringPair>();
        for (AnalysisProject project : mProjects.values()) {
            if (project.parentId == null) {
                result.add(new BDSStringPair(project.id, project.name));
            }
        }
        return result.toArray(new BDSStringPair[result.size()]);
    }

    /**
     * @return the summary report of a project; dates are given as yyyyMMdd'T'HHmmss'Z' (GMT)
     */
    public synchronized BDSStringPair[] getReportSummary(String projectId) throws SdkFault {
        get(projectId, null);
        List<AnalysisProject> components = subProjects(projectId);
        Date oldest = null;
        for (AnalysisProject component : components) {
            if (oldest == null || component.created.before(oldest)) {
                oldest = component.created;
            }
        }
        DateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<BDSStringPair> report = new ArrayList<BDSStringPair>();
        report.add(new BDSStringPair("count_analyzedFiles", "0"));
        report.add(new BDSStringPair("count_codeMatches_files", "0"));
        report.add(new BDSStringPair("count_codeOrigins_active", "0"));
        report.add(new BDSStringPair("count_components_total", String.valueOf(components.size())));
        report.add(new BDSStringPair("count_licenses_issues_per_unique_license", "0"));
        report.add(new BDSStringPair("count_licenses_obligations", "0"));
        report.add(new BDSStringPair("count_licenses_unique", "0"));
        report.add(new BDSStringPair("date_report", format.format(new Date())));
        if (oldest != null) {
            report.add(new BDSStringPair("date_oldestComponentReport", format.format(oldest)));
        }
        return report.toArray(new BDSStringPair[report.size()]);
    }

    private String create(String name, String parentId) throws SdkFault {
        if (name == null || name.length() == 0) {
            throw new SdkFault("A project needs a name.");
        }
        for (AnalysisProject project : mProjects.values()) {
            if (name.equals(project.name) && (parentId == null ? project.parentId == null : parentId.equals(project.parentId))) {
                throw new SdkFault("A project named " + name + " exists already.");
            }
        }
        AnalysisProject project = new AnalysisProject();
        project.id = "c_" + (++mLastId);
        project.name = name;
        project.parentId = parentId;
        mProjects.put(project.id, project);
        return project.id;
    }

    private AnalysisProject get(String id, String parentId) throws SdkFault {
        AnalysisProject project = id == null ? null : mProjects.get(id);
        if (project == null || (parentId == null ? project.parentId != null : !parentId.equals(project.parentId))) {
            throw new SdkFault("No such project: " + id);
        }
        return project;
    }

    private List<AnalysisProject> subProjects(String parentId) {
        List<AnalysisProject> result = new ArrayList<AnalysisProject>();
        for (AnalysisProject project : mProjects.values()) {
            if (parentId.equals(project.parentId)) {
                result.add(project);
            }
        }
        return result;
    }
}
