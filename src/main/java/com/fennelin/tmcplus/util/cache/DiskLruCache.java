package com.fennelin.tmcplus.util.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of one file per key in a directory, bounded in bytes. Entries are written through an
 * {@link Editor} into a temporary file that only becomes the entry when the edit completes, and
 * read back through a {@link Snapshot}. When the entries together exceed the size given to
 * {@link #open}, the least recently used ones are deleted. Entries left in the directory by an
 * earlier instance are found again on open, oldest first.
 */
public final class DiskLruCache {

    private static final String TEMP_SUFFIX = ".tmp";

    private final File directory;
    /**
     * Compared with size, which is the sum of the entries' file lengths in bytes.
     */
    private final long maxSize;
    private long size;
    /** Entries in access order: the first is the least recently used. */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>(0, 0.75f, true);

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in the directory, creating it if needed, with at most maxSize bytes.
     */
    public static DiskLruCache open(File directory, int maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        // mkdirs also returns false when the directory already exists, hence the isDirectory
        // check.
        if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, maxSize);
        File[] files = directory.listFiles();
        // Sorted oldest first, so the access-ordered map starts with the least recently modified
        // file and that file is evicted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // Temp files left by unfinished edits are dropped and never become entries.
            if (file.getName().endsWith(TEMP_SUFFIX)) {
                file.delete();
            } else if (file.isFile()) {
                // The file name is the key, so keys must be valid file names that do not end in
                // ".tmp".
                Entry entry = new Entry(file.getName());
                entry.length = file.length();
                cache.entries.put(entry.key, entry);
                cache.size += entry.length;
            }
        }
        // Evicts at once if the files already on disk exceed maxSize.
        cache.trimToSize();
        return cache;
    }

    /**
     * The entry for key, or null when there is none. The caller must close the snapshot.
     */
    public synchronized Snapshot get(String key) throws IOException {
        // In an access-ordered map this lookup also makes the entry the most recently used.
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        InputStream in;
        try {
            in = new FileInputStream(entry.file(directory));
        } catch (FileNotFoundException e) {
            // Deleted behind the cache's back, or not written yet.
            if (entry.currentEditor == null) {
                // A key being written for the first time has no file yet; it keeps its entry so
                // the edit can complete.
                size -= entry.length;
                entries.remove(key);
            }
            return null;
        }
        // Always one stream; inputStreams[0] is the entry's file.
        return new Snapshot(new InputStream[]{in});
    }

    /**
     * An editor for key, or null when another edit of key is in progress.
     */
    public synchronized Editor edit(String key) throws IOException {
        Entry entry = entries.get(key);
        if (entry == null) {
            // A new key enters the map with length 0 and no file; get returns null for it until
            // the edit succeeds.
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            // Only one edit per key at a time; the caller must cope with null.
            return null;
        }
        Editor editor = new Editor(this, entry);
        entry.currentEditor = editor;
        return editor;
    }

    /**
     * Ends an edit: on success the written file replaces the entry, otherwise it is dropped.
     */
    public static void completeEdit(DiskLruCache cache, Editor editor, boolean success) throws IOException {
        synchronized (cache) {
            Entry entry = editor.entry;
            // Completing or aborting twice throws IllegalStateException.
            if (entry.currentEditor != editor) {
                throw new IllegalStateException("edit already completed");
            }
            entry.currentEditor = null;
            editor.committed = true;
            File temp = entry.tempFile(cache.directory);
            // A successful edit that wrote nothing takes the failure path, so any older file is
            // kept.
            if (success && temp.exists()) {
                File clean = entry.file(cache.directory);
                // If the rename fails, the editor is already cleared and the old file, if any,
                // stays as the entry.
                if (!temp.renameTo(clean)) {
                    temp.delete();
                    throw new IOException("cannot rename " + temp);
                }
                // For a new key length is still 0, so this subtracts nothing.
                if (cache.entries.containsKey(entry.key)) {
                    cache.size -= entry.length;
                }
                entry.length = clean.length();
                cache.size += entry.length;
                // Put again so the written entry becomes the most recently used.
                cache.entries.put(entry.key, entry);
                cache.trimToSize();
            } else {
                temp.delete();
                // An existing entry keeps its old file and length; a new key with no file leaves
                // the map.
                if (!entry.file(cache.directory).exists()) {
                    cache.size -= entry.length;
                    cache.entries.remove(entry.key);
                }
            }
        }
    }

    /**
     * Deletes the entry for key. Returns whether there was one.
     */
    public synchronized boolean remove(String key) {
        Entry entry = entries.get(key);
        // An entry being edited cannot be removed.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        entry.file(directory).delete();
        size -= entry.length;
        entries.remove(key);
        return true;
    }

    /**
     * Brings the cache within its size. Entries are written straight to their files, so there is
     * nothing else to write out.
     */
    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        // Keys are collected first because remove changes the map, which would break this
        // iterator.
        ArrayList<String> evicted = new ArrayList<String>();
        long remaining = size;
        while (remaining > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            // Entries being edited are skipped, so the cache can stay above maxSize. With maxSize
            // 100 and A 60, B 30, C 40 (130 in all), only A goes, leaving 70.
            if (entry.currentEditor == null) {
                evicted.add(entry.key);
                remaining -= entry.length;
            }
        }
        for (String key : evicted) {
            // remove is synchronized on the same cache; the lock is reentrant for callers that
            // already hold it.
            remove(key);
        }
    }

    /**
     * One key's file and its size.
     */
    public static final class Entry {
        public final String key;
        long length;
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        File file(File dir) {
            return new File(dir, key);
        }

        File tempFile(File dir) {
            return new File(dir, key + TEMP_SUFFIX);
        }
    }

    /**
     * Writes one entry. Complete it with {@link DiskLruCache#completeEdit} or {@link #abort}.
     */
    public static final class Editor {
        public final DiskLruCache owner;
        public final Entry entry;
        /** Set once the edit has been completed or aborted. */
        public boolean committed;

        Editor(DiskLruCache owner, Entry entry) {
            this.owner = owner;
            this.entry = entry;
        }

        /**
         * A stream to the entry's new contents; they replace the old ones when the edit completes.
         */
        public OutputStream newOutputStream() throws IOException {
            // Each call starts the temp file over; close the stream before completing the edit.
            return new FileOutputStream(entry.tempFile(owner.directory));
        }

        public void abort() throws IOException {
            // Aborting after completeEdit throws, like a second completion.
            completeEdit(owner, this, false);
        }
    }

    /**
     * The contents of one entry as it was when read.
     */
    public static final class Snapshot {
        public final InputStream[] inputStreams;

        Snapshot(InputStream[] inputStreams) {
            this.inputStreams = inputStreams;
        }

        public void close() {
            for (InputStream in : inputStreams) {
                try {
                    // Close errors are ignored so the remaining streams still get closed.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
