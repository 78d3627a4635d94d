/*
 * Checks the Pages API on a fresh project. A new project's home page is titled Project Home and
 * comes with default components, including Project News and Project Statistics. A new page with
 * one html component must appear among the project's pages. Reading that page's components back
 * must return the html unchanged as the read-only text source.
 */
package com.jalvinex.sf.server.page;

import com.jalvinex.sf.server.api.page.Pages;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageList;
import com.jalvinex.sf.server.services.page.PageRow;
import com.jalvinex.sf.server.start.ServerTestSupport;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs of the Pages API: a new project's home page and its components are titled in words; a page with
 * an html component in a project, read back.
 */
public class PageJobsTest {
    @BeforeClass
    public static void start() throws Exception {
        ServerTestSupport.start();
    }

    @Test
    public void createPageWithHtmlComponentAndReadItBack() throws Exception {
        UserSessionKey admin = ServerTestSupport.loginAdmin();
        SfMain sfMain = (SfMain) ServerTestSupport.api(SfMain.class);
        Pages pages = (Pages) ServerTestSupport.api(Pages.class);
        String name = "pg" + System.currentTimeMillis();
        ProjectDO project = sfMain.createProject(admin, name, "Project " + name, "");
        PageKey home = pages.getProjectHomeKey(admin, project.key());
        assertEquals("Project Home", pages.getPageData(admin, home).getTitle());
        // Each title is followed by a semicolon, so a check for "Project News;" matches a title
        // that ends there, not a longer one that only starts with it.
        String titles = "";
        for (PageComponentDO component : pages.getPageComponentData(admin, home)) {
            titles += component.getTitle() + ";";
        }
        assertTrue(titles, titles.contains("Project News;") && titles.contains("Project Statistics;"));

        PageDO page = pages.createPage(admin, project.key(), "Notes", false);
        pages.createHtmlComponent(admin, page.key(), "intro", "<b>hello</b>", false, ComponentVisibility.VISIBLE);

        PageList list = pages.getProjectPages(admin, project.key());
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            // Rows are matched by page key rather than by title, so only the page created here
            // counts.
            found |= page.key().equals(((PageRow) list.get(i)).getId());
        }
        assertTrue("page is listed in the project", found);
        PageComponentDO[] components = pages.getPageComponentData(admin, page.key());
        // The html component added above must be the page's only component, and its source must
        // come back exactly as it was stored.
        assertEquals(1, components.length);
        assertEquals("<b>hello</b>", components[0].getReadOnlyTextSource());
    }
}
