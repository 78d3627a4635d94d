/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.client.util;

import com.blackducksoftware.sdk.codesight.project.CodeLocation;
import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.ProjectApi;
import com.blackducksoftware.sdk.codesight.project.ProjectPageFilter;
import com.blackducksoftware.sdk.codesight.project.ProjectRequest;
import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.blackducksoftware.sdk.codesight.project.ProjectUpdateRequest;
import com.blackducksoftware.sdk.codesight.project.SearchAccessType;
import com.blackducksoftware.sdk.codesight.search.CodeLocationReference;
import com.blackducksoftware.sdk.codesight.search.Facet;
import com.blackducksoftware.sdk.codesight.search.FacetType;
import com.blackducksoftware.sdk.codesight.search.FacetValue;
import com.blackducksoftware.sdk.codesight.search.FileLocation;
import com.blackducksoftware.sdk.codesight.search.HighlightedSnippet;
import com.blackducksoftware.sdk.codesight.search.IndexedDocument;
import com.blackducksoftware.sdk.codesight.search.SearchApi;
import com.blackducksoftware.sdk.codesight.search.SearchResult;
import com.blackducksoftware.sdk.fault.SdkFault;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The code-search server, kept in memory: the projects that were created, and an index of the
 * text files of their code locations. A code location is read when its connection string names a
 * local directory (a path or a file: URL); the files below it are indexed when the project is
 * created or updated. Other code locations (remote repositories) cannot be read here and leave
 * the project UNREACHABLE.
 */
public class InMemoryCodeSearchServer implements ProjectApi, SearchApi {

    /** Files larger than this are not indexed. */
    private static final long MAX_FILE_SIZE = 512 * 1024;
    /** Matching lines shown per found file. */
    private static final int MAX_SNIPPETS = 3;
    /** Folders of the version control systems themselves, not indexed. */
    private static final Set<String> SKIPPED_FOLDERS = new HashSet<String>();
    private static final Map<String, String> LANGUAGES = new HashMap<String, String>();

    static {
        String[] skipped = { ".git", ".svn", ".hg", "CVS", ".bzr" };
        for (String s : skipped) {
            SKIPPED_FOLDERS.add(s);
        }
        String[][] languages = { { "java", "Java" }, { "c", "C" }, { "h", "C" }, { "cpp", "C++" }, { "cc", "C++" },
                                 { "hpp", "C++" }, { "cs", "C#" }, { "js", "JavaScript" }, { "py", "Python" },
                                 { "rb", "Ruby" }, { "php", "PHP" }, { "pl", "Perl" }, { "sh", "Shell" },
                                 { "xml", "XML" }, { "html", "HTML" }, { "htm", "HTML" }, { "sql", "SQL" },
                                 { "go", "Go" }, { "scala", "Scala" }, { "groovy", "Groovy" } };
        for (String[] l : languages) {
            LANGUAGES.put(l[0], l[1]);
        }
    }

    private static final Map<String, InMemoryCodeSearchServer> SERVERS = new HashMap<String, InMemoryCodeSearchServer>();

    /**
     * @return the server kept for the URI, created on first use
     */
    static synchronized InMemoryCodeSearchServer forUri(String serverUri) {
        InMemoryCodeSearchServer server = SERVERS.get(serverUri);
        if (server == null) {
            server = new InMemoryCodeSearchServer();
            SERVERS.put(serverUri, server);
        }
        return server;
    }

    /** An indexed file. */
    private static final class IndexedFile {
        String codeLocationName;
        String folderPath;
        String fileName;
        String language;
        List<String> lines;
    }

    private final Map<Long, Project> mProjects = new LinkedHashMap<Long, Project>();
    private final Map<Long, List<IndexedFile>> mIndex = new HashMap<Long, List<IndexedFile>>();
    private long mLastProjectId = 0;

    // ------------------------------------------------------------------ ProjectApi

    public synchronized Long createProject(ProjectRequest request) throws SdkFault {
        if (request == null || request.getName() == null) {
            throw new SdkFault("A project needs a name.");
        }
        if (!findByName(request.getName()).isEmpty()) {
            throw new SdkFault("A project named " + request.getName() + " exists already.");
        }
        Project project = new Project();
        project.setProjectId(Long.valueOf(++mLastProjectId));
        project.setName(request.getName());
        project.setUrl(request.getUrl());
        project.setDescription(request.getDescription());
        project.getCodeLocationSet().addAll(copy(request.getCodeLocationSet()));
        mProjects.put(project.getProjectId(), project);
        index(project);
        return project.getProjectId();
    }

