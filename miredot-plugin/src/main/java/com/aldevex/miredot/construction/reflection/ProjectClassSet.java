/*
 * Tracks the classes of a project under analysis in three places. The first is a map from each
 * loaded class to its module id, built as groupId:artifactId. The second is a list of qualified
 * names of classes whose source is available. The third is a set of package names registered for
 * annotation scanning. Classes come in from compiled .class files under a root directory, loaded
 * through the held class loader together with their nested classes, or from the lists and maps
 * handed to the constructors. .java files under source directories only add names. Load failures
 * are logged and skipped, except unsupported class versions, which are gathered and then fail the
 * build once, after all files have been tried.
 */
package com.aldevex.miredot.construction.reflection;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.filter.ClassFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that contains all relevant information from the to analyze project (and dependencies).
 */
public class ProjectClassSet {
    /**
     * Replaces the whole name list with the given one.
     */
    public void setClassesWithSource(List<String> classesWithSource) {
        this.classesWithSource = classesWithSource;
    }

    /**
     * The key set is returned directly by getClassesToProcess, so removals made through it change
     * this map.
     */
    private Map<Class, String> classesToProcess = new HashMap<Class, String>();
    /**
     * Names may repeat, because addClassWithSource appends without checking. A class found both as
     * a .class file and as a .java file is listed twice.
     */
    private List<String> classesWithSource = new ArrayList<String>();
    /**
     * Being a set, this keeps one entry per package however many classes register it.
     */
    private Set<String> packages = new HashSet<String>();
    private final ClassLoader classLoader;

    public ProjectClassSet() {
        // Captures the thread's context class loader at construction time; later changes to the
        // thread's context loader do not affect this set.
        classLoader = Thread.currentThread().getContextClassLoader();
    }

