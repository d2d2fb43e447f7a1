/*
 * Converts an analysis issue into a Javascript object with its category, its description and
 * whether it fails the build. Which details about the affected interface and entity appear depends
 * on the project's license check, read from the plugin parameters.
 */
package com.aldevex.miredot.output.html.stringbuilders.javascript.converter;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.model.analytics.Issue;
import com.aldevex.miredot.output.html.stringbuilders.javascript.AbstractJavascriptObjectStringConverter;
import com.aldevex.miredot.output.html.stringbuilders.javascript.JavascriptObjectStringBuilder;

/**
 * Convert an {@link Issue} to a {@link JavascriptObjectStringBuilder}.
 */
public class Issue2JavascriptObjectStringConverter extends AbstractJavascriptObjectStringConverter<Issue> {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JavascriptObjectStringBuilder convert(Issue issue) {
		JavascriptObjectStringBuilder javascriptObjectStringBuilder = JavascriptObjectStringBuilder.create()
			.openObject();
		javascriptObjectStringBuilder.writePropertyWithEscapedValue("category", issue.getCategory().toString());
		javascriptObjectStringBuilder.writePropertyWithEscapedValue("description", issue.getDescription());
		// The result of failsBuild is written as the bare text true or false through
		// writeProperty, unlike the escaped strings around it.
		javascriptObjectStringBuilder.writeProperty("failedBuild",Boolean.toString(issue.failsBuild()));
		// Interface details need both a valid pro license and an affected interface. With a pro
		// license but no interface, interface becomes null while entity below is still written. In
		// that case implementationClass and implementationMethod are left out entirely.
		if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense() && issue.getAffectedInterface() != null) {
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("interface", "" + issue.getAffectedInterface().getHash());
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("implementationClass", issue.getAffectedInterface().getImplementingClassName());
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("implementationMethod", issue.getAffectedInterface().getImplementingMethodName());
		} else {
			javascriptObjectStringBuilder.writeProperty("interface", "null");
		}
		// Entity depends only on the license, so without a valid pro license both interface and
		// entity are null.
		if (MireDotPlugin.getParams().getProjectLicenseInfo().isValidProLicense()) {
			javascriptObjectStringBuilder.writePropertyWithEscapedValue("entity", issue.getAffectedEntityName());
		} else {
			javascriptObjectStringBuilder.writeProperty("entity", "null");
		}
		return javascriptObjectStringBuilder.closeObject();
	}

}
