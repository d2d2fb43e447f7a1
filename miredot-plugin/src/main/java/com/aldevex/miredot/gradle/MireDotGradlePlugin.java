/*
 * The entry-point plugin. It asks the isolated base class to load MireDotGradlePluginDelegate
 * through a separate loader whose jars come from a configuration named miredot.
 */
package com.aldevex.miredot.gradle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MireDotGradlePlugin extends AbstractIsolatedPlugin {


    public MireDotGradlePlugin() {
        super("com.aldevex.miredot.gradle.MireDotGradlePluginDelegate", "miredot", loadDependencies());
    }

    /**
     * Reads the gradle-deps resource; each line becomes one dependency notation, in file order.
     */
    private static Object[] loadDependencies() {
        final List<String> dependencies = new ArrayList<String>();
        String line;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(MireDotGradlePlugin.class.getClassLoader().getResourceAsStream("gradle-deps")))) {
            while ((line = reader.readLine()) != null) {
                dependencies.add(line);
            }
        } catch (IOException e) {
        }

        return dependencies.toArray();
    }
}