    public ProjectClassSet(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Copies the class map and the name list, shares the class loader, and starts with an empty
     * package set.
     */
    public ProjectClassSet(ProjectClassSet projectClassSet) {
        classesToProcess = new HashMap<Class, String>(projectClassSet.classesToProcess);
        classesWithSource = new ArrayList<String>(projectClassSet.getClassesWithSource());
        classLoader = projectClassSet.getClassLoader();
    }

    /**
     * The given map is stored as is, so later additions through this object also appear in the
     * caller's map. Each key's canonical name is recorded as having source; classes without a
     * canonical name, such as anonymous ones, are skipped.
     */
    public ProjectClassSet(ClassLoader classLoaderToUse, Map<Class, String> classesToProcess) {
        this.classLoader = classLoaderToUse;
        this.classesToProcess = classesToProcess;

        for (Class clazz : classesToProcess.keySet()) {
            addClassWithSource(clazz.getCanonicalName());
        }
    }

    /**
     * Every listed class is assigned the same module id.
     */
    public ProjectClassSet(ClassLoader classLoader, List<Class> classList, String groupId, String artifactId) {
        this.classLoader = classLoader;
        for (Class clazz : classList) {
            classesToProcess.put(clazz, groupId + ":" + artifactId);
        }

        for (Class c : classList) {
            addClassWithSource(c.getCanonicalName());
        }
    }

    public String getModuleForClass(Class clazz) {
        return classesToProcess.get(clazz);
    }

    /**
     * Turns each .class path into a class name relative to rootDir, then loads it if the filter
     * accepts it; a rejected class is still recorded as having source, but is not loaded. With
     * root /build/classes and file /build/classes/com/x/A.class, the remainder /com/x/A.class
     * becomes .com.x.A.class after separator replacement, and then com.x.A after trimming.
     */
    public void importSourcePath(String groupId, String artifactId, List<File> allClassFiles, File rootDir, ClassFilter filter) throws Exception {
        boolean classVersionErrorOccurred = false;
        String versionErrorClasses = "";
        for (File f : allClassFiles) {
            String className = f.getAbsolutePath().substring(rootDir.getAbsolutePath().length()).replace(File.separator, ".");
            try {
                // Trims the leading separator and the six-character .class suffix, assuming each
                // file lies below rootDir.
                className = className.substring(1, className.length() - 6);

                if (filter.shouldIncludeInterfaceClass(className)) {
                    MireDotPlugin.getLogger().debug("MireDot attempts to Load/Resolve following class: " + className);

                    // Errors other than the three caught below propagate out of the loop and stop
                    // the import.
                    Class outer = classLoader.loadClass(className);
                    importClassWithInnerClasses(outer, groupId, artifactId);

                    MireDotPlugin.getLogger().debug("MireDot was successfull loading class: " + className);
                } else {
                    MireDotPlugin.getLogger().debug("MireDot skips loading class " + className + " since it does not pass the resource filter");
                    addClassWithSource(className);
                }

            } catch (NoClassDefFoundError e) {
                MireDotPlugin.getLogger().warn("MireDot failed to load class " + className + " due to an unknown class: " + e.getMessage() + ". Please make sure this class is available to MireDot.");
                MireDotPlugin.getLogger().warn("You can always add it as a plugin dependency (maven) or a buildscript dependency (gradle).");
            } catch (ClassNotFoundException e) {
                MireDotPlugin.getLogger().warn("MireDot failed to load class " + className + " due to an unknown class: " + e.getMessage() + ". Please make sure this class is available to MireDot.");
                MireDotPlugin.getLogger().warn("You can always add it as a plugin dependency (maven) or a buildscript dependency (gradle).");
            } catch (UnsupportedClassVersionError e) {
                MireDotPlugin.getLogger().error("MireDot failed to load class " + className + ". Unsupported class version (probably more recent than your current runtime).");
                // Failing names are collected so that every version failure can be reported
                // together after the loop.
                versionErrorClasses += "- " + className + "\n";
                classVersionErrorOccurred = true;
            }
        }

        if (classVersionErrorOccurred) {
            String message = "MireDot failed to load the following class(es) because their version is unsupported by the current java runtime: \n" +
                    versionErrorClasses +
                    "To avoid this error, please run MireDot with the same/more recent major Java version as the compiled class(es), either by rerunning MireDot under a more recent Java Runtime or by rebuilding the dependencies containing these classes with the currently used Java SDK.";

            // The build-failing exception is raised only after every file has been tried.
            MireDotPlugin.getEnvironment().fireBuildFailingException(message, new RuntimeException(message));
        }
    }

    /**
     * Registers the class and each nested member class, recursively, under the same module.
     * getDeclaredClasses lists member classes but not anonymous or local ones.
     */
    private void importClassWithInnerClasses(Class current, String groupId, String artifactId) {
        addClassToProcess(current, groupId, artifactId);
        addClassWithSource(current.getCanonicalName());

        for (Class inner : current.getDeclaredClasses()) {
            importClassWithInnerClasses(inner, groupId, artifactId);
        }
    }

    public void addClassesWithSource(List<String> sourceDirs) {
        for (String name : sourceDirs) {
            File dir = new File(name);
            addAllJavaFilesAsClassesWithSource(dir, dir.getAbsolutePath());
        }
    }

    /**
     * Derives a class name from each .java path relative to baseDir. With baseDir /src and file
     * /src/com/x/A.java, the remainder /com/x/A.java loses its five-character suffix, every slash
     * becomes a dot, and the leading dot is dropped, giving com.x.A.
     */
    private void addAllJavaFilesAsClassesWithSource(File file, String baseDir) {
        if (file.isDirectory()) {
            for (File sub : file.listFiles()) {
                addAllJavaFilesAsClassesWithSource(sub, baseDir);
            }
        } else if (file.getAbsolutePath().endsWith(".java")) {
            String className = file.getAbsolutePath().substring(baseDir.length());
            // The regex matches either a forward slash or a backslash, so paths with either
            // separator convert the same way.
            className = className.substring(0, className.length() - 5).replaceAll("[\\\\/]", ".");
            if (className.startsWith(".")) {
                className = className.substring(1);
            }
            addClassWithSource(className);
        }
    }

    private void addClassToProcess(Class clazz, String groupId, String artifactId) {
        classesToProcess.put(clazz, groupId + ":" + artifactId);
    }

    private void addClassWithSource(String name) {
        // A null name, as produced by getCanonicalName for anonymous or local classes, is silently
        // ignored.
        if (name != null) {
            classesWithSource.add(name);
        }
    }

    /**
     * This is a live view of the map's keys, not a copy.
     */
    public Set<Class> getClassesToProcess() {
        return classesToProcess.keySet();
    }

    /**
     * The internal list itself is returned, so callers that modify it change this set's state.
     */
    public List<String> getClassesWithSource() {
        return classesWithSource;
    }

    public void setClassesToProcess(Map<Class, String> classesToProcess) {
        this.classesToProcess = classesToProcess;
    }

    private ClassLoader getClassLoader() {
        return classLoader;
    }

    public Class loadClass(String inputTypeName) throws ClassNotFoundException {
        return getClassLoader().loadClass(inputTypeName);
    }

    /**
     * Register packages where to search for annotations.
     */
    public void registerUsage(Class implementationClass) {
        // For a nested class, up to two packages are added. Its canonical name com.x.Outer.Inner
        // gives com.x.Outer, and its binary name com.x.Outer$Inner gives com.x.
        if (implementationClass != null) {
            // register package of canonical name
            String fullName = implementationClass.getCanonicalName() != null ? implementationClass.getCanonicalName() : implementationClass.getName();
            int index = fullName.lastIndexOf('.');
            // A class in the default package has no dot, so it registers no package.
            if (index > 0) {
                packages.add(fullName.substring(0, index));
            }

            // register package of classname
            String name = implementationClass.getName();
            index = name.lastIndexOf('.');
            if (index > 0) {
                packages.add(name.substring(0, index));
            }
        }
    }

    /**
     * The internal set is returned directly, so it reflects later registrations.
     */
    public Collection<String> getRegisteredPackages() {
        return packages;
    }
}
