/*
 * Server and client run in one JVM on one ORB, started once for the whole class. Each test deploys
 * a home, exports it with GreeterExample.export, and gets a client view by turning the reference
 * into an IOR string and back, so calls pass through _GreeterHome_Stub or _Greeter_Stub and then
 * the ties, not straight into the home. Deployed names differ per test so that the homes stay
 * apart in the repository. The last two tests send raw requests, or bind the ties to plain Remote
 * objects, to reach paths that the bean itself never takes.
 */
package samples.helloworld.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * The Greeter served over IIOP by the example's serving code and called through the project's
 * stubs and ties, in one JVM.
 */
class GreeterIiopTest {
	static ORB orb;

	@BeforeAll
	static void startOrb() throws Exception {
		// Started once for the class, so every export in this class uses the same ORB; it is
		// destroyed after the last test.
		orb = GreeterExample.startOrb();
	}

	@AfterAll
	static void stopOrb() {
		orb.destroy();
	}

	/**
	 * Deploys a Greeter under its own name and gives a client's view of its home.
	 */
	static GreeterHome serve(GreeterEJBStatelessHome_Impl home) throws Exception {
		// The home must already be deployed; export binds both of its ties, and only the home's
		// reference is turned into a client view.
		return (GreeterHome) clientView(GreeterExample.export(orb, home), GreeterHome.class);
	}

	/**
	 * A client's view of an exported reference, as it arrives from its IOR.
	 */
	static Object clientView(org.omg.CORBA.Object ref, Class<?> type) {
		// Going through object_to_string and string_to_object makes the ORB build a fresh proxy,
		// so narrow gives a generated stub rather than the servant.
		return PortableRemoteObject.narrow(orb.string_to_object(orb.object_to_string(ref)), type);
	}

	@Test
	void createAndGreetUnlessCreateIsDenied() throws Exception {
		GreeterEJBStatelessHome_Impl deployed = GreeterExample.deploy("GreeterIiopTest.create");
		GreeterHome home = serve(deployed);
		// Confirms that the call really goes through the static stub that startOrb's setting asks
		// for.
		assertInstanceOf(_GreeterHome_Stub.class, home);

		Greeter greeter = home.create();
		// create's result is sent back as a reference and arrives as the Greeter stub.
		assertInstanceOf(_Greeter_Stub.class, greeter);
		assertEquals("Hello World", greeter.getGreeting());

		deployed.denyAccess("create");
		// The denial comes back as an exception reply, and its message survives the stub's
		// RemoteException mapping.
		RemoteException denied = assertThrows(RemoteException.class, home::create);
		assertEquals("Access Denied", denied.getMessage());
	}

	@Test
	void greeterEjbObjectCalls() throws Exception {
		GreeterEJBStatelessHome_Impl deployed = GreeterExample.deploy("GreeterIiopTest.ejbObject");
		Greeter greeter = serve(deployed).create();

		// The home comes back as a plain reference, so it is narrowed before use.
		GreeterHome itsHome = (GreeterHome) PortableRemoteObject.narrow(greeter.getEJBHome(), GreeterHome.class);
		assertEquals("Hello World", itsHome.create().getGreeting());
		// The handle travels by value; the EJBObject it holds is narrowed like any other
		// reference.
		Greeter fromHandle = (Greeter) PortableRemoteObject.narrow(greeter.getHandle().getEJBObject(), Greeter.class);
		assertEquals("Hello World", fromHandle.getGreeting());
		// A session bean has no primary key, so the container's RemoteException reaches the
		// client.
		assertThrows(RemoteException.class, greeter::getPrimaryKey);
		// The stub sends itself as a reference, which the container compares with the reference
		// that its tie exports.
		assertTrue(greeter.isIdentical(greeter));

		// remove succeeds first; it fails only after denyAccess, and on the same greeter.
		greeter.remove();
		deployed.denyAccess("remove");
		RemoteException denied = assertThrows(RemoteException.class, greeter::remove);
		assertEquals("Access Denied", denied.getMessage());
	}

