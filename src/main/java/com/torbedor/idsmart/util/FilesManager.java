package com.torbedor.idsmart.util;

import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class FilesManager {
    
    static final String TAG = "FilesManager";
    
    private static final String OUTPUT_DIRECTPRY_NAME = "IDSMART";
    public static final File OUTPUT_DIRECTORY = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), OUTPUT_DIRECTPRY_NAME);
    private static final Random mRangomGenerator = new Random();

    /**
     * Deletes all files in the output directory.
     */
    public static void cleanUp() {
        // listFiles returns null when the directory does not exist or cannot be read, so there is
        // nothing to delete.
        final File[] files = FilesManager.OUTPUT_DIRECTORY.listFiles();
        if (files == null)
            return;
        // Only direct entries are deleted; a subdirectory that still holds files stays, and each
        // delete result is ignored.
        for (int i=0; i<files.length; i++)
            files[i].delete();
    }

    /**
     * Creates a file object for the given path, or a randomly named JPEG in the output directory if the path is null.
     * @param _filePath File path, can be NULL.
     * @return File object; the file itself is not created.
     */
    public static File createFile(String _filePath) {
        if (_filePath == null) {
            // The directory is created only for generated names; a caller-given path gets no
            // parent directories.
            createOutputDirectoryIfNotExist();
            // Random names can collide, and nextInt may be negative, giving names like
            // "IDS-12345.jpg".
            return new File(OUTPUT_DIRECTORY, String.format("IDS%s.jpg", String.valueOf(mRangomGenerator.nextInt())));
        }
        return new File(_filePath);
    }
    
    private static void createOutputDirectoryIfNotExist() {
        if (!OUTPUT_DIRECTORY.exists())
            OUTPUT_DIRECTORY.mkdirs();
    }

    public static String saveImage(String _prefix, String _name, byte[] _data) {
        try {
            createOutputDirectoryIfNotExist();
            // A null name falls back to the same random JPEG pattern used by createFile.
            String fileName = _name == null ? String.format("IDS%s.jpg", String.valueOf(mRangomGenerator.nextInt())) : _name;
            File f = new File(OUTPUT_DIRECTORY, _prefix + "_" + fileName);
            // If write throws, the stream is not closed here and the partial file stays on disk.
            FileOutputStream tempStream = new FileOutputStream(f);
            tempStream.write(_data);
            tempStream.close();
            return f.getPath();
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Null means the image could not be written.
        return null;
    }

}
