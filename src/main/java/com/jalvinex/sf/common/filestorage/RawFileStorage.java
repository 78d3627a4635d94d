/*
 * Saves byte content under newly generated keys in a directory tree below a root, and reads,
 * copies, sizes and deletes it by key. Every operation maps a key to a path through fileFor, which
 * rejects keys that could point outside the root. fileFor spreads files over two directory levels
 * taken from the key's last four characters. Storing always uses a new key, and a failed store
 * tries to delete its partial file.
 */
package com.jalvinex.sf.common.filestorage;

import com.jalvinex.sf.common.util.FileUtil;
import com.jalvinex.sf.server.types.GuidKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The store of the raw contents of files (attachments, documents, releases, page contents), under a
 * root directory. Each stored content has a key of its own (prefix {@value #KEY_PREFIX}) and is
 * kept, unchanged, in the file &lt;root&gt;/&lt;xx&gt;/&lt;yy&gt;/&lt;key&gt;, where xx and yy are
 * the last and the two before last digits pairs of the key, so that no directory grows too large.
 * Contents are never changed in place: storing gives a new key, copying gives a new key.
 */
public class RawFileStorage {

    /** Prefix of the keys of raw files. */
    public static final String KEY_PREFIX = "rawf";

    /**
     * 64 KiB per read, used both when storing and when reading text back.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    /**
     * Not checked or created by the constructor. storeInputStream creates the subdirectories it
     * needs when it writes.
     */
    private final File mRoot;

    /**
     * @param root the root directory of the store
     */
    public RawFileStorage(File root) {
        mRoot = root;
    }

    /**
     * Stores the content read from a stream (which is not closed).
     * @param in the content
     * @return the key of the stored content
     * @throws IOException if the content cannot be read or written
     */
    public GuidKey storeInputStream(InputStream in) throws IOException {
        // A new key for every call, so storing never overwrites earlier content.
        GuidKey key = GuidKey.newKey(KEY_PREFIX);
        File file = fileFor(key);
        File parent = file.getParentFile();
        // Creates both fan-out levels at once and reuses an existing directory. Failing to create
        // it aborts before any file is opened.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Could not create the directory " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        // Becomes true only after close succeeds, so an exception from read, write or close sends
        // the finally block into cleanup.
        boolean done = false;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // Copies until read returns -1. An empty stream gives an empty file.
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // Closed inside the try, so an error while closing also counts as a failed store.
            out.close();
            done = true;
        }
        finally {
            if (!done) {
                FileUtil.close(out);
                // Removes the partial file. The exception that led here still propagates, and the
                // caller's input stream stays open.
                file.delete();
            }
        }
        return key;
    }

    /**
     * Stores a text.
     * @param text     the text
     * @param encoding the character encoding to store it in
     * @return the key of the stored content
     * @throws IOException if it cannot be written or the encoding is not known
     */
    public GuidKey storeTextFile(String text, String encoding) throws IOException {
        // Null text is stored as an empty file. An unknown encoding throws
        // UnsupportedEncodingException, an IOException, before anything is written.
        return storeInputStream(new java.io.ByteArrayInputStream((text == null ? "" : text).getBytes(encoding)));
    }

    /**
     * Stores a copy of a stored content.
     * @param key the key of the content to copy
     * @return the key of the copy
     * @throws IOException if the content does not exist or cannot be copied
     */
    public GuidKey copyStoredFile(GuidKey key) throws IOException {
        // Throws FileNotFoundException when the source key has no file. Otherwise the source is
        // copied in full under a new key, and the source stream is closed afterwards.
        InputStream in = new FileInputStream(fetchStoredFile(key));
        try {
            return storeInputStream(in);
        }
        finally {
            FileUtil.close(in);
        }
    }

    /**
     * @param key the key of a stored content
     * @return the file that holds it (to be read only)
     * @throws FileNotFoundException if there is no such content
     */
    public File fetchStoredFile(GuidKey key) throws FileNotFoundException {
        File file = fileFor(key);
        // Also false for a directory at that path, so only regular files count as stored content.
        if (!file.isFile()) {
            throw new FileNotFoundException("No stored file " + (key == null ? null : key.getGuid()));
        }
        return file;
    }

    /**
     * @param key the key of a stored content
     * @return its size in bytes
     * @throws FileNotFoundException if there is no such content
     */
    public long getFileSize(GuidKey key) throws FileNotFoundException {
        // The size is read from the file system at the time of the call.
        return fetchStoredFile(key).length();
    }

    /**
     * @param key      the key of a stored text
     * @param encoding its character encoding
     * @return the text
     * @throws IOException if there is no such content or it cannot be read
     */
    public String getFileText(GuidKey key, String encoding) throws IOException {
        InputStream in = new FileInputStream(fetchStoredFile(key));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The whole content is buffered before decoding, so a multibyte character split across
            // two reads still decodes correctly.
            return new String(out.toByteArray(), encoding);
        }
        finally {
            FileUtil.close(in);
        }
    }

    /**
     * Deletes a stored content.
     * @param key the key of the content
     * @throws FileNotFoundException if there is no such content
     */
    public void deleteStoredFile(GuidKey key) throws FileNotFoundException {
        File file = fetchStoredFile(key);
        // A failed delete is reported as FileNotFoundException, the only checked exception this
        // method declares.
        if (!file.delete()) {
            throw new FileNotFoundException("Could not delete the stored file " + key.getGuid());
        }
    }

    private File fileFor(GuidKey key) {
        String guid = key == null ? null : key.getGuid();
        // Rejects a null or empty key, path separators and a leading dot, so a key such as ".."
        // cannot reach outside the root.
        if (guid == null || guid.length() == 0 || guid.indexOf('/') >= 0 || guid.indexOf('\\') >= 0
                || guid.startsWith(".")) {
            throw new IllegalArgumentException("Invalid raw file key: " + guid);
        }
        // Short keys are left-padded with zeros to four characters for the directory names only,
        // and the file keeps its unpadded name. For example, key "7" becomes "0007", giving
        // directories 07 and 00.
        String padded = guid.length() >= 4 ? guid : "0000".substring(guid.length()) + guid;
        String first = padded.substring(padded.length() - 2);
        // For a key ending in 5678, first is "78" and second is "56", so the file lands at
        // root/78/56/key.
        String second = padded.substring(padded.length() - 4, padded.length() - 2);
        return new File(new File(new File(mRoot, first), second), guid);
    }
}
