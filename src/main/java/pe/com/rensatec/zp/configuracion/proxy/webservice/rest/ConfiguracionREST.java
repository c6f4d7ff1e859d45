package pe.com.rensatec.zp.configuracion.proxy.webservice.rest;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.util.Arrays;
import java.util.List;

import pe.com.rensatec.zp.configuracion.dominio.Parametro;
import pe.com.rensatec.zp.configuracion.dominio.ValorConfiguracion;
import pe.com.rensatec.zp.configuracion.proxy.exception.ErrorResponseException;

public class ConfiguracionREST extends BaseREST {


    private static final String PATH_BASE_CONFIGURACION = "configuracion";

    private static final String PATH_PARAMETRO = "parametro";

    private static final String PATH_BASE_VALOR = "valor";

    private static final String PATH_VALOR_APROXIMADO = "aprox";

    public ConfiguracionREST(String url, Integer timeout) {
        super(url, timeout);
    }

    public ConfiguracionREST(String url) {
        super(url);
    }


    /**
     * Obtener el parametro determinado por el tipo y codigo.
     *
     * @param tipo   Identificador del tipo de parametro.
     * @param codigo Identificador del codigo de parametro.
     * @return Entidad parametro.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public Parametro obtenerParametro(String tipo, String codigo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        // path() keeps '/' as a separator, so a tipo or codigo containing '/' adds extra segments
        // instead of being encoded into one.
        WebResource webResource = client.resource(urlBase).path(PATH_BASE_CONFIGURACION)
                .path(PATH_PARAMETRO).path(tipo).path(codigo);
        return executeGetRequest(webResource).getEntity(Parametro.class);
    }

    /**
     * Obtener todos los parametros con el tipo especificado.
     *
     * @param tipo Identificador del tipo de parametro.
     * @return Lista de parametros.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public List<Parametro> obtenerParametros(String tipo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        WebResource webResource = client.resource(urlBase).path(PATH_BASE_CONFIGURACION)
                .path(PATH_PARAMETRO).path(tipo);
        Parametro[] rpta = executeGetRequest(webResource).getEntity(Parametro[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throws
        // UnsupportedOperationException. An empty JSON array yields an empty list.
        return Arrays.asList(rpta);
    }


    /**
     * Obtener el valor de configuracion, determinado por el tipo y el codigo.
     *
     * @param tipo   Tipo de valor.
     * @param codigo Codigo del valor a buscar.
     * @return Entidad valor.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public ValorConfiguracion obtenerValor(String tipo, String codigo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        WebResource webResource = client.resource(urlBase).path(PATH_BASE_CONFIGURACION)
                .path(PATH_BASE_VALOR).path(tipo).path(codigo);
        return executeGetRequest(webResource)
                .getEntity(ValorConfiguracion.class);
    }

    /**
     * Obtener el valor de configuracion, determinado por el codigo aproximado.
     *
     * @param tipo   Tipo de valor.
     * @param codigo Codigo del valor a buscar.
     * @return Entidad valor.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public ValorConfiguracion obtenerValorAproximado(String tipo, String codigo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        // The fixed "aprox" segment comes before tipo, giving
        // .../configuracion/valor/aprox/{tipo}/{codigo}. This differs from the obtenerValor URL
        // only by that segment.
        WebResource webResource = client.resource(urlBase).path(PATH_BASE_CONFIGURACION)
                .path(PATH_BASE_VALOR).path(PATH_VALOR_APROXIMADO)
                .path(tipo).path(codigo);
        return executeGetRequest(webResource)
                .getEntity(ValorConfiguracion.class);
    }

    /**
     * Obtener los valor de configuracion, determinado por el tipo.
     *
     * @param tipo Tipo de valor.
     * @return Lista de valores.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public List<ValorConfiguracion> obtenerValores(String tipo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        WebResource webResource = client.resource(urlBase).path(PATH_BASE_CONFIGURACION)
                .path(PATH_BASE_VALOR).path(tipo);
        ValorConfiguracion[] rpta = executeGetRequest(webResource)
                .getEntity(ValorConfiguracion[].class);
        // Like obtenerParametros, this is a fixed-size list backed by the array.
        return Arrays.asList(rpta);
    }
}
