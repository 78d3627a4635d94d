/*
 * Stand-in for an integrated application, an outside server that the site calls over SOAP (see
 * com.jalvinex.sf.server.apps.pluggable.IntegratedAppServiceHelper). Written from the calls the
 * site makes; each application (a SOAP service of StubIntegratedAppServer, by its name) keeps its
 * own project configurations, commits and objects in memory.
 */
package com.jalvinex.sf.stubs.ia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;

/**
 * The operations of the integrated application. Faults carry the code
 * {urn:jalvinex:sf:ia}IntegratedAppFault, which the site reports as a refusal of the application.
 */
public class StubIntegratedApplication {

    public static final String NAMESPACE = "urn:jalvinex:sf:ia";

    private static final QName FAULT_CODE = new QName(NAMESPACE, "IntegratedAppFault");

    /** The state of one application. */
    private static class State {
        /** Project id to the configuration (parameter name to value) of the application there. */
        final Map<String, Map<String, String>> projectConfigs = new HashMap<String, Map<String, String>>();
        /** Object id (without prefix) to {project id, title}. */
        final Map<String, String[]> objects = new LinkedHashMap<String, String[]>();
        /** Commits reported by the site, each as the arguments of the call joined by ":". */
        final List<String> commits = new ArrayList<String>();
    }

    /** Application (service) name to its state. */
    private static final Map<String, State> smApplications = new HashMap<String, State>();

    private static State state(String application) {
        State state = smApplications.get(application);
        if (state == null) {
            state = new State();
            smApplications.put(application, state);
        }
        return state;
    }

    /** @return the state of the application that the current SOAP call is made to */
    private static State state() {
        return state(MessageContext.getCurrentContext().getService().getName());
    }

    /**
     * Adds an object of the application (the application's own data, for tests and demos).
     */
    public static synchronized void addObject(String application, String objectId, String projectId, String title) {
        state(application).objects.put(objectId, new String[]{projectId, title});
    }

    /**
     * @return the commits reported by the site to the application, each as the arguments of the
     *         call joined by ":"
     */
    public static synchronized List<String> getCommits(String application) {
        return new ArrayList<String>(state(application).commits);
    }

    /**
     * @return the configuration of the application in the project, or null
     */
    public static synchronized Map<String, String> getProjectConfig(String application, String projectId) {
        return copy(state(application).projectConfigs.get(projectId));
    }

    /** @return the configuration of the application called in the project, or null */
    private static synchronized Map<String, String> getConfig(String projectId) {
        return copy(state().projectConfigs.get(projectId));
    }

    private static Map<String, String> copy(Map<String, String> config) {
        return config == null ? null : new LinkedHashMap<String, String>(config);
    }

