/*
 * Finds or creates a "miredot" folder under the JVM temporary directory and opens the shared
 * offline build cache file there when the class loads. The folder is resolved once and kept in a
 * static field. If opening the cache file fails, OFFLINE_BUILD_FILE stays null and every user must
 * check for that.
 */
package com.aldevex.miredot.license.offline;

import com.aldevex.miredot.application.MireDotPlugin;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public final class MireDotTempDir
{
    private static File TEMP_DIR = null;
    private static final String TEMP_DIR_NAME = "miredot";
    public static final String OFFLINE_FILE_NAME = ".miredot_offline";
    public static LockableFile OFFLINE_BUILD_FILE = null;

    // wrap constructor initialization in static method to avoid checked exceptions
    static {
        initialize();
    }

    private static void initialize() {
        try {
            // Any IOException, from the folder or from opening the file, is logged only at debug
            // level.
            MireDotTempDir.OFFLINE_BUILD_FILE = new LockableFile(MireDotTempDir.createMireDotTempDirFile(OFFLINE_FILE_NAME), "the offline build cache");
        } catch (IOException e) {
            MireDotPlugin.getLogger().debug("Couldn't create offline build file", e);
        }
    }

    public static File getTmpDir() throws IOException
    {
        if (TEMP_DIR == null)
        {
            File tmp = new File(System.getProperty("java.io.tmpdir"));
            MireDotTempDir.TEMP_DIR = new File(tmp, TEMP_DIR_NAME);

            if (!MireDotTempDir.TEMP_DIR.exists())
            {
                // mkdir creates only the last folder, so this throws when the system temporary
                // directory itself is missing.
                if (!MireDotTempDir.TEMP_DIR.mkdir())
                {
                    throw new IOException("Could not create MireDot temporary folder in: " + MireDotTempDir.TEMP_DIR.getAbsolutePath());
                }
            }

            return MireDotTempDir.TEMP_DIR;
        }

        return MireDotTempDir.TEMP_DIR;
    }

    public static File createNewTemporaryFile() throws IOException
    {
        // A random UUID gives each call a distinct name; the file itself is not created on disk
        // here.
        return MireDotTempDir.createMireDotTempDirFile(String.format("md_%s.tmp",  UUID.randomUUID()));
    }

    public static File createMireDotTempDirFile(String name) throws IOException
    {
        // Only builds the path inside the temporary folder; nothing is created on disk.
        return new File(getTmpDir(), name);
    }
}
