package com.aldevex.miredot.output.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.aldevex.miredot.application.BehindLicenceCheck;
import com.aldevex.miredot.application.configuration.UserParameters;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlOutputBuilderTest {

   @Test
   void pipelineBehindTheCheckWritesThePageAndAnInputJsNamingEachInterface(@TempDir File dir) throws Exception {
      BehindLicenceCheck.example(dir, new UserParameters()).prepare().runJavadocPhase();

      File out = new File(dir, "target/miredot");
      assertFalse(Files.readString(new File(out, "index.html").toPath()).contains(HtmlOutputBuilder.API_INTRO_PLACEHOLDER));
      Matcher m = Pattern.compile("\"url\":\"([^\"]*)\",\\s*\"http\":\"(\\w+)\"").matcher(Files.readString(new File(out, "input/input.js").toPath()));
      Set<String> interfaces = new TreeSet<>();
      while (m.find()) {
         interfaces.add(m.group(2) + " " + m.group(1));
      }
      assertEquals(new TreeSet<>(Set.of("GET /pets", "POST /pets", "GET /pets/{petId}", "PUT /pets/{petId}", "DELETE /pets/{petId}",
            "GET /pets/{petId}/photos", "POST /pets/{petId}/photos", "GET /pets/{petId}/photos/{photoId}",
            "GET /store/orders", "POST /store/orders")), interfaces);
   }
}
