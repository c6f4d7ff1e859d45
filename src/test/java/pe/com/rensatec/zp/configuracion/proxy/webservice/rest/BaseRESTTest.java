/*
 * Checks that the 300 passed to the ConfiguracionREST constructor limits the client's wait: a call
 * to a socket that never answers must fail with a ClientHandlerException caused by
 * SocketTimeoutException.
 */
package pe.com.rensatec.zp.configuracion.proxy.webservice.rest;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.jersey.api.client.ClientHandlerException;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class BaseRESTTest {

    /**
     * If the limit were not applied, the call would hang. The 10000 ms JUnit timeout turns that
     * into a failure instead of a stuck build, so the proxy's limit must end the call well before
     * it.
     */
    @Test(timeout = 10000)
    public void elTimeoutDelProxyLlegaAlCliente() throws Exception {
        // The kernel accepts the connection into the backlog; nothing ever answers it.
        try (ServerSocket mudo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConfiguracionREST proxy = new ConfiguracionREST(
                    "http://127.0.0.1:" + mudo.getLocalPort() + "/", 300);
            try {
                proxy.obtenerParametro("MONEDA", "PEN");
                fail("Se esperaba ClientHandlerException");
            } catch (ClientHandlerException e) {
                assertTrue(e.getCause() instanceof SocketTimeoutException);
            }
        }
    }
}
