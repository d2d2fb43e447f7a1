/*
 * Wraps one XWPFDocument and uses Apache POI to append content to it: paragraphs, headings, page
 * breaks, blank lines, a title and version page, tables and bold cell text. It also sets the
 * document's core metadata. Each add method creates a new paragraph or table at the end of the
 * body, so content appears in call order. Styles are referred to by name ("Kop" plus a level,
 * "Titel", "JSON"). clearAllParagraphs removes paragraphs but leaves tables in place.
 */
package com.aldevex.miredot.output.docx;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHeight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHeightRule;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

public class WordDocumentHelper {
    private XWPFDocument document;

    public WordDocumentHelper(XWPFDocument document) {
        this.document = document;
    }

    /**
     * The break sits in a new paragraph of its own.
     */
    public void addPageBreak() {
        XWPFParagraph paragraph = document.createParagraph();
        XWPFRun run = paragraph.createRun();

        run.addBreak(BreakType.PAGE);
    }

    /**
     * A new paragraph is created even when number is 0, which leaves one empty paragraph.
     */
    public void addNewLine(int number) {
        XWPFParagraph paragraph = document.createParagraph();
        XWPFRun run = paragraph.createRun();

        for (int i = 0; i < number; i++) {
            run.addCarriageReturn();
        }
    }

    /**
     * Returns false and adds nothing when text is null or only whitespace; otherwise it returns
     * true.
     */
    public boolean addParagraph(String text, boolean italic, boolean bold, boolean endWithNewLine) {
        if (text == null || text.trim().length() == 0) {
            return false;
        }

        // Each line becomes its own run in a single paragraph, with a carriage return before every
        // run but the first, so "a\nb" gives runs "a" and "b" on two lines with the same bold and
        // italic settings.
        String[] parts = text.split("\n");
        XWPFParagraph par = document.createParagraph();
        boolean first = true;
        for (String s : parts) {
            XWPFRun run = par.createRun();
            if (first) {
                first = false;
            } else {
                run.addCarriageReturn();
            }
            run.setText(s);
            run.setBold(bold);
            run.setItalic(italic);
            // BOTH justifies the paragraph; setting it on each pass has the same effect as setting
            // it once.
            par.setAlignment(ParagraphAlignment.BOTH);
        }
        if (endWithNewLine) {
            // An extra run holding only a carriage return leaves a blank line after the text.
            par.createRun().addCarriageReturn();
        }

        return true;
    }

    /**
     * Returns an empty paragraph in the "JSON" style so the caller can add runs to it.
     */
    public XWPFParagraph prepareJsonParagraph() {
        XWPFParagraph paragraph = document.createParagraph();
        paragraph.setStyle("JSON");

        return paragraph;
    }

    public void clearAllParagraphs() {
        List<IBodyElement> bodyElements = document.getBodyElements();

        for (int i = 0; i < bodyElements.size(); i++) {
            if (bodyElements.get(i) instanceof XWPFParagraph) {
                document.removeBodyElement(i);
                // The index steps back after each removal so the element that moves into this slot
                // is checked too.
                i--;
            }
        }
    }

    public void setMetaData(String creator, String documentTitle) throws InvalidFormatException {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Creation time is the time of the call, written in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Calling getXWPFDocument on an XWPFDocument returns the same document, so this edits the
        // wrapped document's own core properties.
        POIXMLProperties.CoreProperties props = document.getXWPFDocument().getProperties()
                .getCoreProperties();

        props.setCreator(creator);
        props.setCreated(formatter.format(new Date()));
        props.setTitle(documentTitle);
    }

    public void addHeading(String text, int level, boolean strikeThrough, boolean newLine) {
        XWPFParagraph para = document.createParagraph();
        // The style name is "Kop" followed by the level, so level 2 uses "Kop2".
        para.setStyle("Kop" + level);
        XWPFRun run = para.createRun();
        run.setStrike(strikeThrough);
        run.setText(text);

        if (newLine) {
            run.addCarriageReturn();
        }
    }

    public void addDocumentTitleAndVersionInfoPage(String documentTitle, String version) {
        // Unlike setMetaData, this formatter uses the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        XWPFParagraph para = document.createParagraph();
        para.setStyle("Titel");
        XWPFRun run = para.createRun();
        run.setText(documentTitle);

        this.addNewLine(1);
        // Each label is a level-2 heading, and its value follows in a separate paragraph indented
        // by two tabs.
        this.addHeading("Version: ", 2, false, false);

        document.createParagraph()
                .createRun()
                .setText("\t\t" + version);

        this.addHeading("Generated on: ", 2, false, false);

        document.createParagraph()
                .createRun()
                .setText("\t\t" + formatter.format(new Date()));
    }

    public XWPFTable createTable(int numberOfRows, int[] columnWidths, int rowHeight, boolean borders, boolean exactHeight, boolean[] exactWidths) {
        // The length of columnWidths sets the column count, so every row has that many cells.
        XWPFTable table = document.createTable(numberOfRows, columnWidths.length);

        // Twips
        CTTblWidth width = table.getCTTbl().addNewTblPr().addNewTblW();
        width.setType(STTblWidth.DXA);
        // 9072 twips is the total table width, independent of the column widths below.
        width.setW(BigInteger.valueOf(9072));

        if (!borders) {
            // Removes the border settings from the table properties created just above.
            table.getCTTbl().getTblPr().unsetTblBorders();
        }

        for (int i = 0; i < table.getNumberOfRows(); i++) {
            XWPFTableRow row = table.getRow(i);
            CTHeight height = row.getCtRow().addNewTrPr().addNewTrHeight();
            if (exactHeight) {
                // When exactHeight is true the row gets the AT_LEAST height rule; otherwise no
                // rule is set.
                height.setHRule(STHeightRule.AT_LEAST);
            }
            // rowHeight is in points, converted to twips at 20 per point, so 15 becomes 300.
            height.setVal(BigInteger.valueOf(20L * rowHeight));
            int numCells = row.getTableCells().size();

            for (int j = 0; j < numCells; j++) {
                XWPFTableCell cell = row.getCell(j);
                CTTblWidth columnWidth = cell.getCTTc().addNewTcPr().addNewTcW();
                // Column widths are converted from points the same way, so a width of 100 becomes
                // 2000 twips.
                columnWidth.setW(BigInteger.valueOf(20 * columnWidths[j]));
                columnWidth.setType(STTblWidth.DXA);
            }
        }
        return table;
    }

    /**
     * Row and column are zero-based; the text is appended as bold Calibri to the cell's first
     * paragraph.
     */
    public void addBoldTextToCell(XWPFTable table, int row, int column, String text) {
        XWPFRun run = table.getRow(row).getCell(column).getParagraphs().get(0).createRun();

        run.setBold(true);
        run.setFontFamily("Calibri");
        run.setText(text);
    }
}
