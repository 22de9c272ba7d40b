/*
 * Abstract base for byte output streams; adds nothing to OutputStream.
 */
package io.streams;

import java.io.OutputStream;

public abstract class BaseOutputStream extends OutputStream {
}
