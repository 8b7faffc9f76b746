/*
 * main picks the mode from exactly two arguments, and both modes begin with startOrb, whose ORB is
 * then used to export the ties and to convert references to and from text. On the serving side,
 * deploy gives the container's home, and the two export overloads bind a tie to each of its views.
 * Only the home's reference is written out, so a client reaches a Greeter through the home's
 * create. The tests call startOrb, deploy and export directly, on an ORB of their own.
 */
package samples.helloworld.ejb;

import com.hp.mwlabs.j2ee.Application;
import com.hp.mwlabs.j2ee.containers.ejb.DeployedBeanRepository;

import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

/**
 * The host's part and a client's calls: "serve FILE" deploys the Greeter, exports its home over
 * IIOP and writes the home's IOR to FILE; "call FILE" reads it, creates a Greeter and prints its
 * greeting.
 */
public class GreeterExample {
	/**
	 * Shared by every deploy call from this class, so deployed beans are told apart only by their
	 * EJB names.
	 */
	static final Application APPLICATION = new Application("helloworld");

	public static void main(String[] args) throws Exception {
		if (args.length == 2 && args[0].equals("serve")) {
			serve(args[1]);
		} else if (args.length == 2 && args[0].equals("call")) {
			call(args[1]);
		} else {
			System.err.println("usage: GreeterExample serve|call IOR-FILE");
			// Any other argument count or first word is a usage error, reported with exit status
			// 2.
			System.exit(2);
		}
	}

	static void serve(String iorFile) throws Exception {
		ORB orb = startOrb();
		// Order matters: the home is deployed (named and registered) before its views are bound to
		// ties, and the reference is turned into text only after its tie is attached to this ORB.
		String ior = orb.object_to_string(export(orb, deploy("Greeter")));
		Files.writeString(Path.of(iorFile), ior);
		System.out.println(ior);
		// run blocks this thread and serves requests until the ORB shuts down; the IOR file is
		// already written by then, so a client can start.
		orb.run();
	}

	static void call(String iorFile) throws Exception {
		ORB orb = startOrb();
		// trim drops surrounding whitespace, such as a trailing newline in the file, before the
		// text is parsed as a reference; narrow then gives a GreeterHome proxy for that reference.
		GreeterHome home = (GreeterHome) PortableRemoteObject.narrow(orb.string_to_object(Files.readString(Path.of(iorFile)).trim()), GreeterHome.class);
		System.out.println(home.create().getGreeting());
		orb.destroy();
	}

	/**
	 * Starts an ORB that uses the project's static stubs, with RootPOA's manager active.
	 */
	static ORB startOrb() throws Exception {
		// Set before ORB.init so that the ORB sees it when it starts.
		System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
		ORB orb = ORB.init(new String[0], null);
		// A POA manager starts in the holding state, which queues requests; activating it lets the
		// exported ties answer them.
		POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
		return orb;
	}

	/**
	 * The container creates the Greeter's home, names it and registers it.
	 */
	static GreeterEJBStatelessHome_Impl deploy(String ejbName) throws Exception {
		// The repository creates the home by reflection from the class name, so this cast holds
		// only because that name is GreeterEJBStatelessHome_Impl's own.
		return (GreeterEJBStatelessHome_Impl) DeployedBeanRepository.deploy(APPLICATION, ejbName, GreeterEJBStatelessHome_Impl.class.getName());
	}

	/**
	 * Exports the home's remote view and its client view through their ties; returns the home's
	 * reference.
	 */
	static org.omg.CORBA.Object export(ORB orb, GreeterEJBStatelessHome_Impl home) throws RemoteException {
		// The remote view gets its tie before the home is exported, so a Greeter that the home
		// hands out over IIOP already has a tie to stand for it; the reference returned here is
		// not needed.
		export(orb, new _Greeter_Tie(), home.getRemoteForClient());
		return export(orb, new _GreeterHome_Tie(), home.getHomeHandle().getEJBHome());
	}

	static org.omg.CORBA.Object export(ORB orb, Tie tie, Remote target) {
		// registerTarget links the two both ways: it sets the tie's target, and
		// Util.getTie(target) can later find this tie.
		Util.registerTarget(tie, target);
		// Attaches the tie to this ORB as a servant, which thisObject needs before it can build a
		// reference.
		tie.orb(orb);
		return tie.thisObject();
	}
}