    public void createProjectConfig(String projectId, String projectPath, String projectTitle, String[] names,
                                    String[] values) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            if (state().projectConfigs.containsKey(projectId)) {
                throw fault("Project already configured: " + projectPath);
            }
            state().projectConfigs.put(projectId, toConfig(names, values));
        }
    }

    /**
     * @return the errors of the parameters, as "parameter=error key": an unknown project, or an
     *         empty value
     */
    public String[] editProjectConfig(String projectId, String projectPath, String[] names, String[] values) {
        List<String> errors = new ArrayList<String>();
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> config = state().projectConfigs.get(projectId);
            if (config == null) {
                errors.add(projectPath + "=error.not.configured");
            } else {
                Map<String, String> newConfig = toConfig(names, values);
                for (Map.Entry<String, String> entry : newConfig.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().trim().length() == 0) {
                        errors.add(entry.getKey() + "=error.required");
                    }
                }
                if (errors.isEmpty()) {
                    config.putAll(newConfig);
                }
            }
        }
        return errors.toArray(new String[errors.size()]);
    }

    public void deleteProjectConfig(String projectId, String projectPath, String[] names, String[] values)
            throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            if (state().projectConfigs.remove(projectId) == null) {
                throw fault("Project not configured: " + projectPath);
            }
        }
    }

    public void createTemplatizedProjectConfig(String projectId, String projectPath, String projectTitle,
                                               String[] names, String[] values, String sourceProjectId) {
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> config = new LinkedHashMap<String, String>();
            Map<String, String> source = state().projectConfigs.get(sourceProjectId);
            if (source != null) {
                config.putAll(source);
            }
            config.putAll(toConfig(names, values));
            state().projectConfigs.put(projectId, config);
        }
    }

    public void createTemplate(String sourceProjectId, String targetProjectId, String targetProjectTitle,
                               String userId) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> source = state().projectConfigs.get(sourceProjectId);
            if (source == null) {
                throw fault("Not Found");
            }
            state().projectConfigs.put(targetProjectId, new LinkedHashMap<String, String>(source));
        }
    }

    /**
     * Refuses a parameter without a value.
     */
    public void validateParametersForTemplatizedProject(String[] pairs) throws AxisFault {
        for (int i = 0; pairs != null && i < pairs.length; i++) {
            int separator = pairs[i].indexOf('=');
            if (separator < 0 || separator == pairs[i].length() - 1) {
                throw fault("Missing value of parameter " + (separator < 0 ? pairs[i] : pairs[i].substring(0, separator)));
            }
        }
    }

    /**
     * @return the configuration of the template project, as "parameter=value"
     */
    public String[] getTemplateContent(String templateProjectId, String locale) throws AxisFault {
        Map<String, String> config = getConfig(templateProjectId);
        if (config == null) {
            throw fault("Not Found");
        }
        List<String> content = new ArrayList<String>();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            content.add(entry.getKey() + "=" + entry.getValue());
        }
        return content.toArray(new String[content.size()]);
    }

    /**
     * @return the kinds of content copied into templates: each configuration parameter that a
     *         project has, as "parameter=parameter"
     */
    public String[] getTemplateMetadata(String locale) {
        Set<String> names = new TreeSet<String>();
        synchronized (StubIntegratedApplication.class) {
            for (Map<String, String> config : state().projectConfigs.values()) {
                names.addAll(config.keySet());
            }
        }
        List<String> metadata = new ArrayList<String>();
        for (String name : names) {
            metadata.add(name + "=" + name);
        }
        return metadata.toArray(new String[metadata.size()]);
    }

    /**
     * @return the names of the configuration parameters of the project
     */
    public String[] getPageComponentParameters(String projectId, String locale) throws AxisFault {
        Map<String, String> config = getConfig(projectId);
        if (config == null) {
            throw fault("Project not configured: " + projectId);
        }
        return config.keySet().toArray(new String[config.size()]);
    }

    /**
     * @return the objects of the project whose title holds the input, as an HTML list of at most
     *         itemsPerPage items
     */
    public synchronized String getPageComponentContent(String projectLinkId, String inputParam, String projectId,
                                                       int itemsPerPage, String locale) {
        StringBuffer html = new StringBuffer("<ul>");
        int count = 0;
        synchronized (StubIntegratedApplication.class) {
            for (Map.Entry<String, String[]> entry : state().objects.entrySet()) {
                String[] object = entry.getValue();
                if (count < itemsPerPage && object[0].equals(projectId)
                        && (inputParam == null || object[1].contains(inputParam))) {
                    html.append("<li>").append(escape(entry.getKey())).append(": ").append(escape(object[1]))
                            .append("</li>");
                    count++;
                }
            }
        }
        return html.append("</ul>").toString();
    }

    public String getObjectTitle(String objectId) throws AxisFault {
        return getObject(objectId)[1];
    }

    public String findProjectIdForObject(String objectId) throws AxisFault {
        return getObject(objectId)[0];
    }

    /**
     * @return the objects whose title holds the search string, as the search results XML
     */
    public String getSearchResults(String searchString, String locale) {
        StringBuffer rows = new StringBuffer();
        int count = 0;
        synchronized (StubIntegratedApplication.class) {
            for (Map.Entry<String, String[]> entry : state().objects.entrySet()) {
                String[] object = entry.getValue();
                if (searchString == null || object[1].toLowerCase().contains(searchString.toLowerCase())) {
                    rows.append("<row><ProjectName>").append(escape(object[0])).append("</ProjectName>")
                            .append("<IntegratedAppLink absoluteUrl=\"false\">").append(escape(entry.getKey()))
                            .append("</IntegratedAppLink><Title>").append(escape(object[1])).append("</Title></row>");
                    count++;
                }
            }
        }
        return "<searchResults count=\"" + count + "\"><columnHeader><column name=\"ProjectName\"/>"
                + "<column name=\"IntegratedAppLink\"/><column name=\"Title\"/></columnHeader>"
                + "<rowset type=\"object\">" + rows + "</rowset></searchResults>";
    }

    /**
     * @return "true" when the project is configured and every object exists in it, else "false"
     *         and why
     */
    public String scmPreCommit(String integratedAppId, String projectId, String userId, String[] objectIds) {
        if (getConfig(projectId) == null) {
            return "false Project not configured: " + projectId;
        }
        List<String> unknown = new ArrayList<String>();
        synchronized (StubIntegratedApplication.class) {
            for (int i = 0; objectIds != null && i < objectIds.length; i++) {
                String[] object = state().objects.get(objectIds[i]);
                if (object == null || !object[0].equals(projectId)) {
                    unknown.add(objectIds[i]);
                }
            }
        }
        return unknown.isEmpty() ? "true" : "false Unknown objects for " + userId + ": " + unknown;
    }

    public void scmPostCommit(String integratedAppId, String projectId, String userId, String systemId,
                              String repositoryPath, String commitId, String commitMessage, String changedPaths) {
        addCommit(integratedAppId, projectId, userId, systemId, repositoryPath, commitId, commitMessage, changedPaths);
    }

    /**
     * @return "true" when the project is configured and every object of this application that the
     *         message names (as "prefix_id" of an object stored) is in the project, else "false"
     *         and why
     */
    public String detailedScmPreCommit(String integratedAppId, String projectId, String userName,
                                       String repositoryId, String repositoryName, String commitMessage) {
        if (getConfig(projectId) == null) {
            return "false Project not configured: " + projectId;
        }
        List<String> ids = new ArrayList<String>();
        for (String word : commitMessage == null ? new String[0] : commitMessage.split("[^A-Za-z0-9_]+")) {
            int separator = word.indexOf('_');
            if (separator > 0) {
                ids.add(word.substring(separator + 1));
            }
        }
        return scmPreCommit(integratedAppId, projectId, userName, ids.toArray(new String[ids.size()]));
    }

    public void detailedScmPostCommit(String integratedAppId, String projectId, String userName, String systemId,
                                      String repositoryId, String repositoryName, String commitId,
                                      String commitMessage, String[] associations, String[] files, String date) {
        addCommit(integratedAppId, projectId, userName, systemId, repositoryId, repositoryName, commitId, commitMessage,
                String.valueOf(Arrays.asList(associations)), String.valueOf(Arrays.asList(files)), date);
    }

    private static synchronized void addCommit(String... arguments) {
        StringBuilder commit = new StringBuilder();
        for (String argument : arguments) {
            commit.append(commit.length() == 0 ? "" : ":").append(argument);
        }
        state().commits.add(commit.toString());
    }

    private static String[] getObject(String objectId) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            String[] object = state().objects.get(objectId);
            if (object == null) {
                throw fault("Not Found");
            }
            return object;
        }
    }

    private static Map<String, String> toConfig(String[] names, String[] values) {
        Map<String, String> config = new LinkedHashMap<String, String>();
        for (int i = 0; names != null && i < names.length; i++) {
            config.put(names[i], values != null && i < values.length ? values[i] : null);
        }
        return config;
    }

    private static AxisFault fault(String message) {
        return new AxisFault(FAULT_CODE, message, null, null);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
