/*
 * Checked exception whose message appends the offending path, quoted, as malformed.
 */
package com.aldevex.miredot.pathmatching.exceptions;

public class MalformedPathException extends Exception {

    public MalformedPathException(String message, String path) {
        super(message + ": '" + path + "' is malformed.");
    }

}
