/*
 * Starts the test server once for the class, then logs in as admin and creates a fresh project. It
 * stores a wiki text in the raw file storage and creates a page whose content is that file's key.
 * It then checks, through the Wiki API, that the page keeps its title and that its content file
 * reads back as the same text.
 */
package com.jalvinex.sf.server.wiki;

import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.api.wiki.Wiki;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Wiki jobs through the API stubs: a page in a new project whose uploaded text is read back. */
public class WikiJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createWikiPageAndReadItsTextBack() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Wiki wiki = (Wiki) ServerTestSupport.api(Wiki.class);
        // The current time in milliseconds gives each run its own project name, so repeated runs
        // on one server never reuse a name.
        String name = "w" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");

        String text = "Welcome to the '''team''' page.";
        RawFileStorage files = ((FileStorageService) ServiceManager.getService("FileStorageService"))
                .getRawFileStorage();
        // The text is stored before the page is created because createWikiPage takes the file's
        // key as the page content. text.length() counts characters, which equals the byte count
        // here only because this text is plain ASCII.
        GuidKey content = files.storeTextFile(text, "UTF-8");
        WikiPageDO page = wiki.createWikiPage(admin, project.key(), "TeamPage", "Team Page", "first", content,
                text.length(), null);
        WikiPageDO read = wiki.getWikiPageData(admin, page.key());
        assertEquals("Team Page", read.getTitle());
        // The file is read through the key that the stored page reports, so this checks that the
        // page points at the uploaded content.
        assertEquals(text, files.getFileText(read.getFileKey(), "UTF-8"));
    }
}
