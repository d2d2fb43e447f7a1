/*
 * Builds a Word (.docx) version of the REST documentation from a RestProjectModel using Apache
 * POI. constructOutput first checks for a valid pro license, then loads a bundled template, wraps
 * it in a WordDocumentHelper, writes metadata and a title page, and adds one section per interface
 * path before saving the file. Each section runs in a fixed order: the URL table, the comment, the
 * parameter tables, the body, the response headers, the return type and the status codes. Body and
 * return types are shown as indented JSON-like text by a recursive set of write methods. Their
 * field comments become superscript numbers that a WordCommentaryLegendBuilder collects, and a
 * legend table then lists them. Every add and write method goes through the helper field, so none
 * of them may run before constructOutput has set it.
 */
package com.aldevex.miredot.output.docx;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.application.MireDotPluginConfiguration;
import com.aldevex.miredot.construction.reflection.usertype.JsonTypeRepresentation;
import com.aldevex.miredot.model.HttpMethod;
import com.aldevex.miredot.model.JaxRsParameterType;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RestParameter;
import com.aldevex.miredot.model.RestStatusCode;
import com.aldevex.miredot.model.SingleRestParameter;
import com.aldevex.miredot.model.header.DocumentedHeaderField;
import com.aldevex.miredot.model.objectmodel.CollectionType;
import com.aldevex.miredot.model.objectmodel.EnumType;
import com.aldevex.miredot.model.objectmodel.EnumValue;
import com.aldevex.miredot.model.objectmodel.Field;
import com.aldevex.miredot.model.objectmodel.JavaType;
import com.aldevex.miredot.model.objectmodel.MapType;
import com.aldevex.miredot.model.objectmodel.SimpleType;
import com.aldevex.miredot.model.objectmodel.UserType;
import com.aldevex.miredot.model.restprojectmodel.RestProjectModel;
import com.aldevex.miredot.output.OutputBuilder;
import com.aldevex.miredot.output.OutputFormatConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.xwpf.usermodel.VerticalAlign;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalJc;

/**
 * Generates a word as output. Uses the poi libraries to generate the word.
 */
public class WordOutputBuilder extends OutputBuilder {
    /**
     * Spaces added per nesting level in the JSON sample: top-level object fields are indented 2
     * spaces, fields of a nested object 4, and so on.
     */
    public static final int JSON_INCREMENT_STEP = 2;
    /**
     * Column budget used by writeEnumType to wrap long lists of enum values onto new lines.
     */
    public static final int MAX_JSON_WIDTH = 80;
    /**
     * URLs longer than this are split at slashes into chunks shorter than this, so the URL cell
     * can wrap.
     */
    public static final int MAX_URL_WIDTH = 50;
    /**
     * Set anew in each constructOutput call around the document being built; null until then, so
     * the private add methods depend on that call having run first.
     */
    private WordDocumentHelper helper;

    public WordOutputBuilder(MireDotPluginConfiguration mireDotPluginConfiguration, OutputFormatConfiguration outputFormatConfiguration) {
        super(mireDotPluginConfiguration, outputFormatConfiguration);
    }

    /**
     * Returns false without writing anything when there is no valid pro license, and also when an
     * IOException escapes the try block (after reporting a build failure); otherwise returns true.
     */
    @Override
    public boolean constructOutput(RestProjectModel restProjectModel) throws Exception {
        String fileName = "MireDot.docx";

        if (!MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) {
            MireDotPlugin.warnInsufficientLicence("Word Output");
            return false;
        } else {

            try {
                MireDotPlugin.getLogger().info("Constructing Wordfile");

                // The template supplies the paragraph styles used later ("statusCode",
                // "parameter", "HTTPMethod", "resource"), and the helper has to exist before any
                // content is added.
                XWPFDocument doc = new XWPFDocument(getResourceInputStream("templates/docx/template.docx"));
                helper = new WordDocumentHelper(doc);
                helper.clearAllParagraphs();
                // For group "org.example" and artifact "api" the description reads "Project
                // documentation of org.example.api".
                helper.setMetaData("MireDot", "Project documentation of " + MireDotPlugin.getEnvironment().getGroupId() + "." + MireDotPlugin.getEnvironment().getArtifactId());

                helper.addDocumentTitleAndVersionInfoPage("API Documentation of \n" + MireDotPlugin.getEnvironment().getProjectName(), MireDotPlugin.getEnvironment().getProjectVersion());

                // Order matters: the title page is written first, then the interface sections are
                // appended, and only then is the document saved.
                addInterfaces(doc, restProjectModel);

                writeWordFile(doc, fileName);

                MireDotPlugin.getLogger().info("Your word documentation was generated here: " + getFormatConfiguration().getOutputLocation() + File.separator + fileName);

            } catch (IOException e) {
                MireDotPlugin.getEnvironment().fireBuildFailingException("Error creating wordfile", null);
                return false;
            }
        }

        return true;
    }

