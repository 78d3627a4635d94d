/*
 * Exports a single page as a one-row data list, taking the page id from the options map under
 * "id". It fetches the page and its components from the page service. It builds six columns: the
 * page key, the title, the project path, the folder path, the joined titles of visible components
 * and the joined HTML text of those components. The row is wrapped with default export options in
 * a DataListExportResult. A missing page becomes a CouldNotExportException that carries the id.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.common.pce.ComponentVisibility;
import com.jalvinex.sf.server.common.querygenerator.SearchExportQuery;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.applicationexport.AbstractQueryBasedExportHandle;
import com.jalvinex.sf.server.services.applicationexport.CouldNotExportException;
import com.jalvinex.sf.server.services.applicationexport.DataListExportOptions;
import com.jalvinex.sf.server.services.applicationexport.DataListExportResult;
import com.jalvinex.sf.server.services.applicationexport.ExportResult;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.page.PageComponentDO;
import com.jalvinex.sf.server.services.page.PageDO;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.types.PageKey;

import java.util.Map;

public class PageDataExportHandle extends AbstractQueryBasedExportHandle {

    /**
     * No query backs this export; doExport builds its data directly.
     */
    protected SearchExportQuery getQuery() {
        return null;
    }

    public ExportResult doExport(Map options) throws CouldNotExportException {
        String pageId = (String) options.get("id");
        final PageService pageService = ServiceUtil.getPageService();

        try {
            final PageDO pageDO = pageService.getPageData(new PageKey(pageId));
            String pageTitle = pageDO.getTitle();
            final PageComponentDO[] pageComponents = pageService.getPageComponentDataWithVersionCheck(new PageKey(pageId));

            // initialize DataLists
            DataList pageList = new GenericDataList();

            // Page-specific columns take the application name and object type name as a prefix,
            // each followed by an underscore; names X and Y give X_Y_id, X_Y_title and so on,
            // while the two path columns use fixed names.
            String prefix = pageDO.getType().getApplicationName() + "_" + pageDO.getType().getObjectTypeName() + "_";
            String[] columnNames = new String[]{
                    prefix + "id",
                    prefix + "title",
                    "SfMain_Folder_project_path",
                    "SfMain_Folder_path",
                    prefix + "PageComponentTitles",
                    prefix + "Content"
            };
            pageList.setColumnNames(columnNames);

            StringBuffer contentSb = new StringBuffer();
            StringBuffer pageComponentTitlesSb = new StringBuffer();

            GenericDataRow pageRow = new GenericDataRow();
            for (int i = 0; i < pageComponents.length; i++) {
                final PageComponentDO pageComponent = pageComponents[i];
                // Components whose visibility code is anything other than VISIBLE add neither a
                // title nor text.
                if (ComponentVisibility.VISIBLE.getCode() == pageComponent.getVisibility()) { // export only VISIBLE page components

                    final String name = pageComponent.getName();
                    final String title = pageComponent.getTitle();
                    // Only "html" components add text, each piece after " &nbsp ". Titles are
                    // joined with a leading space, so "A" and "B" give " A B". No visible
                    // components give two empty strings.
                    if ("html".equals(pageComponent.getComponentType())){
                        final String text = pageComponent.getReadOnlyTextSource();
                        contentSb.append(" &nbsp " + text);
                    }
                    pageComponentTitlesSb.append(" " +title);
                }
            }
            // Values are added in the same order as columnNames, so the two must change together;
            // the first cell is a PageKey object, not the raw id string.
            pageRow.add(new PageKey(pageId));
            // PageDO table
            pageRow.add(pageTitle);
            pageRow.add(pageDO.getPath().getProjectPath().getProjectPathString());
            pageRow.add(pageDO.getPath().getFolderPathString());
            // PageComponentDO tables
            pageRow.add(pageComponentTitlesSb.toString());
            pageRow.add(contentSb.toString());

            pageList.add(pageRow);

            ExportResult exportResult = new DataListExportResult(pageList, getDataListExportOptions());

            return exportResult;
        } catch (NoSuchObjectException e) {
            // Only NoSuchObjectException is translated here; unchecked failures from the page
            // service propagate as they are.
            throw new CouldNotExportException("object could not ne found", new Object[]{pageId});
        }
    }

    /**
     * Returns a new default options object on each call; being protected, it can be overridden by
     * a subclass to supply other export options.
     */
    protected DataListExportOptions getDataListExportOptions() {
        return new DataListExportOptions();
    }

}
