/*
 * Remote business interface that gives clients a single call, getGreeting.
 */
package samples.helloworld.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Greeter extends EJBObject {
	public String getGreeting() throws RemoteException;
}
