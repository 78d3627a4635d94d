package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.server.services.docman.DocumentFolderRow;

import java.util.Comparator;

/** Comparator Class for sorting the Document Folders baseed on the display order
 *
 */
class DisplayOrderComparator implements Comparator {

    /** Compare based on the number of dots in the path and if that happens to be the same then
     * display position
     * @see java.util.Comparator#compare
     */
    public int compare(Object o1, Object o2) {
        DocumentFolderRow folderRow1 = (DocumentFolderRow) o1;
        DocumentFolderRow folderRow2 = (DocumentFolderRow) o2;
        // The path is split on a literal dot, so the depth is the segment count. For example,
        // "a.b" gives 2 and "a.b.c" gives 3, so shallower folders sort first.
        String[] paths1 = folderRow1.getPathString().split("\\.");
        String[] paths2 = folderRow2.getPathString().split("\\.");
        // Folders at the same depth are ordered by ascending display position.
        if (paths1.length == paths2.length) {
            // same number of levels so use the display positions
            return folderRow1.getDisplayPosition() - folderRow2.getDisplayPosition();
        } else {
            // compare the number of levels
            return paths1.length - paths2.length;
        }

    }
}
