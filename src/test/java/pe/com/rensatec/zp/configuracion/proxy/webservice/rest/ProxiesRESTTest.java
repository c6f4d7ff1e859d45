/*
 * Starts one HTTP service for the whole class on a free loopback port, built by
 * ServicioConfiguracionStub.crear from stubs/datos.json, and points a ConfiguracionREST and a
 * SesionWebREST at it. Each test calls one proxy method over real HTTP. It then checks the decoded
 * domain objects, or, for error statuses, the ErrorResponse inside ErrorResponseException. The
 * server and proxies are static and shared by all tests, which JUnit runs in no fixed order, so no
 * test may depend on state another leaves.
 */
package pe.com.rensatec.zp.configuracion.proxy.webservice.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pe.com.rensatec.zp.configuracion.dominio.Parametro;
import pe.com.rensatec.zp.configuracion.dominio.ValorConfiguracion;
import pe.com.rensatec.zp.configuracion.proxy.exception.ErrorResponseException;
import pe.com.rensatec.zp.configuracion.stub.ServicioConfiguracionStub;

/** Calls the real proxies against the stand-in service of stubs/, on a free loopback port. */
public class ProxiesRESTTest {

    private static HttpServer servidor;

    private static ConfiguracionREST configuracion;

    private static SesionWebREST sesionWeb;

    @BeforeClass
    public static void iniciarServicio() throws Exception {
        // Port 0 lets the system choose a free port, so runs do not clash on a fixed one. The
        // chosen port is read back from getAddress to build the URL.
        servidor = ServicioConfiguracionStub.crear(0, "stubs/datos.json");
        servidor.start();
        String url = "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
        configuracion = new ConfiguracionREST(url);
        sesionWeb = new SesionWebREST(url);
    }

    @AfterClass
    public static void detenerServicio() {
        // Runs once after all tests. Delay 0 stops the server without waiting for open exchanges.
        servidor.stop(0);
    }

    @Test
    public void obtenerParametro() throws Exception {
        // The expected values depend on the contents of the data file loaded at startup.
        assertEquals("Sol", configuracion.obtenerParametro("MONEDA", "PEN").getValor());
    }

    @Test
    public void obtenerParametros() throws Exception {
        List<Parametro> parametros = configuracion.obtenerParametros("MONEDA");
        assertEquals(2, parametros.size());
        // This relies on the service keeping the data file's order for the MONEDA entries, with
        // exactly two of them and USD second.
        assertEquals("USD", parametros.get(1).getCodigo());
    }

    @Test
    public void obtenerValor() throws Exception {
        assertEquals("S/", configuracion.obtenerValor("MONEDA", "PEN").getValor());
    }

    @Test
    public void obtenerValorAproximado() throws Exception {
        // "us" finds the USD entry because the service compares clave as a case-insensitive prefix
        // of the given code.
        assertEquals("USD", configuracion.obtenerValorAproximado("MONEDA", "us").getClave());
    }

    @Test
    public void obtenerValores() throws Exception {
        List<ValorConfiguracion> valores = configuracion.obtenerValores("PAIS");
        assertEquals(1, valores.size());
        assertEquals("+51", valores.get(0).getValor());
    }

    @Test
    public void iniciar() throws Exception {
        // Only a non-empty id is checked, since the service generates a random UUID for each
        // session.
        assertFalse(sesionWeb.iniciar("ZP01").getIdSesion().isEmpty());
    }

    @Test
    public void agregarAtributoYObtenerlo() throws Exception {
        // Each session test starts its own session, because test order is not fixed and sessions
        // are kept in the shared server.
        String idSesion = sesionWeb.iniciar("ZP01").getIdSesion();
        sesionWeb.agregarAtributo(idSesion, "usuario", "ana");
        assertEquals("ana", sesionWeb.obtenerAtributo(idSesion, "usuario").getAtributo());
    }

    @Test
    public void finalizarSesion() throws Exception {
        String idSesion = sesionWeb.iniciar("ZP01").getIdSesion();
        sesionWeb.agregarAtributo(idSesion, "usuario", "ana");
        // Ending the session removes it with all its attributes, so the lookup below fails with
        // 404 for the missing session, not only for the attribute.
        sesionWeb.finalizarSesion(idSesion);
        try {
            sesionWeb.obtenerAtributo(idSesion, "usuario");
            fail("La sesion finalizada sigue activa");
        } catch (ErrorResponseException e) {
            assertEquals("404", e.getErrorResponse().getCodigo());
        }
    }

    @Test
    public void unaRespuestaDistintaDe200LlegaComoErrorResponse() throws Exception {
        try {
            // XYZ is not a MONEDA clave. The message must match the service's text exactly,
            // including the order of code and type.
            configuracion.obtenerValor("MONEDA", "XYZ");
            fail("Se esperaba ErrorResponseException");
        } catch (ErrorResponseException e) {
            assertEquals("404", e.getErrorResponse().getCodigo());
            assertEquals("No existe el valor XYZ de tipo MONEDA", e.getErrorResponse().getMensaje());
        }
        try {
            // An empty product code is rejected with 400 before any session is created.
            sesionWeb.iniciar("");
            fail("Se esperaba ErrorResponseException");
        } catch (ErrorResponseException e) {
            assertEquals("400", e.getErrorResponse().getCodigo());
            assertEquals("Falta el codigo de producto", e.getErrorResponse().getMensaje());
        }
    }
}
