/*
 * Stand-in for the EJB container's logger, which can't be had here: only the members that the
 * deployed code calls, writing through java.util.logging.
 */
package com.hp.mw.common.util.logging;

public class Logger {
	private final java.util.logging.Logger m_logger;

	public Logger(String name) {
		m_logger = java.util.logging.Logger.getLogger(name);
	}

	public void warn(String key, String message) {
		m_logger.warning(key + ": " + message);
	}
}
