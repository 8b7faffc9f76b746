/*
 * Dispatches incoming CORBA requests for the Greeter remote interface to business methods that a
 * concrete subclass supplies. A static initialiser maps each operation name to a skeleton method
 * taking the request InputStream and ResponseHandler, and _invoke looks the name up and calls that
 * skeleton by reflection. All skeletons but getStubCodebase read any arguments, call the matching
 * abstract method, and write either a normal reply with the result or an exception reply carrying
 * a declared RemoteException or RemoveException. Other exceptions are left to _invoke, which turns
 * them into CORBA system exceptions.
 */
package samples.helloworld.ejb;

import com.iona.mapping.ValueHandler;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

public abstract class _Greeter_Servant extends org.omg.PortableServer.Servant 
       implements org.omg.CORBA.portable.InvokeHandler, Greeter {
  /**
   * Maps operation name to skeleton Method, filled once by the static initialiser below and only
   * read afterwards in this class; keys are wire operation names, so attribute reads use the _get_
   * prefix, as in _get_greeting for getGreeting.
   */
  static Map methods = new HashMap();

  // Cached class objects
  static java.lang.Class ejbObjectClass;
  static java.lang.Class inputStreamClass;
  static java.lang.Class responseHandlerClass;
  static java.lang.Class greeterServantClass;
  static java.lang.Class greeterClass;

  static {
    // Every skeleton shares this parameter list, which is also what _invoke passes, in the same
    // order.
    Class[] _parmTypes = new Class[] { 
         inputStreamClass == null 
           ? (inputStreamClass = loadClass("org.omg.CORBA.portable.InputStream"))
           : inputStreamClass, 
         responseHandlerClass == null 
           ? (responseHandlerClass = loadClass("org.omg.CORBA.portable.ResponseHandler"))
           : responseHandlerClass };
    try {
      // getDeclaredMethod searches this class itself, so the Methods are the skeletons declared
      // here; since they are public and non-static, Method.invoke still dispatches to a subclass
      // override.
      methods.put("remove", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("remove", _parmTypes));
      methods.put("_get_EJBHome", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("_get_EJBHome", _parmTypes));
      methods.put("_get_handle", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("_get_handle", _parmTypes));
      methods.put("_get_primaryKey", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("_get_primaryKey", _parmTypes));
      methods.put("isIdentical", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("isIdentical", _parmTypes));
      methods.put("_get_greeting", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("_get_greeting", _parmTypes));
      methods.put("getStubCodebase", (greeterServantClass == null ? (greeterServantClass = loadClass("samples.helloworld.ejb._Greeter_Servant")) : greeterServantClass).getDeclaredMethod("getStubCodebase", _parmTypes));
    } catch (java.lang.NoSuchMethodException e) {
      // A missing skeleton fails class initialisation: the BAD_OPERATION thrown from a static
      // initialiser reaches callers as ExceptionInInitializerError.
      throw new org.omg.CORBA.BAD_OPERATION(e.toString());
    }
  }

  /**
   * Reports the same repository ids as the client stub, whatever POA and object id are passed.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId) {
    return _Greeter_Stub._interfaces;
  }

  public OutputStream _invoke(String method, 
                              InputStream input, 
                              ResponseHandler handler) 
  {
    // Unknown names, for example an operation sent as getGreeting instead of _get_greeting, find
    // no entry and fail with BAD_OPERATION naming the operation.
    Method m = (Method)methods.get(method);
    
    if (m == null) {
      throw new org.omg.CORBA.BAD_OPERATION("no such method : " + method);
    }
    try {
      return (OutputStream)m.invoke(this, new Object [] {input, handler});
    } catch (java.lang.reflect.InvocationTargetException ite) {
      // Exceptions escaping a skeleton arrive wrapped by reflection; CORBA system exceptions are
      // rethrown as they are, and anything else, such as a ClassCastException from an argument or
      // result that cannot be converted, is reported as UnknownException.
      throw ite.getTargetException() instanceof org.omg.CORBA.SystemException
          ? (org.omg.CORBA.SystemException)ite.getTargetException()
          : new org.omg.CORBA.portable.UnknownException(ite.getTargetException());
    } catch (IllegalAccessException iae) {
      // A reflective access failure is reported as BAD_OPERATION without a message.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  public abstract void remove() throws java.rmi.RemoteException, javax.ejb.RemoveException;
  /**
   * Reads nothing from the request; the reply stream is created only after remove returns
   * normally, so a failure produces an exception reply and never a partial normal one, and both
   * declared exceptions are written the same way.
   */
  public OutputStream remove(InputStream _in, ResponseHandler handler) {
    // no arguments to read
    try {
      remove();
      return handler.createReply();
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    } catch (javax.ejb.RemoveException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }

  public abstract javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException;
  public OutputStream _get_EJBHome(InputStream _in, ResponseHandler handler) {
    // no arguments to read
    try {
      javax.ejb.EJBHome result = getEJBHome();
      OutputStream out = handler.createReply();
      // The home is written as a remote object reference, not by value, so the client receives a
      // reference to the home.
      Util.writeRemoteObject(out,
                             result);
      return out;
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }

  public abstract javax.ejb.Handle getHandle() throws java.rmi.RemoteException;
  public OutputStream _get_handle(InputStream _in, ResponseHandler handler) {
    // no arguments to read
    try {
      javax.ejb.Handle result = getHandle();
      OutputStream out = handler.createReply();
      // The handle, unlike the home, is marshalled as a value.
      ValueHandler.writeValue(out,
                              result);
      return out;
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }

  public abstract java.lang.Object getPrimaryKey() throws java.rmi.RemoteException;
  public OutputStream _get_primaryKey(InputStream _in, ResponseHandler handler) {
    // no arguments to read
    try {
      java.lang.Object result = getPrimaryKey();
      OutputStream out = handler.createReply();
      // The key is cast to Serializable before being written; a key that is not Serializable
      // throws ClassCastException outside the catch, which _invoke reports as UnknownException.
      ValueHandler.writeValue(out,
                              (java.io.Serializable)result);
      return out;
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }

  public abstract boolean isIdentical(javax.ejb.EJBObject obj) throws java.rmi.RemoteException;
  /**
   * The argument is read and narrowed before the try block, so a reference that does not narrow to
   * EJBObject fails with ClassCastException and reaches _invoke as UnknownException rather than as
   * an exception reply.
   */
  public OutputStream isIdentical(InputStream _in, ResponseHandler handler) {
    // read arguments ..

    javax.ejb.EJBObject obj = (javax.ejb.EJBObject)PortableRemoteObject.narrow(_in.read_Object(), 
                                                                               ejbObjectClass == null 
                                                                                 ? (ejbObjectClass = loadClass("javax.ejb.EJBObject"))
                                                                                 : ejbObjectClass);
    try {
      boolean result = isIdentical(obj);
      OutputStream out = handler.createReply();
      // The boolean result is written as a primitive directly into the reply.
      out.write_boolean(result);
      return out;
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }

  public abstract java.lang.String getGreeting() throws java.rmi.RemoteException;
  public OutputStream _get_greeting(InputStream _in, ResponseHandler handler) {
    // no arguments to read
    try {
      java.lang.String result = getGreeting();
      OutputStream out = handler.createReply();
      ValueHandler.writeValue(out,
                              result);
      return out;
    } catch (java.rmi.RemoteException rex) {
      OutputStream out = handler.createExceptionReply();
      ValueHandler.writeException(out, rex);
      return out;
    }
  }


  // reply with the codebase to be used when loading stubs for this interface
  public OutputStream getStubCodebase(InputStream _in, ResponseHandler handler) {
    // Passes this object's runtime class, so the codebase is resolved for the concrete subclass,
    // together with the request and the handler.
    return com.iona.mapping.Util.getStubCodebase(getClass(), _in, handler);
  }


  public org.omg.CORBA.Object _this() {
    // Narrows the reference obtained from the base Servant to the Greeter interface; the Greeter
    // class is loaded on first use and cached in a static field.
    return (org.omg.CORBA.Object)PortableRemoteObject.narrow(_this_object(), 
                                                             greeterClass == null
                                                               ? (greeterClass = loadClass("samples.helloworld.ejb.Greeter"))
                                                               : greeterClass);
  }

  /**
   * Same as _this(), but obtains the reference through the given ORB.
   */
  public org.omg.CORBA.Object _this(org.omg.CORBA.ORB orb) {
    return (org.omg.CORBA.Object)PortableRemoteObject.narrow(_this_object(orb), 
                                                             greeterClass == null
                                                               ? (greeterClass = loadClass("samples.helloworld.ejb.Greeter"))
                                                               : greeterClass);
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError; raised from the static initialiser,
   * that Error stops this class from initialising.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
