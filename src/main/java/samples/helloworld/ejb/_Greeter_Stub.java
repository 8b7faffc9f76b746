/*
 * Every method has the same shape: _request opens the call, any argument is written, _invoke sends
 * it and returns the reply stream, and finally gives that stream back through _releaseReply on
 * every path. An exception reply is decoded by readException and mapped by remoteException, a
 * RemarshalException repeats the whole call by recursion, and a CORBA SystemException is mapped by
 * the mapping Util in the outer catch. Value results are read with the class loader of this stub,
 * while object references are read with read_Object and narrowed. _ids gives the repository ids
 * that tie this proxy to the Greeter type.
 */
package samples.helloworld.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Client proxy for Greeter. Each method sends a request named after the servant's dispatch key
 * and decodes the result, or the exception reply, that comes back.
 */
public class _Greeter_Stub
    extends javax.rmi.CORBA.Stub
    implements Greeter
{
    public String getGreeting() throws RemoteException {
        // A getter maps to an IDL attribute, so getGreeting goes out as _get_greeting and the
        // servant has to dispatch on that name.
        final String __method = "_get_greeting";
        InputStream in = null;
        try {
            try {
                // true asks for a response, so _invoke waits for the reply.
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // The String comes back as a value, read with the loader that loaded this stub.
                return (String)com.iona.mapping.ValueHandler.readValue(com.iona.mapping.Util.getStubClassLoader(this), in);
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                // An exception reply carries the thrown exception as a value: a RemoteException is
                // rethrown, and anything else arrives wrapped.
                throw remoteException(in);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                // Remarshalling asks for the request to be sent again, so the call repeats with a
                // fresh request; in is still null here because _invoke gave no reply.
                return getGreeting();
            }
        } catch(SystemException ex) {
            // This outer catch also sees system exceptions from the retry above, and maps them
            // after the inner cases have had their turn.
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            // _releaseReply accepts null, which is the case when no reply stream was ever
            // obtained.
            _releaseReply(in);
        }
    }
    public EJBHome getEJBHome() throws RemoteException {
        // The property name keeps its capitals because the name after get starts with two capital
        // letters: getEJBHome maps to _get_EJBHome, while getPrimaryKey maps to _get_primaryKey.
        final String __method = "_get_EJBHome";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // The home arrives as an object reference.
                return (EJBHome)PortableRemoteObject.narrow(in.read_Object(), (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass));
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                throw remoteException(in);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return getEJBHome();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public Handle getHandle() throws RemoteException {
        final String __method = "_get_handle";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // A Handle comes back by value, unlike the home, so it is read with the value
                // reader rather than read_Object.
                return (Handle)com.iona.mapping.ValueHandler.readValue(com.iona.mapping.Util.getStubClassLoader(this), in);
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                throw remoteException(in);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return getHandle();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public java.lang.Object getPrimaryKey() throws RemoteException {
        final String __method = "_get_primaryKey";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // No cast is made, because a primary key can be of any type that travels as a
                // value.
                return com.iona.mapping.ValueHandler.readValue(com.iona.mapping.Util.getStubClassLoader(this), in);
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                throw remoteException(in);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return getPrimaryKey();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public boolean isIdentical(EJBObject param0) throws RemoteException {
        // isIdentical is not a getter, so its operation name is the plain method name.
        final String __method = "isIdentical";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                // Sent as an object reference; the servant reads it with read_Object and narrows it.
                Util.writeRemoteObject(out, param0);
                in = _invoke(out);
                return in.read_boolean();
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                throw remoteException(in);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                return isIdentical(param0);
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }
    public void remove() throws RemoteException, RemoveException {
        final String __method = "remove";
        InputStream in = null;
        try {
            try {
                OutputStream out = _request(__method, true);
                in = _invoke(out);
                // A void reply has an empty body, so normal completion is all that needs checking.
                return;
            } catch(org.omg.CORBA.portable.ApplicationException ex) {
                in = ex.getInputStream();
                // remove also declares RemoveException, so that type is rethrown as it is before
                // the remaining exceptions go through the RemoteException mapping.
                Exception ex2 = readException(in);
                if(ex2 instanceof RemoveException) {
                    throw(RemoveException)ex2;
                }
                throw remoteException(ex2);
            } catch(org.omg.CORBA.portable.RemarshalException ex) {
                // Unlike the other retries, the repeated call returns nothing here, so control
                // falls through to finally and the method then ends normally.
                remove();
            }
        } catch(SystemException ex) {
            throw com.iona.mapping.Util.mapSystemException(ex);
        }
        finally {
            _releaseReply(in);
        }
    }

    /**
     * Decodes an exception reply with the stub's class loader.
     */
    private Exception readException(InputStream in) {
        return com.iona.mapping.ValueHandler.readException(com.iona.mapping.Util.getStubClassLoader(this), in);
    }

    /**
     * A RemoteException is rethrown as-is; any other exception is wrapped in UnexpectedException.
     */
    private RemoteException remoteException(InputStream in) {
        return remoteException(readException(in));
    }

    /**
     * Kept apart from the stream overload so that remove can first test the decoded exception for
     * RemoveException and only then map it.
     */
    private static RemoteException remoteException(Exception ex2) {
        if(ex2 instanceof RemoteException) {
            return (RemoteException)ex2;
        }
        // The message is empty; the original exception and its text stay available as the cause.
        return new UnexpectedException("", ex2);
    }

    public boolean _is_local() {
        return com.iona.corba.rmi.Utility.isLocal(this);
    }
    public String[] _ids() {
        return _interfaces;
    }

    /**
     * Greeter comes first, then its base EJBObject. The servant's _all_interfaces returns this
     * same array.
     */
    public static final String[] _interfaces = {"RMI:samples.helloworld.ejb.Greeter:0000000000000000","RMI:javax.ejb.EJBObject:0000000000000000"};

    /**
     * Filled on the first getEJBHome call and reused after that; if two threads race here, both
     * resolve the same class.
     */
    static Class ejbHomeClass;

    static Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch(ClassNotFoundException e) {
           // A missing EJBHome class is a linking problem rather than a failed call, so it comes
           // out as an Error and not as a RemoteException.
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
