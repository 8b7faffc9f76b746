/*
 * Stand-in for the EJB container's marshaller of results: every class here shares one loader, so
 * the value is handed back as it is.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

public class EjbMarshaller {
	public static Object get(Object value, boolean external, ClassLoader loader) {
		return value;
	}
}
