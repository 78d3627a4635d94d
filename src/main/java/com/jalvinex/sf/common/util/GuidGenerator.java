package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfPaths;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * Generates the ids (GUIDs) of objects: the type prefix of the object (such as "artf") followed by
 * a decimal number, as in "artf1234". The numbers are unique across all prefixes, grow with every id
 * and stay within the int range (the id order is the creation order, which callers rely on).
 * <p>
 * The next free number is kept in the file {@value #COUNTER_FILE_NAME} of the settings directory
 * ({@link SfPaths#dataEtcPath(String)}); the server reserves numbers from it in blocks of
 * {@value #BLOCK_SIZE} (under a file lock), so numbers are never given out twice, also across
 * restarts. Numbers start at {@value #FIRST_NUMBER}.
 */
public class GuidGenerator {

    /** Name of the counter file, in the settings directory. */
    public static final String COUNTER_FILE_NAME = "guid-counter";

    /** Number of ids reserved at a time. */
    public static final int BLOCK_SIZE = 100;

    /** First number given out. */
    public static final long FIRST_NUMBER = 1000L;

    private static long smNext = 0L;
    private static long smBlockEnd = 0L;

    private GuidGenerator() {
    }

    /**
     * @return a new unique id without prefix (only the number)
     */
    public static String newGuid() {
        return Long.toString(nextNumber());
    }

    /**
     * @param prefix the type prefix
     * @return a new unique id with the prefix
     */
    public static String newGuid(String prefix) {
        return (prefix == null ? "" : prefix) + nextNumber();
    }

    private static synchronized long nextNumber() {
        if (smNext >= smBlockEnd) {
            smNext = reserveBlock();
            smBlockEnd = smNext + BLOCK_SIZE;
        }
        return smNext++;
    }

    /**
     * Locks the counter file; another class loader of this JVM holding the lock makes this wait.
     */
    private static FileLock lock(RandomAccessFile raf) throws IOException {
        while (true) {
            try {
                return raf.getChannel().lock();
            }
            catch (OverlappingFileLockException e) {
                try {
                    Thread.sleep(10);
                }
                catch (InterruptedException ie) {
                    throw new IOException("Interrupted while waiting for the id counter", ie);
                }
            }
        }
    }

    /**
     * Reserves the next block of numbers in the counter file.
     * @return the first number of the block
     */
    private static long reserveBlock() {
        File file = new File(SfPaths.dataEtcPath(COUNTER_FILE_NAME));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            FileLock lock = lock(raf);
            try {
                long start = FIRST_NUMBER;
                String line = raf.length() == 0 ? null : raf.readLine();
                if (line != null && line.trim().length() > 0) {
                    start = Math.max(FIRST_NUMBER, Long.parseLong(line.trim()));
                }
                if (start + BLOCK_SIZE > Integer.MAX_VALUE) {
                    throw new SfSystemException("The id numbers are used up");
                }
                raf.setLength(0);
                raf.seek(0);
                raf.writeBytes(Long.toString(start + BLOCK_SIZE) + "\n");
                raf.getFD().sync();
                return start;
            }
            finally {
                lock.release();
            }
        }
        catch (IOException e) {
            throw new SfSystemException("Could not reserve ids in " + file, e);
        }
        catch (NumberFormatException e) {
            throw new SfSystemException("Invalid id counter file " + file, e);
        }
        finally {
            FileUtil.close(raf);
        }
    }
}
