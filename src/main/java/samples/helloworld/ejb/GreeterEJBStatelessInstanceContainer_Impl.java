/*
 * Runs one getGreeting call on a pooled GreeterEJB bean inside the container's lifecycle hooks.
 * onBeforeMethod supplies the bean instance, and then the bean method runs. Any Throwable is
 * logged and handed to onNonAppException. onAfterMethod runs last in every case. The result then
 * goes through EjbMarshaller, using the home's EJB class loader.
 */
package samples.helloworld.ejb;

import com.hp.mw.common.util.logging.Logger;
import com.hp.mwlabs.j2ee.containers.ejb.EjbMarshaller;
import com.hp.mwlabs.j2ee.containers.ejb.StatelessSessionEjbBean;
import com.hp.mwlabs.j2ee.containers.ejb.generation.EjbGenerationLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class GreeterEJBStatelessInstanceContainer_Impl extends StatelessSessionEjbBean {
	/**
	* Logging.
	*/
	protected static Logger m_logger = EjbGenerationLogger.getLogger();

	/**
	 * Completes creation; always reports success.
	 */
	public boolean onAfterCreate(String ejbCreateMethodName)  throws CreateException {
		super.onAfterCreate(ejbCreateMethodName);

		return true;
	}

    public String _hpmw_getGreeting(boolean internal) throws RemoteException {
        String methodName = "getGreeting";

        // internal selects mode 2 and external calls get mode 1; all three hooks receive the same
        // mode.
        int mode = internal? 2 : 1;

        Object retVal = null;
        Object instance = null;
        String[] args = new String[0];

        try {
            instance = onBeforeMethod(methodName, args, mode);

            retVal = ((GreeterEJB) instance).getGreeting();
        }
        catch (Throwable ae) {
            m_logger.warn("exceptionRaised", ae.getMessage());

            onNonAppException(ae, methodName, args, mode);
        }
        finally {
            onAfterMethod(methodName, args, mode);
        }

        // Marshalling is requested only for external calls (!internal). If onNonAppException
        // returns instead of throwing, retVal is still null when it reaches here.
        return  (String) EjbMarshaller.get(retVal, !internal, m_home.getEjbClassLoader());
    }
}
