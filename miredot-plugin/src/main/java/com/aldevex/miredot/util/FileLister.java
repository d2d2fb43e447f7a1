/*
 * Recursively collects the files under a directory that pass a filename filter. Helpers select
 * class files, optionally only those under a given package directory.
 */
package com.aldevex.miredot.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class FileLister {
    public static Set<File> listFiles(File rootDir, FilenameFilter filter) {
        Set<File> files = new HashSet<>();

        // listFiles gives null when the path is not a directory or cannot be read, and that
        // becomes an empty array, so such a root yields an empty set. Entries at every level are
        // tested with the filter.
        files.addAll(Arrays.asList(Optional.ofNullable(rootDir.listFiles(filter)).orElse(new File[]{})));

        // Descends into every subdirectory, whether it passes the filter or not, and merges its
        // matches. The set drops duplicates.
        Arrays
                .stream(Optional.ofNullable(rootDir.listFiles()).orElse(new File[]{}))
                .filter(File::isDirectory)
                .forEach(dir -> files.addAll(listFiles(dir, filter)));

        return files;
    }

    public static Set<File> listClassFiles(File rootDir) {
        return listClassFiles(rootDir, "");
    }

    public static Set<File> listClassFiles(File rootDir, String packageName) {
        // The package name is turned into a path fragment, so a.b becomes a/b, and checked as a
        // substring of the containing directory's absolute path. An empty name matches every
        // directory.
        return listFiles(rootDir, (dir, name) -> name.endsWith(".class") && dir.getAbsolutePath().contains(packageName.replace(".", File.separator)));
    }
}
