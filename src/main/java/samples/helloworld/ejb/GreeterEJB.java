/*
 * Stateless session bean whose one business method always returns the fixed text "Hello World";
 * its lifecycle callbacks are empty, so it keeps no state between calls.
 */
package samples.helloworld.ejb;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The stateless session bean behind Greeter; the container creates it through ejbCreate.
 */
public class GreeterEJB implements SessionBean {
	public void ejbCreate() {
	}

	public String getGreeting() {
		return "Hello World";
	}

	public void setSessionContext(SessionContext context) {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}
}
