/*
 * Drives the Discussion and SfMain API stubs against a server started once per class. Each test
 * logs in as admin and creates its own project, named with the current time in milliseconds, so
 * runs do not clash. The first test creates a forum and a topic and reads them back through
 * getTopicData, listPosts and listTopicSummary. The second test checks that forum list names are
 * unique, that mail message ids are unique, and the post counts in topic and forum summaries. The
 * third test posts a parsed MIME mail and checks the decoded size of its attachment.
 */
package com.jalvinex.sf.server.discussion;

import com.jalvinex.sf.server.api.discussion.Discussion;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.DuplicateListNameException;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.ForumSummaryDO;
import com.jalvinex.sf.server.services.discussion.InvalidMessageIdException;
import com.jalvinex.sf.server.services.discussion.PostDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRow;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.discussion.TopicSummaryRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.PostKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.mail.internet.MimeMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/** Discussion jobs through the API stubs: a forum in a new project, a topic posted to it and read back. */
public class DiscussionJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        // Runs once, before any test of the class.
        ServerTestSupport.start();
    }

    @Test
    public void createForumPostTopicAndReadItBack() throws Exception {
        // Each test opens its own admin session instead of sharing one.
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Discussion discussion = (Discussion) ServerTestSupport.api(Discussion.class);
        // The millisecond suffix keeps the project name distinct from projects left by earlier
        // runs.
        String name = "d" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        // The list name is null here, so this forum takes no list name.
        ForumDO forum = discussion.createForum(admin, project.getPath(), "talk", null, "Talk", "talk here",
                false, null, null, "UF");
        // Creating the topic also creates its first post with body "first body", which listPosts
        // is expected to return.
        TopicDO topic = discussion.createTopic(admin, forum.getPath(), null, "Hello", "first body", null, null);
        assertEquals("Hello", discussion.getTopicData(admin, topic.getPath()).getTitle());

        PostList posts = discussion.listPosts(admin, topic.getPath(), null);
        boolean found = false;
        // No order of posts is assumed: the loop sets found if any row's content matches.
        for (int i = 0; i < posts.size(); i++) {
            found |= "first body".equals(((PostRow) posts.get(i)).getContent());
        }
        assertTrue("posted message is listed", found);
        TopicSummaryList topics = discussion.listTopicSummary(admin, forum.getPath(), null);
        found = false;
        for (int i = 0; i < topics.size(); i++) {
            found |= "Hello".equals(((TopicSummaryRow) topics.get(i)).getTitle());
        }
        assertTrue("topic is listed in its forum", found);
    }

    @Test
    public void forumListNameAndMailedPosts() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Discussion discussion = (Discussion) ServerTestSupport.api(Discussion.class);
        String name = "dl" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        ForumDO forum = discussion.createForum(admin, project.getPath(), "dev", "devlist", "Dev", "dev list",
                false, null, null, "UF");
        // Looking up the forum by list name "devlist" must give back the forum created above.
        assertEquals(forum.getId(), discussion.getForumData(admin, project.getPath(), "devlist").getId());
        try {
            // The forum name "dev2" differs but the list name repeats, so
            // DuplicateListNameException must be thrown.
            discussion.createForum(admin, project.getPath(), "dev2", "devlist", "Dev", "same list", false, null, null, "UF");
            fail("a second forum took the list name");
        } catch (DuplicateListNameException expected) {
        }

        TopicDO topic = discussion.createTopic(admin, forum.getPath(), null, "Mailed", "by mail", null, null);
        // The topic's first post becomes the parent of the mailed replies below.
        PostKey first = (PostKey) ((PostRow) discussion.listPosts(admin, topic.getPath(), null).get(0)).getId();
        // The third argument is the mail message id that the lookup below searches for.
        PostDO post = discussion.createPost(admin, topic.getPath(), "<m1@example.com>", "Re: Mailed", "a reply",
                first, null, null);
        // The post is found by its message id within the forum identified by its guid.
        assertEquals(post.getId(),
                discussion.getPostDataFromMessageId(admin, "<m1@example.com>", forum.getId().getGuid()).getId());
        try {
            // Reusing a message id must throw InvalidMessageIdException, so no post is stored and
            // the counts below leave it out.
            discussion.createPost(admin, topic.getPath(), "<m1@example.com>", "Again", "same mail", first, null, null);
            fail("the same message id was posted twice");
        } catch (InvalidMessageIdException expected) {
        }
        // replies in two topics: each topic is listed once, with its own posts counted
        TopicDO other = discussion.createTopic(admin, forum.getPath(), null, "Other", "second topic", null, null);
        PostKey otherFirst = (PostKey) ((PostRow) discussion.listPosts(admin, other.getPath(), null).get(0)).getId();
        discussion.createPost(admin, other.getPath(), "<m2@example.com>", "Re: Other", "one", otherFirst, null, null);
        discussion.createPost(admin, other.getPath(), "<m3@example.com>", "Re: Other", "two", otherFirst, null, null);
        TopicSummaryList topics = discussion.listTopicSummary(admin, forum.getPath(), null);
        assertEquals(2, topics.size());
        for (int i = 0; i < topics.size(); i++) {
            TopicSummaryRow row = (TopicSummaryRow) topics.get(i);
            // Worked counts: "Mailed" has its first post plus one reply, giving 2; "Other" has its
            // first post plus two replies, giving 3. The title serves as the assertion message.
            assertEquals(row.getTitle(), "Mailed".equals(row.getTitle()) ? 2 : 3, row.getPostCount().intValue());
        }
        ForumSummaryDO summary = discussion.getForumSummaryData(admin, forum.getPath());
        assertEquals(2, summary.getTopicCount());
        // The forum total is 2 + 3 = 5 posts across its two topics.
        assertEquals(5, summary.getPostCount());
    }

    @Test
    public void mailedBase64AttachmentKeepsItsSize() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Discussion discussion = (Discussion) ServerTestSupport.api(Discussion.class);
        String name = "da" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        ForumDO forum = discussion.createForum(admin, project.getPath(), "files", null, "Files", "files",
                false, null, null, "UF");
        TopicDO topic = discussion.createTopic(admin, forum.getPath(), null, "Files", "files", null, null);
        PostKey first = (PostKey) ((PostRow) discussion.listPosts(admin, topic.getPath(), null).get(0)).getId();

        // A multipart mail with boundary b holding a text part and a 5000-byte part of zeros. The
        // base64 form of that part is 6668 characters, which the MIME encoder wraps into lines of
        // 76.
        String mail = "Subject: Re: Files\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=b\r\n\r\n"
                + "--b\r\nContent-Type: text/plain\r\n\r\nsee file\r\n--b\r\nContent-Type: application/octet-stream\r\n"
                + "Content-Transfer-Encoding: base64\r\n\r\n" + Base64.getMimeEncoder().encodeToString(new byte[5000])
                + "\r\n--b--\r\n";
        // The MimeMessage is parsed from the ASCII bytes without a mail session. The plain body
        // "see file" is passed separately.
        PostDO post = discussion.createPostWithCountCheck(admin, topic.getPath(), null, "<a" + name + "@example.com>",
                "Re: Files", "see file", first, null, new MimeMessage(null, new ByteArrayInputStream(mail.getBytes("US-ASCII"))));
        AttachmentList files = sfMain.listAttachments(admin, post.getId(), false);
        assertEquals(1, files.size());
        // The stored size must be the decoded 5000 bytes, not the length of the base64 text.
        assertEquals(5000L, ((AttachmentRow) files.get(0)).getFileSize().longValue());
    }
}
