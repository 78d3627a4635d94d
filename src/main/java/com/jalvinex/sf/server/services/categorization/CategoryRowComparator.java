package com.jalvinex.sf.server.services.categorization;

import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.PathList;
import com.jalvinex.sf.server.services.core.PathRow;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Used to sort CategoryRows.
 */
public class CategoryRowComparator extends ColumnComparator
{
    /**
     * Constructor.  Sorts by the title for all categories.  Sorting is ascending.
     */
    public CategoryRowComparator()
    {
        // Sets the default column and order. compare below does not read the column name given
        // here.
        super("title", DataListSortOrder.ASCENDING);
        mCategoryTitles = new HashMap();
    }

    /**
     * Sorts by the full title path of the category, built from the titles of its ancestors.
     *
     * @param obj1 row that will be compared
     * @param obj2 row that the other row will be compared to
     * @return negative if obj1 &lt; obj2, positive if obj1 &gt; obj2, or zero for equal.
     */
    public int compare(Object obj1, Object obj2)
    {
        CategoryRow row1 = (CategoryRow) obj1;
        CategoryRow row2 = (CategoryRow) obj2;

        // Compares full ancestor title paths, so categories under the same parent sort together.
        return compareStrings(getFullTitle(row1.getPath()), getFullTitle(row2.getPath()));
    }

    private String getFullTitle(FolderPath category)
    {
        // Titles are cached per FolderPath for the life of this comparator and never refreshed.
        // The map is an unsynchronized HashMap.
        if (mCategoryTitles.containsKey(category))
        {
            return (String) mCategoryTitles.get(category);
        }
        else
        {
            // Title order follows the order listFolderAncestors returns.
            PathList paths = mCoreService.listFolderAncestors(category);
            StringBuffer categoryTitlesBuffer = new StringBuffer();
            for (Iterator iter = paths.iterator(); iter.hasNext();)
            {
                PathRow pathRow = (PathRow) iter.next();
                categoryTitlesBuffer.append(pathRow.getTitle());
                // Every title gets a trailing slash, for example ancestors "Root" and "Tools" give
                // "Root/Tools/".
                categoryTitlesBuffer.append('/');
            }

            String thisCategoryTitles = categoryTitlesBuffer.toString();
            mCategoryTitles.put(category, thisCategoryTitles);

            return thisCategoryTitles;
        }
    }

    private Map mCategoryTitles;

    /**
     * Looked up once, when the comparator is constructed.
     */
    private CoreService mCoreService = ServiceUtil.getCoreService();
}
