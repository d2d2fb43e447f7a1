/*
 * Names the supported output formats and maps a format string to one, ignoring case.
 */
package com.aldevex.miredot.maven;

public enum OutputFormat {
   PDF,
   Confluence,
   Html;

   static OutputFormat fromString(String format) {
      if ("pdf".equalsIgnoreCase(format)) {
         return PDF;
      }
      else if ("confluence".equalsIgnoreCase(format)) {
         return Confluence;
      } else {
         // Null or unrecognised strings, such as "xml", fall back to Html.
         return Html;
      }
   }
}
