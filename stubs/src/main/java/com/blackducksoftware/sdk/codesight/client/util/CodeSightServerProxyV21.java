/*
 * Stand-in for the outside code-analysis and code-search SDK, written from its callers in this
 * project. Only the members that the project calls exist; the work is done here, in memory.
 */
package com.blackducksoftware.sdk.codesight.client.util;

import com.blackducksoftware.sdk.codesight.project.ProjectApi;
import com.blackducksoftware.sdk.codesight.search.SearchApi;

/**
 * Connection to a code-search server. The server is the in-memory {@link InMemoryCodeSearchServer}
 * kept for the server URI, so all connections to one URI share its projects and index.
 */
public class CodeSightServerProxyV21 {
    private final InMemoryCodeSearchServer mServer;

    /**
     * The username and password are ignored in this stub, so any credentials give a connection;
     * the SDK's proxy sends them to the code-search server.
     */
    public CodeSightServerProxyV21(String serverUri, String username, String password) {
        if (serverUri == null || serverUri.length() == 0) {
            throw new IllegalArgumentException("The server URI must be given.");
        }
        mServer = InMemoryCodeSearchServer.forUri(serverUri);
    }

    /**
     * @param timeout connection timeout in milliseconds; calls are local, so it is not used
     */
    public ProjectApi getProjectApi(long timeout) {
        return mServer;
    }

    /**
     * @param timeout connection timeout in milliseconds; calls are local, so it is not used
     */
    public SearchApi getSearchApi(long timeout) {
        return mServer;
    }
}
