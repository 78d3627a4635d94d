package com.jalvinex.sf.common.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name ends with one of the given suffixes (such as ".jar"), ignoring case.
 */
public class FilenameSuffixFilter implements FilenameFilter {

    private final String[] mSuffixes;

    /**
     * @param suffixes the accepted suffixes
     */
    public FilenameSuffixFilter(String[] suffixes) {
        mSuffixes = suffixes == null ? new String[0] : suffixes.clone();
    }

    public boolean accept(File dir, String name) {
        if (name == null) {
            return false;
        }
        String lowerName = name.toLowerCase();
        for (int i = 0; i < mSuffixes.length; i++) {
            if (lowerName.endsWith(mSuffixes[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
