/*
 * Copies an input stream into an output stream in 1024-byte chunks until read returns -1. Any
 * exception ends the copy silently, and neither stream is flushed or closed here.
 */
package br.com.lanlelin.utils;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// skip it
		}
	}
}
