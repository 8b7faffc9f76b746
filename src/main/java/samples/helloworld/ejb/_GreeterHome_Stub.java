/*
 * Client-side proxy for GreeterHome that turns each home call into a CORBA request. Each method
 * opens a request named with the same key the servant's methods map uses, marshals any argument,
 * invokes it and unmarshals the result. An exception reply is read back and rethrown as the
 * method's declared checked type, and any other exception is wrapped in UnexpectedException. A
 * RemarshalException repeats the call from scratch, a CORBA system exception is converted through
 * mapSystemException, and the reply stream is released in finally on every path.
 */
package samples.helloworld.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _GreeterHome_Stub
    extends javax.rmi.CORBA.Stub
    implements GreeterHome
{   
    public void remove(Handle param0) throws RemoteException, RemoveException {
        // Overloaded methods use mangled operation names so the servant can tell the two remove
        // calls apart.
        final String __method = "remove__javax_ejb_Handle";
        InputStream in = null;
        try {
            try {
                // The second argument asks for a response, so _invoke waits for the reply.
                OutputStream out = _request(__method, true);
                com.iona.mapping.ValueHandler.writeValue(out, param0);
                in = _invoke(out);
                // A void call reads nothing from the reply.
                return;
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                // The exception class is resolved with the stub's class loader, so types local to
                // the application can be rebuilt.
                Exception ex2 = com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
                if(ex2 instanceof RemoteException) {
                    throw(RemoteException)ex2;
                }
                if(ex2 instanceof RemoveException) {
                    throw(RemoveException)ex2;
                }
                // Any exception type outside the throws clause is wrapped, with an empty message,
                // in UnexpectedException.
                throw new UnexpectedException("", ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                // Sends the whole request again by calling this method recursively. Here in is
                // still null, so the finally block releases nothing for this attempt.
                remove(param0);
            }
        } catch(SystemException ex) {
            // Converts the CORBA system exception, for example a transport failure, into the
            // exception that this method then throws.
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            // Runs on success, on a declared exception and on retry. in may be null if _invoke
            // never returned.
            _releaseReply(in);
        }
    }
    public void remove(java.lang.Object param0) throws RemoteException, RemoveException {
        final String __method = "remove__java_lang_Object";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                // An argument that is not Serializable fails this cast on the client side before
                // anything is sent, and the ClassCastException passes through unchanged.
                com.iona.mapping.ValueHandler.writeValue(out, (java.io.Serializable)param0);
                in = _invoke(out);
                return;
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                Exception ex2 = com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
                if(ex2 instanceof RemoteException) {
                    throw(RemoteException)ex2;
                }
                if(ex2 instanceof RemoveException) {
                    throw(RemoveException)ex2;
                }
                throw new UnexpectedException("", ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                remove(param0);
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public EJBMetaData getEJBMetaData() throws RemoteException {
        final String __method = "_get_EJBMetaData";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // Reads the metadata by value and resolves its class with the stub's class loader.
                return (EJBMetaData)com.iona.mapping.ValueHandler.readValue(com.iona.mapping.Util.getStubClassLoader(this), in);
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                Exception ex2 = com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
                if(ex2 instanceof RemoteException) {
                    throw(RemoteException)ex2;
                }
                throw new UnexpectedException("", ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                // Returns the result of the repeated call.
                return getEJBMetaData();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public HomeHandle getHomeHandle() throws RemoteException {
        final String __method = "_get_homeHandle";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                return (HomeHandle)com.iona.mapping.ValueHandler.readValue(com.iona.mapping.Util.getStubClassLoader(this), in);
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                Exception ex2 = com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
                if(ex2 instanceof RemoteException) {
                    throw(RemoteException)ex2;
                }
                throw new UnexpectedException("", ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return getHomeHandle();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public Greeter create() throws RemoteException, CreateException {
        final String __method = "create";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // The servant writes the new Greeter as a remote reference, so it is read with
                // read_Object and narrowed to Greeter, with the Greeter class loaded once and
                // cached.
                return (Greeter)PortableRemoteObject.narrow(in.read_Object(), (greeterClass == null ? (greeterClass = classForName("samples.helloworld.ejb.Greeter" )) : greeterClass));
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                Exception ex2 = com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
                if(ex2 instanceof RemoteException) {
                    throw(RemoteException)ex2;
                }
                if(ex2 instanceof CreateException) {
                    throw(CreateException)ex2;
                }
                throw new UnexpectedException("", ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return create();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public boolean _is_local() {
        // The utility decides whether the servant runs in the same process.
        return com.iona.corba.rmi.Utility.isLocal(this);
    }
    public String[] _ids() {
        return _interfaces;
    }

    /**
     * Repository IDs, most-derived first and then EJBHome. The servant returns this same array
     * from _all_interfaces.
     */
    public static final String[] _interfaces = {"RMI:samples.helloworld.ejb.GreeterHome:0000000000000000","RMI:javax.ejb.EJBHome:0000000000000000"};

    /**
     * Filled on the first call to create().
     */
    static Class greeterClass;

    /**
     * Same conversion as in the servant: a missing class becomes an Error, not a checked
     * exception.
     */
    static Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch(ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
