/*
 * Holds shared constants for pages and page components: encoding and content type, application
 * folder labels, component type names, order starting points, element ids and keys for component
 * settings. Every value is fixed except PROJECT_HOME_PAGE_TITLE, which is looked up once through
 * CoreUtil when the class is initialized, so later changes to that localized string are not picked
 * up while the class stays loaded.
 */
package com.jalvinex.sf.server.services.page;

import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;

/**
 * This class contains constants used within the PageService and related classes.
 *
 */
public class PageConstants
{
    public static final String DEFAULT_ENCODING = "utf-8";

    public static final String TEXT_HTML = "text/html";

    public static final String APPLICATION_FOLDER_TITLE = "Pages";

    public static final String APPLICATION_FOLDER_DESCRIPTION = "Page application folder.";
    
    /**
     * Component type names; the eight that COMPONENT_TYPES collects are used as its entries.
     */
    public static final String COMPONENT_TYPE_TRACKER = "tracker";

    public static final String COMPONENT_TYPE_HTML = "html";

    public static final String COMPONENT_TYPE_NEWS = "news";

    public static final String COMPONENT_TYPE_DOCUMENTS = "documents";

    public static final String COMPONENT_TYPE_GRAPH = "graphs";

    public static final String COMPONENT_TYPE_WIKI = "wiki";

    public static final String COMPONENT_TYPE_SUBPROJECTS = "subprojects";

    public static final String COMPONENT_TYPE_CHART = "chart";

    public static final String COMPONENT_TYPE_LIFECYCLE_METRICS = "metrics";

    /**
     * Not included in COMPONENT_TYPES, unlike the other component type names above.
     */
    public static final String COMPONENT_TYPE_INTEGRATEDAPP = "IntegratedApplication";

    /**
     * Setting keys used by integrated application components.
     */
    public static final String INTEGRATEDAPP_KEY_PROJLINK = "intAppLink";
    public static final String INTEGRATEDAPP_KEY_PARAM = "intAppParamName";
    public static final String INTEGRATEDAPP_KEY_ITEMS = "intAppNoOfItems";

    /**
     * A multi-character separator; none of its characters is a regex metacharacter.
     */
    public static final String INTEGRATEDAPP_DELIMITER = "`~%!";

    /**
     * Nine entries in a fixed order, excluding the integrated application type; the array is
     * public and mutable, so writes to it are visible everywhere.
     */
    public static final String[] COMPONENT_TYPES = { COMPONENT_TYPE_HTML,
                                                     COMPONENT_TYPE_NEWS,
                                                     COMPONENT_TYPE_DOCUMENTS,
                                                     COMPONENT_TYPE_GRAPH,
                                                     COMPONENT_TYPE_TRACKER,
                                                     COMPONENT_TYPE_WIKI,
                                                     COMPONENT_TYPE_CHART,
                                                     COMPONENT_TYPE_SUBPROJECTS,
                                                     COMPONENT_TYPE_LIFECYCLE_METRICS
                                                     };

    /**
     * Evaluated during class initialization, so a failure in the lookup surfaces as an error the
     * first time PageConstants is used.
     */
    public static final String PROJECT_HOME_PAGE_TITLE = CoreUtil.getSystemLocalizedApplicationString("page.project_home.name","page");

    public static final String PROJECT_IMAGE_NAME = "ProjectLogo";

    /**
     * Component ordering starts at zero.
     */
    public static final int PAGE_COMPONENT_STARTING_ORDER = 0;

    /**
     * Page ordering also starts at zero.
     */
    public static final int PAGE_STARTING_ORDER = 0;

    public static final int PAGE_NAME_MAX_NUM = 64;

    public static final int PAGE_COMPONENT_TITLE_MAX_NUM = 100;

    public static final String CREATE_LINK_ID = "CreatePageComponentLink";

    public static final String ENABLE_PPE_LINK = "EnableProjectPageConfigLink";

    public static final String PAGE_ADD_TOP_LINK_ID = "addTopPageLink";

    public static final String PAGE_ADD_SUB_LINK_ID = "addSubPageLink";

    public static final boolean HTTP_TEST_HACK = true;

    public static final String ERROR_LINK = "/sf/page/do/objectNotCopied";

    //
    // common component settings keys
    //

    public static final String SETTING_HTML_FILE = "htmlFile";

    /**
     * Keys under which component settings are stored.
     */
    public static final String SETTING_DOC_FOLDER = "documentFolder";

    public static final String SETTING_TRACKER_SEARCH = "trackerSearch";

    public static final String SETTING_TRACKER_COUNT = "trackerCount";

    public static final String SETTING_WIKI_TOPIC = "wikiTopic";

    public static final String SETTING_SUBPROJECTS_COUNT = "subprojectsCount";

    /**
     * Number of chart slots in a chart component.
     */
    public static final int MAX_CHART_NUM = 3;
    /**
     * Private, so callers build chart keys only from the three prefixes below; for example the
     * source prefix becomes "chartConfSource_".
     */
    private static final String SETTING_CHART_CONF_PREFIX = "chartConf";
    public static final String SETTING_CHART_SOURCE_PREFIX = SETTING_CHART_CONF_PREFIX + "Source_";
    public static final String SETTING_CHART_TYPE_PREFIX = SETTING_CHART_CONF_PREFIX + "Type_";
    public static final String SETTING_CHART_LABEL_PREFIX = SETTING_CHART_CONF_PREFIX + "Label_";

    /**
     * Chart kinds that a chart slot can name.
     */
    public static final String CHART_COMPONENT_TYPE_BURNDOWN = "burndown";
    public static final String CHART_COMPONENT_TYPE_OPEN_BY_PRIO = "openbyprio";
    public static final String CHART_COMPONENT_TYPE_OPEN_VS_CLOSED = "openvsclosed";
 
	/**
	 * Comma used to join several values in one setting.
	 */
	public static final String SETTING_DELIM = ",";
}