    /**
     * Add all interfaces to the word document.
     */
    private void addInterfaces(XWPFDocument doc, RestProjectModel restProjectModel) {
        // Sorting a copy leaves the model's own collection in its original order.
        List<RestInterface> sorted = new ArrayList<RestInterface>(restProjectModel.getAllInterfaces());

        // Sort the interfaces
        Collections.sort(sorted, new Comparator<RestInterface>() {
            @Override
            public int compare(RestInterface restInterface, RestInterface restInterface1) {
                // Plain String ordering by URL, so "/orders" comes before "/users" and uppercase
                // letters sort before lowercase ones.
                return restInterface.getUrl().compareTo(restInterface1.getUrl());
            }
        });

        // An empty application path adds no prefix; "api" becomes "/api", so a path "/users" is
        // rendered as "/api/users".
        String appPath = restProjectModel.getApplicationPath().equals("") ? "" : "/" + restProjectModel.getApplicationPath();
        // An interface with several paths gets one full section for each path, with identical
        // content apart from the URL.
        for (RestInterface ri : sorted) {
            for (String path : ri.getPaths()) {
                addInterface(doc, restProjectModel, appPath + path, ri);
            }

        }

    }

    /**
     * Add a single resource to the word document.
     */
    private void addInterface(XWPFDocument doc, RestProjectModel restProjectModel, String appPath, RestInterface ri) {
        // Page break
        helper.addPageBreak();

        // Heading level 1 resource name
        helper.addHeading(ri.getTitle(), 1, ri.isDeprecated(), false);

        // The plain "DEPRECATED" paragraph is created directly on the document, so it lands right
        // after the heading and before the URL table.
        if (ri.isDeprecated()) {
            XWPFParagraph p = doc.createParagraph();
            XWPFRun r = p.createRun();
            r.setText("DEPRECATED");
        }

        // Add the url table
        addInterfaceUrlTable(appPath, ri.getHttpOperation());

        // Interface comments
        helper.addParagraph("\n" + normalize(ri.getComment() == null ? "" : ri.getComment()), false, false, false);

        // Add all path parameters
        addParameterTable(ri, JaxRsParameterType.PATH, "Path Parameters");

        // Add all query parameters
        addParameterTable(ri, JaxRsParameterType.QUERY, "Query Parameters");

        // Add all header parameters
        addParameterTable(ri, JaxRsParameterType.HEADER, "Header Parameters");

        // Add all form parameters
        addParameterTable(ri, JaxRsParameterType.FORM, "Form Parameters");

        // Add all cookie parameters
        addParameterTable(ri, JaxRsParameterType.COOKIE, "Cookie Parameters");

        // Add all matrix parameters
        addParameterTable(ri, JaxRsParameterType.MATRIX, "Matrix Parameters");

        // Add body parameter
        addBodyParameterAndConsumes(ri, restProjectModel);

        // Add http headers section if needed
        addHttpResponseHeaders(ri);

        // Write return type
        addReturnTypeAndProduces(ri, restProjectModel);

        // Write status codes
        addStatusCodes(ri);
    }

    /**
     * Add the http response headers table.
     */
    private void addHttpResponseHeaders(RestInterface ri) {
        // The heading is added only when at least one of the two header lists has entries; each
        // list then gets its own table under that single heading.
        if (ri.getResponseHeader() != null) { // only if the response headers section has data
            if (ri.getResponseHeader().getHttpHeaders().size() > 0 || ri.getResponseHeader().getCustomHeaders().size() > 0) {
                helper.addHeading("HTTP Headers", 2, false, false);
                writeDocumentedHeaderFields(ri.getResponseHeader().getHttpHeaders());
                writeDocumentedHeaderFields(ri.getResponseHeader().getCustomHeaders());
            }
        }
    }

