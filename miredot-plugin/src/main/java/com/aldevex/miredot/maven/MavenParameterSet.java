/*
 * Declares the read-only view of the interpreted plugin parameters that later stages query: output
 * formats, type replacements, HTTP status codes, class filter, visibility settings, title
 * handling, licence state, naming strategy and the Maven project. Every member is a getter, so
 * values are filled in through an implementation such as MavenParameterSetImpl.
 */
package com.aldevex.miredot.maven;

import com.aldevex.miredot.construction.filter.ClassFilter;
import com.aldevex.miredot.application.configuration.TypeReplacement;
import com.aldevex.miredot.construction.javadoc.enhancers.titlestrategy.TitleStrategy;
import com.aldevex.miredot.construction.reflection.usertype.UserTypeBuilderGlobalProperties;
import com.aldevex.miredot.licence.LicenceType;
import com.aldevex.miredot.model.transformation.JsonNamingStrategy;
import com.aldevex.miredot.output.OutputFormat;

import java.util.List;

import org.apache.maven.project.MavenProject;

/**
 * Interface over the interpreted maven parameter values.
 */
public interface MavenParameterSet {
    List<OutputFormat> getFormats();

    List<TypeReplacement> getTypeReplacements();

    List<HttpStatusCode> getHttpStatusCodes();

    ClassFilter getClassFilter();

    UserTypeBuilderGlobalProperties getUserTypeBuilderGlobalProperties();

    TitleStrategy getTitleStrategy();

    boolean isValidLicence();

    LicenceType getLicenceType();

    /**
     * Separate from isValidLicence; in MavenParameterSetImpl it is true only when the licence is
     * valid and its type is PRO.
     */
    boolean isValidProLicence();

    String getLicenceErrorMessage();

    Long getLicenceHash();

    boolean isAllowUsageTracking();

    String getVersion();

    JsonNamingStrategy getFieldNamingStrategy();

    MavenProject getMavenProject();

    boolean isJsonDocEnabled();

    boolean isJsonDocHidden();

    String getTitle();
}
