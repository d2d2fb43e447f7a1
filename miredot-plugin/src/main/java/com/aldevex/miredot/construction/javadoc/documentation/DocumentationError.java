/*
 * Turns a javadoc parse error, kept with the class documentation it belongs to, into a message for
 * the user.
 */
package com.aldevex.miredot.construction.javadoc.documentation;

import com.sun.source.doctree.ErroneousTree;

public class DocumentationError {

    private ErroneousTree erroneousTree;
    private ClassDocumentation containingClassDocumentation;

    public DocumentationError(ErroneousTree erroneousTree, ClassDocumentation containingClassDocumentation) {
        this.erroneousTree = erroneousTree;
        this.containingClassDocumentation = containingClassDocumentation;
    }

    public String getMessage() {
        // Only a block-style @summary reported as a bad inline tag gets a specific message; every
        // other error gets the generic one.
        if("@summary".equals(erroneousTree.getBody())
                && "compiler.err.dc.bad.inline.tag".equals(erroneousTree.getDiagnostic().getCode())){
            return "The @summary tag is used as a block tag. Starting from jdk 10 this is no longer supported and an inline tag should be used.";
        }

        return "Unknown error in the javadoc.";
    }
}
