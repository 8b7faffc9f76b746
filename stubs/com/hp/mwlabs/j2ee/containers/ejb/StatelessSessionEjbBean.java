/*
 * Stand-in for the EJB container's instance container of a stateless session bean, which can't be
 * had here: the hooks a generated container calls around the bean, and the EJBObject calls that
 * the remote view forwards.
 */
package com.hp.mwlabs.j2ee.containers.ejb;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

public abstract class StatelessSessionEjbBean {
	protected StatelessSessionEjbHome m_home;
	Object m_bean;

	/**
	 * Runs the named create method on the bean.
	 */
	public boolean onAfterCreate(String ejbCreateMethodName) throws CreateException {
		try {
			m_bean.getClass().getMethod(ejbCreateMethodName).invoke(m_bean);
		} catch (ReflectiveOperationException e) {
			CreateException failure = new CreateException(ejbCreateMethodName + " failed");
			failure.initCause(e instanceof InvocationTargetException ? e.getCause() : e);
			throw failure;
		}
		return true;
	}

	public Object onBeforeMethod(String methodName, String[] args, int mode) {
		return m_bean;
	}

	public void onAfterMethod(String methodName, String[] args, int mode) {
	}

	public void onNonAppException(Throwable cause, String methodName, String[] args, int mode) throws RemoteException {
		throw new RemoteException(methodName + " failed", cause);
	}

	public boolean checkAccess(String methodName, String[] args, int mode) {
		return m_home.checkAccess(methodName, args, mode);
	}

	public EJBHome getEJBHome() throws RemoteException {
		return m_home.m_delegator;
	}

	public Handle getHandle() throws RemoteException {
		return new ClientHandle(m_home.getRemoteForClient());
	}

	public Object getPrimaryKey() throws RemoteException {
		throw new RemoteException("A session bean has no primary key");
	}

	/**
	 * True for the home's remote view itself, or for a reference to the object its tie exports.
	 */
	public boolean isIdentical(EJBObject obj) throws RemoteException {
		EJBObject view = m_home.getRemoteForClient();
		if (obj == view) {
			return true;
		}
		Tie tie = Util.getTie(view);
		return tie != null && obj instanceof org.omg.CORBA.Object
			&& ((org.omg.CORBA.Object) obj)._is_equivalent(tie.thisObject());
	}

	static class ClientHandle implements Handle {
		private final EJBObject m_object;

		ClientHandle(EJBObject object) {
			m_object = object;
		}

		public EJBObject getEJBObject() {
			return m_object;
		}
	}
}
