/*
 * Joins an in-memory string and a list of files into one character stream. mCurrent is the source
 * being read. When it runs out, it is closed and the next file is opened, and a single space is
 * returned between sources. close ends the stream and deletes every listed file, whether or not it
 * was read.
 */
package com.jalvinex.sf.phoenix.search;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

/**
 * Reader over the full text of an object for the "__fulltext__" field of the search index: the plain text of its
 * field values followed by the text converted from each of its files, separated by spaces. The converted files are
 * temporary; they are read one after the other as the index consumes the reader, and deleted when it is closed.
 */
public class ExportReader extends Reader {

    private final Logger mLogger;
    private final List mFiles;
    private Reader mCurrent;
    /**
     * Index of the next file to open. It only moves forward, so a file that fails to open is
     * skipped for good.
     */
    private int mNextFile = 0;
    private boolean mClosed = false;

    /**
     * @param logger   logger for files that cannot be read or deleted
     * @param fullText the plain text of the field values (may be empty)
     * @param files    the files holding converted text, in the order to read them
     */
    public ExportReader(Logger logger, String fullText, List files) {
        mLogger = logger;
        mFiles = files;
        // Null text is treated as empty, so reading goes straight on to the files.
        mCurrent = new StringReader(fullText == null ? "" : fullText);
    }

    public int read(char[] buffer, int offset, int length) throws IOException {
        if (mClosed) {
            throw new IOException("Reader closed");
        }
        // A zero-length request returns 0 without touching any source. Otherwise the inner
        // reader's 0 would be taken as exhaustion below, and the reader would move to the next
        // file.
        if (length == 0) {
            return 0;
        }
        while (mCurrent != null) {
            int count = mCurrent.read(buffer, offset, length);
            // Any positive count is returned at once, even a short one. Only 0 or -1 means the
            // source is used up.
            if (count > 0) {
                return count;
            }
            mCurrent.close();
            mCurrent = openNextFile();
            if (mCurrent != null) {
                // separate the text of the next file from what came before
                buffer[offset] = ' ';
                // The space takes a whole call to itself. For example, text "ab" followed by a
                // file "cd" is read as "ab", then " ", then "cd". An empty text or file is still
                // followed by a space.
                return 1;
            }
        }
        // Reached once the text and every file that could be opened are consumed. Later calls also
        // return -1, because mCurrent stays null.
        return -1;
    }

    /**
     * @return a reader over the next readable file, or null when there is none left
     */
    private Reader openNextFile() {
        // A file that cannot be opened is logged and skipped instead of failing the read.
        while (mFiles != null && mNextFile < mFiles.size()) {
            File file = (File) mFiles.get(mNextFile++);
            try {
                return new BufferedReader(new FileReader(file));
            } catch (IOException e) {
                LogUtil.error(mLogger, "Unable to read converted file: " + file.getAbsolutePath(), e);
            }
        }
        return null;
    }

    /**
     * Closes the reader and deletes the converted files.
     */
    public void close() throws IOException {
        // A second close does nothing, so the files are not deleted twice.
        if (mClosed) {
            return;
        }
        mClosed = true;
        if (mCurrent != null) {
            mCurrent.close();
            mCurrent = null;
        }
        if (mFiles != null) {
            for (int i = 0; i < mFiles.size(); i++) {
                File file = (File) mFiles.get(i);
                // Every listed file is deleted, including any never opened. A file that is already
                // gone is not an error.
                if (file.exists() && !file.delete()) {
                    LogUtil.error(mLogger, "Unable to delete converted file: " + file.getAbsolutePath());
                }
            }
        }
    }
}
