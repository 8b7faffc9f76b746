/*
 * Server-side dispatcher for the GreeterHome home interface over CORBA. A request reaches _invoke
 * with an operation name, which is looked up in the static methods map to find the matching
 * dispatch method. That method reads any argument from the request stream, calls the abstract
 * business method that a concrete subclass implements, and writes either a normal reply or an
 * exception reply through the ResponseHandler. The map is filled once, when the class is
 * initialized, so each dispatch method must be declared here with the (InputStream,
 * ResponseHandler) parameter list. Class objects are cached lazily in static fields through
 * classForName.
 */
package samples.helloworld.ejb;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class _GreeterHome_Servant
    extends Servant
    implements InvokeHandler, GreeterHome
{
    /**
     * The five abstract methods below hold the real home behaviour; only the stream-taking
     * dispatch methods in this class call them.
     */
    public abstract HomeHandle getHomeHandle() throws RemoteException;

    public abstract EJBMetaData getEJBMetaData() throws RemoteException;

    public abstract Greeter create() throws RemoteException, CreateException;

    public abstract void remove(Handle arg0) throws RemoteException, RemoveException;

    public abstract void remove(Object arg0) throws RemoteException, RemoveException;

    /**
     * Reads one value and casts it to Handle. A ClassCastException here is unchecked, so it
     * reaches _invoke and goes back as an UnknownException. Declared checked exceptions are
     * written into an exception reply instead, which the stub receives as an ApplicationException.
     */
    public OutputStream remove__javax_ejb_Handle(InputStream in, ResponseHandler out) {
        Handle _arg0 = (Handle)com.iona.mapping.ValueHandler.readValue(in);
        try {
            remove(_arg0);
            return out.createReply();
        }
        catch(RemoteException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
        catch(RemoveException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
    }

    /**
     * Same as the Handle overload, except that the argument is passed on as a plain Object with no
     * cast.
     */
    public OutputStream remove__java_lang_Object(InputStream in, ResponseHandler out) {
        Object _arg0 = com.iona.mapping.ValueHandler.readValue(in);
        try {
            remove(_arg0);
            return out.createReply();
        }
        catch(RemoteException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
        catch(RemoveException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
    }

    /**
     * The result is cast to Serializable before writing. An EJBMetaData implementation that is not
     * Serializable fails with a ClassCastException, which reaches the client as an
     * UnknownException.
     */
    public OutputStream _get_EJBMetaData(InputStream in, ResponseHandler out) {
        try {
            EJBMetaData _ret = getEJBMetaData();
            OutputStream _out = out.createReply();
            com.iona.mapping.ValueHandler.writeValue(_out, (Serializable)_ret);
            return _out;
        }
        catch(RemoteException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
    }

    public OutputStream _get_homeHandle(InputStream in, ResponseHandler out) {
        try {
            HomeHandle _ret = getHomeHandle();
            OutputStream _out = out.createReply();
            // No cast is needed, since HomeHandle already extends Serializable.
            com.iona.mapping.ValueHandler.writeValue(_out, _ret);
            return _out;
        }
        catch(RemoteException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
    }

    /**
     * Overloads the abstract no-argument create; this version is the one getDeclaredMethod finds.
     * The new Greeter is written as a remote object reference, not by value, and the stub narrows
     * it back to Greeter.
     */
    public OutputStream create(InputStream in, ResponseHandler out) {
        try {
            Greeter _ret = create();
            OutputStream _out = out.createReply();
            Util.writeRemoteObject(_out, _ret);
            return _out;
        }
        catch(RemoteException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
        catch(CreateException ex) {
            OutputStream _out = out.createExceptionReply();
            com.iona.mapping.ValueHandler.writeException(_out, ex);
            return _out;
        }
    }

    public OutputStream getStubCodebase(InputStream in, ResponseHandler out) {
        // Passes the runtime class, which may be a subclass, so the codebase lookup sees the
        // concrete servant.
        return com.iona.mapping.Util.getStubCodebase(this.getClass(), in, out);
    }

    /**
     * These cached Class objects are null until first use and are filled by classForName.
     */
    static Class inputStreamClass;
    static Class responseHandlerClass;
    static Class servantClass;
    static Class greeterHomeClass;

    // Operation name -> dispatch method, looked up reflectively by _invoke
    static java.util.Map methods;
    static {
        methods = new java.util.HashMap();
        // Both dispatch parameter types, shared by all six lookups below.
        Class[] args = { inputStreamClass == null ? (inputStreamClass = classForName("org.omg.CORBA.portable.InputStream")) : inputStreamClass, responseHandlerClass == null ? (responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler")) : responseHandlerClass };
        try {
            // The lookups run against _GreeterHome_Servant itself, not a subclass, so each name
            // must be declared in this class. For "create", the argument types pick
            // create(InputStream, ResponseHandler) rather than the abstract create().
            methods.put("remove__javax_ejb_Handle", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("remove__javax_ejb_Handle", args)); 
            methods.put("remove__java_lang_Object", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("remove__java_lang_Object", args)); 
            methods.put("_get_EJBMetaData", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("_get_EJBMetaData", args)); 
            methods.put("_get_homeHandle", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("_get_homeHandle", args)); 
            methods.put("create", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("create", args)); 
            methods.put("getStubCodebase", (servantClass == null ? (servantClass = classForName("samples.helloworld.ejb._GreeterHome_Servant")) : servantClass).getDeclaredMethod("getStubCodebase", args)); 
        } catch(java.lang.NoSuchMethodException ex) {
            // Thrown from the static initializer, this becomes an ExceptionInInitializerError, and
            // the class is then unusable.
            throw new org.omg.CORBA.BAD_OPERATION(ex.toString());
        }
    }
    /**
     * For example, "create" maps to create(InputStream, ResponseHandler), which is invoked on this
     * instance, so the subclass's create() does the work. An unknown name is rejected before any
     * stream is read.
     */
    public OutputStream _invoke(String methodName, InputStream in, ResponseHandler out) {
        Method method = (Method)methods.get(methodName);
        if(null == method) {
            throw new org.omg.CORBA.BAD_OPERATION("no such method : " + methodName);
        }
        try {
            return (OutputStream)method.invoke(this, new Object[] { in, out });
        } catch(java.lang.reflect.InvocationTargetException ex) {
            // Unwraps whatever the dispatch method threw. Declared exceptions were already written
            // as replies, so only unchecked ones arrive here; one that is not a CORBA system
            // exception goes back inside an UnknownException, which the client unwraps.
            Throwable target = ex.getTargetException();
            throw target instanceof SystemException ? (SystemException)target : new org.omg.CORBA.portable.UnknownException(target);
        } catch(java.lang.IllegalAccessException ex) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }
    /**
     * Returns the stub's repository ID list whatever the POA and object ID, so the server reports
     * the same types the client stub does.
     */
    public String[] _all_interfaces(POA poa, byte[] objid) {
        return _GreeterHome_Stub._interfaces;
    }
    /**
     * Narrows the reference for this servant's activated object to GreeterHome, loading and
     * caching the interface class on first call.
     */
    public org.omg.CORBA.Object _this() {
        return(org.omg.CORBA.Object) PortableRemoteObject.narrow(_this_object(), greeterHomeClass == null ? (greeterHomeClass = classForName("samples.helloworld.ejb.GreeterHome")) : greeterHomeClass);
    }

    /**
     * Same as _this(), but obtains the object reference through the given ORB.
     */
    public org.omg.CORBA.Object _this(ORB orb) {
        return(org.omg.CORBA.Object) PortableRemoteObject.narrow(_this_object(orb), greeterHomeClass == null ? (greeterHomeClass = classForName("samples.helloworld.ejb.GreeterHome")) : greeterHomeClass);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so that lookups can be made inside
     * field and initializer expressions without a try block.
     */
    static Class classForName(String className) {
        try {
           return Class.forName(className);
        } catch(ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
