/*
 * Client-facing home view. Each method casts the inherited m_home to GreeterEJBStatelessHome_Impl
 * and forwards the call unchanged. The cast fails unless that is the home's real class.
 * GreeterEJBStatelessHome_Impl builds one of these and passes itself as the home argument.
 */
package samples.helloworld.ejb;

import com.hp.mwlabs.j2ee.containers.ejb.EjbHome;
import com.hp.mwlabs.j2ee.containers.ejb.HomeSerializationController;

import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class GreeterEJBStatelessHome_DelegatorImpl extends HomeSerializationController implements GreeterHome {

	public GreeterEJBStatelessHome_DelegatorImpl(EjbHome home) throws RemoteException {
		super(home);
	}

    /**
     * No access check is done here; the target create does it before it returns the remote.
     */
    public Greeter create() throws RemoteException {
        return ((GreeterEJBStatelessHome_Impl) m_home).create();
    }

	public EJBMetaData getEJBMetaData() throws RemoteException {
		return ((GreeterEJBStatelessHome_Impl)m_home).getEJBMetaData();
	}

	public HomeHandle getHomeHandle() throws RemoteException {
		return ((GreeterEJBStatelessHome_Impl)m_home).getHomeHandle();
	}

	public void remove(Object primaryKey) throws RemoteException, RemoveException {
		((GreeterEJBStatelessHome_Impl)m_home).remove(primaryKey);
	}

	public void remove(Handle handle) throws RemoteException, RemoveException {
		((GreeterEJBStatelessHome_Impl)m_home).remove(handle);
	}
}