	@Test
	void homeEjbHomeCalls() throws Exception {
		GreeterHome home = serve(GreeterExample.deploy("GreeterIiopTest.ejbHome"));

		EJBMetaData metaData = home.getEJBMetaData();
		// The metadata arrives by value, with each interface class taken from the interfaces that
		// the views implement.
		assertEquals(GreeterHome.class, metaData.getHomeInterfaceClass());
		assertEquals(Greeter.class, metaData.getRemoteInterfaceClass());
		assertTrue(metaData.isSession() && metaData.isStatelessSession());

		GreeterHome fromHandle = (GreeterHome) PortableRemoteObject.narrow(home.getHomeHandle().getEJBHome(), GreeterHome.class);
		assertEquals("Hello World", fromHandle.create().getGreeting());
		// Removing by handle does nothing for a stateless bean, so it passes; removing by key
		// throws RemoveException, and the client receives that type itself, not wrapped.
		home.remove(home.create().getHandle());
		assertThrows(RemoveException.class, () -> home.remove("key"));
	}

	@Test
	void bothServantsAnswerGetStubCodebaseAndRefuseUnknownOperations() throws Exception {
		GreeterHome home = serve(GreeterExample.deploy("GreeterIiopTest.codebase"));
		for (Object stub : new Object[] {home, home.create()}) {
			ObjectImpl object = (ObjectImpl) stub;
			// Sent by hand, because no Greeter method maps to getStubCodebase; the answer is read
			// as a String value.
			org.omg.CORBA_2_3.portable.InputStream reply = (org.omg.CORBA_2_3.portable.InputStream) object._invoke(object._request("getStubCodebase", true));
			// Both servants report the codebase of _Greeter_Tie's class, so the home and the
			// Greeter give the same answer.
			assertEquals(javax.rmi.CORBA.Util.getCodebase(_Greeter_Tie.class), reply.read_value(String.class));
			// Hands the reply stream back to the ORB before the next request on the same object.
			object._releaseReply(reply);

			OutputStream unknown = object._request("noSuchOperation", true);
			// BAD_OPERATION is a CORBA system exception, and it reaches the test unmapped because
			// no generated stub method stands in between.
			assertThrows(BAD_OPERATION.class, () -> object._invoke(unknown));
		}
	}

	@Test
	void aServerErrorThatIsNotACorbaExceptionReachesTheClientAsItself() throws Exception {
		// Unserializable can be the target because the ties find methods by name through
		// reflection; it implements neither EJBHome nor EJBObject.
		GreeterHome home = (GreeterHome) clientView(GreeterExample.export(orb, new _GreeterHome_Tie(), new Unserializable()), GreeterHome.class);
		Greeter greeter = (Greeter) clientView(GreeterExample.export(orb, new _Greeter_Tie(), new Unserializable()), Greeter.class);
		for (Executable call : new Executable[] {home::getEJBMetaData, greeter::getPrimaryKey}) {
			// The result cannot be written as a value, and the resulting ClassCastException
			// reaches the client as itself rather than as a RemoteException.
			ClassCastException failure = assertThrows(ClassCastException.class, call);
			// The message is also given as the assertion text, so a failed check shows what was
			// actually thrown.
			assertTrue(failure.getMessage().contains("java.io.Serializable"), failure.getMessage());
		}
	}

	/**
	 * Gives metadata and a primary key that can't travel as values.
	 */
	public static class Unserializable implements java.rmi.Remote {
		public EJBMetaData getEJBMetaData() {
			return new EJBMetaData() {
				public EJBHome getEJBHome() { return null; }
				public Class getHomeInterfaceClass() { return null; }
				public Class getRemoteInterfaceClass() { return null; }
				public Class getPrimaryKeyClass() { return null; }
				public boolean isSession() { return true; }
				public boolean isStatelessSession() { return true; }
			};
		}

		public Object getPrimaryKey() {
			// A bare Object is not Serializable, which is what keeps this result from being
			// written as a value.
			return new Object();
		}
	}
}
