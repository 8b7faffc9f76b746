/*
 * Stand-in for the EJB container's deployed home, which can't be had here: the name and
 * application that DeployedBeanRepository gives it when the home is deployed.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

public abstract class EjbHome {
	String m_ejbName;
	Application m_application;

	public String getEjbName() {
		return m_ejbName;
	}

	public Application getApplication() {
		return m_application;
	}

	public ClassLoader getEjbClassLoader() {
		return getClass().getClassLoader();
	}
}
