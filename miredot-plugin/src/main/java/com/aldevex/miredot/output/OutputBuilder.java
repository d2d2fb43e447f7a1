package com.aldevex.miredot.output;

import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.MojoExecutionException;

/**
 * Base of the builders that write one output format into the format's output location.
 */
public abstract class OutputBuilder {
   private final MireDotPluginConfiguration parameters;
   private final OutputFormatConfiguration formatConfiguration;

   public OutputBuilder(MireDotPluginConfiguration parameters, OutputFormatConfiguration formatConfiguration) {
      this.parameters = parameters;
      this.formatConfiguration = formatConfiguration;
   }

   public MireDotPluginConfiguration getParameters() {
      return parameters;
   }

   public OutputFormatConfiguration getFormatConfiguration() {
      return formatConfiguration;
   }

   public abstract boolean constructOutput(RestProjectModel model) throws Exception;

   /**
    * Copies every class-path resource under the folder (from the plugin jar, or from a folder when
    * run from classes) into the output location, keeping the paths relative to the folder.
    */
   protected void dumpResources(String folder) throws MojoExecutionException {
      try {
         Enumeration<URL> roots = OutputBuilder.class.getClassLoader().getResources(folder);
         while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("jar".equals(root.getProtocol())) {
               JarURLConnection connection = (JarURLConnection) root.openConnection();
               connection.setUseCaches(false);
               try (JarFile jar = connection.getJarFile()) {
                  String prefix = connection.getEntryName() + "/";
                  for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                     JarEntry entry = entries.nextElement();
                     if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
                        try (InputStream in = jar.getInputStream(entry)) {
                           FileUtils.copyInputStreamToFile(in, toWritableFile(entry.getName().substring(prefix.length())));
                        }
                     }
                  }
               }
            } else {
               File dir = new File(root.toURI());
               Collection<File> files = FileUtils.listFiles(dir, null, true);
               for (File file : files) {
                  FileUtils.copyFile(file, toWritableFile(dir.toPath().relativize(file.toPath()).toString()));
               }
            }
         }
      } catch (IOException | URISyntaxException e) {
         throw new MojoExecutionException("Could not copy the resources of " + folder, e);
      }
   }

   /**
    * Writes the content as UTF-8 to the path relative to the output location, making its folders.
    */
   protected void writeToFile(String relativePath, String content) throws MojoExecutionException {
      try {
         FileUtils.writeStringToFile(toWritableFile(relativePath), content, "UTF-8");
      } catch (IOException e) {
         throw new MojoExecutionException("Could not write " + relativePath, e);
      }
   }

   /**
    * The file at the path relative to the output location, with its parent folders made.
    */
   protected File toWritableFile(String relativePath) throws IOException {
      File file = new File(formatConfiguration.getOutputLocation(), relativePath);
      FileUtils.forceMkdir(file.getParentFile());
      return file;
   }

   protected InputStream getResourceInputStream(String path) {
      return OutputBuilder.class.getClassLoader().getResourceAsStream(path);
   }
}
