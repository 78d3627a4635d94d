/*
 * Creates a news post in a fresh project as the admin and checks it three ways. Its body is read
 * back by path, its title is found among the project's listed posts, and it is counted as recent
 * news. The project name carries the current time in milliseconds, so each run gets its own
 * project with no earlier posts.
 */
package com.jalvinex.sf.server.news;

import com.jalvinex.sf.server.api.news.News;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.news.NewsPostDO;
import com.jalvinex.sf.server.services.news.NewsPostList;
import com.jalvinex.sf.server.services.news.NewsPostRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** News jobs through the API stubs: a news post in a new project, read back and listed. */
public class NewsJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createNewsPostAndListIt() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        News news = (News) ServerTestSupport.api(News.class);
        String name = "n" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        NewsPostDO post = news.createNewsPost(admin, project.getPath(), "Release out", "we shipped");
        assertEquals("we shipped", news.getNewsPostData(admin, post.getPath()).getBody());

        // The rows are scanned for the title instead of taking row 0, so the check holds wherever
        // the post falls in the list order.
        NewsPostList posts = news.listNewsPosts(admin, project.getPath(), null, false);
        boolean found = false;
        for (int i = 0; i < posts.size(); i++) {
            found |= "Release out".equals(((NewsPostRow) posts.get(i)).getTitle());
        }
        assertTrue("news post is listed", found);
        // The fresh project holds only this post, so the recent count over its single path must be
        // exactly 1.
        assertEquals(1, news.getRecentNewsCount(admin, new ProjectPath[] {project.getPath()}, 7));
    }
}
