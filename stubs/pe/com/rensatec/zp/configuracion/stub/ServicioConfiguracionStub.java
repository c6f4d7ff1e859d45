package pe.com.rensatec.zp.configuracion.stub;

import com.sun.jersey.api.container.ContainerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.codehaus.jackson.map.ObjectMapper;

import pe.com.rensatec.zp.configuracion.dominio.Parametro;
import pe.com.rensatec.zp.configuracion.dominio.ValorConfiguracion;
import pe.com.rensatec.zp.configuracion.dominio.error.ErrorResponse;
import pe.com.rensatec.zp.configuracion.dominio.sesion.Atributo;
import pe.com.rensatec.zp.configuracion.dominio.sesion.Sesion;

/**
 * Stand-in for the remote configuration service, for the tests and the example only; it is not the
 * real service. It answers the requests that ConfiguracionREST and SesionWebREST send, from the
 * parametros and valores of a small JSON data file, and keeps its sessions in memory. It binds
 * 127.0.0.1 only.
 */
@Path("/")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ServicioConfiguracionStub {

    /** Contenido del archivo de datos. */
    static class Datos {
        public List<Parametro> parametros = new ArrayList<Parametro>();
        public List<ValorConfiguracion> valores = new ArrayList<ValorConfiguracion>();
    }

    private final Datos datos;

    private final Map<String, Map<String, Atributo>> sesiones =
            new ConcurrentHashMap<String, Map<String, Atributo>>();

    private ServicioConfiguracionStub(Datos datos) {
        this.datos = datos;
    }

    /**
     * Crea el servicio en 127.0.0.1, sin iniciarlo.
     *
     * @param puerto  Puerto, 0 para uno libre.
     * @param archivo Archivo JSON con los parametros y valores.
     */
    public static HttpServer crear(int puerto, String archivo) throws IOException {
        ResourceConfig config = new DefaultResourceConfig();
        config.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
        config.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, Boolean.TRUE);
        config.getSingletons().add(new ServicioConfiguracionStub(
                new ObjectMapper().readValue(new File(archivo), Datos.class)));
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", ContainerFactory.createContainer(HttpHandler.class, config));
        return servidor;
    }

    /** Argumentos: el puerto (8090 por defecto) y el archivo de datos (stubs/datos.json). */
    public static void main(String[] args) throws IOException {
        HttpServer servidor = crear(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                args.length > 1 ? args[1] : "stubs/datos.json");
        servidor.start();
        System.out.println("http://127.0.0.1:" + servidor.getAddress().getPort() + "/");
    }

    @GET
    @Path("configuracion/parametro/{tipo}/{codigo}")
    public Parametro obtenerParametro(@PathParam("tipo") String tipo,
            @PathParam("codigo") String codigo) {
        for (Parametro parametro : obtenerParametros(tipo)) {
            if (parametro.getCodigo().equals(codigo)) {
                return parametro;
            }
        }
        throw error(Status.NOT_FOUND, "No existe el parametro " + codigo + " de tipo " + tipo);
    }

    @GET
    @Path("configuracion/parametro/{tipo}")
    public List<Parametro> obtenerParametros(@PathParam("tipo") String tipo) {
        List<Parametro> parametros = new ArrayList<Parametro>();
        for (Parametro parametro : datos.parametros) {
            if (parametro.getTipo().equals(tipo)) {
                parametros.add(parametro);
            }
        }
        return parametros;
    }

    @GET
    @Path("configuracion/valor/{tipo}/{codigo}")
    public ValorConfiguracion obtenerValor(@PathParam("tipo") String tipo,
            @PathParam("codigo") String codigo) {
        for (ValorConfiguracion valor : obtenerValores(tipo)) {
            if (valor.getClave().equals(codigo)) {
                return valor;
            }
        }
        throw error(Status.NOT_FOUND, "No existe el valor " + codigo + " de tipo " + tipo);
    }

    @GET
    @Path("configuracion/valor/aprox/{tipo}/{codigo}")
    public ValorConfiguracion obtenerValorAproximado(@PathParam("tipo") String tipo,
            @PathParam("codigo") String codigo) {
        for (ValorConfiguracion valor : obtenerValores(tipo)) {
            if (valor.getClave().regionMatches(true, 0, codigo, 0, codigo.length())) {
                return valor;
            }
        }
        throw error(Status.NOT_FOUND, "No existe un valor de tipo " + tipo + " que empiece con "
                + codigo);
    }

    @GET
    @Path("configuracion/valor/{tipo}")
    public List<ValorConfiguracion> obtenerValores(@PathParam("tipo") String tipo) {
        List<ValorConfiguracion> valores = new ArrayList<ValorConfiguracion>();
        for (ValorConfiguracion valor : datos.valores) {
            if (valor.getTipo().equals(tipo)) {
                valores.add(valor);
            }
        }
        return valores;
    }

    @POST
    @Path("sesion/")
    public Sesion iniciar(ValorConfiguracion producto) {
        if (producto.getClave() == null || producto.getClave().isEmpty()) {
            throw error(Status.BAD_REQUEST, "Falta el codigo de producto");
        }
        Sesion sesion = new Sesion();
        sesion.setIdSesion(UUID.randomUUID().toString());
        sesiones.put(sesion.getIdSesion(), new ConcurrentHashMap<String, Atributo>());
        return sesion;
    }

    @PUT
    @Path("sesion/{idSesion}")
    public Atributo agregarAtributo(@PathParam("idSesion") String idSesion, Atributo atributo) {
        atributos(idSesion).put(atributo.getLlave(), atributo);
        return atributo;
    }

    @GET
    @Path("sesion/{idSesion}/{llave}")
    public Atributo obtenerAtributo(@PathParam("idSesion") String idSesion,
            @PathParam("llave") String llave) {
        Atributo atributo = atributos(idSesion).get(llave);
        if (atributo == null) {
            throw error(Status.NOT_FOUND, "No existe el atributo " + llave + " en la sesion "
                    + idSesion);
        }
        return atributo;
    }

    @DELETE
    @Path("sesion/{idSesion}")
    public Sesion finalizarSesion(@PathParam("idSesion") String idSesion) {
        atributos(idSesion);
        sesiones.remove(idSesion);
        Sesion sesion = new Sesion();
        sesion.setIdSesion(idSesion);
        return sesion;
    }

    private Map<String, Atributo> atributos(String idSesion) {
        Map<String, Atributo> atributos = sesiones.get(idSesion);
        if (atributos == null) {
            throw error(Status.NOT_FOUND, "No existe la sesion " + idSesion);
        }
        return atributos;
    }

    private static WebApplicationException error(Status estado, String mensaje) {
        ErrorResponse error = new ErrorResponse();
        error.setCodigo(String.valueOf(estado.getStatusCode()));
        error.setMensaje(mensaje);
        return new WebApplicationException(Response.status(estado).entity(error)
                .type(MediaType.APPLICATION_JSON).build());
    }
}
