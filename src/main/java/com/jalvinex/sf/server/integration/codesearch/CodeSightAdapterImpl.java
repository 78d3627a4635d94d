/*
 * Wraps the CodeSight project and search web-service clients so that each TeamForge repository has
 * one CodeSight project, named by joining the TeamForge project id and repository id with an
 * underscore. Deletion, access changes and project-filtered searches find that CodeSight project
 * by searching for the composed name and keeping the exact match. Search results go the other way:
 * each hit's project name is split at the underscore, and the two ids fetch TeamForge project and
 * repository data for the returned rows. SDK faults are rethrown as
 * CodeSightServerRemoteException, while null arguments fail Guava precondition checks with
 * IllegalArgumentException.
 */
package com.jalvinex.sf.server.integration.codesearch;

import com.blackducksoftware.sdk.codesight.client.util.CodeSightServerProxyV21;
import com.blackducksoftware.sdk.codesight.project.CodeLocation;
import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.ProjectApi;
import com.blackducksoftware.sdk.codesight.project.ProjectPageFilter;
import com.blackducksoftware.sdk.codesight.project.ProjectRequest;
import com.blackducksoftware.sdk.codesight.project.ProjectUpdateRequest;
import com.blackducksoftware.sdk.codesight.project.RepositoryType;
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
import com.google.common.base.Preconditions;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.transport.http.HTTPConduit;

/**
 * Implements the communication with CodeSight to create and delete projects,
 * and create and execute code search queries
 */
public class CodeSightAdapterImpl implements CodeSightAdapter
{
    /**
     * Timeout in milliseconds (120000 ms, two minutes) passed to both SDK client factories in the
     * constructor.
     */
    public final static long CONNECTION_TIMEOUT = 120000; // 2 minutes

    /**
     * Results offset used for every search issued here, so callers always get the first page,
     * sized by the configured results limit.
     */
    public final static int DEFAULT_OFFSET = 0;

    /**
     * Codesight generated client to invoke methods on the Java Api project management web service.
     */
    private ProjectApi mProjectApi;

    /**
     * Codesight generated client to invoke methods on the Java Api search  web service.
     */
    private SearchApi mSearchApi;

    private static final Logger smLogger = Logger.getLogger(CodeSightAdapterImpl.class);

    /**
     * Maps the TeamForge SCM type strings from ScmType to CodeSight repository types. Lookups are
     * exact and case-sensitive, and both CVS and CVS_PSERVER map to CodeSight CVS.
     */
    private static Map<String, RepositoryType> smScmTypeMap = new HashMap<String, RepositoryType>();

    static {
        // Filled once at class load, before any instance can call getScmType.
        populateScmTypes();
    }

    private static void populateScmTypes()
    {
        smScmTypeMap.put(ScmType.CVS.getScmType(),      RepositoryType.CVS);
        smScmTypeMap.put(ScmType.CVSP.getScmType(),     RepositoryType.CVS);
        smScmTypeMap.put(ScmType.GIT.getScmType(),      RepositoryType.GIT);
        smScmTypeMap.put(ScmType.PERFORCE.getScmType(), RepositoryType.PERFORCE);
        smScmTypeMap.put(ScmType.SVN.getScmType(),      RepositoryType.SUBVERSION);
    }

    /**
     * Handles SSL certificate validation  check for the CodeSight adapter(soap service).
     * @param soapService invokes the CodeSight api
     */
    private void handleSSLCertsValidation(Object soapService)
    {
        // Only the value "false", in any letter case, changes the conduit. A missing option or any
        // other value leaves the client's TLS settings as they are.
        String validateCerts = SfGlobalOptionsManager.getOptions().getOption("sfmain.ssl.validate_certs");
        if ("false".equalsIgnoreCase(validateCerts)) {
            Client soapServiceProxy = ClientProxy.getClient(soapService);
            HTTPConduit soapServiceConduit = (HTTPConduit) soapServiceProxy.getConduit();
            soapServiceConduit.getTarget().getAddress().getValue();
            // The new parameters make the CXF conduit use the JVM-wide HttpsURLConnection default
            // socket factory and default hostname verifier instead of its own TLS configuration.
            TLSClientParameters tlsParams = new TLSClientParameters();
            tlsParams.setUseHttpsURLConnectionDefaultSslSocketFactory(true);
            tlsParams.setUseHttpsURLConnectionDefaultHostnameVerifier(true);
            soapServiceConduit.setTlsClientParameters(tlsParams);
        }
    }

