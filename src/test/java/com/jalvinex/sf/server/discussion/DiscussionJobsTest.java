package com.jalvinex.sf.server.discussion;

import com.jalvinex.sf.server.api.discussion.Discussion;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.discussion.ForumDO;
import com.jalvinex.sf.server.services.discussion.PostList;
import com.jalvinex.sf.server.services.discussion.PostRow;
import com.jalvinex.sf.server.services.discussion.TopicDO;
import com.jalvinex.sf.server.services.discussion.TopicSummaryList;
import com.jalvinex.sf.server.services.discussion.TopicSummaryRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Discussion jobs through the API stubs: a forum in a new project, a topic posted to it and read back. */
public class DiscussionJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createForumPostTopicAndReadItBack() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Discussion discussion = (Discussion) ServerTestSupport.api(Discussion.class);
        String name = "d" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        ForumDO forum = discussion.createForum(admin, project.getPath(), "talk", null, "Talk", "talk here",
                false, null, null, "UF");
        TopicDO topic = discussion.createTopic(admin, forum.getPath(), null, "Hello", "first body", null, null);
        assertEquals("Hello", discussion.getTopicData(admin, topic.getPath()).getTitle());

        PostList posts = discussion.listPosts(admin, topic.getPath(), null);
        boolean found = false;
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
}
