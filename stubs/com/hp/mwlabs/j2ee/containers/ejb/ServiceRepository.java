/*
 * Stand-in for the EJB container's service repository: it hands on to Geronimo's transaction
 * manager, one per process.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import javax.transaction.TransactionManager;

import org.apache.geronimo.transaction.manager.TransactionManagerImpl;

public class ServiceRepository {
	private static TransactionManager s_transactionManager;

	public static synchronized TransactionManager getTransactionManager() throws Exception {
		if (s_transactionManager == null) {
			s_transactionManager = new TransactionManagerImpl();
		}
		return s_transactionManager;
	}
}
