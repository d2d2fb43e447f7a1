/*
 * Holds class documentation split into three lookup maps, one per kind. Each map can be read whole
 * through unmodifiableMap, so callers cannot change it through what they get back. Each can also
 * be read one entry at a time as an Optional that is empty when the key is absent.
 */
package com.aldevex.miredot.construction.javadoc.enhancers;

import com.aldevex.miredot.construction.javadoc.documentation.ClassDocumentation;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.Map;
import java.util.Optional;

/**
 * Class documentation split into REST interfaces (keyed by binary name), user types and enum types
 * (keyed by fully qualified name). The maps are stored as given, not copied.
 */
public class RelevantClassDocumentation {
   private final Map<String, ClassDocumentation> restInterfaceTypeElements;
   private final Map<String, ClassDocumentation> userTypeTypeElements;
   private final Map<String, ClassDocumentation> enumTypeDocumentations;

   public RelevantClassDocumentation(Map<String, ClassDocumentation> restInterfaceTypeElements, Map<String, ClassDocumentation> userTypeTypeElements, Map<String, ClassDocumentation> enumTypeDocumentations) {
      this.restInterfaceTypeElements = restInterfaceTypeElements;
      this.userTypeTypeElements = userTypeTypeElements;
      this.enumTypeDocumentations = enumTypeDocumentations;
   }

   /**
    * Keys come from getBinaryName in the collector's finisher, while the user type and enum maps
    * are keyed by qualified name.
    */
   public Map<String, ClassDocumentation> getRestInterfaceClassDocumentations() {
      return Collections.unmodifiableMap(restInterfaceTypeElements);
   }

   public Map<String, ClassDocumentation> getUserTypeClassDocumentations() {
      return Collections.unmodifiableMap(userTypeTypeElements);
   }

   public Map<String, ClassDocumentation> getEnumTypeDocumentations() {
      return Collections.unmodifiableMap(enumTypeDocumentations);
   }

   /**
    * Lookup is an exact key match against the qualified-name keys, so a simple name or a binary
    * name of a nested type finds nothing and yields an empty Optional.
    */
   public Optional<ClassDocumentation> getUserTypeDocumentation(String fullyQualifiedName) {
      return Optional.ofNullable(userTypeTypeElements.get(fullyQualifiedName));
   }

   /**
    * The argument is matched against the binary-name keys of the REST interface map, so only a
    * string equal to a stored binary name gives a present Optional.
    */
   public Optional<ClassDocumentation> getRestInterfaceDocumentation(String fullyQualifiedName) {
      return Optional.ofNullable(restInterfaceTypeElements.get(fullyQualifiedName));
   }

   public Optional<ClassDocumentation> getEnumTypeDocumentation(String fullyQualifiedName) {
      return Optional.ofNullable(enumTypeDocumentations.get(fullyQualifiedName));
   }
}
