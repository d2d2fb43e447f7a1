/*
 * These tests run the example API through BehindLicenceCheck with only RAML output configured,
 * then read back the generated MireDot.raml. The 0.8 output is checked with the RAML parser's
 * validator and model, and the 1.0 output is loaded as plain YAML. Every run writes its formats
 * into the shared static MireDotPlugin.getParams(), and afterwards reads MireDotPlugin.getModel()
 * to count the expected types. Both tests compare the output against the same set of method and
 * path pairs.
 */
package com.aldevex.miredot.output.raml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aldevex.miredot.application.BehindLicenceCheck;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.output.OutputFormat;
import com.aldevex.miredot.output.OutputFormatConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.raml.model.Raml;
import org.raml.model.Resource;
import org.raml.parser.visitor.RamlDocumentBuilder;
import org.raml.parser.visitor.RamlValidationService;
import org.yaml.snakeyaml.Yaml;

class RamlOutputBuilderTest {
   /**
    * Each entry is an upper-case method and a full path. Both tests build their actual set as a
    * TreeSet too, so a failing assertEquals prints both sets in sorted order.
    */
   private static final Set<String> EXAMPLE = new TreeSet<>(Set.of("GET /pets", "POST /pets", "GET /pets/{petId}", "PUT /pets/{petId}",
         "DELETE /pets/{petId}", "GET /pets/{petId}/photos", "POST /pets/{petId}/photos", "GET /pets/{petId}/photos/{photoId}",
         "GET /store/orders", "POST /store/orders"));

   /** The example through the pipeline behind the licence check, with RAML of that version set on the configuration. */
   private static String raml(File dir, String version) throws Exception {
      // The formats are put on the shared parameters after prepare() and before runJavadocPhase().
      BehindLicenceCheck run = BehindLicenceCheck.example(dir, new UserParameters()).prepare();
      OutputFormatConfiguration raml = new OutputFormatConfiguration();
      raml.setOutputLocation(new File(dir, "raml").getPath());
      raml.setTitle("Petstore");
      raml.setBaseUrl("http://www.example.com");
      raml.setJsonSchemaVersion(4);
      raml.setVersion(version);
      // Map.of holds only the Raml entry, so RAML is the only format configured for this run.
      MireDotPlugin.getParams().setFormats(Map.of(OutputFormat.Raml, raml));
      run.runJavadocPhase();
      // The output location is set to dir/raml, so the file is read from there under the name
      // MireDot.raml.
      return Files.readString(new File(dir, "raml/MireDot.raml").toPath());
   }

   @Test
   void raml08IsReadBackByRamlParserWithTheExamplesResourcesMethodsAndSchemas(@TempDir File dir) throws Exception {
      String text = raml(dir, "0.8");

      // An empty list of validation results means the validator reported nothing for the text.
      assertEquals(List.of(), RamlValidationService.createDefault().validate(text, "MireDot.raml"));
      Raml raml = new RamlDocumentBuilder().build(text, "MireDot.raml");
      Set<String> methods = new TreeSet<>();
      // The RAML parser nests /pets/{petId} under /pets. That is why collect recurses through
      // child resources rather than reading only the top level.
      raml.getResources().values().forEach(r -> collect(r, methods));
      assertEquals(EXAMPLE, methods);
      Resource pets = raml.getResource("/pets");
      assertEquals(Set.of("status", "limit"), pets.getAction("GET").getQueryParameters().keySet());
      // The parser returns the default as the string "20", not as a number.
      assertEquals("20", pets.getAction("GET").getQueryParameters().get("limit").getDefaultValue());
      assertEquals(Set.of("petId"), raml.getResource("/pets/{petId}").getUriParameters().keySet());
      // The test expects twice as many schemas as the model has non-trivial types, counted after
      // the run.
      assertEquals(2 * MireDotPlugin.getModel().getNonTrivials().size(), raml.getSchemas().size());
   }

   private static void collect(Resource resource, Set<String> methods) {
      // The uri of each resource is its full path, so a nested action is recorded as, for example,
      // "GET /pets/{petId}".
      resource.getActions().keySet().forEach(a -> methods.add(a + " " + resource.getUri()));
      resource.getResources().values().forEach(r -> collect(r, methods));
   }

   @Test
   @SuppressWarnings("unchecked")
   void raml10NamesTheExamplesResourcesMethodsParametersAndSchemas(@TempDir File dir) throws Exception {
      String text = raml(dir, "1.0");

      assertEquals("#%RAML 1.0", text.lines().findFirst().orElse(""));
      // The 1.0 writer puts each endpoint at the root under its full path. Any key starting with
      // "/" is therefore a resource, and no recursion is needed.
      Map<String, Object> root = new Yaml().load(text);
      Set<String> methods = new TreeSet<>();
      root.forEach((path, node) -> {
         // Under an endpoint, every key except uriParameters is a lower-case method name. It is
         // upper-cased to match EXAMPLE.
         if (path.startsWith("/")) {
            ((Map<String, Object>) node).keySet().stream().filter(k -> !k.equals("uriParameters"))
                  .forEach(m -> methods.add(m.toUpperCase() + " " + path));
         }
      });
      assertEquals(EXAMPLE, methods);
      Map<String, Object> list = (Map<String, Object>) ((Map<String, Object>) root.get("/pets")).get("get");
      assertEquals(Set.of("status", "limit"), ((Map<String, Object>) list.get("queryParameters")).keySet());
      Map<String, Object> types = (Map<String, Object>) root.get("types");
      assertEquals(2 * MireDotPlugin.getModel().getNonTrivials().size(), types.size());
      Map<String, Object> add = (Map<String, Object>) ((Map<String, Object>) root.get("/pets")).get("post");
      Map<String, Object> body = (Map<String, Object>) ((Map<String, Object>) add.get("body")).get("application/json");
      // The POST /pets JSON body must refer to a declared type by name, not define its own.
      assertTrue(types.containsKey(body.get("type")));
   }
}