    public synchronized void updateProject(ProjectUpdateRequest request) throws SdkFault {
        Project project = get(request.getProjectId());
        project.setName(request.getName());
        project.setUrl(request.getUrl());
        project.setDescription(request.getDescription());
        project.getCodeLocationSet().clear();
        project.getCodeLocationSet().addAll(copy(request.getCodeLocationSet()));
        index(project);
    }

    public synchronized void deleteProject(Long projectId) throws SdkFault {
        get(projectId);
        mProjects.remove(projectId);
        mIndex.remove(projectId);
    }

    /**
     * The page filter is ignored in this stub, so every matching project comes back in one list;
     * the SDK's server pages the result by the filter.
     */
    public synchronized List<Project> searchProjects(String name, ProjectPageFilter filter) throws SdkFault {
        List<Project> result = new ArrayList<Project>();
        for (Project project : (name == null || name.length() == 0) ? mProjects.values() : findByName(name)) {
            result.add(copy(project));
        }
        return result;
    }

    public synchronized void setProjectSearchAccess(Long projectId, SearchAccessType searchAccessType) throws SdkFault {
        get(projectId).setSearchAccess(searchAccessType);
    }

    // ------------------------------------------------------------------ SearchApi

    public SearchResult search(String query, int offset, int limit) throws SdkFault {
        return searchWithFacetFilters(query, new ArrayList<Facet>(), offset, limit);
    }

