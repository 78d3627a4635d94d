/*
 * Each test builds a handler jar in memory and adds it under a jar name unique to the test. To
 * build it, TitleHandler.java and Listener.java are compiled from the resource folder against the
 * classes holding EventHandler and packed with an event.xml. The handlers are expected to write
 * lines into one temporary file whose path goes into a system property at class start. That file
 * is shared and never emptied, so each check looks for titles that only its own test uses.
 * Handlers are found again by jar name among the listed rows and deleted by their id's guid.
 */
package com.jalvinex.sf.server.sfmain;

import com.jalvinex.sf.events.EventHandler;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.apps.sfmain.event.InvalidEventJarException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.CustomEventHandlerList;
import com.jalvinex.sf.server.services.event.CustomEventHandlerRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Custom event handlers and event listeners: a jar built here against the project's own SDK
 * (events/ beside this class) is added through the API, runs on an artifact update with the
 * artifact's data at API levels 6.1 and 5.4, aborts an update, and is deleted; one without a description
 * is described by its name; a bad jar is refused.
 */
public class CustomEventJobsTest {
    /**
     * Classpath folder holding event.xml and the two Java sources.
     */
    private static final String DATA = "/com/jalvinex/sf/server/sfmain/events/";
    private static File smOutput;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        smOutput = File.createTempFile("events", ".txt");
        // Set before any jar is added, because the expected output lines are read back from this
        // file.
        System.setProperty("saturn.test.events.out", smOutput.getPath());
    }

    @Test
    public void handlerJarRunsOnArtifactUpdateAbortsAndIsDeleted() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        String name = "ev" + System.currentTimeMillis();
        ArtifactKey key = newArtifact(admin, name, "First");

        // The description checked next comes from the event.xml inside the jar.
        sfMain.addCustomEventHandler(admin, name + ".jar", handlerJar(resource("event.xml")));
        CustomEventHandlerRow row = findHandler(sfMain.listEventHandlers(admin), name + ".jar");
        assertEquals("Writes artifacts' title changes", row.getDescription());

        retitle(trackers, admin, key, "Second");
        // The output is read only once Event2Queue is empty, so lines written while the queue is
        // worked off are already in the file.
        assertTrue(sfMain.waitForEmptyEventQueue(admin, "Event2Queue"));
        List<String> lines = Files.readAllLines(smOutput.toPath());
        // One update is expected to produce three lines: two handler lines whose prefixes differ,
        // and one listener line.
        assertTrue(lines.toString(), lines.contains("ArtifactSoapDO First -> Second"));
        assertTrue(lines.toString(), lines.contains("Artifact3SoapDO First -> Second"));
        assertTrue(lines.toString(), lines.contains("listener Second"));

        try {
            // The title abort this makes the update throw. The title read afterwards must still be
            // Second, so nothing of the refused update was stored.
            retitle(trackers, admin, key, "abort this");
            fail("the handler aborts the update");
        } catch (RuntimeException e) {
            assertEquals("Second", trackers.getArtifactData(admin, key).getTitle());
        }

        sfMain.deleteCustomEventHandler(admin, row.getId().getGuid());
        assertEquals(null, findHandler(sfMain.listEventHandlers(admin), name + ".jar"));
        // After the deletion, the update to Third must leave no trace in the output once the queue
        // is empty.
        retitle(trackers, admin, key, "Third");
        assertTrue(sfMain.waitForEmptyEventQueue(admin, "Event2Queue"));
        String output = new String(Files.readAllBytes(smOutput.toPath()), StandardCharsets.UTF_8);
        assertFalse(output, output.contains("Third"));
    }

    @Test
    public void aJarWithoutDescriptionIsDescribedByItsName() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        String jar = "nd" + System.currentTimeMillis() + ".jar";
        // The dot does not match line ends, so this removes a description element written on a
        // single line, greedily from its first opening tag to its last closing tag on that line.
        sfMain.addCustomEventHandler(admin, jar, handlerJar(resource("event.xml").replaceAll("<description>.*</description>", "")));
        CustomEventHandlerRow row = findHandler(sfMain.listEventHandlers(admin), jar);
        // Deleted before the assertion, so a failing check still leaves no handler behind.
        sfMain.deleteCustomEventHandler(admin, row.getId().getGuid());
        assertEquals("Custom event handler " + jar, row.getDescription());
    }

    @Test
    public void badJarIsRefusedAndLaterEditsWork() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        // Only the mode attribute changes, so the refusal is due to the unknown mode alone.
        String bad = resource("event.xml").replace("mode=\"synchronous\"", "mode=\"sometimes\"");
        try {
            sfMain.addCustomEventHandler(admin, "bad.jar", handlerJar(bad));
            fail("a jar with an unknown event mode is refused");
        } catch (InvalidEventJarException e) {
            // expected
        }
        assertEquals(null, findHandler(sfMain.listEventHandlers(admin), "bad.jar"));

        // The cache is expired so that the update below runs with handler data loaded anew after
        // the refusal, and that update must still succeed.
        sfMain.expireEventHandlerCache(admin);
        ArtifactKey key = newArtifact(admin, "bad" + System.currentTimeMillis(), "One");
        retitle(trackers, admin, key, "Two");
        assertEquals("Two", trackers.getArtifactData(admin, key).getTitle());
    }

    /**
     * Makes a project named by the given string, a tracker named bugs in it and one Open artifact,
     * then returns the artifact's key. Each call needs a project name not used before.
     */
    private static ArtifactKey newArtifact(UserSessionKey admin, String project, String title) throws Exception {
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        ProjectDO created = sfMain.createProject(admin, project, "Project " + project, "");
        TrackerDO tracker = trackers.createTrackerFolder(admin, created.key(), "bugs", "Bugs", "", null, null);
        return new ArtifactKey(trackers.createArtifact(admin, new TrackerKey(tracker.key()), title, "", null, null,
                "Open", null, 2, 0, false, null, null, null, null).key());
    }

    /**
     * Reads, changes and writes back; a handler that refuses the change shows up as an exception
     * from setArtifactData.
     */
    private static void retitle(Trackers trackers, UserSessionKey admin, ArtifactKey key, String title)
            throws Exception {
        ArtifactDO artifact = trackers.getArtifactData(admin, key);
        artifact.setTitle(title);
        trackers.setArtifactData(admin, artifact);
    }

    /**
     * Linear search on the row name; returns null when no row carries that jar name.
     */
    private static CustomEventHandlerRow findHandler(CustomEventHandlerList list, String jarName) {
        for (int i = 0; i < list.size(); i++) {
            if (jarName.equals(((CustomEventHandlerRow) list.get(i)).getName())) {
                return (CustomEventHandlerRow) list.get(i);
            }
        }
        return null;
    }

    private static String resource(String name) throws Exception {
        // Paths.get on the resource URI needs the resource to be a plain file on disk, not an
        // entry inside a jar. The text is read as UTF-8.
        return new String(Files.readAllBytes(Paths.get(CustomEventJobsTest.class.getResource(DATA + name).toURI())),
                StandardCharsets.UTF_8);
    }

    /** Compiles the handler and the listener against the server's classes and jars them with the descriptor. */
    private static InputStream handlerJar(String eventXml) throws Exception {
        File dir = Files.createTempDirectory("handler").toFile();
        List<String> args = new ArrayList<String>();
        args.add("-d");
        args.add(dir.getPath());
        args.add("-cp");
        // The classpath is the directory or jar that EventHandler was loaded from.
        args.add(new File(EventHandler.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
        for (String source : new String[] {"TitleHandler.java", "Listener.java"}) {
            File file = new File(dir, source);
            Files.write(file.toPath(), resource(source).getBytes(StandardCharsets.UTF_8));
            args.add(file.getPath());
        }
        // A result of 0 means both sources compiled; the null streams leave the compiler on the
        // standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JarOutputStream jar = new JarOutputStream(bytes);
        jar.putNextEntry(new JarEntry("META-INF/event.xml"));
        jar.write(eventXml.getBytes(StandardCharsets.UTF_8));
        // The sources must declare the package handlers, because the compiled classes are read
        // from dir/handlers and stored under the same path in the jar.
        for (String name : new String[] {"TitleHandler.class", "Listener.class"}) {
            jar.putNextEntry(new JarEntry("handlers/" + name));
            jar.write(Files.readAllBytes(new File(dir, "handlers/" + name).toPath()));
        }
        // Closing writes the jar's end records into the buffer, which is why its bytes are taken
        // only after that.
        jar.close();
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void aUserWithoutSysToolsRightsCannotDeleteAHandler() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        String jar = "pd" + System.currentTimeMillis() + ".jar";
        sfMain.addCustomEventHandler(admin, jar, handlerJar(resource("event.xml")));
        String key = findHandler(sfMain.listEventHandlers(admin), jar).getId().getGuid();
        UserSessionKey user = ServerTestSupport.login(ServerTestSupport.createUser("ev"), "Secret-pw1");
        try {
            sfMain.deleteCustomEventHandler(user, key);
            fail("only a user with the sys-tools rights deletes a handler");
        } catch (RuntimeException e) {
            // expected
        }
        // The users are removed before the handler checks, so they are gone even if those checks
        // fail.
        ServerTestSupport.removeUsers();
        assertTrue(findHandler(sfMain.listEventHandlers(admin), jar) != null);
        sfMain.deleteCustomEventHandler(admin, key);
    }
}
