package com.aldevex.miredot.construction.javadoc;

import com.sun.javadoc.ClassDoc;

public class QualifiedNameCorrector {

	/**
	 * Workaround for the way javadoc handles inner class names, 
	 *  using only a dot instead of the dollar technique.
	 */
	public static String getQualifiedTypeName(ClassDoc doc) {
		// Builds names like "p.Outer$Inner" where javadoc gives "p.Outer.Inner". Each enclosing
		// level adds "$" and its simple name, and the outermost class supplies the
		// package-qualified prefix.
		String name = "";
        ClassDoc current = doc;
        
		while(current != null){
			ClassDoc previous = current;
			current = current.containingClass();
			if (current == null){
				return previous.qualifiedTypeName() + name;
			} else {
				name = "$" + previous.simpleTypeName() + name;
			}
		}

		return doc.qualifiedTypeName();
	}

}
