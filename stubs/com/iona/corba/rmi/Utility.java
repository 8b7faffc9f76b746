/*
 * Replacement for the ORB vendor's RMI-IIOP stub utility, which can't be had here: it asks the
 * served ORB's stub delegate.
 */
package com.iona.corba.rmi;

import org.omg.CORBA.portable.ObjectImpl;

public class Utility {
	public static boolean isLocal(ObjectImpl stub) {
		return stub._get_delegate().is_local(stub);
	}
}
