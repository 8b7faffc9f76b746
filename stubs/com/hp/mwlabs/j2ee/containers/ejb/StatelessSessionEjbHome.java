/*
 * Stand-in for the EJB container's home of a stateless session bean, which can't be had here: the
 * fields a generated home sets, its access check, its pool of instance containers and the EJBHome
 * calls that the home's client view forwards.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public abstract class StatelessSessionEjbHome extends EjbHome {
	protected EJBHome m_delegator;
	protected EJBObject m_remoteDelegator;
	protected EJBLocalHome m_localDelegator;
	protected EJBLocalObject m_localObjectDelegator;
	protected String m_remoteImplClassName;
	protected String m_beanInstanceClassName;

	private final Set<String> m_deniedMethods = ConcurrentHashMap.newKeySet();
	private final Deque<StatelessSessionEjbBean> m_pool = new ArrayDeque<>();

	/**
	 * Denies every later call of the named method; only the deployer (or a test) calls this.
	 */
	public void denyAccess(String methodName) {
		m_deniedMethods.add(methodName);
	}

	public boolean checkAccess(String methodName, String[] args, int mode) {
		return !m_deniedMethods.contains(methodName);
	}

	public EJBObject getRemoteForClient() {
		return m_remoteDelegator;
	}

	public StatelessSessionEjbBean getPooledContainerImplementation() throws Exception {
		synchronized (m_pool) {
			if (!m_pool.isEmpty()) {
				return m_pool.pop();
			}
		}
		ClassLoader loader = getEjbClassLoader();
		StatelessSessionEjbBean container = (StatelessSessionEjbBean) Class.forName(m_remoteImplClassName, true, loader).getDeclaredConstructor().newInstance();
		container.m_home = this;
		container.m_bean = Class.forName(m_beanInstanceClassName, true, loader).getDeclaredConstructor().newInstance();
		container.onAfterCreate("ejbCreate");
		return container;
	}

	public void returnPooledContainerImplementation(StatelessSessionEjbBean container) {
		synchronized (m_pool) {
			m_pool.push(container);
		}
	}

	public EJBMetaData getEJBMetaData() throws RemoteException {
		return new MetaData(m_delegator, viewInterface(m_delegator, EJBHome.class), viewInterface(m_remoteDelegator, EJBObject.class));
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		return new ClientHomeHandle(m_delegator);
	}

	public void remove(Handle handle) throws RemoteException, RemoveException {
		// A stateless session bean holds nothing for its client, so there is nothing to discard.
	}

	public void remove(Object primaryKey) throws RemoteException, RemoveException {
		throw new RemoveException("A session bean has no primary key");
	}

	private static Class<?> viewInterface(Object view, Class<?> base) {
		for (Class<?> type : view.getClass().getInterfaces()) {
			if (base.isAssignableFrom(type)) {
				return type;
			}
		}
		return base;
	}

	static class ClientHomeHandle implements HomeHandle {
		private final EJBHome m_home;

		ClientHomeHandle(EJBHome home) {
			m_home = home;
		}

		public EJBHome getEJBHome() {
			return m_home;
		}
	}

	static class MetaData implements EJBMetaData, Serializable {
		private final EJBHome m_home;
		private final Class<?> m_homeInterface;
		private final Class<?> m_remoteInterface;

		MetaData(EJBHome home, Class<?> homeInterface, Class<?> remoteInterface) {
			m_home = home;
			m_homeInterface = homeInterface;
			m_remoteInterface = remoteInterface;
		}

		public EJBHome getEJBHome() {
			return m_home;
		}

		public Class getHomeInterfaceClass() {
			return m_homeInterface;
		}

		public Class getRemoteInterfaceClass() {
			return m_remoteInterface;
		}

		public Class getPrimaryKeyClass() {
			return null;
		}

		public boolean isSession() {
			return true;
		}

		public boolean isStatelessSession() {
			return true;
		}
	}
}
