package com.aldevex.miredot.output.docx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.aldevex.miredot.application.BehindLicenceCheck;
import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.configuration.UserParameters;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputFormatConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WordOutputBuilderTest {

   /** Unlicensed, constructOutput stops at its own check; the document code after it is run the way constructOutput does. */
   @Test
   void documentHasOneHeadingPerInterfaceOfTheExample(@TempDir File dir) throws Exception {
      BehindLicenceCheck run = BehindLicenceCheck.example(dir, new UserParameters()).prepare();
      MireDotPlugin.getParams().setFormats(Map.of());
      run.runJavadocPhase();
      RestProjectModel model = MireDotPlugin.getModel();
      OutputFormatConfiguration docx = new OutputFormatConfiguration();
      docx.setOutputLocation(dir.getPath());
      WordOutputBuilder builder = new WordOutputBuilder(MireDotPlugin.getParams(), docx);
      assertFalse(builder.constructOutput(model));

      XWPFDocument doc = new XWPFDocument(getClass().getResourceAsStream("/templates/docx/template.docx"));
      WordDocumentHelper helper = new WordDocumentHelper(doc);
      Field field = WordOutputBuilder.class.getDeclaredField("helper");
      field.setAccessible(true);
      field.set(builder, helper);
      helper.clearAllParagraphs();
      Method addInterfaces = WordOutputBuilder.class.getDeclaredMethod("addInterfaces", XWPFDocument.class, RestProjectModel.class);
      addInterfaces.setAccessible(true);
      addInterfaces.invoke(builder, doc, model);
      builder.writeWordFile(doc, "MireDot.docx");

      try (XWPFDocument written = new XWPFDocument(new FileInputStream(new File(dir, "MireDot.docx")))) {
         List<String> headings = written.getParagraphs().stream().filter(p -> "Kop1".equals(p.getStyle()))
               .map(XWPFParagraph::getText).sorted().collect(Collectors.toList());
         assertEquals(model.getAllInterfaces().stream().map(ri -> Objects.toString(ri.getTitle(), "")).sorted().collect(Collectors.toList()), headings);
         assertEquals(10, headings.size());
      }
   }
}
