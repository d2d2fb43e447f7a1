/*
 * Base of a chain of responsibility. execute checks that exactly one of RestInterface and
 * SubResourceParentData is given, runs this handler's process, and then forwards the same
 * arguments to the next handler until a null link ends the chain.
 */
package com.aldevex.miredot.construction.javadoc;

import com.aldevex.miredot.model.RestInterface;
import com.aldevex.miredot.model.SubResourceParentData;
import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.Tag;

import java.util.List;

public abstract class JavadocHandler {

	private JavadocHandler next;
	
	public JavadocHandler(JavadocHandler next){
		this.next = next;
	}

	public void execute(RestInterface ri, SubResourceParentData parentData, List<Tag> toplevel, MethodDoc methodDoc, ClassDoc classDoc, TagFormatter tagFormatter) {
		// The check repeats at every link because each execute call re-enters it. For example,
		// passing both a RestInterface and parent data throws before any handler runs.
		if (ri == null && parentData == null || ri != null && parentData != null){
			throw new IllegalArgumentException("Handlers should only be called on either a restinterface or a parentdata object, never on both or none.");
		}
		
		process(ri, parentData, toplevel, methodDoc, classDoc, tagFormatter);
		if (next != null){
			next.execute(ri, parentData, toplevel, methodDoc, classDoc, tagFormatter);
		}
	}

	protected abstract void process(RestInterface ri, SubResourceParentData parentData, List<Tag> toplevel, MethodDoc methodDoc, ClassDoc classDoc, TagFormatter tagFormatter);

	public JavadocHandler getNext() {
		return next;
	}

	public void setNext(JavadocHandler next) {
		this.next = next;
	}
}
