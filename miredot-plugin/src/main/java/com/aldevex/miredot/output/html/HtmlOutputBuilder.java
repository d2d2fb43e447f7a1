/*
 * Generates the HTML documentation by dumping the templates/defaulthtml resources, writing
 * input/input.js, and replacing a placeholder in index.html with an optional intro. The script is
 * built by buildJavascript as a chain of JavaScript assignments into a com.aldevex.miredot
 * namespace, so order matters. The namespace is declared first, then restApiSource, then its tos,
 * enums and interfaces properties, and only then the per-type details written into tos entries
 * that already exist. Each user type is emitted twice, once for input (suffix _in) and once for
 * output (_out), under a key flattened from its Java type name. License state from MireDotPlugin's
 * parameters decides which properties and intro content appear.
 */
package com.aldevex.miredot.output.html;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.construction.reflection.usertype.JsonTypeRepresentation;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormatConfiguration;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptArrayStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptAssignmentStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.CustomHttpMethodListConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.DocumentedResponseHeader2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.EnumType2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.Issue2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.JavaType2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.ParseError2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.SingleRestParameter2JavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.converter.StatusCode2JavascriptObjectStringConverter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.io.FileUtils;
import org.apache.maven.plugin.MojoExecutionException;

public class HtmlOutputBuilder extends OutputBuilder {

   public HtmlOutputBuilder(final MireDotPluginConfiguration parameters, final OutputFormatConfiguration formatConfiguration) {
      super(parameters, formatConfiguration);
   }

   /**
    * Steps run in a fixed order: the template resources are dumped first, so index.html exists
    * when insertHtmlIntro reads it. Intro problems are only logged, so any run that does not throw
    * returns true.
    */
   @Override
   public boolean constructOutput(RestProjectModel model) throws MojoExecutionException {

      MireDotPlugin.getLogger().info("Constructing Html documentation");

      dumpResources("templates/defaulthtml");

      writeToFile("input/input.js", buildJavascript(model));

      insertHtmlIntro();

      MireDotPlugin.getLogger().info("Your html documentation was generated in " + getFormatConfiguration().getOutputLocation());

      return true;
   }

   /**
    * The order of the appends matters: restApiSource must be assigned before the description and
    * interface sections assign properties into it. Without that, the browser would fail at load
    * with a TypeError on an undefined object.
    */
   String buildJavascript(final RestProjectModel model) {
      StringBuilder output = new StringBuilder();

      // The com.aldevex.miredot namespace must be declared before any statement that assigns into
      // it.
      initialVariableDeclaration(output);

      output.append(constructBasicProjectInfo(model));

      output.append(constructToDescriptions(model));
      output.append(constructInterfaceTypes(model));
      output.append(constructProjectWarnings(model));
      output.append(constructProjectParseErrors(model));

      // The converter returns finished script text, so its output is appended directly with no
      // assignment wrapper.
      output.append(new CustomHttpMethodListConverter().convert(model.getCustomHttpMethods()));

      return output.toString();
   }

   /**
    * Declares the root com.aldevex.miredot namespace object.
    *
    */
   private void initialVariableDeclaration(StringBuilder output) {
      // Emits a declaration of a variable com holding an object aldevex, which holds an empty
      // object miredot. Every later statement writes below that path.
      output.append(
            JavascriptAssignmentStringBuilder.create()
                  .declareVariable("com").assignment(JavascriptObjectStringBuilder.create()
                  .openObject()
                  .writePropertyWithObject("aldevex", JavascriptObjectStringBuilder.create().openObject().writePropertyWithObject("miredot", JavascriptObjectStringBuilder.create().openObject().closeObject()).closeObject())
                  .closeObject()
            ).
                  build(0));
   }

