/*
 * Drives monitoring subscriptions and notification mail through the server APIs, and reads what
 * was sent from DevEmailTransport, which keeps the messages once debug mode is switched on. Class
 * setup creates one project, a project role holding the tracker, docman and wiki view clusters,
 * and a member user with that role. The tests share these static fields, and each test builds its
 * own trackers, documents or pages. Each test clears the kept messages just before the action it
 * checks, then filters them by recipient with mailsTo, so mail from setup or from other tests
 * never counts.
 */
package com.jalvinex.sf.server.monitoring;

import com.jalvinex.sf.server.api.docman.DocMan;
import com.jalvinex.sf.server.api.rbac.Rbac;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.api.wiki.Wiki;
import com.jalvinex.sf.server.apps.sfmain.messaging.DevEmailTransport;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.docman.DocumentConstants;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.MonitoringSubscriptionType;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Monitoring and mail through the API stubs: a user who may view a project's tracker, documents and
 * wiki monitors them, and the mails that the changes send (kept by DevEmailTransport in debug mode)
 * name the object and the change; the digest, guest subscriptions, and the user and review mails.
 */
public class MonitoringJobsTest {
    private static UserSessionKey admin;
    private static SfMain sfMain;
    private static Trackers trackers;
    private static ProjectDO project;
    private static String user;
    /**
     * This is the project role that createUser grants, so monitored users can see the tracker
     * items, documents and wiki pages they are mailed about.
     */
    private static RoleDO viewer;
    /**
     * createTracker bumps this before naming each tracker, so trackers in the shared project get
     * distinct names such as bugs1 and then bugs2. The guest test also reuses it to build a
     * distinct address.
     */
    private static int count;

    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
        // Debug mode must be on before any mail is sent, or DevEmailTransport keeps nothing in the
        // list that mailsTo reads.
        DevEmailTransport.setDebugMode(true);
        admin = ServerTestSupport.loginAdmin();
        sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        String name = "mon" + System.currentTimeMillis();
        project = sfMain.createProject(admin, name, "Project " + name, "");
        Rbac rbac = (Rbac) ServerTestSupport.api(Rbac.class);
        // The role is scoped to the project path.
        viewer = rbac.createRole(admin, "viewer" + name, project.getPath(), RBACConstants.ROLE_TYPE_PROJECT);
        for (String cluster : new String[] {"tracker_view", "docman_view", "wiki_view"}) {
            // Each cluster is added for Resource.WILDCARD, so the view rights cover every tracker,
            // folder and page in the project, including those the tests create later.
            rbac.addCluster(admin, viewer.key(), cluster, Resource.WILDCARD);
        }
        user = createUser();
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        // Removes the users made through ServerTestSupport.createUser during this class, including
        // extra ones such as the digest reader.
        ServerTestSupport.removeUsers();
    }

    /**
     * Makes a user, adds them as a project member and grants them the viewer role at the project
     * path. The monitoring tests need both steps so the user may view what they subscribe to.
     */
    private static String createUser() throws Exception {
        String name = ServerTestSupport.createUser("u");
        sfMain.addProjectMember(admin, project.key(), name);
        ((Rbac) ServerTestSupport.api(Rbac.class)).addUser(admin, name, viewer.key(), project.getPath());
        return name;
    }

    private static TrackerDO createTracker() throws Exception {
        count++;
        return trackers.createTrackerFolder(admin, project.key(), "bugs" + count, "Bugs " + count, "", null, null);
    }

    private static ArtifactDO createArtifact(TrackerDO tracker, String title) throws Exception {
        // Every artifact starts in status Open with priority 2. The change test relies on that
        // starting 2 when it expects the text "priority changed from 2 to 1".
        return trackers.createArtifact(admin, new TrackerKey(tracker.key()), title, "It breaks", null, null,
                "Open", null, 2, 0, false, null, null, null, null);
    }

    /** The subject and text of each kept mail to the user, read once the event queues are empty. */
    private static List<String> mailsTo(String username) throws Exception {
        List<String> mails = new ArrayList<String>();
        for (Object kept : DevEmailTransport.getMessageList()) {
            MimeMessage message = (MimeMessage) kept;
            // Only the first TO address is tested, by whether it contains the user name directly
            // followed by @. Mail to other users in the kept list is skipped.
            if (message.getRecipients(Message.RecipientType.TO)[0].toString().contains(username + "@")) {
                // Subject and body are joined with a newline, so one contains check can cover
                // both. getContent is turned into text by string concatenation.
                mails.add(message.getSubject() + "\n" + message.getContent());
            }
        }
        return mails;
    }

    @Test
    public void creatingAndChangingAMonitoredArtifactMailsTheMonitor() throws Exception {
        TrackerDO tracker = createTracker();
        // A subscription on the tracker makes the user a monitor of artifacts created in it.
        sfMain.createMonitoringSubscription(admin, tracker.getPath(), tracker.key(), user);
        // The list is cleared after subscribing, so only mail caused by creating the artifact is
        // counted.
        DevEmailTransport.clearMessageList();
        ArtifactDO artifact = createArtifact(tracker, "Crash on start");
        List<String> mails = mailsTo(user);
        assertEquals(1, mails.size());
        assertTrue(mails.get(0), mails.get(0).contains(artifact.getId() + " \"Crash on start\" in " + tracker.getTitle()));
        // The link must hold /go/ followed by the artifact id. The extra check fails if the link
        // has a doubled slash before go.
        assertTrue(mails.get(0), mails.get(0).contains("/go/" + artifact.getId()) && !mails.get(0).contains("//go/"));

        // The user subscribes to the artifact twice, on top of the tracker subscription. This sets
        // up the duplicate case: the change below must still produce a single mail.
        sfMain.createMonitoringSubscription(admin, artifact.getPath(), artifact.key(), user);
        sfMain.createMonitoringSubscription(admin, artifact.getPath(), artifact.key(), user);
        assertTrue(sfMain.isObjectMonitoredByUserIndividual(admin, artifact.key(), user, -1));
        DevEmailTransport.clearMessageList();
        // The artifact is read back and saved with only its priority changed, from the 2 set in
        // createArtifact to 1. The mail must report that change.
        ArtifactDO read = trackers.getArtifactData(admin, new ArtifactKey(artifact.key()));
        read.setPriority(1);
        trackers.setArtifactData(admin, read);
        mails = mailsTo(user);
        assertEquals("one mail although subscribed to the artifact twice and to its tracker", 1, mails.size());
        assertTrue(mails.get(0), mails.get(0).contains("priority changed from 2 to 1"));

        // The check afterwards asks only about the individual subscription, so the remaining
        // tracker subscription does not affect it.
        sfMain.deleteMonitoringSubscription(admin, artifact.key(), user);
        assertFalse(sfMain.isObjectMonitoredByUserIndividual(admin, artifact.key(), user, -1));
    }

    @Test
    public void changingAMonitoredDocumentAndWikiPageMailsTheMonitor() throws Exception {
        DocMan docMan = (DocMan) ServerTestSupport.api(DocMan.class);
        Wiki wiki = (Wiki) ServerTestSupport.api(Wiki.class);
        // Raw file storage comes from this service. It holds the content of the document and the
        // wiki page before they are created.
        FileStorageService files = (FileStorageService) ServiceManager.getService("FileStorageService");
        DocumentFolderDO folder = docMan.createDocumentFolder(admin,
                DocManApplication.getApplicationFolder(project.getPath()), "specs", "Specs", "");
        // The size passed with each content equals its byte length in UTF-8: "The plan." is 9,
        // "Welcome." is 8 and "The new plan." is 13.
        GuidKey content = files.getRawFileStorage().storeTextFile("The plan.", "UTF-8");
        DocumentDO doc = docMan.createDocument(admin, folder.getPath(), "Plan", "the plan", "first", Locale.ENGLISH,
                "text/plain", "plan.txt", content, 9, null, DocumentConstants.VERSION_STATUS_DRAFT, false);
        content = files.getRawFileStorage().storeTextFile("Welcome.", "UTF-8");
        WikiPageDO page = wiki.createWikiPage(admin, project.key(), "TeamPage", "Team Page", "first", content, 8, null);
        sfMain.createMonitoringSubscription(admin, doc.getPath(), doc.key(), user);
        sfMain.createMonitoringSubscription(admin, page.getPath(), page.key(), user);
        // The list is cleared after both subscriptions, so only mail caused by the two updates
        // below is counted.
        DevEmailTransport.clearMessageList();

        DocumentDO readDoc = docMan.getDocumentData(admin, doc.getPath());
        // The document takes a stored-file key made by createStoredFile. Saving it with a version
        // comment gives version 2, which the mail must show.
        readDoc.setStoredFileKey(files.createStoredFile(files.getRawFileStorage().storeTextFile("The new plan.", "UTF-8"),
                "plan.txt", "text/plain", 13).key());
        readDoc.setVersionComment("a new plan");
        docMan.setDocumentData(admin, readDoc);
        WikiPageDO readPage = wiki.getWikiPageData(admin, page.key());
        // The wiki page takes the raw GuidKey directly, unlike the document. Its update must also
        // produce version 2 and carry the comment.
        readPage.setFileKey(files.getRawFileStorage().storeTextFile("Welcome home.", "UTF-8"));
        readPage.setVersionComment("a warmer welcome");
        wiki.setWikiPageData(admin, readPage, null);
        // All mails to the user are joined into one string, so the checks do not depend on how
        // many mails came or in what order.
        String mails = mailsTo(user).toString();
        assertTrue(mails, mails.contains("the document " + doc.getId() + " \"Plan\""));
        assertTrue(mails, mails.contains("(version 2)") && mails.contains("The version comment: a new plan"));
        assertTrue(mails, mails.contains("the wiki page \"Team Page\" (TeamPage)"));
        assertTrue(mails, mails.contains("now at version 2") && mails.contains("The version comment: a warmer welcome"));
    }

    @Test
    public void aUserWhoChoseTheDigestGetsOneDigestOfTheChanges() throws Exception {
        // A separate user is made, so the digest preference does not change how the shared user is
        // mailed in the other tests.
        String reader = createUser();
        // The preference is set before subscribing, so both artifact creations below send no
        // immediate mail.
        sfMain.setPreference(admin, MonitoringSubscriptionType.getType(), reader, null, "monitorNotification", "digest");
        TrackerDO tracker = createTracker();
        sfMain.createMonitoringSubscription(admin, tracker.getPath(), tracker.key(), reader);
        DevEmailTransport.clearMessageList();
        createArtifact(tracker, "First of the day");
        createArtifact(tracker, "Second of the day");
        assertEquals("no immediate mail", 0, mailsTo(reader).size());

        // This sends the collected changes. The reader must get exactly one mail that names the
        // project title, has a tracker section and quotes both artifact titles.
        sfMain.sendAllDigestMessages(admin);
        List<String> mails = mailsTo(reader);
        assertEquals(1, mails.size());
        String digest = mails.get(0);
        assertTrue(digest, digest.contains("changes in project " + project.getTitle()));
        assertTrue(digest, digest.contains("In Tracker:"));
        assertTrue(digest, digest.contains("\"First of the day\"") && digest.contains("\"Second of the day\""));
    }

    @Test
    public void aGuestSubscriptionIsFoundAndRemoved() throws Exception {
        TrackerDO tracker = createTracker();
        // createTracker has just bumped count, so the address differs for each tracker made in
        // this run.
        String email = "guest" + count + "@example.com";
        sfMain.createGuestMonitoringSubscription(admin, tracker.getPath(), tracker.key(), email, 1, "A");
        assertEquals(email, sfMain.getGuestMonitoringSubscriptionData(admin, tracker.key(), email).getEmail());
        // The guest subscription is removed by its address together with the tracker key. The
        // lookup afterwards must return null.
        sfMain.removeGuestMonitoringSubscription(admin, email, "*", tracker.key());
        assertNull(sfMain.getGuestMonitoringSubscriptionData(admin, tracker.key(), email));
    }

    @Test
    public void activationAndPasswordMailsCarryTheirCodes() throws Exception {
        DevEmailTransport.clearMessageList();
        sfMain.sendActivationCodeEmail(admin, user);
        sfMain.forgotPassword(admin, user);
        // Mails are checked in send order: index 0 is the activation mail and index 1 is the
        // password mail. Only the later mail's code is compared with what getActivationCode
        // returns now.
        List<String> mails = mailsTo(user);
        assertEquals(2, mails.size());
        assertTrue(mails.get(1), mails.get(1).contains("Your code to set a new password is "
                + sfMain.getActivationCode(admin, user)));
        assertTrue(mails.get(0), mails.get(0).contains("Your activation code is "));
    }

    @Test
    public void aReviewRequestNamesTheReview() throws Exception {
        DocMan docMan = (DocMan) ServerTestSupport.api(DocMan.class);
        DocumentFolderDO folder = docMan.createDocumentFolder(admin,
                DocManApplication.getApplicationFolder(project.getPath()), "reviewed", "Reviewed", "");
        GuidKey content = ((FileStorageService) ServiceManager.getService("FileStorageService"))
                .getRawFileStorage().storeTextFile("Draft.", "UTF-8");
        DocumentDO doc = docMan.createDocument(admin, folder.getPath(), "Draft", "a draft", "first", Locale.ENGLISH,
                "text/plain", "draft.txt", content, 6, null, DocumentConstants.VERSION_STATUS_DRAFT, false);
        DevEmailTransport.clearMessageList();
        // Asks the shared user to review version 1 of the draft, due one day ahead (86400000 ms).
        // The empty array and true are passed as they stand.
        docMan.createReview(admin, doc.getPath(), 1, "First look", "Please read the draft",
                new Date(System.currentTimeMillis() + 86400000L), new String[] {user}, new String[0], true);
        List<String> mails = mailsTo(user);
        // The user must get exactly one mail, and it must name the review title and the document
        // and carry the request text.
        assertEquals(1, mails.size());
        assertTrue(mails.get(0), mails.get(0).contains("the review \"First look\" of the document " + doc.getId()
                + " \"Draft\""));
        assertTrue(mails.get(0), mails.get(0).contains("Please read the draft"));
    }
}
