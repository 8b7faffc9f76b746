/*
 * Stand-in for the EJB container's deployed application, which can't be had here. It is written
 * out with a serialized remote view, so two copies with the same name are the same application.
 */
package com.hp.mwlabs.j2ee;

import java.io.Serializable;

public class Application implements Serializable {
	private final String m_name;

	public Application(String name) {
		m_name = name;
	}

	public boolean equals(Object other) {
		return other instanceof Application && m_name.equals(((Application) other).m_name);
	}

	public int hashCode() {
		return m_name.hashCode();
	}
}
