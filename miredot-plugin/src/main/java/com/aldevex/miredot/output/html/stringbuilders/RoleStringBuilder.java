/*
 * Renders roles as an array of objects whose type is public, any_project_role or specific.
 */
package com.aldevex.miredot.output.html.stringbuilders;

import com.aldevex.miredot.model.Role;

import java.util.List;

public class RoleStringBuilder extends AbstractJsonSetStringBuilder<Role> {

	public RoleStringBuilder(List<Role> elements) {
		super(elements, false);
	}
	
	@Override
	protected String convertToString(Role input, int tabs) {
		// The public check wins over the any check; only the remaining roles get a name and
		// constraint, each escaped into a quoted literal or null.
		if (input.isPublic()) {
			return "{\"type\": \"public\"}";
		} else if (input.isAny()) {
			return "{\"type\": \"any_project_role\"}";
		} else {
			return "{\"type\": \"specific\", \"name\": " + escape(input.getName()) + ", \"constraint\": " + escape(input.getConstraint()) + "}";
		}
	}

}
