package com.aldevex.miredot.construction.javadoc.doclet;

import java.io.Writer;

/**
 * A writer that discards everything written to it; the javadoc tool's own output is not needed.
 */
public class DummyWriter extends Writer {

    @Override
    public void write(char[] cbuf, int off, int len) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