    /**
     * Write the documented headers to the output.
     */
    private void writeDocumentedHeaderFields(List<DocumentedHeaderField> documentedHeaderFields) {
        // An empty list produces no table. Otherwise the table has one row per header, and row i
        // is filled from entry i.
        if (documentedHeaderFields.size() > 0) {
            // Create table
            XWPFTable table = helper.createTable(documentedHeaderFields.size(), new int[]{40, 300}, 12, false, false, new boolean[]{true, false});

            for (int i = 0; i < documentedHeaderFields.size(); i++) {
                DocumentedHeaderField documentedHeaderField = documentedHeaderFields.get(i);

                // Set name text
                XWPFParagraph nameCellParagraph = table.getRow(i).getCell(0).getParagraphs().get(0);
                // Header names reuse the template's status-code style, so they look like the
                // status code column.
                nameCellParagraph.setStyle("statusCode");
                XWPFRun nameRun = nameCellParagraph.createRun();
                nameRun.setText(documentedHeaderField.getName());

                // Write comment
                table.getRow(i).getCell(1).setText(normalize(documentedHeaderField.getFullComment()));
            }
        }
    }

    /**
     * A overview of the send status codes.
     */
    private void addStatusCodes(RestInterface ri) {
        // This list only decides whether the section appears and how many rows the table gets; the
        // rows are filled from the sorted list fetched next, so both calls must yield the same
        // number of codes.
        List<RestStatusCode> statusCodes = ri.getDeduplicatedStatusCodes();

        if (statusCodes.size() > 0) {
            // Header
            helper.addHeading("Status codes", 2, false, false);

            // Get all possible errors and sort on the error code.
            List<RestStatusCode> errors = ri.getDeduplicatedStatusCodes();
            Collections.sort(errors, new Comparator<RestStatusCode>() {
                @Override
                public int compare(RestStatusCode o1, RestStatusCode o2) {
                    // Ascending by HTTP code: comparing 404 with 200 gives 204, which is positive,
                    // so 200 is placed first.
                    return o1.getHttpCode() - o2.getHttpCode();
                }
            });

            // Create table
            XWPFTable table = helper.createTable(statusCodes.size(), new int[]{40, 300}, 12, false, false, new boolean[]{true, false});

            // Write errors
            for (int i = 0; i < errors.size(); i++) {
                RestStatusCode code = errors.get(i);

                // Set name text
                XWPFParagraph nameCellParagraph = table.getRow(i).getCell(0).getParagraphs().get(0);
                nameCellParagraph.setStyle("statusCode");
                XWPFRun nameRun = nameCellParagraph.createRun();
                // The int code is turned into its decimal text, e.g. "404".
                nameRun.setText("" + code.getHttpCode());

                // Write comment
                if (code.getComment() != null && !code.getComment().isEmpty()) {
                    table.getRow(i).getCell(1).setText(normalize(code.getComment()));
                } else {
                    XWPFRun commentRun = table.getRow(i).getCell(1).getParagraphs().get(0).createRun();
                    commentRun.setText("Comment Missing");
                    commentRun.setColor("CCCCCC");
                    commentRun.setItalic(true);
                }
            }
        }

    }

    /**
     * Print the return type and return type description of this interface. Inclusive the produces field.
     */
    private void addReturnTypeAndProduces(RestInterface ri, RestProjectModel restProjectModel) {
        // Write the return type
        RestParameter returnParam = ri.getReturnType();

        // Only if interface has returntype
        if (returnParam != null) {
            // The whole Returns section, including the JSON sample and the legend, is skipped when
            // the interface has no return type.
            helper.addHeading("Returns", 2, false, false);

            // Write the comment
            helper.addParagraph("\n" + normalize(returnParam.getComment() == null ? "" : returnParam.getComment()), false, false, false);

            // Produces table
            if (ri.getProduces() != null) {
                // A one-row, two-column table: a bold label on the left and the joined media types
                // on the right.
                XWPFTable table = helper.createTable(1, new int[]{100, 150}, 12, false, true, new boolean[]{true, false});

                // Write the produces title and value
                helper.addBoldTextToCell(table, 0, 0, "Produces: ");
                // Media types are joined with ", ", e.g. {"application/json", "text/xml"} gives
                // "application/json, text/xml".
                table.getRow(0).getCell(1).setText(toCommaSeparatedList(ri.getProduces()));
            }

            // Logged before rendering so that a failure inside the recursive JSON rendering can be
            // traced to its method and type.
            MireDotPlugin.getLogger().debug("Generating Json for returntype of " + ri.getImplementingClassName() + "/" + ri.getImplementingMethodName() + " of type: " + returnParam.getType().getName());

            // Json
            WordCommentaryLegendBuilder builder = addJsonParagraphRecur(returnParam.getType(), 0, helper.prepareJsonParagraph(), new HashSet<JavaType>(), false, restProjectModel, new WordCommentaryLegendBuilder());

            // The legend goes right after the JSON paragraph and explains the superscript numbers
            // that rendering produced; false above selects the output form of the type
            // representation.
            writeCommentaryTable(builder.getWordCommentaryLegend());
        }
    }