    public synchronized SearchResult searchWithFacetFilters(String query, List<Facet> facets, int offset, int limit)
            throws SdkFault {
        if (query == null || query.trim().length() == 0) {
            throw new SdkFault("The search query is empty.");
        }
        // The whole trimmed query is matched as one literal, case-insensitive substring of a line;
        // no query syntax, such as several terms or operators, is parsed in this stub.
        String needle = query.trim().toLowerCase(Locale.ENGLISH);
        List<IndexedDocument> found = new ArrayList<IndexedDocument>();
        for (Project project : mProjects.values()) {
            if (SearchAccessType.HIDE == project.getSearchAccess()
                || !accepts(facets, FacetType.PROJECT, String.valueOf(project.getProjectId()))) {
                continue;
            }
            List<IndexedFile> files = mIndex.get(project.getProjectId());
            for (IndexedFile file : files == null ? new ArrayList<IndexedFile>() : files) {
                if (!accepts(facets, FacetType.PROGRAMMING_LANGUAGE, file.language)) {
                    continue;
                }
                IndexedDocument document = match(project, file, needle);
                if (document != null) {
                    found.add(document);
                }
            }
        }
        SearchResult result = new SearchResult();
        result.setTotalCount(found.size());
        int from = Math.max(0, offset);
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        if (from < to) {
            result.getDocuments().addAll(found.subList(from, to));
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers

    private Project get(Long projectId) throws SdkFault {
        Project project = projectId == null ? null : mProjects.get(projectId);
        if (project == null) {
            throw new SdkFault("No such project: " + projectId);
        }
        return project;
    }

    private List<Project> findByName(String name) {
        List<Project> result = new ArrayList<Project>();
        for (Project project : mProjects.values()) {
            if (name.equals(project.getName())) {
                result.add(project);
            }
        }
        return result;
    }

    /**
     * A facet of the given type accepts a value when the value is one of its values; no facet of
     * the type accepts every value.
     */
    private static boolean accepts(List<Facet> facets, FacetType type, String value) {
        if (facets == null) {
            return true;
        }
        for (Facet facet : facets) {
            if (facet.getType() != type) {
                continue;
            }
            boolean accepted = false;
            for (FacetValue facetValue : facet.getValues()) {
                if (facetValue.getValue() != null && facetValue.getValue().equalsIgnoreCase(value)) {
                    accepted = true;
                }
            }
            if (!accepted) {
                return false;
            }
        }
        return true;
    }

    private static IndexedDocument match(Project project, IndexedFile file, String needle) {
        IndexedDocument document = null;
        for (String line : file.lines) {
            if (!line.toLowerCase(Locale.ENGLISH).contains(needle)) {
                continue;
            }
            if (document == null) {
                document = new IndexedDocument();
                document.setProjectName(project.getName());
                document.setFileName(file.fileName);
                CodeLocationReference reference = new CodeLocationReference();
                reference.setName(file.codeLocationName);
                FileLocation location = new FileLocation();
                location.setFolderPath(file.folderPath);
                location.setFileName(file.fileName);
                reference.getFileLocations().add(location);
                document.getCodeLocationReferences().add(reference);
            }
            if (document.getHighlightedSnippets().size() < MAX_SNIPPETS) {
                HighlightedSnippet snippet = new HighlightedSnippet();
                snippet.setHtmlSnippet(highlight(line, needle));
                document.getHighlightedSnippets().add(snippet);
            }
        }
        return document;
    }

    /**
     * Escapes the line for HTML and marks each match of the needle with &lt;b&gt;.
     */
    private static String highlight(String line, String needle) {
        StringBuilder html = new StringBuilder();
        String lower = line.toLowerCase(Locale.ENGLISH);
        int from = 0;
        int at;
        while ((at = lower.indexOf(needle, from)) >= 0) {
            html.append(escape(line.substring(from, at))).append("<b>")
                .append(escape(line.substring(at, at + needle.length()))).append("</b>");
            from = at + needle.length();
        }
        html.append(escape(line.substring(from)));
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Indexes the files of the project's code locations and sets its status.
     */
    private void index(Project project) {
        List<IndexedFile> files = new ArrayList<IndexedFile>();
        boolean reachable = true;
        for (CodeLocation location : project.getCodeLocationSet()) {
            File root = localDirectory(location.getConnectionString());
            if (root == null) {
                reachable = false;
                continue;
            }
            indexFolder(location.getConnectionString(), root, "", files);
        }
        mIndex.put(project.getProjectId(), files);
        project.setStatus(reachable ? ProjectStatus.INDEXED : ProjectStatus.UNREACHABLE);
    }

    private static File localDirectory(String connectionString) {
        if (connectionString == null) {
            return null;
        }
        File directory;
        try {
            directory = connectionString.startsWith("file:") ? new File(URI.create(connectionString))
                                                             : new File(connectionString);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return directory.isDirectory() ? directory : null;
    }

    private static void indexFolder(String codeLocationName, File folder, String folderPath, List<IndexedFile> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!SKIPPED_FOLDERS.contains(child.getName())) {
                    indexFolder(codeLocationName, child,
                                folderPath.length() == 0 ? child.getName() : folderPath + File.separator + child.getName(),
                                files);
                }
            } else if (child.length() <= MAX_FILE_SIZE) {
                List<String> lines = readText(child);
                if (lines != null) {
                    IndexedFile file = new IndexedFile();
                    file.codeLocationName = codeLocationName;
                    file.folderPath = folderPath;
                    file.fileName = child.getName();
                    file.language = language(child.getName());
                    file.lines = lines;
                    files.add(file);
                }
            }
        }
    }

    /**
     * @return the lines of a text file, or null for a binary or unreadable file
     */
    private static List<String> readText(File file) {
        try {
            byte[] content = Files.readAllBytes(file.toPath());
            for (int i = 0; i < content.length && i < 1024; i++) {
                if (content[i] == 0) {
                    return null;
                }
            }
            List<String> lines = new ArrayList<String>();
            for (String line : new String(content, "UTF-8").split("\r\n|\r|\n")) {
                lines.add(line);
            }
            return lines;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String language(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? null : LANGUAGES.get(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
    }

    private static List<CodeLocation> copy(List<CodeLocation> locations) {
        List<CodeLocation> result = new ArrayList<CodeLocation>();
        for (CodeLocation location : locations) {
            CodeLocation c = new CodeLocation();
            c.setScmType(location.getScmType());
            c.setConnectionString(location.getConnectionString());
            c.setUsername(location.getUsername());
            c.setPassword(location.getPassword());
            c.setBranchName(location.getBranchName());
            result.add(c);
        }
        return result;
    }

    private static Project copy(Project project) {
        Project c = new Project();
        c.setProjectId(project.getProjectId());
        c.setName(project.getName());
        c.setUrl(project.getUrl());
        c.setDescription(project.getDescription());
        c.setStatus(project.getStatus());
        c.setSearchAccess(project.getSearchAccess());
        c.getCodeLocationSet().addAll(copy(project.getCodeLocationSet()));
        return c;
    }
}
