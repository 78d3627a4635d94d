/*
 * Stand-in for an integrated application, an outside server that the site calls over SOAP (see
 * com.jalvinex.sf.server.apps.pluggable.IntegratedAppServiceHelper). Written from the calls the
 * site makes; it keeps the project configurations, the commits and its objects in memory.
 * StubIntegratedAppServer serves it.
 */
package com.jalvinex.sf.stubs.ia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

/**
 * The operations of the integrated application. Faults carry the code
 * {urn:jalvinex:sf:ia}IntegratedAppFault, which the site reports as a refusal of the application.
 */
public class StubIntegratedApplication {

    public static final String NAMESPACE = "urn:jalvinex:sf:ia";

    private static final QName FAULT_CODE = new QName(NAMESPACE, "IntegratedAppFault");

    /** Project id to the configuration (parameter name to value) of the application there. */
    private static final Map<String, Map<String, String>> smProjectConfigs = new HashMap<String, Map<String, String>>();

    /** Object id (without prefix) to {project id, title}. */
    private static final Map<String, String[]> smObjects = new LinkedHashMap<String, String[]>();

    /** Commits reported by the site, as "project id:commit id:message". */
    private static final List<String> smCommits = new ArrayList<String>();

    /**
     * Adds an object of the application (the application's own data, for tests and demos).
     */
    public static synchronized void addObject(String objectId, String projectId, String title) {
        smObjects.put(objectId, new String[]{projectId, title});
    }

    /**
     * @return the commits reported by the site, as "project id:commit id:message"
     */
    public static synchronized List<String> getCommits() {
        return new ArrayList<String>(smCommits);
    }

    /**
     * @return the configuration of the application in the project, or null
     */
    public static synchronized Map<String, String> getProjectConfig(String projectId) {
        Map<String, String> config = smProjectConfigs.get(projectId);
        return config == null ? null : new LinkedHashMap<String, String>(config);
    }

    public void createProjectConfig(String projectId, String projectPath, String projectTitle, String[] names,
                                    String[] values) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            if (smProjectConfigs.containsKey(projectId)) {
                throw fault("Project already configured: " + projectPath);
            }
            smProjectConfigs.put(projectId, toConfig(names, values));
        }
    }

    /**
     * @return the errors of the parameters, as "parameter=error key": an unknown project, or an
     *         empty value
     */
    public String[] editProjectConfig(String projectId, String projectPath, String[] names, String[] values) {
        List<String> errors = new ArrayList<String>();
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> config = smProjectConfigs.get(projectId);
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
            if (smProjectConfigs.remove(projectId) == null) {
                throw fault("Project not configured: " + projectPath);
            }
        }
    }

    public void createTemplatizedProjectConfig(String projectId, String projectPath, String projectTitle,
                                               String[] names, String[] values, String sourceProjectId) {
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> config = new LinkedHashMap<String, String>();
            Map<String, String> source = smProjectConfigs.get(sourceProjectId);
            if (source != null) {
                config.putAll(source);
            }
            config.putAll(toConfig(names, values));
            smProjectConfigs.put(projectId, config);
        }
    }

    public void createTemplate(String sourceProjectId, String targetProjectId, String targetProjectTitle,
                               String userId) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            Map<String, String> source = smProjectConfigs.get(sourceProjectId);
            if (source == null) {
                throw fault("Not Found");
            }
            smProjectConfigs.put(targetProjectId, new LinkedHashMap<String, String>(source));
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
        Map<String, String> config = getProjectConfig(templateProjectId);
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
     * @return the kinds of content copied into templates: the configuration
     */
    public String[] getTemplateMetadata(String locale) {
        return new String[]{"configuration=Project configuration"};
    }

    /**
     * @return the names of the configuration parameters of the project
     */
    public String[] getPageComponentParameters(String projectId, String locale) throws AxisFault {
        Map<String, String> config = getProjectConfig(projectId);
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
            for (Map.Entry<String, String[]> entry : smObjects.entrySet()) {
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
            for (Map.Entry<String, String[]> entry : smObjects.entrySet()) {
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
     * @return "true" when every object exists in the project, else "false" and the unknown ids
     */
    public String scmPreCommit(String integratedAppId, String projectId, String userId, String[] objectIds) {
        List<String> unknown = new ArrayList<String>();
        synchronized (StubIntegratedApplication.class) {
            for (int i = 0; objectIds != null && i < objectIds.length; i++) {
                String[] object = smObjects.get(objectIds[i]);
                if (object == null || !object[0].equals(projectId)) {
                    unknown.add(objectIds[i]);
                }
            }
        }
        return unknown.isEmpty() ? "true" : "false Unknown objects: " + unknown;
    }

    public synchronized void scmPostCommit(String integratedAppId, String projectId, String userId, String systemId,
                                           String repositoryPath, String commitId, String commitMessage,
                                           String changedPaths) {
        synchronized (StubIntegratedApplication.class) {
            smCommits.add(projectId + ":" + commitId + ":" + commitMessage);
        }
    }

    /**
     * @return "true" when the project is configured, else "false" and why
     */
    public String detailedScmPreCommit(String integratedAppId, String projectId, String userName,
                                       String repositoryId, String repositoryName, String commitMessage) {
        return getProjectConfig(projectId) != null ? "true" : "false Project not configured: " + projectId;
    }

    public void detailedScmPostCommit(String integratedAppId, String projectId, String userName, String systemId,
                                      String repositoryId, String repositoryName, String commitId,
                                      String commitMessage, String[] associations, String[] files, String date) {
        synchronized (StubIntegratedApplication.class) {
            smCommits.add(projectId + ":" + commitId + ":" + commitMessage);
        }
    }

    private static String[] getObject(String objectId) throws AxisFault {
        synchronized (StubIntegratedApplication.class) {
            String[] object = smObjects.get(objectId);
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