    /**
     * Add the body parameter and consume to the word document.
     */
    private void addBodyParameterAndConsumes(RestInterface ri, RestProjectModel restProjectModel) {
        // Only the first body parameter is rendered; additional ones are announced with a warning
        // instead.
        List<SingleRestParameter> f = ri.getParameters(JaxRsParameterType.BODY);
        if (f.size() > 0) {
            if (f.size() > 1) {
                MireDotPlugin.getLogger().warn("More than one body parameter was found for interface " + ri.getHttpOperation() + ": " + ri.getUrl() + "'. Only the first one is documented.");
            }

            // Write the body
            helper.addHeading("Body", 2, false, false);

            // use only the first body parameter
            RestParameter bodyParam = f.get(0);

            // Write the comment
            helper.addParagraph("\n" + normalize(bodyParam.getComment() == null ? "" : bodyParam.getComment()), false, false, false);

            // Consumes table
            if (ri.getConsumes() != null) {
                // Same layout as the Produces table of the return section.
                XWPFTable table = helper.createTable(1, new int[]{100, 150}, 12, false, true, new boolean[]{true, false});

                // Write the consumes title and value
                helper.addBoldTextToCell(table, 0, 0, "Consumes: ");
                table.getRow(0).getCell(1).setText(toCommaSeparatedList(ri.getConsumes()));
            }

            // Debug trace naming the method and body type before the recursive rendering starts.
            MireDotPlugin.getLogger().debug("Generating Json for bodytype of " + ri.getImplementingClassName() + "/" + ri.getImplementingMethodName() + " of type: " + bodyParam.getType().getName());

            // Json
            WordCommentaryLegendBuilder builder = addJsonParagraphRecur(bodyParam.getType(), 0, helper.prepareJsonParagraph(), new HashSet<JavaType>(), true, restProjectModel, new WordCommentaryLegendBuilder());

            // Here the JSON is rendered with in set to true, so user types use their input-side
            // field representation.
            writeCommentaryTable(builder.getWordCommentaryLegend());
        }
    }

    /**
     * Writes one row per legend entry, with the bold footnote number on the left and the italic
     * comment on the right; rows follow the map's iteration order.
     */
    private void writeCommentaryTable(Map<Integer, String> commentaryLegend) {
        XWPFTable legendTable = helper.createTable(commentaryLegend.size(), new int[]{2, 200}, 12, false, true, new boolean[]{true, false});

        int row = 0;
        for (Map.Entry<Integer, String> entry : commentaryLegend.entrySet()) {
            // The key is the number shown as superscript in the JSON sample.
            helper.addBoldTextToCell(legendTable, row, 0, Integer.toString(entry.getKey()));
            XWPFRun commentRun = legendTable.getRow(row).getCell(1).getParagraphs().get(0).createRun();
            commentRun.setText(entry.getValue());
            commentRun.setItalic(true);
            row++;
        }
    }

