/*
 * Stand-in for the EJB container's repository of deployed homes, which can't be had here: deploy
 * creates a home, names it and registers it under its application and EJB name.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import com.hp.mwlabs.j2ee.Application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeployedBeanRepository {
	private static final Map<List<Object>, EjbHome> s_homes = new ConcurrentHashMap<>();

	public static EjbHome deploy(Application application, String ejbName, String homeClassName) throws Exception {
		EjbHome home = (EjbHome) Class.forName(homeClassName).getDeclaredConstructor().newInstance();
		home.m_application = application;
		home.m_ejbName = ejbName;
		s_homes.put(List.of(application, ejbName), home);
		return home;
	}

	public static EjbHome getByEjbName(Application application, String ejbName) {
		if (application == null || ejbName == null) {
			return null;
		}
		return s_homes.get(List.of(application, ejbName));
	}
}
