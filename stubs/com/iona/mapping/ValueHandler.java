/*
 * Replacement for the ORB vendor's RMI-IIOP value helpers, which can't be had here: values and
 * exceptions go through the served ORB's CORBA 2.3 streams.
 */
package com.iona.mapping;

import java.io.Serializable;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ValueHandler {
	public static void writeValue(OutputStream out, Serializable value) {
		((org.omg.CORBA_2_3.portable.OutputStream) out).write_value(value);
	}

	public static Serializable readValue(InputStream in) {
		return ((org.omg.CORBA_2_3.portable.InputStream) in).read_value();
	}

	/**
	 * Reads a value whose classes are resolved through the given loader.
	 */
	public static Serializable readValue(ClassLoader loader, InputStream in) {
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			return readValue(in);
		} finally {
			thread.setContextClassLoader(previous);
		}
	}

	/**
	 * Writes the body of an exception reply: the exception's repository id, then the exception.
	 */
	public static void writeException(OutputStream out, Exception ex) {
		out.write_string(javax.rmi.CORBA.Util.createValueHandler().getRMIRepositoryID(ex.getClass()));
		writeValue(out, ex);
	}

	public static Exception readException(ClassLoader loader, InputStream in) {
		in.read_string();
		return (Exception) readValue(loader, in);
	}
}
