/*
 * Drives the container side with no ORB involved: GreeterExample.deploy gives a registered home,
 * and the client views that it hands out are called directly. Each test deploys under its own EJB
 * name, or builds a home that is never deployed, so the entries in the shared repository don't
 * clash. Anonymous subclasses change the home's protected class names before the first call, which
 * lets a test put in a container class that does not exist or the failing bean defined below.
 */
package samples.helloworld.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mwlabs.j2ee.containers.ejb.EjbNameProvider;
import com.hp.mwlabs.j2ee.containers.ejb.ServiceRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.junit.jupiter.api.Test;

/**
 * The Greeter as the container deploys it, called in-process through its home and remote views.
 */
class GreeterContainerTest {

	@Test
	void createGivesAGreeterThatGreetsUnlessCreateIsDenied() throws Exception {
		GreeterEJBStatelessHome_Impl home = GreeterExample.deploy("GreeterContainerTest.create");
		GreeterHome client = (GreeterHome) home.getHomeHandle().getEJBHome();

		assertEquals("Hello World", client.create().getGreeting());

		// Access is checked on each call, so denying create after a successful create makes the
		// next call on the same client fail.
		home.denyAccess("create");
		RemoteException denied = assertThrows(RemoteException.class, client::create);
		assertEquals("Access Denied", denied.getMessage());
	}

	@Test
	void aSerializedGreeterReattachesToItsDeployedHomeOrFailsWithoutOne() throws Exception {
		// The copy is read back in the same JVM, where the home deployed under this name still
		// exists for it to attach to again.
		Greeter copy = (Greeter) writeAndRead(GreeterExample.deploy("GreeterContainerTest.reattach").getRemoteForClient());
		assertEquals("Hello World", copy.getGreeting());
		assertEquals("GreeterContainerTest.reattach", ((EjbNameProvider) copy).hpmw_getEjbName());

		// A home made with new is never named or registered, so its serialized view has no home to
		// find when it is read back.
		Object undeployed = new GreeterEJBStatelessHome_Impl().getRemoteForClient();
		ClassNotFoundException missing = assertThrows(ClassNotFoundException.class, () -> writeAndRead(undeployed));
		assertEquals("Unable to reacquire home.", missing.getMessage());
	}

	@Test
	void withNoContainerTheCallFailsAndItsTransactionIsMarkedRollbackOnly() throws Exception {
		// The double-brace subclass sets the field in its instance initializer, which runs after
		// the home's own constructor.
		Greeter greeter = (Greeter) new GreeterEJBStatelessHome_Impl() {{
			m_remoteImplClassName = "samples.helloworld.ejb.NoSuchContainer";
		}}.getRemoteForClient();
		TransactionManager transactionManager = ServiceRepository.getTransactionManager();
		// A transaction is begun first so that the test can see the failed call mark it for
		// rollback.
		transactionManager.begin();
		try {
			RemoteException failure = assertThrows(RemoteException.class, greeter::getGreeting);
			assertTrue(failure.getMessage().startsWith("Could not acquire container instance"));
			assertInstanceOf(ClassNotFoundException.class, failure.getCause());
			assertEquals(Status.STATUS_MARKED_ROLLBACK, transactionManager.getStatus());
		} finally {
			// Rolled back in finally, so that no transaction is left on this thread for the
			// per-process transaction manager to carry into later tests.
			transactionManager.rollback();
		}
	}

	@Test
	void aFailingBeanGivesTheCallerARemoteExceptionAndItsContainerGoesBackToThePool() throws Exception {
		Greeter greeter = (Greeter) new GreeterEJBStatelessHome_Impl() {{
			m_beanInstanceClassName = FailingGreeterEJB.class.getName();
		}}.getRemoteForClient();

		// The first call creates a container and a bean; the second must take that same container
		// from the pool rather than build a second bean.
		for (int call = 0; call < 2; call++) {
			RemoteException failure = assertThrows(RemoteException.class, greeter::getGreeting);
			assertInstanceOf(IllegalStateException.class, failure.getCause());
		}
		// The second call found the first call's container in the pool.
		assertEquals(1, FailingGreeterEJB.created.get());
	}

	public static class FailingGreeterEJB extends GreeterEJB {
		/**
		 * Static, shared by every instance and never reset, so the expected count of 1 holds only
		 * while this is the only test that builds FailingGreeterEJB.
		 */
		static final AtomicInteger created = new AtomicInteger();

		public FailingGreeterEJB() {
			created.incrementAndGet();
		}

		public String getGreeting() {
			// Thrown from inside the bean, so the caller sees it as the cause of a
			// RemoteException, not as itself.
			throw new IllegalStateException("no greeting");
		}
	}

	/**
	 * Sends a value through Java serialization in memory, so any custom serialization it has runs
	 * without an ORB.
	 */
	static Object writeAndRead(Object value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		}
		// The input stream is left open; it only reads a byte array, which holds no system
		// resource.
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