    /**
     * Add a parameter table to the word document.
     */
    private void addParameterTable(RestInterface ri, JaxRsParameterType paramType, String labelName) {
        // No heading and no table are written when the interface has no parameters of this kind.
        List<SingleRestParameter> paramList = ri.getParameters(paramType);

        if (paramList.size() > 0) {
            helper.addHeading(labelName, 2, false, false);

            // Create table
            XWPFTable paramTable = helper.createTable(paramList.size(), new int[]{150, 40, 250}, 12, false, false, new boolean[]{true, true, true});

            // Fill in the data
            for (int i = 0; i < paramList.size(); i++) {
                // Each row has three columns: name and type, default value, and comment.
                RestParameter currentParam = paramList.get(i);

                // Set name text
                XWPFParagraph nameCellParagraph = paramTable.getRow(i).getCell(0).getParagraphs().get(0);
                // The name cell holds the bold name, a line break, and then the type in italics,
                // e.g. "id" over "[long]" for a collection of longs.
                nameCellParagraph.setStyle("parameter");

                XWPFRun nameRun = nameCellParagraph.createRun();
                nameRun.setBold(true);
                nameRun.setText(currentParam.getName());
                nameRun.addBreak();

                // Maps and user types produce "???" here, because constructTypeString only knows
                // simple, enum and collection types.
                writeItalic(nameCellParagraph, constructTypeString(currentParam.getType()));

                // The default column stays blank when there is no default value.
                if (currentParam.getDefaultValue() != null) {
                    paramTable.getRow(i).getCell(1).setText(currentParam.getDefaultValue());
                }

                // Write comment, or a placeholder if it is missing
                XWPFRun commentRun = paramTable.getRow(i).getCell(2).getParagraphs().get(0).createRun();
                // Only a null comment gets the placeholder here; an empty comment leaves the cell
                // empty, unlike the status codes, which treat both the same.
                if (currentParam.getComment() != null) {
                    commentRun.setText(normalize(currentParam.getComment()));
                } else {
                    commentRun.setText("Comment Missing");
                    commentRun.setColor("CCCCCC");
                    commentRun.setItalic(true);
                }
            }
        }
    }

    /**
     * This method constructs the type string for a parameter.
     */
    private String constructTypeString(JavaType type) {
        // Simple types give their name and enums their toString; collections are bracketed
        // recursively, so a list of lists of int gives "[[int]]".
        if (type instanceof SimpleType) {
            return type.getName();

        } else if (type instanceof EnumType) {
            return type.toString();

        } else if (type instanceof CollectionType) {
            return constructTypeStringFromCollectionType((CollectionType) type);
        }

        // Any other kind of type (map, user type) falls through to this marker.
        return "???";
    }

    /**
     * This method constructs the string type for multi value parameters.
     */
    private String constructTypeStringFromCollectionType(CollectionType collectionType) {
        // Recurses on the element type, so each level of collection nesting adds one pair of
        // brackets.
        return "[" + constructTypeString(collectionType.getContent()) + "]";
    }

    /**
     * Dispatches on the type kind and appends its JSON rendering to the one shared paragraph.
     * Simple types are checked before the recursion set, so they may repeat freely. typesUsed
     * holds only the user and map types on the current path, so a type that appears in two sibling
     * fields is expanded twice, while a type nested inside itself stops with "recursive
     * reference". Types of none of these kinds write nothing. The legend builder passed in is
     * returned so that top-level callers can read the collected footnotes.
     */
    private WordCommentaryLegendBuilder addJsonParagraphRecur(JavaType type, int increment, XWPFParagraph paragraph, Set<JavaType> typesUsed, boolean in, RestProjectModel restProjectModel, WordCommentaryLegendBuilder wordCommentaryLegendBuilder) {
        if (type instanceof SimpleType) {
            writeSimpleType(type, paragraph);
        } else if (typesUsed.contains(type)) { // if any usertype is already in the hierachy tree, we have a recursive reference.
            writeItalic(paragraph, "recursive reference");
        } else if (type instanceof EnumType) {
            writeEnumType((EnumType) type, increment, paragraph);
        } else if (type instanceof CollectionType) {
            writeCollectionType((CollectionType) type, increment, paragraph, typesUsed, in, restProjectModel, wordCommentaryLegendBuilder);
        } else if (type instanceof MapType) {
            writeMapType((MapType) type, increment, paragraph, typesUsed, in, restProjectModel, wordCommentaryLegendBuilder);
        } else if (type instanceof UserType) {
            writeUserType((UserType) type, increment, paragraph, typesUsed, in, restProjectModel, wordCommentaryLegendBuilder);
        }
        return wordCommentaryLegendBuilder;
    }

