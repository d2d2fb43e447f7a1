/*
 * Fills in a REST interface's comment and title from method javadoc, searching superclass and
 * interface documentation through the cascader.
 */
package com.aldevex.miredot.construction.javadoc.enhancers.restinterface;

import com.aldevex.miredot.application.MireDotPlugin;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascadeSettings;
import com.aldevex.miredot.construction.javadoc.cascade.RestParameterContainerCascader;
import com.aldevex.miredot.construction.javadoc.documentation.HasFullComment;
import com.aldevex.miredot.model.RestInterface;

public class TitleEnhancer implements RestInterfaceEnhancer {
	@Override
	public void enhance(RestInterface restInterface, RestParameterContainerDocumentation documentation) {
		RestParameterContainerCascader cascader = RestParameterContainerCascader.create(restInterface, documentation, (restParam, doc) -> {
			doc.getMethodDocumentation()
			        .flatMap(HasFullComment::getFullComment)
			        .ifPresent(restInterface::setCommentIfNull);
			// The title comes from the strategy chain set in the plugin parameters, for example
			// tag:summary, then tag:title, then the first sentence. The callback writes to
			// restInterface directly and does not use its own container argument.
			doc.getMethodDocumentation().ifPresent(methodDocumentation ->
					MireDotPlugin.getParams().getTitleStrategy().getTitle(methodDocumentation).ifPresent(restInterface::setTitleIfNull));
		}, RestParameterContainerCascadeSettings.CASCADE_SUPERCLASSES_INTERFACES);
		cascader.cascade();
	}
}