    public CodeSightAdapterImpl(String serverUri, String username, String password)
    {
        CodeSightServerProxyV21 codeSightServer = new CodeSightServerProxyV21(serverUri, username, password);

        mProjectApi = codeSightServer.getProjectApi(CONNECTION_TIMEOUT);
        mSearchApi = codeSightServer.getSearchApi(CONNECTION_TIMEOUT);

        if (serverUri.toLowerCase().startsWith("https:")) {
            // Each client has its own conduit, so both must be configured.
            handleSSLCertsValidation(mProjectApi);
            handleSSLCertsValidation(mSearchApi);
        }
    }

    /**
     * Joins the ids with one underscore, e.g. "p1" and "r2" give "p1_r2". getProjectId and
     * getRepositoryId below split such a name back apart.
     */
    private String getComposedName(String projectId, String repositoryId)
    {
        return projectId + "_" + repositoryId;
    }

    private String getProjectId(String codeSightProjectName)
    {
        // Takes the text before the first underscore, so "p1_r2" gives "p1". A name with no
        // underscore is returned whole.
        return codeSightProjectName.split("_")[0];
    }

    private String getRepositoryId(String codeSightProjectName)
    {
        // Takes the text between the first and second underscore, so "p1_r2" gives "r2". A name
        // without an underscore throws ArrayIndexOutOfBoundsException, which is why the only
        // caller checks for "_" first.
        return codeSightProjectName.split("_")[1];
    }

    private void validateRepositoryAndProjectIds(String repositoryId, String projectId)
    {
        // Null ids fail with IllegalArgumentException, while empty strings pass.
        Preconditions.checkArgument(projectId != null, "Project Id  must be provided.");
        Preconditions.checkArgument(repositoryId != null, "Repository Id  must be provided.");
    }