    /**
     * Writes "{", then one line per field in getFieldsOrdered order: indentation, the bold name
     * (struck through when deprecated), an optional footnote number, a red "*" when required, ": "
     * and the rendered field type. A comma goes before every field except the first, so there is
     * no trailing comma. The closing brace is indented at the parent level.
     */
    private void writeUserType(UserType type, int increment, XWPFParagraph paragraph, Set<JavaType> typesUsed, boolean in, RestProjectModel restProjectModel, WordCommentaryLegendBuilder wordCommentaryLegendBuilder) {
        // User type
        paragraph.createRun().setText("{");
        paragraph.createRun().addCarriageReturn();

        // The in flag picks the request or the response view of the type, which can differ in the
        // fields shown.
        JsonTypeRepresentation typeRep = type.getJsonTypeRepresentation(in);

        boolean first = true;
        for (Field f : typeRep.getFieldsOrdered()) {
            if (first) {
                first = false;
            } else {
                paragraph.createRun().setText(",");
                paragraph.createRun().addCarriageReturn();
            }
            // With increment 0, fields are indented 2 spaces and the closing brace sits at column
            // 0.
            paragraph.createRun().setText(getSpaces(increment + JSON_INCREMENT_STEP));

            XWPFRun fieldNameRun = paragraph.createRun();
            fieldNameRun.setBold(true);
            // The displayed name comes from the project's naming strategy, not directly from the
            // Java field name.
            fieldNameRun.setText(f.getOutputName(restProjectModel.getNamingStrategy()));
            fieldNameRun.setStrike(f.isDeprecated());

            // add footnotes for the field commentaries
            if (!StringUtils.isEmpty(f.getFullComment()) /* <-- @comment in javadoc */ && !StringUtils.isEmpty(f.getComment()) /* <-- first line of javadoc */
                    && f.getFullComment().startsWith(f.getComment())) {
                // When the full comment already begins with the first-line comment, only the full
                // comment is used, e.g. "Id." and "Id. Unique key." give "Id. Unique key." instead
                // of repeating the first sentence.
                writeFootNoteToWordCommentaryLegend(paragraph, wordCommentaryLegendBuilder, f.getFullComment());
            } else if (!StringUtils.isEmpty(f.getFullComment()) || !StringUtils.isEmpty(f.getComment())) {
                // Only one comment is set, or the first line is not the start of the full comment:
                // the footnote text is the two parts joined, with null treated as empty.
                writeFootNoteToWordCommentaryLegend(paragraph, wordCommentaryLegendBuilder, StringUtils.defaultString(f.getComment()) + StringUtils.defaultString(f.getFullComment()));
            }

            // The required marker goes after the footnote number and before the colon.
            if (f.isRequired()) {
                XWPFRun requiredRun = paragraph.createRun();
                requiredRun.setColor("FF0000");
                requiredRun.setText("*");
            }
            paragraph.createRun().setText(": ");

            // Each field gets its own copy of the set, so what one field's subtree adds cannot
            // mark its siblings as recursive; adding this type marks it as an ancestor for
            // everything below.
            Set<JavaType> newTypesUsed = new HashSet<>(typesUsed);
            newTypesUsed.add(type);
            addJsonParagraphRecur(f.getType(), increment + JSON_INCREMENT_STEP, paragraph, newTypesUsed, in, restProjectModel, wordCommentaryLegendBuilder);
        }

        // The closing brace starts on its own line, indented to the parent's level.
        paragraph.createRun().addCarriageReturn();
        paragraph.createRun().setText(getSpaces(increment) + "}");
    }

    /**
     * Writes the number the legend builder returns for this comment text as a superscript run
     * right after the field name.
     */
    private void writeFootNoteToWordCommentaryLegend(XWPFParagraph paragraph, WordCommentaryLegendBuilder wordCommentaryLegendBuilder, String s) {
        XWPFRun footnote = paragraph.createRun();
        footnote.setText(Integer.toString(wordCommentaryLegendBuilder.getKeyFor(s)));
        footnote.setSubscript(VerticalAlign.SUPERSCRIPT);
    }

