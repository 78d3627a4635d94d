package com.jalvinex.sf.common.util;

import com.jalvinex.sf.server.types.FolderPath;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders folder paths by their path text (project path, then folder path), ignoring case first, so
 * that sibling folders sort alphabetically and a folder sorts before its subfolders.
 */
public class FolderPathComparator implements Comparator, Serializable {

    public int compare(Object o1, Object o2) {
        String s1 = text((FolderPath) o1);
        String s2 = text((FolderPath) o2);
        int result = s1.compareToIgnoreCase(s2);
        return result != 0 ? result : s1.compareTo(s2);
    }

    private static String text(FolderPath path) {
        return path == null ? "" : path.getProjectPathString() + "/" + path.getFolderPathString();
    }
}
