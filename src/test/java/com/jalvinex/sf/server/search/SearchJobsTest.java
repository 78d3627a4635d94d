/*
 * Tests Search through the API stubs against the running index server. After the class, the users
 * recorded with madeUser are removed. One test saves filter criteria on a tracker and reads them
 * back with their types. The other creates one object of each of seven kinds holding a unique word
 * and waits until the event and search queues drain. It then expects each kind to be found exactly
 * once, two artifacts to be found by comment and by attachment name, and nothing to be found for a
 * news post once it is deleted.
 */
package com.jalvinex.sf.server.search;

import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.server.api.discussion.Discussion;
import com.jalvinex.sf.server.api.docman.DocMan;
import com.jalvinex.sf.server.api.news.News;
import com.jalvinex.sf.server.api.search.Search;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.tracker.Trackers;
import com.jalvinex.sf.server.api.wiki.Wiki;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.docman.DocumentConstants;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PostType;
import com.jalvinex.sf.server.types.SearchOrFilterFieldMap;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.UserType;
import com.jalvinex.sf.server.types.WikiPageType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search through the API stubs, with the search index server (target/phoenix) running on the port
 * of configuration.searchRmiPort: objects of each kind are found by a word of their text, and a
 * deleted one no longer.
 */
public class SearchJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @AfterClass
    public static void removeUsers() throws Exception {
        // Deletes the users recorded with madeUser, such as the one created in the word search
        // test.
        ServerTestSupport.removeUsers();
    }

    @Test
    public void aSavedFilterKeepsItsCriteria() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        Search search = (Search) ServerTestSupport.api(Search.class);
        TrackerDO tracker = ServerTestSupport.createTracker(admin, "flt");
        SearchOrFilterFieldMap criteria = new SearchOrFilterFieldMap();
        // A String array and a Boolean are stored so that the read-back can check that both keep
        // their types.
        criteria.putStringValues("status", new String[] {"Open"});
        criteria.put("closed", Boolean.FALSE);
        // The filter is saved on the tracker, then read again by the key returned from
        // createSearchOrFilter.
        SearchOrFilterFieldMap read = search.getSearchOrFilterData(admin,
                search.createSearchOrFilter(admin, tracker.key(), "Mine", "filter", criteria).key())
                .getSearchOrFilterFields();
        assertArrayEquals(new String[] {"Open"}, (String[]) read.get("status"));
        assertEquals(Boolean.FALSE, read.get("closed"));
    }

    @Test
    public void createdObjectsAreFoundByAWordAndDeletedOnesNoLonger() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Search search = (Search) ServerTestSupport.api(Search.class);
        // The test fails here, before any data is created, if the index server cannot be reached.
        assertTrue("search server reachable", search.isSearchServerReachable(admin));
        // A word new to each run keeps objects from earlier runs out of the counts of one below.
        String word = "quux" + System.currentTimeMillis();
        String name = "s" + System.currentTimeMillis();

        // The word sits in the project description.
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "about " + word);
        // The word sits in the user's full name.
        sfMain.createUser(admin, name, name + "@example.com", "Full " + word, "Org", Locale.US,
                TimeZone.getTimeZone("UTC"), UserStatus.ACTIVE, LicenseType.ALM, false, false,
                "Secret-pw1".toCharArray());
        // Records the user so that removeUsers deletes it after the class.
        ServerTestSupport.madeUser(name);
        Trackers trackers = (Trackers) ServerTestSupport.api(Trackers.class);
        TrackerDO tracker = trackers.createTrackerFolder(admin, project.key(), "bugs", "Bugs", "Bug reports", null, null);
        // Only this artifact has the word in its own text; the other one is matched only through
        // its comment and attachment.
        ArtifactDO bug = trackers.createArtifact(admin, new TrackerKey(tracker.key()), "Bug " + word, "It breaks",
                null, null, "Open", null, 2, 0, false, null, null, null, null);
        ArtifactDO other = trackers.createArtifact(admin, new TrackerKey(tracker.key()), "Another bug", "Also",
                null, null, "Open", null, 2, 0, false, null, null, null, null);
        RawFileStorage files = ((FileStorageService) ServiceManager.getService("FileStorageService"))
                .getRawFileStorage();
        // comments and attachments of two artifacts: found by a word of the comment and the file's name
        String said = "said" + word;
        String fileWord = "file" + word;
        ArtifactDO[] commented = {bug, other};
        for (int i = 0; i < commented.length; i++) {
            StoredFileDO file = new StoredFileDO();
            // The stored text "log" is 3 characters, matching setFileSize(3).
            file.setRawFileId(files.storeTextFile("log", "UTF-8"));
            // The two files are named "file<word> 0.txt" and "file<word> 1.txt".
            file.setFileName(fileWord + " " + i + ".txt");
            file.setMimeType("text/plain");
            file.setFileSize(3);
            trackers.setArtifactCommentAndAttachments(admin, commented[i].key(), "We " + said + " so",
                    new StoredFileDO[] {file});
        }
        // The word sits in the news post title; this post is deleted at the end.
        NewsPostDO post = ((News) ServerTestSupport.api(News.class)).createNewsPost(admin, project.getPath(),
                "Release " + word, "we shipped");
        Discussion discussion = (Discussion) ServerTestSupport.api(Discussion.class);
        ForumDO forum = discussion.createForum(admin, project.getPath(), "talk", null, "Talk", "talk here",
                false, null, null, "UF");
        // The topic's first post body holds the word, which is what the PostType search must
        // match.
        discussion.createTopic(admin, forum.getPath(), null, "Hello", "first body " + word, null, null);
        // the word of the wiki page and the document is only in their stored text
        String text = "Welcome, " + word + ".";
        ((Wiki) ServerTestSupport.api(Wiki.class)).createWikiPage(admin, project.key(), "TeamPage", "Team Page",
                "first", files.storeTextFile(text, "UTF-8"), text.length(), null);

        DocMan docMan = (DocMan) ServerTestSupport.api(DocMan.class);
        DocumentFolderDO folder = docMan.createDocumentFolder(admin,
                DocManApplication.getApplicationFolder(project.getPath()), "specs", "Specs", "specifications");
        // The text is ASCII, so text.length() equals its UTF-8 byte count.
        docMan.createDocument(admin, folder.getPath(), "Plan", "the plan", "first", Locale.ENGLISH, "text/plain",
                "plan.txt", files.storeTextFile(text, "UTF-8"), text.length(), null,
                DocumentConstants.VERSION_STATUS_DRAFT, false);

        // Indexing runs through queues, so both must drain before searching, or the counts may
        // still be zero.
        assertTrue("event queues emptied", sfMain.waitForAllEmptyEventQueues(admin));
        assertTrue("search queue emptied", search.waitForEmptySearchQueue(admin));
        ObjectType[] kinds = {ProjectType.getType(), UserType.getType(), ArtifactType.getType(),
                NewsPostType.getType(), PostType.getType(), WikiPageType.getType(), DocumentType.getType()};
        for (int i = 0; i < kinds.length; i++) {
            // Each kind must give exactly one hit for the word.
            assertEquals(kinds[i] + " found", 1, found(search, admin, word, kinds[i]));
        }
        // Compared with found, the fifth to seventh flags are switched here. Per this assertion,
        // they make the search match comment text, which both artifacts carry.
        assertEquals("artifacts found by their comments", 2, search.findSomething(admin, said,
                ArtifactType.getType(), null, false, false, true, true).size());
        // This flag set is the one expected to match attachment names; both artifacts have a file
        // named with fileWord.
        assertEquals("artifacts found by their attachments' names", 2, search.findSomething(admin, fileWord,
                ArtifactType.getType(), null, false, true, false, true).size());

        ((News) ServerTestSupport.api(News.class)).deleteNewsPost(admin, post.getPath());
        // The queues are drained again so that the deletion reaches the index before the check.
        assertTrue("event queues emptied", sfMain.waitForAllEmptyEventQueues(admin));
        assertTrue("search queue emptied", search.waitForEmptySearchQueue(admin));
        assertEquals("deleted news post found", 0, found(search, admin, word, NewsPostType.getType()));
    }

    private static int found(Search search, UserSessionKey admin, String word, ObjectType kind) throws Exception {
        // Counts the hits for the word and kind, with the flags true, false, false, true.
        return search.findSomething(admin, word, kind, null, true, false, false, true).size();
    }
}
