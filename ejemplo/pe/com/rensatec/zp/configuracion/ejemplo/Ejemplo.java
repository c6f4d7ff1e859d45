/*
 * Runs each ConfiguracionREST query and then a session lifecycle against the service whose base
 * URL is the first argument, printing each result as JSON or the error's code and message. Every
 * proxy call is wrapped in a Llamada lambda and passed to mostrar, so an ErrorResponseException is
 * printed and becomes null instead of ending the run. The session calls need the id that iniciar
 * returns, so they run only if iniciar succeeded.
 */
package pe.com.rensatec.zp.configuracion.ejemplo;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

import pe.com.rensatec.zp.configuracion.dominio.sesion.Sesion;
import pe.com.rensatec.zp.configuracion.proxy.exception.ErrorResponseException;
import pe.com.rensatec.zp.configuracion.proxy.webservice.rest.ConfiguracionREST;
import pe.com.rensatec.zp.configuracion.proxy.webservice.rest.SesionWebREST;

/**
 * Ejemplo de uso de los proxies. Argumentos: url base del servicio, tipo, codigo y codigo de
 * producto.
 */
public class Ejemplo {

    /** Una llamada a un proxy. */
    interface Llamada {
        Object llamar() throws ErrorResponseException;
    }

    public static void main(String[] args) throws IOException {
        // Needs four arguments. With fewer, the missing index throws
        // ArrayIndexOutOfBoundsException, which nothing catches. args[3] is only read when the
        // iniciar lambda runs, after the five configuration calls.
        final String tipo = args[1];
        final String codigo = args[2];
        final ConfiguracionREST configuracion = new ConfiguracionREST(args[0]);
        final SesionWebREST sesionWeb = new SesionWebREST(args[0]);

        mostrar("obtenerParametro", () -> configuracion.obtenerParametro(tipo, codigo));
        mostrar("obtenerParametros", () -> configuracion.obtenerParametros(tipo));
        mostrar("obtenerValor", () -> configuracion.obtenerValor(tipo, codigo));
        mostrar("obtenerValorAproximado", () -> configuracion.obtenerValorAproximado(tipo, codigo));
        mostrar("obtenerValores", () -> configuracion.obtenerValores(tipo));

        // mostrar returns null both on an error and on a null result, so either case ends main
        // here rather than calling the session methods with no id.
        final Sesion sesion = (Sesion) mostrar("iniciar", () -> sesionWeb.iniciar(args[3]));
        if (sesion == null) {
            return;
        }
        final String idSesion = sesion.getIdSesion();
        // The results of agregarAtributo and finalizarSesion are not used, so these lambdas return
        // the literal "OK" to have something to print.
        mostrar("agregarAtributo", () -> {
            sesionWeb.agregarAtributo(idSesion, "usuario", "ejemplo");
            return "OK";
        });
        mostrar("obtenerAtributo", () -> sesionWeb.obtenerAtributo(idSesion, "usuario"));
        mostrar("finalizarSesion", () -> {
            sesionWeb.finalizarSesion(idSesion);
            return "OK";
        });
    }

    /**
     * Only ErrorResponseException is caught. Any other exception, including an IOException from
     * JSON serialization, propagates out of main. A null result prints as "nombre: null".
     */
    private static Object mostrar(String nombre, Llamada llamada) throws IOException {
        try {
            Object resultado = llamada.llamar();
            System.out.println(nombre + ": " + new ObjectMapper().writeValueAsString(resultado));
            return resultado;
        } catch (ErrorResponseException e) {
            System.out.println(nombre + ": error " + e.getErrorResponse().getCodigo() + " - "
                    + e.getErrorResponse().getMensaje());
        }
        return null;
    }
}
