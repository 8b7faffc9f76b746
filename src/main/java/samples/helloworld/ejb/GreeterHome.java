/*
 * Home interface whose create returns a Greeter remote to the client.
 */
package samples.helloworld.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface GreeterHome extends EJBHome {
    public Greeter create() throws RemoteException, CreateException;
}
