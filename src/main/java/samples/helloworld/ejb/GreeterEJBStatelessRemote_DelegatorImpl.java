/*
 * Client-facing Greeter remote for a stateless session bean. Every call borrows a
 * GreeterEJBStatelessInstanceContainer_Impl from the home's pool, runs on it, and gives it back in
 * a finally block. If borrowing fails, the current transaction, if one exists, is marked
 * rollback-only, and the failure is rethrown wrapped in a RemoteException. Custom serialization
 * leaves the home out of the stream and looks it up again, by application and bean name, when the
 * object is read.
 */
package samples.helloworld.ejb;

import com.hp.mw.common.util.logging.Logger;
import com.hp.mwlabs.j2ee.Application;
import com.hp.mwlabs.j2ee.containers.ejb.DeployedBeanRepository;
import com.hp.mwlabs.j2ee.containers.ejb.EjbNameProvider;
import com.hp.mwlabs.j2ee.containers.ejb.ServiceRepository;
import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbHome;
import com.hp.mwlabs.j2ee.containers.ejb.generation.EjbGenerationLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.transaction.Transaction;

public class GreeterEJBStatelessRemote_DelegatorImpl  implements Greeter, EjbNameProvider {
	/**
	 * Used for logging.
	 */
	protected static Logger m_logger = EjbGenerationLogger.getLogger();

	/**
	 * Transient, so it is not written to the stream; readObject restores it from
	 * DeployedBeanRepository.
	 */
	private transient StatelessSessionEjbHome m_home = null;

	//
	// Attributes required to get the Home that this Remote is attached to.
	//
	private String m_beanName;
	/**
	 * m_beanName and m_application are set only in writeObject, so they stay null on an instance
	 * that has never been serialized.
	 */
	private Application m_application;

	/**
	 * The home must pool GreeterEJBStatelessInstanceContainer_Impl objects, or the cast in every
	 * method fails.
	 */
	public GreeterEJBStatelessRemote_DelegatorImpl(StatelessSessionEjbHome home) throws RemoteException {
		m_home = home;
	}

        public String getGreeting() throws RemoteException {
            GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;
            try {
                // Any Throwable here, including a ClassCastException from this cast, takes the
                // rollback path below.
                containerImpl = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
            }
            catch (Throwable t) {
                m_logger.warn("exceptionRaised", t.getMessage());

                // Try to set the transaction to rollback only, then throw exception
                try {
                    // Rollback marking is best effort: an error while doing it is only logged, and
                    // the original failure is still thrown.
                    Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
                    if (tx != null) {
                        tx.setRollbackOnly();
                    }
                }
                catch (Exception e) {
                    m_logger.warn("exceptionRaised", e.getMessage());
                }

                throw new RemoteException("Could not acquire container instance", t);
            }

            try {
                // false marks an external call, so the container marshals the result for the
                // client.
                return  containerImpl._hpmw_getGreeting(false);
            }
            finally {
                // This runs only once a container has been acquired, and it also runs when the
                // bean call throws, so the borrowed instance goes back to the pool.
                m_home.returnPooledContainerImplementation(containerImpl);
            }
	}

	/**
	 * Uses the same borrow, rollback-on-failure and return steps as getGreeting, and delegates to
	 * the container's getEJBHome; getHandle and getPrimaryKey below follow the same pattern.
	 */
	public EJBHome getEJBHome() throws RemoteException {

		GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;
		try {
			containerImpl  = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
		}
		catch (Throwable t) {
			m_logger.warn("exceptionRaised", t.getMessage());

			// Try to set the transaction to rollback only, then throw exception
			try {
				Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
				if (tx != null) {
					tx.setRollbackOnly();
				}
			}
			catch (Exception e) {
				m_logger.warn("exceptionRaised", e.getMessage());
			}

			throw new RemoteException("Could not acquire container implementation", t);
		}

		try {
			return  containerImpl.getEJBHome();
		}
		finally {
			m_home.returnPooledContainerImplementation(containerImpl);
		}
	}

