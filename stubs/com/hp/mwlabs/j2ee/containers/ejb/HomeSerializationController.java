/*
 * Stand-in for the EJB container's base of a home's client view: it holds the home it forwards to.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

public abstract class HomeSerializationController {
	protected EjbHome m_home;

	public HomeSerializationController(EjbHome home) {
		m_home = home;
	}
}
