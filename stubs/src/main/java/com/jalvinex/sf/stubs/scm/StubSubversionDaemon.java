/*
 * Stand-in for the SCM integration server of Subversion, an outside server that administers the
 * Subversion repositories of a site (see com.jalvinex.sf.server.integration.scm.soap.SubversionSoapStub).
 * Written from the calls the site makes; it keeps each repository as a folder under its root folder
 * (the setting "sf.scm.stub.root", else a new temporary folder), whose file: URL is
 * getRepositoryBaseUrl(); an archived repository's folder is moved into its folder "archive". It is
 * served over SOAP by the Axis engine of the build, on this machine, port from the setting
 * "sf.scm.stub.port" (0 or unset picks a free port).
 */
package com.jalvinex.sf.stubs.scm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * The operations of the daemon; the first argument of each is the request key of the site.
 */
public class StubSubversionDaemon {

    /** Name of the SOAP service, the last part of the path that the site calls. */
    public static final String SERVICE_NAME = "SubversionScmServerDaemon";

    private static File smRoot;
    private static int smRepositoryCount;
    private static SimpleAxisServer smServer;
    /** The state of each code analysis that was begun ("running", "not_running"), by its sub-project id. */
    private static final Map<String, String> smAnalyses = new ConcurrentHashMap<String, String>();

    /**
     * Starts the daemon on the loopback address.
     *
     * @return the port it listens on
     */
    public static synchronized int start() throws Exception {
        String root = System.getProperty("sf.scm.stub.root");
        smRoot = root != null ? new File(root) : Files.createTempDirectory("svnroot").toFile();
        SOAPService service = new SOAPService(new RPCProvider());
        service.setOption("className", StubSubversionDaemon.class.getName());
        service.setOption("allowedMethods", "*");
        service.setName(SERVICE_NAME);
        ServerSocket socket = new ServerSocket(Integer.getInteger("sf.scm.stub.port", 0).intValue(), 50,
                InetAddress.getByName(null));
        smServer = new SimpleAxisServer();
        smServer.setMyConfig(new SimpleProvider());
        smServer.setServerSocket(socket);
        // The Axis engine of the SimpleAxisServers is one for the whole process: deploy into its own
        // configuration.
        ((SimpleProvider) smServer.getAxisServer().getConfig()).deployService(SERVICE_NAME, service);
        smServer.start(true);
        return socket.getLocalPort();
    }

    public static synchronized void stop() {
        if (smServer != null) {
            smServer.stop();
            smServer = null;
        }
    }

    /**
     * @return the file: URL of the folder that holds the repositories
     */
    public static synchronized String getRepositoryBaseUrl() {
        return smRoot.toURI().toString().replaceAll("/$", "");
    }

    public void verifyExternalSystem(String requestKey, String adapterType) {
    }

    public void initializeExternalSystem(String requestKey, String systemId) {
    }

    public void deleteExternalSystem(String requestKey, String systemId) {
    }

    /**
     * Makes a new repository folder of its own name under the root folder.
     *
     * @return the path of the repository
     */
    public synchronized String createRepository(String requestKey, String repositoryGroup, String repositoryDir,
                                                String systemId, String repositoryBaseUrl) throws IOException {
        File repository;
        do {
            repository = new File(smRoot, "repository" + (++smRepositoryCount));
        } while (repository.exists());
        if (!repository.mkdirs()) {
            throw new IOException("Could not create " + repository);
        }
        return repository.getPath();
    }

    public void setupRepository(String requestKey, String systemId, String repositoryGroup, String repositoryDir) {
    }

    /**
     * Checks that the path exists in the folder of the repository.
     *
     * @throws FileNotFoundException where it doesn't
     */
    public void verifyPath(String requestKey, String blackduckProjectId, String repositoryId, String repositoryPath,
                           String repositoryPathFromRoot) throws FileNotFoundException {
        File path = new File(unspaced(repositoryPath), unspaced(repositoryPathFromRoot));
        if (!path.exists()) {
            throw new FileNotFoundException(path.getPath());
        }
    }

    /**
     * Archives a repository: moves its folder aside into the archive folder of the root.
     *
     * @return whether it was moved
     */
    public synchronized Boolean archiveRepository(String requestKey, String repositoryPath) {
        File repository = new File(unspaced(repositoryPath));
        File archive = new File(getArchiveRepositoryRootPath(requestKey));
        archive.mkdirs();
        return Boolean.valueOf(repository.isDirectory()
                && repository.renameTo(new File(archive, repository.getName() + "." + System.currentTimeMillis())));
    }

    /**
     * @return the folder that holds the archived repositories
     */
    public String getArchiveRepositoryRootPath(String requestKey) {
        return new File(smRoot, "archive").getPath();
    }

    public void isBlackduckEnabled(String requestKey, String hostName, int port, String username, String password) {
    }

    /**
     * Begins the code analysis of a path of the repository: checks that the path exists in the
     * repository's folder and records that the analysis of the sub-project runs.
     *
     * @throws FileNotFoundException where the path doesn't exist
     */
    public void beginBlackduckAnalysis(String requestKey, String hostName, int port, String username, String password,
                                       String blackduckRepositoryId, String externalBlackduckProjectId,
                                       String repositoryPath, String repositoryPathFromRoot)
            throws FileNotFoundException {
        verifyPath(requestKey, externalBlackduckProjectId, blackduckRepositoryId, repositoryPath, repositoryPathFromRoot);
        smAnalyses.put(unspaced(externalBlackduckProjectId), "running");
    }

    /**
     * @return the state recorded for the sub-project's analysis; "not_running" where none is
     */
    public String getBlackduckAnalysisStatus(String requestKey, String externalBlackduckProjectId) {
        String status = smAnalyses.get(unspaced(externalBlackduckProjectId));
        return status != null ? status : "not_running";
    }

    /** Ends the sub-project's analysis, where one was begun. */
    public void cancelBlackduckAnalysis(String requestKey, String externalBlackduckProjectId) {
        smAnalyses.replace(unspaced(externalBlackduckProjectId), "not_running");
    }

    /** Forgets the sub-project's analysis. */
    public void cleanupBlackduckRepository(String requestKey, String externalBlackduckProjectId) {
        smAnalyses.remove(unspaced(externalBlackduckProjectId));
    }

    /** The site sends each string with a space before, between and after its characters. */
    private static String unspaced(String sent) {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < sent.length(); i += 2) {
            text.append(sent.charAt(i));
        }
        return text.toString();
    }
}
