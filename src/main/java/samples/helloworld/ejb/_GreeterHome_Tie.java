/*
 * Adapts a plain target object to the CORBA tie contract for the Greeter home: the inherited
 * servant skeleton receives calls, and the five home operations here forward each one to the
 * target by reflection. The target is set through a constructor, _delegate or setTarget and must
 * be present before any forwarded call, while an optional POA overrides the inherited default.
 * Every forwarded call looks up a public method of the same name and exact parameter types on the
 * target's runtime class. Failures reach the caller only as the exceptions the home interface
 * declares.
 */
package samples.helloworld.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.rmi.CORBA.Tie;

import org.omg.PortableServer.POA;

public class _GreeterHome_Tie extends _GreeterHome_Servant implements Tie {

  public _GreeterHome_Tie() {}

  /**
   * Takes the target only; the POA stays null, so _default_POA keeps using the inherited default.
   */
  public _GreeterHome_Tie(Object pTarget) {
    delegate = pTarget;
  }

  public _GreeterHome_Tie(Object pTarget, POA poa) {
    delegate = pTarget;
    this.poa = poa;
  }

  public void _delegate(Object pTarget) {
    delegate = pTarget;
  }

  public Object _delegate() {
    return delegate;
  }

  public void _poa(org.omg.PortableServer.POA poa) {
    this.poa = poa;
  }

  /**
   * Returns the POA given through the constructor or _poa; with none set, it falls back to the
   * superclass default.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (poa != null) {
      return poa;
    } else {
      return super._default_POA();
    }
  }

  /**
   * Asks the current POA for this servant's reference; any exception there is swallowed and
   * _this() supplies the reference instead.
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
   * Casts the ORB to the CORBA 2.3 type, so any other ORB fails with ClassCastException, then has
   * it attach its delegate to this servant.
   */
  public void orb(org.omg.CORBA.ORB the_orb) {
    ((org.omg.CORBA_2_3.ORB) the_orb).set_delegate(this);
  }

  public void setTarget(java.rmi.Remote target) {
    _delegate(target);
  }

  /**
   * Casts the stored target, so a non-Remote Object given through a constructor or _delegate makes
   * this throw ClassCastException.
   */
  public java.rmi.Remote getTarget() {
    return (java.rmi.Remote) _delegate();
  }

  public void remove(javax.ejb.Handle handle) throws java.rmi.RemoteException, 
             javax.ejb.RemoveException {
    // The parameter type is loaded once and kept in a static field; loadClass turns a missing
    // class into NoClassDefFoundError, an Error that none of the catch blocks below intercepts.
    Class[] _paramClasses = new Class[] {handleClass == null ? (handleClass = loadClass("javax.ejb.Handle")) : handleClass};
    try {
      // getMethod finds only public methods with exactly this parameter list, so a target lacking
      // remove(Handle) ends in NoSuchMethodException, which the last catch wraps in
      // RemoteException; a null target throws NullPointerException here, wrapped by the
      // RuntimeException catch.
      Method _meth = delegate.getClass().getMethod("remove", _paramClasses);
      Object[] _args = new Object[] {handle};
      _meth.invoke(delegate, _args);
    } catch (InvocationTargetException ite) {
      // The target's own exception is unwrapped: RemoveException and RemoteException pass through
      // unchanged, and anything else, including runtime exceptions thrown by the target, becomes
      // the cause of a new RemoteException.
      if (ite.getTargetException() instanceof javax.ejb.RemoveException) {
        throw (javax.ejb.RemoveException)ite.getTargetException();
      }
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (RuntimeException _e) {
      throw new java.rmi.RemoteException("", _e);
    } catch (Exception _ex) {
      if (_ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)_ex;
      }
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  public void remove(java.lang.Object primaryKey) throws java.rmi.RemoteException, 
             javax.ejb.RemoveException {
    // The key parameter is matched as java.lang.Object exactly; a target whose remove takes a
    // narrower key type is not found, and the call fails as a RemoteException.
    Class[] _paramClasses = new Class[] {objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass};
    try {
      Method _meth = delegate.getClass().getMethod("remove", _paramClasses);
      Object[] _args = new Object[] {primaryKey};
      _meth.invoke(delegate, _args);
    } catch (InvocationTargetException ite) {
      if (ite.getTargetException() instanceof javax.ejb.RemoveException) {
        throw (javax.ejb.RemoveException)ite.getTargetException();
      }
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (RuntimeException _e) {
      throw new java.rmi.RemoteException("", _e);
    } catch (Exception _ex) {
      if (_ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)_ex;
      }
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  public javax.ejb.EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
    Class[] _paramClasses = new Class[] {};
    try {
      Method _meth = delegate.getClass().getMethod("getEJBMetaData", _paramClasses);
      Object[] _args = new Object[] {};
      // A result that is not an EJBMetaData throws ClassCastException inside the try and is
      // wrapped in RemoteException.
      return (javax.ejb.EJBMetaData)_meth.invoke(delegate, _args);
    } catch (InvocationTargetException ite) {
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (RuntimeException _e) {
      throw new java.rmi.RemoteException("", _e);
    } catch (Exception _ex) {
      if (_ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)_ex;
      }
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  public javax.ejb.HomeHandle getHomeHandle() throws java.rmi.RemoteException {
    Class[] _paramClasses = new Class[] {};
    try {
      Method _meth = delegate.getClass().getMethod("getHomeHandle", _paramClasses);
      Object[] _args = new Object[] {};
      return (javax.ejb.HomeHandle)_meth.invoke(delegate, _args);
    } catch (InvocationTargetException ite) {
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (RuntimeException _e) {
      throw new java.rmi.RemoteException("", _e);
    } catch (Exception _ex) {
      if (_ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)_ex;
      }
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  public Greeter create() throws java.rmi.RemoteException, javax.ejb.CreateException {
    Class[] _paramClasses = new Class[] {};
    try {
      Method _meth = delegate.getClass().getMethod("create", _paramClasses);
      Object[] _args = new Object[] {};
      return (Greeter)_meth.invoke(delegate, _args);
    } catch (InvocationTargetException ite) {
      // CreateException is checked first and rethrown as is, so the caller can tell a refused
      // creation apart from other failures.
      if (ite.getTargetException() instanceof javax.ejb.CreateException) {
        throw (javax.ejb.CreateException)ite.getTargetException();
      }
      if (ite.getTargetException() instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)ite.getTargetException();
      }
      throw new java.rmi.RemoteException("", ite.getTargetException());
    } catch (RuntimeException _e) {
      throw new java.rmi.RemoteException("", _e);
    } catch (Exception _ex) {
      if (_ex instanceof java.rmi.RemoteException) {
        throw (java.rmi.RemoteException)_ex;
      }
      throw new java.rmi.RemoteException("", _ex);
    }
  }

  /**
   * Resolves a class by name, converting ClassNotFoundException into the unchecked
   * NoClassDefFoundError with the same message.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  // Instance variables
  Object delegate;
  /**
   * Optional POA; while null, _default_POA defers to the superclass.
   */
  org.omg.PortableServer.POA poa;
  org.omg.CORBA.ORB orb;

  // Cached class objects
  static java.lang.Class handleClass;
  /**
   * Filled on the first call of remove(Object) and shared by all instances; handleClass works the
   * same way for remove(Handle).
   */
  static java.lang.Class objectClass;
}
