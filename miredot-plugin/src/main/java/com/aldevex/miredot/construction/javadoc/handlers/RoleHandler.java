/*
 * Gathers "@permittedrole" tags from a method's Javadoc and from a top-level tag list, turns each
 * one into a RoleSet, and gives the resulting list to the RestInterface. Method tags come first,
 * followed by top-level ones.
 */
package com.aldevex.miredot.construction.javadoc.handlers;

import com.aldevex.miredot.construction.javadoc.JavadocHandler;
import com.aldevex.miredot.construction.javadoc.TagFormatter;
import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.RoleSet;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The RoleHandler takes care of all "@permittedrole" tags.
 * 
 */
public class RoleHandler extends JavadocHandler {
	public RoleHandler(JavadocHandler next) {
		super(next);
	}
	
	@Override
	public void process(RestInterface ri, List<Tag> toplevel, MethodDoc methodDoc, TagFormatter tagFormatter) {
		List<RoleSet> roleSet = new ArrayList<RoleSet>();
		Tag[] methodTags = methodDoc.tags("@permittedrole");
		for (Tag t : methodTags){
			String text;
			// With a formatter, the tag's inline tags are rendered through it; otherwise the raw
			// tag text is used.
			if(tagFormatter != null){
				text = tagFormatter.tagsToString(t.inlineTags());
			}
			else{
				text = t.text();
			}
			roleSet.add(new RoleSet(text));
		}

		for(Tag t : toplevel){
			if(t.name().equals("@permittedrole")){
				String text;
				if(tagFormatter != null){
					text = tagFormatter.tagsToString(t.inlineTags());
				}
				else{
					text = t.text();
				}
				roleSet.add(new RoleSet(text));
			}
		}

		// This runs even when no tags match, so the roles are set to an empty list.
		ri.setRoles(roleSet);
	}
}
