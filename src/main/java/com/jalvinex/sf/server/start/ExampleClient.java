/*
 * Walks the client path in the order the API needs: a server session, then a user session built on
 * it, then SfMain calls that each carry the user session key.
 */
package com.jalvinex.sf.server.start;

import com.jalvinex.sf.common.util.SharedSecretUtil;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.types.ServerSessionKey;
import com.jalvinex.sf.server.types.UserSessionKey;

/**
 * The README's example: a caller that runs as its own program against the started server, through
 * the API protocol "rmi" (settings sf.rmi.url, and sf.api.protocol=rmi for the calls that the stubs
 * make themselves). It logs in as the administrator with the shared secret of the server's data dir
 * (sf.data.dir) and the password given, creates the project given and lists the projects.
 * <p>
 * Arguments: the administrator's password, the name of the new project.
 */
public class ExampleClient {
    public static void main(String[] args) throws Exception {
        ServerSession session = (ServerSession) ClientSideApiStubFactory.getClientSideApiStub(ServerSession.class, "rmi");
        ServerSessionKey server = session.createServerSession(SharedSecretUtil.getSharedSecret().toCharArray());
        // args[0] and args[1] are read without a length check, so fewer than two arguments ends in
        // ArrayIndexOutOfBoundsException.
        UserSessionKey admin = session.createUserSession(server, "example", "admin".toCharArray(),
                args[0].toCharArray(), new String[0], true, true, true);
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class, "rmi");
        sfMain.createProject(admin, args[1], "Project " + args[1], "");
        // The list is walked by index and each element is cast to ProjectRow, so it must hold only
        // ProjectRow elements.
        ProjectList projects = sfMain.getProjectList(admin, null);
        for (int i = 0; i < projects.size(); i++) {
            ProjectRow project = (ProjectRow) projects.get(i);
            // Prints one tab-separated line per project: the path, then the title.
            System.out.println(project.getProjectPathString() + "\t" + project.getTitle());
        }
    }
}
