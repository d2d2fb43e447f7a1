package com.aldevex.miredot.gradle;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Looks in its own jars first and asks its parent only for what they lack, so the plugin runs on
 * the library versions it was built with rather than on Gradle's. The parent, the loader of the
 * build script's class path, serves the Gradle API.
 */
public class ParentLastUrlClassLoader extends URLClassLoader {

    public ParentLastUrlClassLoader(List<URL> urls) {
        super(urls.toArray(new URL[0]), ParentLastUrlClassLoader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    loaded = super.loadClass(name, false);
                }
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