    public Project createProject(
            String projectId,
            String repositoryId,
            String repositoryLocation,
            String scmType,
            String repositoryUsername,
            String repositoryPassword, String branchName) throws CodeSightServerRemoteException
    {
        // Every argument except branchName must be non-null, even for SCM types whose credentials
        // are not sent to CodeSight.
        validateRepositoryAndProjectIds(repositoryId, projectId);
        Preconditions.checkArgument(repositoryLocation != null, "Repository Location must be provided.");
        Preconditions.checkArgument(scmType != null, "Scm type  must be provided.");
        Preconditions.checkArgument(repositoryUsername != null, "Repository user name must be provided.");
        Preconditions.checkArgument(repositoryPassword != null, "Repository password  must be provided.");

        Project project = null;

        String composedName = getComposedName(projectId, repositoryId);
        // Throws CodeSightServerRemoteException for a type string not in smScmTypeMap, before
        // anything is sent to the server.
        RepositoryType repositoryType = getScmType(scmType);
        ProjectRequest projectRequest = new ProjectRequest();
        if (repositoryType != null) {
            // Which credentials reach CodeSight depends on the exact type string: Subversion sends
            // only the username, CVS and Git send neither, and any other mapped type sends both.
            // For example, "CVS_PSERVER" maps to CodeSight CVS but does not equal "CVS", so it
            // falls to the last branch and sends both username and password.
            if (ScmType.SVN.getScmType().equals(scmType)) {
                createCodeLocation(projectRequest, repositoryType, repositoryLocation, repositoryUsername, null, branchName);
            }
            else if (ScmType.CVS.getScmType().equals(scmType) || ScmType.GIT.getScmType().equals(scmType)) {
                createCodeLocation(projectRequest, repositoryType, repositoryLocation, null, null, branchName);
            }
            else {
                createCodeLocation(projectRequest, repositoryType, repositoryLocation, repositoryUsername, repositoryPassword, branchName);
            }
        }
        projectRequest.setName(composedName);

        try {
            smLogger.debug("Invoking Code Sight createProject() with arguments: name = " + composedName
                    + "repositoryType = " + repositoryType + "connectionString = " + repositoryLocation);
            // The server returns only the new id. The returned Project is rebuilt locally from the
            // request's name, URL and description, without code locations. A null id makes the
            // method return null rather than throw.
            Long createdProjectId = mProjectApi.createProject(projectRequest);

            if (createdProjectId != null) {
                project = new ProjectFactory().getProject(projectRequest);
                if (project != null) {
                    project.setProjectId(createdProjectId);
                }
            }
            return project;
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Creating Code Sight Project for the repository "
                    + repositoryId + " belonging to the TeamForge project " + projectId, sdkFault);
        }
    }

    /**
     * Adds one code location to the request. Null username or password arguments are stored as
     * null on the location.
     */
    private void createCodeLocation(ProjectRequest projectRequest, RepositoryType repositoryType,
                                    String repositoryLocation, String repositoryUsername, String repositoryPassword, String branchName)
    {
        CodeLocation codeLocation = new CodeLocation();
        codeLocation.setScmType(repositoryType);
        codeLocation.setConnectionString(repositoryLocation);
        codeLocation.setUsername(repositoryUsername);
        codeLocation.setPassword(repositoryPassword);
        codeLocation.setBranchName(branchName);
        projectRequest.getCodeLocationSet().add(codeLocation);
    }

    public void deleteProject(String projectId, String repositoryId) throws CodeSightServerRemoteException
    {
        validateRepositoryAndProjectIds(repositoryId, projectId);
        // Finding the project by composed name costs one search call before the delete. An absent
        // project is reported as an exception rather than ignored.
        Project project = getProject(projectId, repositoryId);
        if (project == null) {
            throw new CodeSightServerRemoteException("Project not found, Failed Deleting Code Sight Project, project ");
        }

        try {
            // Deletion uses CodeSight's numeric id, which is why the name lookup above is needed.
            mProjectApi.deleteProject(project.getProjectId());
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Deleting Code Sight Project", sdkFault);
        }
    }

    private RepositoryType getScmType(String scmType) throws CodeSightServerRemoteException
    {
        // Returns the mapped type, or throws for an unknown or null string; a HashMap lookup with
        // a null key returns null here.
        if (smScmTypeMap.get(scmType) != null)
            return smScmTypeMap.get(scmType);
        else
            throw new CodeSightServerRemoteException("Unknown scm type: \"" + scmType + "\"");
    }

    /**
     * Resolves through the private name-based lookup, so it returns null, not an exception, when
     * no CodeSight project has the composed name.
     */
    public Project getProject(String projectId, String repositoryId) throws CodeSightServerRemoteException
    {
        validateRepositoryAndProjectIds(repositoryId, projectId);

        return getProject(getComposedName(projectId, repositoryId));

    }

    /**
     * Runs a name search and takes the result whose name equals the composed name exactly, or
     * returns null when there is none.
     */
    private Project getProject(String projectComposedName) throws CodeSightServerRemoteException
    {
        Preconditions.checkArgument(projectComposedName != null, "ProjectComposedName must be provided.");

        Project project = null;

        try {
            // A fresh ProjectPageFilter is passed with no settings changed, so the SDK's defaults
            // decide which page of matches comes back.
            List<Project> projects = mProjectApi.searchProjects(projectComposedName, new ProjectPageFilter());
            for (Project candidate : projects) {
                // The search results are filtered again by exact, case-sensitive name equality.
                // The first equal name wins, and any later ones are ignored.
                if (projectComposedName.equals(candidate.getName())) {
                    project = candidate;
                    break;
                }
            }
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Getting Code Sight Project", sdkFault);
        }

        return project;
    }

    public List<Project> getProjects() throws CodeSightServerRemoteException
    {
        List<Project> projects;

        try {
            // An empty search string matches all projects
            projects = mProjectApi.searchProjects("", new ProjectPageFilter());
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Getting Code Sight Projects", sdkFault);
        }

        return projects;
    }


    private void validateSearchQuery(String query)
    {
        // A null query fails with IllegalArgumentException, while an empty string is passed on to
        // the server.
        Preconditions.checkArgument(query != null, "Search Query must be provided.");
    }

    public CodeSearchDataList<CodeSearchDataRow> search(String query)
            throws CodeSightServerRemoteException
    {
        validateSearchQuery(query);
        // The private overload repeats the query check, then searches from offset 0 with the
        // configured results limit.
        return search(query, DEFAULT_OFFSET);
    }


    private CodeSearchDataList<CodeSearchDataRow> search(String query, int offset)
            throws CodeSightServerRemoteException
    {
        validateSearchQuery(query);
        SearchResult result = null;
        try {
            // The limit comes from the CodeSightUtil singleton, which reads it from configuration
            // once when the class is first used.
            result = mSearchApi.search(query,
                    offset, CodeSightUtil.getInstance().getSearchResultsLimit());

            smLogger.debug("Obtained results for searchquery:'" + query + "' " +
                    "from CodeSight....resultSize:" + result.getTotalCount());
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Search Code Sight Query " + query, sdkFault);
        }
        catch (RuntimeException re) {
            // Any RuntimeException from the SDK call or from reading the result count is reported
            // as the server being unreachable.
            throw new CodeSightServerRemoteException("Code Sight server is not reachable", re);
        }

        return getCodeSearchDataList(result);
    }


    /**
     * Builds an optional project facet and an optional language facet. With a null or empty
     * project list and an empty language, the facet list is empty and neither filter restricts the
     * query.
     */
    public CodeSearchDataList<CodeSearchDataRow> search(List<String> composedNameProjects,
                                                        String query, String language) throws CodeSightServerRemoteException
    {
        validateSearchQuery(query);
        SearchResult result;
        try {
            List<Facet> facectsFilter = new ArrayList<Facet>();
            if (composedNameProjects != null && !composedNameProjects.isEmpty()) {
                // Each composed name costs a separate project search before the actual query runs.
                facectsFilter.addAll(getProjectFilters(composedNameProjects));
            }
            // StringUtil.isEmpty decides whether a language is given; when one is, exactly one
            // language value is sent.
            if (!StringUtil.isEmpty(language)) {
                Facet singleLanguageFacet = getLanguageFilter(language);
                facectsFilter.add(singleLanguageFacet);
                smLogger.debug("Adding  language filter to codesight:" + language);
            }
            result = mSearchApi.searchWithFacetFilters(query, facectsFilter, DEFAULT_OFFSET,
                    CodeSightUtil.getInstance().getSearchResultsLimit());
            smLogger.debug("Obtained results for searchquery:'" + query + "' " +
                    "with filter from CodeSight....resultSize:" + result.getTotalCount());
        }
        catch (SdkFault sdkFault) {
            throw new CodeSightServerRemoteException("Failed Search Code Sight Query " + query, sdkFault);
        }
        catch (RuntimeException re) {
            throw new CodeSightServerRemoteException("Code Sight server is not reachable", re);
        }

        return getCodeSearchDataList(result);
    }

    /**
     * Produces a single PROJECT facet whose values are the numeric CodeSight ids of the named
     * projects. For example, names "p1_r2" and "p3_r4" resolving to ids 7 and 9 give one facet
     * with values "7" and "9". Names that match no project are dropped without error.
     */
    private List<Facet> getProjectFilters(List<String> composedNameProjects) throws CodeSightServerRemoteException
    {
        List<Facet> projectList = new ArrayList<Facet>(composedNameProjects.size());
        Facet facet = new Facet();
        facet.setType(FacetType.PROJECT);

        for (String projectName : composedNameProjects) {
            Project project = getProject(projectName);
            if (project != null) {
                FacetValue facetValue = new FacetValue();
                facetValue.setValue(String.valueOf(project.getProjectId()));
                facet.getValues().add(facetValue);
            }
        }
        projectList.add(facet);

        return projectList;
    }

    /**
     * Wraps the language string, unchanged, as the only value of a PROGRAMMING_LANGUAGE facet.
     */
    private Facet getLanguageFilter(String language)
    {
        Facet singleLanguageFacet = new Facet();
        singleLanguageFacet.setType(FacetType.PROGRAMMING_LANGUAGE);
        FacetValue singleLanguageFacetValue = new FacetValue();

        singleLanguageFacetValue.setValue(language);
        singleLanguageFacet.getValues().add(singleLanguageFacetValue);
        return singleLanguageFacet;
    }


    /**
     * Turns each indexed document into one row enriched with TeamForge project and repository
     * data, keeping the server's document order.
     */
    private CodeSearchDataList<CodeSearchDataRow> getCodeSearchDataList(SearchResult searchResult) throws CodeSightServerRemoteException
    {
        CodeSearchDataList<CodeSearchDataRow> codeSearchDataList = new CodeSearchDataList<CodeSearchDataRow>();

        List<IndexedDocument> indexedDocuments = searchResult.getDocuments();

        List<String> snippetList = new ArrayList<String>();

        List<String> fileLocation = new ArrayList<String>();

        // The codesight project name is composed as projectid_repositoryid.
        for (IndexedDocument indexedDocument : indexedDocuments) {
            // A document whose project name has no underscore stops the whole conversion with an
            // exception, so no rows are returned for that result.
            if (indexedDocument.getProjectName().contains("_")) {// if it is a composed project and repository name
                CodeSearchDataRow codeSearchDataRow = new CodeSearchDataRow();
                snippetList = new ArrayList<String>();

                List<HighlightedSnippet> highlightedSnippets = indexedDocument.getHighlightedSnippets();
                for (HighlightedSnippet snippet : highlightedSnippets) {
                    // Each snippet's HTML text is copied into the row as it is.
                    snippetList.add(new String(snippet.getHtmlSnippet()));
                }
                codeSearchDataRow.setSnippet(snippetList);
                codeSearchDataRow.setFileName(indexedDocument.getFileName());

                String projectId = getProjectId(indexedDocument.getProjectName());
                String repoId = getRepositoryId(indexedDocument.getProjectName());
                CoreService coreService = ServiceUtil.getCoreService();
                ScmService scmService = ServiceUtil.getScmService();

                try {
                    // Looks up TeamForge data for the ids parsed from the name. If either the
                    // project or the repository is missing, the document is logged and skipped,
                    // and later documents still convert.
                    ProjectDO projectData = coreService.getProjectData(new ProjectKey(projectId));
                    codeSearchDataRow.setProjectPath(projectData.getPath().getPathString());
                    codeSearchDataRow.setProjectName(projectData.getTitle());

                    RepositoryDO repoData = scmService.getRepositoryData(new RepositoryKey(repoId));
                    codeSearchDataRow.setScmAdapterName(repoData.getScmAdapterName());
                    codeSearchDataRow.setRepositoryPath(repoData.getPath().getPathString());
                }
                catch (NoSuchObjectException exception) {
                    smLogger.error("Project not found", exception);
                    continue;
                }

                List<CodeLocationReference> codeLocationReferences = indexedDocument.getCodeLocationReferences();
                // setFileLocations runs once per reference, so a row ends with the file list built
                // from the last reference in order. For a document without references it is never
                // called.
                for (CodeLocationReference codeLoc : codeLocationReferences) {
                    List<FileLocation> fileLocList = codeLoc.getFileLocations();
                    // flag to know if "trunk" is present as the last folder in code location as it is not in file location.
                    boolean isTrunkPresentInCodeLocation = false;

                    // if the trunk appears in the code location then it is not present in the file location as a folder.
                    if (codeLoc.getName().endsWith("trunk")) {
                        isTrunkPresentInCodeLocation = true;
                    }
                    fileLocation = new ArrayList<String>();
                    for (FileLocation fileLocRow : fileLocList) {
                        // identify the complete file loc. If the folder path is empty contruct it with the filename.Else
                        // append the fileName with the folder path
                        String fileLocn = "";
                        String folderPath = fileLocRow.getFolderPath();
                        // isEmptyContents decides whether the folder part is used; with no folder
                        // the path is just the file name.
                        if (StringUtil.isEmptyContents(folderPath)) {
                            fileLocn = fileLocRow.getFileName();
                        } else {
                            fileLocn = folderPath + File.separator + fileLocRow.getFileName();
                        }
                        if (isTrunkPresentInCodeLocation) {
                            // For a code location whose name ends in "trunk", folder "src/main"
                            // and file "A.java" give "trunk/src/main/A.java" when File.separator
                            // is "/", and an empty folder gives "trunk/A.java".
                            fileLocn = "trunk" + File.separator + fileLocn;
                        }
                        fileLocation.add(fileLocn);
                    }
                    codeSearchDataRow.setFileLocations(fileLocation);
                }
                // A row is added only after both TeamForge lookups have succeeded.
                codeSearchDataList.add(codeSearchDataRow);
            } else {
                throw new CodeSightServerRemoteException("Invalid project id found in search " + indexedDocument.getProjectName());
            }
        }
        return codeSearchDataList;
    }

    /**
     * Uses the same lookup as deleteProject: an absent project becomes an exception, and the
     * access type is passed to the server unchanged.
     */
    public void setProjectAccess(
        String projectId, String repositoryId, SearchAccessType searchAccessType) throws CodeSightServerRemoteException
    {
        validateRepositoryAndProjectIds(repositoryId, projectId);
        Project project = getProject(projectId, repositoryId);
        if (project == null) {
            throw new CodeSightServerRemoteException("Failed setting the search access, as there is no Code Sight Project " +
                    "corresponding to the Teamforge project: " + projectId + "; Teamforge repository: " + repositoryId);
        }

        try {
            mProjectApi.setProjectSearchAccess(project.getProjectId(), searchAccessType);
        }
        catch (SdkFault sdkFault) {
            smLogger.error("Error while setting project search access", sdkFault);
            throw new CodeSightServerRemoteException("Error while setting project search access", sdkFault);
        }
    }


    /**
     * Walks every project returned by getProjects and replaces credentials only on code locations
     * that already have both a non-empty username and a non-empty password. Locations lacking
     * either keep their values but are still sent in the update.
     */
    public void updateAllProjectsWithUserCredentials(String repositoryUsername, String repositoryPassword) throws CodeSightServerRemoteException
    {
        ProjectUpdateRequest updateRequest = null;
        List<Project> projects = this.getProjects();
        for (Project project : projects) {
            // The list is a new ArrayList, but its CodeLocation objects are the same ones the
            // fetched Project holds, so the setters below also change that Project.
            List<CodeLocation> newList = new ArrayList<CodeLocation>(project.getCodeLocationSet());
            boolean doUpdateProject = false;
            for (CodeLocation location : newList) {
                if (!StringUtil.isEmptyContents(location.getUsername())
                        && !StringUtil.isEmptyContents(location.getPassword())) {
                    location.setUsername(repositoryUsername);
                    location.setPassword(repositoryPassword);
                    doUpdateProject = true;
                }
            }
            // Projects with no credentialed location make no server call. The first failing update
            // throws and stops the loop; projects updated before it stay updated.
            if (doUpdateProject) {
                updateRequest = new ProjectFactory().getProjectUpdateRequest(project);
                // The factory's request carries no code locations, so the full list, changed and
                // unchanged entries alike, is added here.
                updateRequest.getCodeLocationSet().addAll(newList);

                try {
                    mProjectApi.updateProject(updateRequest);
                    smLogger.info("Successfully updated the Code Sight project: " + project.getName());
                }
                catch (SdkFault sdkFault) {
                    smLogger.error("Error while updating the Code Sight project: " + project.getName(), sdkFault);
                    throw new CodeSightServerRemoteException("Error while updating the Code Sight project: " + project.getName(), sdkFault);
                }
            }
            else {
                smLogger.info("Skipping the update for the Code Sight project: " + project.getName());
            }
        }
    }

    /**
     * Simple factory to create  new instances of the Project Level Objects.
     */
    class ProjectFactory
    {

        /**
         * Copies id, name, URL and description only; the caller adds the code locations.
         */
        private ProjectUpdateRequest getProjectUpdateRequest(Project project)
        {
            ProjectUpdateRequest projectUpdateRequest = new ProjectUpdateRequest();

            projectUpdateRequest.setProjectId(project.getProjectId());
            projectUpdateRequest.setName(project.getName());
            projectUpdateRequest.setUrl(project.getUrl());
            projectUpdateRequest.setDescription(project.getDescription());

            return projectUpdateRequest;
        }

        /**
         * Copies name, URL and description from the request. The caller sets the id, and code
         * locations are not copied.
         */
        private Project getProject(ProjectRequest projectRequest)
        {
            Project project = new Project();

            project.setName(projectRequest.getName());
            project.setUrl(projectRequest.getUrl());
            project.setDescription(projectRequest.getDescription());

            return project;
        }
    }
}
