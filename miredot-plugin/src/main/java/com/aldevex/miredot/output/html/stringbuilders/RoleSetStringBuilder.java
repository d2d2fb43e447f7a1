/*
 * Renders a list of role sets as an array of arrays, with each inner array built by
 * RoleStringBuilder one indentation level deeper.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.RoleSet;

import java.util.List;

public class RoleSetStringBuilder extends AbstractJsonSetStringBuilder<RoleSet> {

	public RoleSetStringBuilder(List<RoleSet> elements) {
		// No escaping, since each element is already array text.
		super(elements, false);
	}
	
	@Override
	protected String convertToString(RoleSet input, int tabs) {
		return new RoleStringBuilder(input.getRoles()).getJsonSetString(tabs + 1, false);
	}

}
