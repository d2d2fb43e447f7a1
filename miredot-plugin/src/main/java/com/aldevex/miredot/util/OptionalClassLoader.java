/*
 * Loads compiled classes from a class directory given their .class files. A class that cannot be
 * found, or a root that cannot become a URL, gives null instead of an exception.
 */
package com.aldevex.miredot.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

public class OptionalClassLoader {
    public static Class<?> loadClass(File rootPath, File file) {
        try {
            // A separate loader rooted at rootPath is made for each call.
            URLClassLoader urlClassLoader = new URLClassLoader(new URL[]{rootPath.toURI().toURL()});
            // The class name comes from the file's path relative to the root. The root path plus
            // one separator character are cut off, ".class" is removed and separators become dots.
            // Example: root /out and file /out/a/b/C.class give a/b/C.class, then a.b.C. The file
            // must lie under the root for this to work.
            return urlClassLoader.loadClass(
                    file.getAbsolutePath().substring(rootPath.getAbsolutePath().length() + 1)
                            .replace(".class", "")
                            .replace(File.separator, "."));
        } catch (ClassNotFoundException e) {
            return null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Files that fail to load are left out, so the result can be smaller than the input set.
     */
    public static Set<Class<?>> loadClasses(File rootPath, Set<File> files) {
        Set<Class<?>> classes = new HashSet<>();

        for (File file: files) {
            Class<?> loadedClass = loadClass(rootPath, file);
            if (loadedClass != null) {
                classes.add(loadedClass);
            }
        }

        return classes;
    }
}