   /**
    * Marker in index.html that insertHtmlIntro replaces. replaceAll treats it as a regular
    * expression, but none of its characters are special there, so it matches literally.
    */
   public static final String API_INTRO_PLACEHOLDER = "<!--API_INTRO_PLACEHOLDER-->";
   /**
    * Content is inserted only with a valid pro license and an existing intro file. In every other
    * case the marker is replaced with an empty string, so it never survives into a readable
    * index.html. Without a pro license but with an intro file present, the user gets an
    * insufficient-licence warning. An IOException from reading or writing is logged and swallowed,
    * and the message names the intro path even when index.html was the failing file.
    */
   private void insertHtmlIntro() throws MojoExecutionException {
      try {
         File file = toWritableFile("index.html");
         String indexContent = FileUtils.readFileToString(file, "UTF-8");

         String replaceContent = "";
         if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) {
            if (getFormatConfiguration().getIntro().exists()) {
               replaceContent = FileUtils.readFileToString(getFormatConfiguration().getIntro(), "UTF-8");
            } else {
               MireDotPlugin.getLogger().warn("Could not find html intro file file: " + getFormatConfiguration().getIntro());
            }
         } else if (getFormatConfiguration().getIntro().exists()) {
            MireDotPlugin.warnInsufficientLicence("Intro File");
         }

         // quoteReplacement matters because the intro HTML is used as a replacement string.
         // Without it, a "$1" in the intro would be read as a group reference, and a lone "\" or
         // "$" would throw.
         indexContent = indexContent.replaceAll(API_INTRO_PLACEHOLDER, Matcher.quoteReplacement(replaceContent));
         FileUtils.writeStringToFile(file, indexContent, "UTF-8");

      } catch (IOException e) {
         MireDotPlugin.getLogger().warn("Error trying to include html intro file: " + getFormatConfiguration().getIntro());
      }
   }

   /**
    * Builds the assignment for com.aldevex.miredot.restApiSource. Strings go through the escaping
    * writer. Booleans and integers use writeProperty so they appear as bare JavaScript literals
    * rather than quoted strings, e.g. singlePage: true.
    */
   private String constructBasicProjectInfo(RestProjectModel model) {
      // The generation date is formatted in the JVM's default time zone to seconds, e.g.
      // 2000-01-31 14:05:09.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

      JavascriptObjectStringBuilder javascriptObjectStringBuilder =
            JavascriptObjectStringBuilder.create()
                  .openObject();

      javascriptObjectStringBuilder.writePropertyWithEscapedValue("projectName", MireDotPlugin.getEnvironment().getProjectName());
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("projectVersion", MireDotPlugin.getEnvironment().getProjectVersion());
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("projectTitle", getFormatConfiguration().getTitle());
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("buildSystem", MireDotPlugin.getEnvironment().getBuildSystem());
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("miredotVersion", MireDotPlugin.getEnvironment().getMiredotVersion());
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("miredotRevision", MireDotPlugin.getEnvironment().getMiredotRevision());

      javascriptObjectStringBuilder.writeProperty("jsonDocEnabled", Boolean.toString(MireDotPlugin.getParams().isJsonDocEnabled()));
      javascriptObjectStringBuilder.writeProperty("jsonDocHidden", Boolean.toString(MireDotPlugin.getParams().isJsonDocHidden()));
      javascriptObjectStringBuilder.writeProperty("singlePage", Boolean.toString(MireDotPlugin.getParams().isSinglePage()));
      javascriptObjectStringBuilder.writeProperty("hideSidebar", Boolean.toString(MireDotPlugin.getParams().isHideSidebar()));
      javascriptObjectStringBuilder.writeProperty("hideLogoOnTop", Boolean.toString(MireDotPlugin.getParams().isHideLogoOnTop()));

      // When no collapse level is configured, the property is left out entirely rather than
      // written as null.
      if (getFormatConfiguration().getInitialCollapseLevel() != null) {
         javascriptObjectStringBuilder.writeProperty("initialCollapseLevel", Integer.toString(getFormatConfiguration().getInitialCollapseLevel()));
      }

      javascriptObjectStringBuilder.writePropertyWithEscapedValue("dateOfGeneration", formatter.format(new Date()));

      javascriptObjectStringBuilder.writeProperty("validLicense", Boolean.toString(MireDotPlugin.getParams().getProjectLicenseInfo().isValidLicense()));

      // All license error messages become string literals in one array; an empty message list
      // gives [].
      JavascriptArrayStringBuilder errorMessages = JavascriptArrayStringBuilder.create().openArray();
      errorMessages.addStringLiterals(MireDotPlugin.getParams().getProjectLicenseInfo().getLicenseErrorMessages());
      javascriptObjectStringBuilder.writePropertyWithArray("licenseErrorMessage", errorMessages.closeArray());

      javascriptObjectStringBuilder.writeProperty("onlineLicense", Boolean.toString(MireDotPlugin.getParams().getProjectLicenseInfo().isOnlineLicense()));
      javascriptObjectStringBuilder.writePropertyWithEscapedValue("loginUrl", MireDotPlugin.getParams().getProjectLicenseInfo().getLoginUrl());

      // License details are written only for a valid license. licenseHash appears only when usage
      // tracking is also allowed, so a reader must treat both keys as optional.
      if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidLicense()) {
         javascriptObjectStringBuilder.writePropertyWithEscapedValue("licenseType",MireDotPlugin.getParams().getProjectLicenseInfo().getLicenseType().name());
         javascriptObjectStringBuilder.writeProperty("allowUsageTracking", Boolean.toString(MireDotPlugin.getParams().getProjectLicenseInfo().isAllowUsageTracking()));
         if (MireDotPlugin.getParams().getProjectLicenseInfo().isAllowUsageTracking()) {
            javascriptObjectStringBuilder.writePropertyWithEscapedValue("licenseHash", MireDotPlugin.getParams().getProjectLicenseInfo().getLicenseHash().toString());
         }
      }

      // These keys exist only under a pro license.
      if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) {
         // A non-empty application path gets a leading slash, e.g. "api" becomes "/api". An empty
         // path stays empty, so the base URL is not given a stray "/".
         String appPath = model.getApplicationPath().equals("") ? "" : "/" + model.getApplicationPath();
         javascriptObjectStringBuilder.writePropertyWithEscapedValue("baseUrl", getFormatConfiguration().getBaseUrl());
         javascriptObjectStringBuilder.writePropertyWithEscapedValue("applicationPath", appPath);
         javascriptObjectStringBuilder.writeProperty("issuesTabHidden", Boolean.toString(MireDotPlugin.getParams().isHideIssuesTab()));
      }

      return JavascriptAssignmentStringBuilder.create()
            .referenceVariable("com.aldevex.miredot.restApiSource")
            .assignment(javascriptObjectStringBuilder.closeObject())
            .build(0);
   }

   /**
    * All model issues are converted as a raw List and assigned to projectWarnings at namespace
    * level, not under restApiSource.
    */
   private String constructProjectWarnings(RestProjectModel model) {
      return JavascriptAssignmentStringBuilder.create()
            .referenceVariable("com.aldevex.miredot.projectWarnings")
            .assignment(new Issue2JavascriptObjectStringConverter().convert((List) model.getAllIssues()))
            .build(0);
   }

   /**
    * Parse errors are exposed to the page as processErrors.
    */
   private String constructProjectParseErrors(RestProjectModel model) {
      return JavascriptAssignmentStringBuilder.create()
            .referenceVariable("com.aldevex.miredot.processErrors")
            .assignment(new ParseError2JavascriptObjectStringConverter().convert(model.getParseErrors()))
            .build(0);
   }

   /**
    * One entry is emitted per path rather than per interface. An interface reachable at two paths
    * gives two objects that differ in url and share everything else.
    */
   private String constructInterfaceTypes(RestProjectModel model) {
      JavascriptArrayStringBuilder restInterfaces = JavascriptArrayStringBuilder.create().openArray();

      for (RestInterface ri : model.getAllInterfaces()) {
         for (String path : ri.getPaths()) {
            restInterfaces.addObject(convertRestInterface(model, ri, path));
         }
      }

      return JavascriptAssignmentStringBuilder.create()
            .referenceVariable("com.aldevex.miredot.restApiSource.interfaces")
            .assignment(restInterfaces.closeArray())
            .build(0);
   }

   /**
    * Builds one interface object for a single path. The comment is stored under the key
    * beschrijving. Optional parts like deprecatedComment and responseHeaders are omitted when null
    * rather than written as null.
    */
   public static JavascriptObjectStringBuilder convertRestInterface(RestProjectModel model, RestInterface ri, String path) {
      JavascriptObjectStringBuilder restInterface = JavascriptObjectStringBuilder.create().openObject()
            .writePropertyWithEscapedValue("beschrijving", ri.getComment())
            .writePropertyWithEscapedValue("url", path)
            .writePropertyWithEscapedValue("http", ri.getHttpOperation().getName())
            .writePropertyWithEscapedValue("title", ri.getTitle())
            .writePropertyWithArray("tags", JavascriptArrayStringBuilder.create().openArray().addStringLiterals(ri.getServiceTags()).closeArray())
            .writePropertyWithArray("authors", JavascriptArrayStringBuilder.create().openArray().addStringLiterals(ri.getAuthors()).closeArray())
            .writeProperty("compressed", Boolean.toString(ri.isZipped()))
            .writeProperty("deprecated", Boolean.toString(ri.isDeprecated()));

      if (ri.getDeprecatedComment() != null) {
         restInterface.writePropertyWithEscapedValue("deprecatedComment", ri.getDeprecatedComment());
      }

      // A null consumes or produces list is written as an empty array, so the page can always
      // iterate these keys.
      JavascriptArrayStringBuilder consumes = JavascriptArrayStringBuilder.create().openArray();
      if (ri.getConsumes() != null) {
         for (String string : ri.getConsumes()) {
            consumes.addStringLiteral(string);
         }
      }

      JavascriptArrayStringBuilder produces = JavascriptArrayStringBuilder.create().openArray();
      if (ri.getProduces() != null) {
         for (String string : ri.getProduces()) {
            produces.addStringLiteral(string);
         }
      }

      // roles is always written as an empty array here; nothing in this method fills it.
      restInterface
            .writePropertyWithArray("consumes", consumes.closeArray())
            .writePropertyWithArray("produces", produces.closeArray())
            .writePropertyWithArray("roles", JavascriptArrayStringBuilder.create().openArray().closeArray());

      // A null roles list is written as the literal null, while an empty list gives []. This keeps
      // the two cases distinct for the page.
      if (ri.getRolesAllowed() == null) {
         restInterface.writeProperty("rolesAllowed", "null");
      } else {
         JavascriptArrayStringBuilder rolesAllowed = JavascriptArrayStringBuilder.create().openArray();
         for (String role : ri.getRolesAllowed()) {
            rolesAllowed.addStringLiteral(role);
         }
         restInterface.writePropertyWithArray("rolesAllowed", rolesAllowed.closeArray());
      }

      // The return type goes through the same converter as the inputs below. It is constructed
      // with false here and with true for the inputs.
      restInterface
            .writeProperty("permitAll", Boolean.toString(ri.isPermitAll()))
            .writePropertyWithObject("output", new SingleRestParameter2JavascriptObjectStringConverter(model, false).convert(ri.getReturnType()));
            // Sorts the list returned by getStatusCodes in place, ascending by HTTP code. The
            // subtraction yields the sign the sort needs; for 404 against 200 it gives 204, so 200
            // comes first.
            List<RestStatusCode> errors = ri.getStatusCodes();
            Collections.sort(errors, new Comparator<RestStatusCode>() {
               @Override
               public int compare(RestStatusCode o1, RestStatusCode o2) {
                  return o1.getHttpCode() - o2.getHttpCode();
               }
            });
            // The emitted array comes from getDeduplicatedStatusCodes. The hash is turned into a
            // string with "" + so it is written as a quoted value.
            restInterface
            .writePropertyWithArray("statusCodes", new StatusCode2JavascriptObjectStringConverter().convert(ri.getDeduplicatedStatusCodes()))
            .writePropertyWithEscapedValue("hash", "" + ri.getHash())
      ;

      if (ri.getResponseHeader() != null) {
         restInterface.writePropertyWithObject("responseHeaders", new DocumentedResponseHeader2JavascriptObjectStringConverter().convert(ri.getResponseHeader()));
      }

      // The inputs object gets one array property per JaxRsParameterType constant, keyed by the
      // constant's name. Every parameter kind is therefore present as a key whether or not the
      // interface uses it.
      JavascriptObjectStringBuilder inputs = JavascriptObjectStringBuilder.create().openObject();

      for (JaxRsParameterType jaxRsParameterType : JaxRsParameterType.values()) {
         inputs.writePropertyWithArray(jaxRsParameterType.name(),
               new SingleRestParameter2JavascriptObjectStringConverter(model, true).convert(ri.getParameters(jaxRsParameterType)));
      }

      inputs.closeObject();

      restInterface.writePropertyWithObject("inputs", inputs);

      return restInterface.closeObject();
   }

   /**
    * computeAllNonTrivialTypes runs before the loops that read getNonTrivials. inOut lists true
    * before false, so each type's _in entry is produced before its _out entry.
    */
   private String constructToDescriptions(final RestProjectModel model) {

      model.computeAllNonTrivialTypes();

      StringBuilder output = new StringBuilder();
      boolean[] inOut = {true, false};

      output.append("\n");

      // The container objects must be emitted before constructTos, which assigns properties into
      // tos["..."] entries and needs them to exist. Enums go to a separate object and do not
      // depend on tos.
      constructContainerObjectsForTos(model, output, inOut);
      constructEnumTos(model, output);
      constructTos(model, output, inOut);

      return output.toString();
   }

   /**
    * For each non-trivial type and each direction, writes statements into that type's tos entry.
    * Abstract representations get property, propertyComment and subTypes. Every representation
    * then gets content, ordered and comment.
    */
   private void constructTos(RestProjectModel model, StringBuilder output, boolean[] inOut) {
      for (UserType type : model.getNonTrivials()) {
         for (boolean in : inOut) {
            String name = getTypeName(type, in);
            // Bracket notation with the flattened name matches the key written by
            // constructContainerObjectsForTos, e.g. tos["com_x_Foo_out"].
            String toObject = "com.aldevex.miredot.restApiSource.tos[\"" + name + "\"]";
            JsonTypeRepresentation jsonTypeRepresentation = type.getJsonTypeRepresentation(in);

            if (jsonTypeRepresentation.isAbstract()) {
               output.append(
                     JavascriptAssignmentStringBuilder.create()
                           .referenceVariable(toObject + ".property")
                           .assignment(jsonTypeRepresentation.getJsonTypeInfoProperty())
                           .build(0));

               output.append(
                     JavascriptAssignmentStringBuilder.create()
                           .referenceVariable(toObject + ".propertyComment")
                           .assignment(jsonTypeRepresentation.getJsonTypeInfoPropertyComment())
                           .build(0));

               JavascriptArrayStringBuilder subtypes = JavascriptArrayStringBuilder.create().openArray();

               // Each subtype map entry becomes an object with its key as name and its JSON type
               // built in the same direction as the parent.
               for (Map.Entry<String, UserType> subtype : jsonTypeRepresentation.getSubTypes().entrySet()) {

                  subtypes.addObject(
                        JavascriptObjectStringBuilder.create().openObject()
                              .writePropertyWithEscapedValue("name", subtype.getKey())
                              .writePropertyWithEscapedValue("comment", subtype.getValue().getComment())
                              .writePropertyWithObject("to", toJsonType(subtype.getValue(), model, in))
                              .closeObject()
                  );

               }

               output.append(
                     JavascriptAssignmentStringBuilder.create()
                           .referenceVariable(toObject + ".subTypes")
                           .assignment(subtypes.closeArray())
                           .build(0));
            }
            JavascriptArrayStringBuilder fields = JavascriptArrayStringBuilder.create().openArray();

            // Fields are emitted in the order getFieldsOrdered returns them. Names go through the
            // model's naming strategy, so they match the JSON property names rather than the Java
            // field names.
            for (Field f : jsonTypeRepresentation.getFieldsOrdered()) {
               JavascriptObjectStringBuilder field = JavascriptObjectStringBuilder.create().openObject()
                     .writePropertyWithEscapedValue("name", f.getOutputName(model.getNamingStrategy()))
                     .writePropertyWithEscapedValue("comment", f.getComment());

               // fullComment is added only when the show-full-documentation-on-hover parameter is
               // set.
               if (MireDotPlugin.getParams().isShowFullFieldDocumentationOnHover()) {
                  field.writePropertyWithEscapedValue("fullComment", f.getFullComment());
               }

               // A field counts as deprecated if either the field or the representation marks it.
               // required is always false without a valid pro license; with one it is true if the
               // field or the representation marks it required.
               fields.addObject(
                           field.writePropertyWithObject("typeValue", toJsonType(f.getType(), model, in))
                           .writeProperty("deprecated", Boolean.toString(f.isDeprecated() || jsonTypeRepresentation.isDeprecatedProperty(f.getName())))
                           .writeProperty("nameless", Boolean.toString(f.isNameless()))
                           .writeProperty("required", Boolean.toString((MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) && (f.isRequired() || jsonTypeRepresentation.isRequiredProperty(f.getName()))))
                           .closeObject()
               );
            }

            // This assignment replaces the empty content array the container object was created
            // with. Abstract types, which were created without content, also receive it here.
            output.append(
                  JavascriptAssignmentStringBuilder.create()
                        .referenceVariable(toObject + ".content")
                        .assignment(fields.closeArray())
                        .build(0));

            output.append(
                  JavascriptAssignmentStringBuilder.create()
                        .referenceVariable(toObject + ".ordered")
                        .assignment(jsonTypeRepresentation.hasCustomPropertyOrdering())
                        .build(0)
            );

            output.append(
                  JavascriptAssignmentStringBuilder.create()
                        .referenceVariable(toObject + ".comment")
                        .assignment(type.getComment())
                        .build(0));

         }
      }
   }

   /**
    * Builds a single object literal assigned to restApiSource.tos, with one entry per type and
    * direction. Each entry holds the JSON type name and the flattened key. Only non-abstract types
    * start with an empty content array. If two Java names flatten to the same key, such as a.b_C
    * and a_b.C both giving a_b_C, the later property in the literal wins.
    */
   private void constructContainerObjectsForTos(RestProjectModel model, StringBuilder output, boolean[] inOut) {
      JavascriptObjectStringBuilder javascriptObjectStringBuilder = JavascriptObjectStringBuilder.create()
            .openObject();

      for (UserType nonTrivial : model.getNonTrivials()) {
         for (boolean in : inOut) {
            JavascriptObjectStringBuilder containerObject = JavascriptObjectStringBuilder.create()
                  .openObject()
                  .writePropertyWithEscapedValue("type", nonTrivial.getJsonTypeName(in))
                  .writePropertyWithEscapedValue("name", getTypeName(nonTrivial, in));

            if (!nonTrivial.getJsonTypeRepresentation(in).isAbstract()) {
               containerObject
                     .writePropertyWithArray("content", JavascriptArrayStringBuilder.create().openArray().closeArray());
            }

            javascriptObjectStringBuilder.writePropertyWithObject(getTypeName(nonTrivial, in), containerObject.closeObject());
         }
      }

      output.append(
            JavascriptAssignmentStringBuilder.create()
                  .referenceVariable("com.aldevex.miredot.restApiSource.tos")
                  .assignment(javascriptObjectStringBuilder.closeObject())
                  .build(0));
   }

   /**
    * Enums are keyed by getTypeName without an _in or _out suffix, so each enum has exactly one
    * entry shared by both directions.
    */
   private void constructEnumTos(RestProjectModel model, StringBuilder output) {
      JavascriptObjectStringBuilder enums = JavascriptObjectStringBuilder.create().openObject();

      for (EnumType enumType : model.getEnums()) {
         enums.writePropertyWithObject(getTypeName(enumType), new EnumType2JavascriptObjectStringConverter().convert(enumType));
      }
      enums.closeObject();

      output.append(JavascriptAssignmentStringBuilder.create()
            .referenceVariable("com.aldevex.miredot.restApiSource.enums")
            .assignment(enums).build(0));
   }

   /**
    * Flattens a Java type name into a key usable in the script. The dot and bracket are escaped
    * because replaceAll takes a regular expression. Spaces are removed before commas are replaced,
    * so "java.util.Map<String, Foo>" becomes "java_util_Map_String_Foo_" and "[Lcom.x.Foo;"
    * becomes "_Lcom_x_Foo_".
    */
   public static String getTypeName(JavaType nonTrivial) {
      return nonTrivial.getName()
            .replaceAll("\\.", "_")
            .replaceAll("<", "_")
            .replaceAll(">", "_")
            .replaceAll(" ", "")
            .replaceAll(",", "_")
            .replaceAll("\\[", "_")
            .replaceAll(";", "_");
   }

   /**
    * Adds the direction suffix, e.g. com.x.Foo with in set to true becomes com_x_Foo_in. This is
    * the key both tos-building methods use.
    */
   public static String getTypeName(UserType userType, boolean in) {
      return getTypeName(userType) + (in ? "_in" : "_out");
   }

   /**
    * A new converter is created per call, carrying the model and the direction into the conversion
    * of javaType.
    */
   public static JavascriptObjectStringBuilder toJsonType(JavaType javaType, RestProjectModel model, boolean in) {
      return new JavaType2JavascriptObjectStringConverter(model, in).convert(javaType);
   }
}
