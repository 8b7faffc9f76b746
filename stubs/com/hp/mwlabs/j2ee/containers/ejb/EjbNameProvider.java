/*
 * Stand-in for the EJB container's type of a view that knows its bean's deployed name.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import java.io.Serializable;

public interface EjbNameProvider extends Serializable {
	String hpmw_getEjbName();
}