    /**
     * Shows a map as a single representative entry: the key type's name when it is simple,
     * "complex type" otherwise, followed by "=>" and the rendered value type.
     */
    private void writeMapType(MapType type, int increment, XWPFParagraph paragraph, Set<JavaType> typesUsed, boolean in, RestProjectModel restProjectModel, WordCommentaryLegendBuilder wordCommentaryLegendBuilder) {
        paragraph.createRun().setText("{");
        paragraph.createRun().addCarriageReturn();

        JavaType key = type.getKey();
        JavaType value = type.getValue();

        if (key instanceof SimpleType) {
            paragraph.createRun().setText(getSpaces(increment + JSON_INCREMENT_STEP) + key.getName() + " => ");
        } else {
            paragraph.createRun().setText(getSpaces(increment + JSON_INCREMENT_STEP) + "complex type => ");
        }

        // The map itself is added to the ancestor set, so a value type that leads back to this map
        // is shown as a recursive reference.
        Set<JavaType> newTypesUsed = new HashSet<>(typesUsed);
        newTypesUsed.add(type);
        addJsonParagraphRecur(value, increment + JSON_INCREMENT_STEP, paragraph, newTypesUsed, in, restProjectModel, wordCommentaryLegendBuilder);

        paragraph.createRun().addCarriageReturn();
        paragraph.createRun().setText(getSpaces(increment) + "}");
    }

    /**
     * Renders the element type once on its own indented line between brackets. The collection is
     * not added to typesUsed, so recursion is caught only through the enclosing user and map
     * types.
     */
    private void writeCollectionType(CollectionType type, int increment, XWPFParagraph paragraph, Set<JavaType> typesUsed, boolean in, RestProjectModel restProjectModel, WordCommentaryLegendBuilder wordCommentaryLegendBuilder) {
        paragraph.createRun().setText("[");
        paragraph.createRun().addCarriageReturn();
        paragraph.createRun().setText(getSpaces(increment + JSON_INCREMENT_STEP));


        addJsonParagraphRecur(type.getContent(), increment + JSON_INCREMENT_STEP, paragraph, typesUsed, in, restProjectModel, wordCommentaryLegendBuilder);

        paragraph.createRun().addCarriageReturn();
        paragraph.createRun().setText(getSpaces(increment) + "]");
    }

