/*
 * Runs the client in a separate JVM over the rmi protocol and checks a bad shared secret over the
 * same protocol. The child process gets this JVM's class path, data directory and, when set, RMI
 * URL through system properties, so it reaches the server that start() booted here. Its combined
 * output goes to a temp file, which also serves as the assertion message.
 */
package com.jalvinex.sf.server.start;

import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.session.ServerSession;
import com.jalvinex.sf.server.services.authentication.ServerLoginException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Callers in other JVMs: the README's client logs in, creates a project and lists it over the API
 * protocol "rmi"; a wrong shared secret is refused over that protocol.
 */
public class RemoteApiTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void exampleClientCreatesAndListsAProject() throws Exception {
        // The time suffix keeps the project name distinct across runs on the shared database.
        String name = "r" + System.currentTimeMillis();
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-Dsf.api.protocol=rmi");
        // The child reads the same data directory as this JVM, which ServerTestSupport.start fills
        // in when it is absent.
        command.add("-Dsf.data.dir=" + System.getProperty("sf.data.dir"));
        // Passed on only when it is set in this JVM; otherwise the child gets no such property.
        if (System.getProperty("sf.rmi.url") != null) {
            command.add("-Dsf.rmi.url=" + System.getProperty("sf.rmi.url"));
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(ExampleClient.class.getName());
        // ExampleClient gets two arguments: the admin password that ServerTestSupport stored, then
        // the project name.
        command.add(ServerTestSupport.PASSWORD);
        command.add(name);
        File output = File.createTempFile("client", ".out");
        output.deleteOnExit();
        // Standard error is merged into the same file, so a failing client's stack trace shows up
        // in the assertion message.
        Process client = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
        // waitFor has no timeout here, so the test waits as long as the client runs.
        int exit = client.waitFor();
        String printed = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        assertEquals(printed, 0, exit);
        // Success needs both exit code 0 and the project's title in the printed output.
        assertTrue(printed, printed.contains("Project " + name));
    }

    @Test(expected = ServerLoginException.class)
    public void wrongSharedSecretIsRefused() throws Exception {
        // The stub is asked for the rmi protocol by name, unlike ServerTestSupport.api, so the
        // refusal is checked over the remote path; createServerSession must throw
        // ServerLoginException.
        ServerSession session = (ServerSession) ClientSideApiStubFactory.getClientSideApiStub(ServerSession.class, "rmi");
        session.createServerSession("wrong".toCharArray());
    }
}
