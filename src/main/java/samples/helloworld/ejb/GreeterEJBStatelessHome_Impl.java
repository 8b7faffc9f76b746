/*
 * Stateless session home for the Greeter bean. The constructor wires only a remote view, and
 * create checks access before it hands out the client remote.
 */
package samples.helloworld.ejb;

import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbHome;

import java.rmi.RemoteException;

public class GreeterEJBStatelessHome_Impl extends StatelessSessionEjbHome {

	public GreeterEJBStatelessHome_Impl() throws RemoteException {
		// Pass the delegator implementation instances to super.
		m_delegator                    = new GreeterEJBStatelessHome_DelegatorImpl(this);
		m_remoteDelegator        = new GreeterEJBStatelessRemote_DelegatorImpl(this);
		// No local view: both local delegators stay null.
		m_localDelegator         = null;
		m_localObjectDelegator   = null;

		// These class names are plain strings, so the compiler will not catch a rename of these
		// classes.
		m_remoteImplClassName = "samples.helloworld.ejb.GreeterEJBStatelessInstanceContainer_Impl";
		m_beanInstanceClassName = "samples.helloworld.ejb.GreeterEJB";
	}

	/**
	* @return the remote interface for the client.
	 */
	public Greeter create() throws RemoteException {

        // A refused access reaches the caller as a RemoteException, not a CreateException.
        if (!checkAccess("create", new String[0], 3)) {
            throw new RemoteException("Access Denied");
        }

        return (Greeter) getRemoteForClient();
	}
}