    /**
     * Joins the enum values with " | " and wraps before a line would reach 80 columns; the caller
     * has already written the text before the first value. For example, with increment 2 and
     * 10-character values, the pointer goes 2, 15, 28, 41, 54, 67, 80; the seventh value would
     * reach 90, so six values are flushed and a new line starts at column 2 with the pointer at
     * 12.
     */
    private void writeEnumType(EnumType type, int increment, XWPFParagraph paragraph) {
        // Enum type, justify the string to take up maximum 80 characters.
        int currentPointer = increment;
        StringBuilder sb = new StringBuilder();

        for (EnumValue value : type.getValues()) {
            // if the resulting string is still less than 80 width
            if ((currentPointer + value.getValue().length()) < MAX_JSON_WIDTH) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(value.getValue());
                // The 3 counts the " | " separator, even for the first value, which keeps the
                // estimate on the safe side.
                currentPointer += 3 + value.getValue().length();
                // else the string becomes larger than 80, we do a line break and continue the next iteration.
            } else {
                paragraph.createRun().setText(sb.toString());
                paragraph.createRun().addCarriageReturn();
                // Continuation lines are indented to the current nesting level.
                sb = new StringBuilder(getSpaces(increment));
                sb.append(value.getValue());
                currentPointer = increment + value.getValue().length();
            }
        }
        // The last partial line is always written and followed by a line break.
        paragraph.createRun().setText(sb.toString());
        paragraph.createRun().addCarriageReturn();
    }

    /**
     * Used both for type names in the parameter tables and for the "recursive reference" marker in
     * JSON samples.
     */
    private void writeItalic(XWPFParagraph paragraph, String value) {
        XWPFRun recursiveRun = paragraph.createRun();
        recursiveRun.setItalic(true);
        recursiveRun.setText(value);
    }

    /**
     * Delegates to constructTypeString, so a simple type shows its plain name.
     */
    private void writeSimpleType(JavaType type, XWPFParagraph paragraph) {
        String typeString = constructTypeString(type);
        paragraph.createRun().setText(typeString);
    }

    /**
     * URLs of up to 50 characters are shown whole. Longer ones are cut at slashes into chunks,
     * each under 50 characters and ending in "/", and the chunks are joined with spaces so Word
     * can wrap between them.
     */
    private void addInterfaceUrlTable(String url, HttpMethod methodOfInterface) {
        // Break up the url string into parts
        String firstUrlPart = url;
        List<String> otherParts = new ArrayList<String>();

        if (url.length() > MAX_URL_WIDTH) {
            String[] parts = url.split("/");
            StringBuilder current = new StringBuilder();
            firstUrlPart = null;

            // Break the url into multipart lines.
            for (String part : parts) {
                // A chunk grows while its length plus the part plus its slash stays under 50. For
                // "/customers/{customerId}/orders/{orderId}/items/{itemId}/notes" (61 characters),
                // the first chunk reaches "/customers/{customerId}/orders/{orderId}/items/" at 47
                // characters; adding "{itemId}" would make 56, so that chunk is closed and
                // "{itemId}/notes/" becomes the second.
                if (current.length() + part.length() + 1 < MAX_URL_WIDTH) {
                    current.append(part);
                    current.append("/");
                } else {
                    if (firstUrlPart == null) {
                        firstUrlPart = current.toString();
                    } else {
                        otherParts.add(current.toString());
                    }
                    current = new StringBuilder();
                    current.append(part);
                    current.append("/");
                }
            }
            // The chunk still being built is flushed here: it becomes the first part when no
            // earlier break happened, otherwise it is appended to the others.
            if (firstUrlPart == null) {
                firstUrlPart = current.toString();
            } else {
                otherParts.add(current.toString());
            }
        }

        // drawing the table
        XWPFTable table = helper.createTable(1, new int[]{50, 300}, 17, false, false, new boolean[]{true, false});

        // Http method
        XWPFTableCell httpCell = table.getRow(0).getCell(0);

        // The method cell is centered vertically and given clear shading with automatic color.
        CTTcPr tcpr = httpCell.getCTTc().addNewTcPr();
        tcpr.addNewVAlign().setVal(STVerticalJc.CENTER);

        CTShd ctshd = tcpr.addNewShd();
        ctshd.setColor("auto");
        ctshd.setVal(STShd.CLEAR);

        XWPFParagraph para = httpCell.getParagraphs().get(0);
        // The method name, e.g. GET, is styled with the template's HTTPMethod style.
        para.setStyle("HTTPMethod");
        XWPFRun rh = para.createRun();
        rh.setText(methodOfInterface.getName());


        /* Url */
        XWPFParagraph urlPar = table.getRow(0).getCell(1).getParagraphs().get(0);
        urlPar.setStyle("resource");

        XWPFRun urlRun = urlPar.createRun();
        // Rebuilds the display string; after a split, each chunk keeps its trailing slash and a
        // space separates the chunks.
        StringBuilder builder = new StringBuilder(firstUrlPart);
        for (String part : otherParts) {
            builder.append(" ");
            builder.append(part);
        }
        urlRun.setText(builder.toString());
    }

    /**
     * Javadoc HTML as plain text: line breaks from paragraphs, breaks and list items only, tags
     * dropped, entities decoded. Null gives "".
     */
    private String normalize(String html) {
        // Whitespace, including newlines, is collapsed first, so that only the listed tags produce
        // line breaks. Example: "<p>A &amp; <b>B</b></p>" becomes "\nA &amp; B\n" after the tag
        // steps, "\nA & B\n" after decoding, and "A & B" after trimming.
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("\\s+", " ").replaceAll("(?i)<br\\s*/?>|</?p>|<li>", "\n").replaceAll("<[^>]*>", "");
        return StringEscapeUtils.unescapeHtml(text).replaceAll(" *\n *", "\n").trim();
    }

    private String getSpaces(int count) {
        // The count is an indentation level that starts at 0 and only grows, so it never reaches a
        // negative value, which String.repeat would reject.
        return " ".repeat(count);
    }

    private String toCommaSeparatedList(String[] values) {
        // Joins with comma and space; an empty array gives an empty string.
        return String.join(", ", values);
    }

    /**
     * The target file comes from toWritableFile. Failures to open or write are reported as build
     * failures rather than thrown, and the finally block closes the stream when writing fails
     * partway.
     */
    public void writeWordFile(XWPFDocument document, String fileName) throws Exception {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(toWritableFile(fileName));
            document.write(outputStream);
            outputStream.close();
        } catch (FileNotFoundException e) {
            MireDotPlugin.getEnvironment().fireBuildFailingException("Error write word file to disk: " + fileName, null);
        } catch (IOException e) {
            MireDotPlugin.getEnvironment().fireBuildFailingException("Error write word file to disk: " + fileName, null);
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

}
