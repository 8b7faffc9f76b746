/*
 * Server side of Greeter over IIOP: the _Greeter_Servant base receives the incoming operations and
 * calls the Greeter methods here, and each of them forwards to the Remote target through call.
 * GreeterExample.export prepares the tie in order: Util.registerTarget sets the target through
 * setTarget, orb attaches the tie to the ORB, and thisObject then gives the reference that clients
 * receive. delegate stays null until setTarget runs, so a call made before then fails as a
 * RemoteException.
 */
package samples.helloworld.ejb;

import java.lang.reflect.InvocationTargetException;

import javax.rmi.CORBA.Tie;

/**
 * Routes each Greeter call to the delegate by reflection, so the delegate only needs matching
 * public methods, not the interface itself.
 */
public class _Greeter_Tie extends _Greeter_Servant implements Tie {

  /**
   * Any failure to get a reference from the current POA falls back to _this().
   */
  public org.omg.CORBA.Object thisObject() {
    try {
      return _poa().servant_to_reference(this);
    } catch (Exception ex) {
      return _this();
    }
  }

  public void deactivate() {
  }

  public org.omg.CORBA.ORB orb() {
    return _orb();
  }

  /**
   * Making this tie the ORB's servant delegate binds it to that ORB; the cast needs an ORB of the
   * CORBA_2_3 kind.
   */
  public void orb(org.omg.CORBA.ORB the_orb) {
    ((org.omg.CORBA_2_3.ORB) the_orb).set_delegate(this);
  }

  public void setTarget(java.rmi.Remote target) {
    // Stored as a plain Object, because call only reflects on its runtime class.
    delegate = target;
  }

  public java.rmi.Remote getTarget() {
    return (java.rmi.Remote) delegate;
  }

  public void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException {
    // Because remove declares RemoveException, that type goes to call, and a RemoteException from
    // the target still passes through call's second check.
    call(javax.ejb.RemoveException.class, "remove", new Class[] {}, new Object[] {});
  }

  public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
    return (javax.ejb.EJBHome) call(java.rmi.RemoteException.class, "getEJBHome", new Class[] {}, new Object[] {});
  }

  public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
    return (javax.ejb.Handle) call(java.rmi.RemoteException.class, "getHandle", new Class[] {}, new Object[] {});
  }

  public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
    return call(java.rmi.RemoteException.class, "getPrimaryKey", new Class[] {}, new Object[] {});
  }

  public boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException {
    // getMethod needs the delegate's parameter to be declared exactly as EJBObject, so a method
    // that takes a wider type is not found; the Boolean result is then unboxed.
    return (Boolean) call(java.rmi.RemoteException.class, "isIdentical", new Class[] {javax.ejb.EJBObject.class}, new Object[] {obj});
  }

  public java.lang.String getGreeting() throws java.rmi.RemoteException {
    return (String) call(java.rmi.RemoteException.class, "getGreeting", new Class[] {}, new Object[] {});
  }

  /**
   * Calls the delegate's public method of that name and parameter types. An exception of the
   * declared type is rethrown as is, then RemoteException; anything else, including a failed
   * lookup or a null delegate, is wrapped in a RemoteException with an empty message.
   */
  private <E extends Exception> Object call(Class<E> declared, String name, Class[] paramClasses, Object[] args)
      throws java.rmi.RemoteException, E {
    try {
      // getMethod finds only public methods, inherited ones included, on the delegate's runtime
      // class.
      return delegate.getClass().getMethod(name, paramClasses).invoke(delegate, args);
    } catch (InvocationTargetException ite) {
      // Example: for remove, a RemoveException from the target matches declared and is rethrown
      // unwrapped, a RemoteException passes the second check, and an IllegalStateException fails
      // both checks and is wrapped at the last throw.
      if (declared.isInstance(ite.getTargetException())) {
        throw declared.cast(ite.getTargetException());
      }
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (Exception _ex) {
      // Exceptions thrown from the catch above never reach this clause, because catch clauses of
      // one try do not cover each other; only lookup and invocation failures, such as
      // NoSuchMethodException or a null delegate, end up here.
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  // Instance variables
  Object delegate;
}
