package samples.helloworld.ejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.mwlabs.j2ee.Application;
import com.hp.mwlabs.j2ee.containers.ejb.DeployedBeanRepository;

import java.rmi.RemoteException;

import org.junit.jupiter.api.Test;

/**
 * The Greeter as the container deploys it, called in-process through its home and remote views.
 */
class GreeterContainerTest {
	static final Application APPLICATION = new Application("helloworld");

	static GreeterEJBStatelessHome_Impl deploy(String ejbName) throws Exception {
		return (GreeterEJBStatelessHome_Impl) DeployedBeanRepository.deploy(APPLICATION, ejbName, GreeterEJBStatelessHome_Impl.class.getName());
	}

	@Test
	void createGivesAGreeterThatGreetsUnlessCreateIsDenied() throws Exception {
		GreeterEJBStatelessHome_Impl home = deploy("GreeterContainerTest");
		GreeterHome client = (GreeterHome) home.getHomeHandle().getEJBHome();

		assertEquals("Hello World", client.create().getGreeting());

		home.denyAccess("create");
		RemoteException denied = assertThrows(RemoteException.class, client::create);
		assertEquals("Access Denied", denied.getMessage());
	}
}
