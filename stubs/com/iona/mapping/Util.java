/*
 * Replacement for the ORB vendor's RMI-IIOP utilities, which can't be had here: it hands on to the
 * served ORB's javax.rmi.CORBA.Util.
 */
package com.iona.mapping;

import java.rmi.RemoteException;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;

public class Util {
	/**
	 * Replies with the codebase of the given class, as a value.
	 */
	public static OutputStream getStubCodebase(Class servantClass, InputStream in, ResponseHandler handler) {
		OutputStream out = handler.createReply();
		ValueHandler.writeValue(out, javax.rmi.CORBA.Util.getCodebase(servantClass));
		return out;
	}

	public static ClassLoader getStubClassLoader(Object stub) {
		return stub.getClass().getClassLoader();
	}

	public static RemoteException mapSystemException(SystemException ex) {
		return javax.rmi.CORBA.Util.mapSystemException(ex);
	}
}