	public Handle getHandle() throws RemoteException {

		GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;
		try {
			containerImpl  = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
		}
		catch (Throwable t) {
			m_logger.warn("exceptionRaised", t.getMessage());

			// Try to set the transaction to rollback only, then throw exception
			try {
				Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
				if (tx != null) {
					tx.setRollbackOnly();
				}
			}
			catch (Exception e) {
				m_logger.warn("exceptionRaised", e.getMessage());
			}

			throw new RemoteException("Could not acquire container implementation.", t);
		}

		try {
			return  containerImpl.getHandle();
		}
		finally {
			m_home.returnPooledContainerImplementation(containerImpl);
		}
	}

	public Object getPrimaryKey() throws RemoteException {

		GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;
		try {
			containerImpl  = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
		}
		catch (Throwable t) {
			m_logger.warn("exceptionRaised", t.getMessage());

			// Try to set the transaction to rollback only, then throw exception
			try {
				Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
				if (tx != null) {
					tx.setRollbackOnly();
				}
			}
			catch (Exception e) {
				m_logger.warn("exceptionRaised", e.getMessage());
			}

			throw new RemoteException("Could not acquire container implementation", t);
		}

		try {
			return  containerImpl.getPrimaryKey();
		}
		finally {
			m_home.returnPooledContainerImplementation(containerImpl);
		}
	}

	/**
	 * Identity is judged by whichever pooled container is borrowed for this call, not by a fixed
	 * instance.
	 */
	public boolean isIdentical(EJBObject obj) throws RemoteException {

		GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;
		try {
			containerImpl  = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
		}
		catch (Throwable t) {
			m_logger.warn("exceptionRaised", t.getMessage());

			// Try to set the transaction to rollback only, then throw exception
			try {
				Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
				if (tx != null) {
					tx.setRollbackOnly();
				}
			}
			catch (Exception e) {
				m_logger.warn("exceptionRaised", e.getMessage());
			}

			throw new RemoteException("Could not acquire container implementation", t);
		}

		try {
			return  containerImpl.isIdentical(obj);
		}
		finally {
			m_home.returnPooledContainerImplementation(containerImpl);
		}
	}

	public void remove() throws RemoteException, RemoveException {
		GreeterEJBStatelessInstanceContainer_Impl containerImpl = null;

		try {
			containerImpl  = (GreeterEJBStatelessInstanceContainer_Impl) m_home.getPooledContainerImplementation();
		}
		catch (Throwable t) {
			m_logger.warn("exceptionRaised", t.getMessage());

			// Try to set the transaction to rollback only, then throw exception
			try {
				Transaction tx = ServiceRepository.getTransactionManager().getTransaction();
				if (tx != null) {
					tx.setRollbackOnly();
				}
			}
			catch (Exception e) {
				m_logger.warn("exceptionRaised", e.getMessage());
			}

			throw new RemoteException("Could not acquire container implementation", t);
		}

		try {
			// Checks access on the borrowed container with mode 1. A refusal throws
			// RemoteException, and the finally block still returns the container to the pool.
			if (!containerImpl.checkAccess("remove", new String[0], 1)) {
				throw new RemoteException("Access Denied");
			}

		} finally {
			m_home.returnPooledContainerImplementation(containerImpl);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Capture the lookup keys from the live home before default serialization, because m_home
		// is transient and is not written.
		m_beanName = m_home.getEjbName();
		m_application = m_home.getApplication();

		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		// Look up the deployed home by the application and bean name that writeObject saved.
		StatelessSessionEjbHome home = (StatelessSessionEjbHome) DeployedBeanRepository.getByEjbName(m_application, m_beanName);

		if( home == null ) {
			// If no home is deployed under those keys, deserialization fails with
			// ClassNotFoundException.
			throw new ClassNotFoundException("Unable to reacquire home.");
		}

		m_home = home;
	}

    /**
     * Reads the name from the live home on each call, not from m_beanName.
     */
    public String hpmw_getEjbName() {
        return m_home.getEjbName();
    }
}
