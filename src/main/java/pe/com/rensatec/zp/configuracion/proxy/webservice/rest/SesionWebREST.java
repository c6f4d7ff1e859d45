package pe.com.rensatec.zp.configuracion.proxy.webservice.rest;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import pe.com.rensatec.zp.configuracion.dominio.ValorConfiguracion;
import pe.com.rensatec.zp.configuracion.dominio.sesion.Atributo;
import pe.com.rensatec.zp.configuracion.dominio.sesion.Sesion;
import pe.com.rensatec.zp.configuracion.proxy.exception.ErrorResponseException;

/**
 * Proxy for the sesion resource. POST creates a session, and PUT on sesion/{idSesion} adds an
 * attribute. GET reads sesion/{idSesion}/{llave}, and DELETE on the PUT URL ends the session.
 */
public class SesionWebREST extends BaseREST {

    private static final String PATH_BASE = "sesion";

    private static final String PATH_INICIAR = "/";

    public SesionWebREST(String url, Integer timeout) {
        super(url, timeout);
    }

    public SesionWebREST(String url) {
        super(url);
    }


    /**
     * Iniciar una sesion para el producto indicado.
     *
     * @param codProducto Codigo de producto a iniciar.
     * @return Sesion iniciada.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public Sesion iniciar(String codProducto)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        // Appending "/" yields .../sesion/ with a trailing slash, not .../sesion. A server that
        // treats the two paths differently will see the slash.
        WebResource webResource = client.resource(urlBase).path(PATH_BASE)
                .path(PATH_INICIAR);
        // The product code travels as the clave of a ValorConfiguracion body; no other field is
        // set.
        ValorConfiguracion valorProducto = new ValorConfiguracion();
        valorProducto.setClave(codProducto);
        return executePostRequest(webResource, valorProducto).getEntity(Sesion.class);
    }


    /**
     * Agrega un atributo a la sesion.
     *
     * @param idSesion Codigo de sesion.
     * @param llave    Llave del atributo.
     * @param valor    Valor del atributo.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public void agregarAtributo(String idSesion, String llave, String valor)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        Atributo atributo = new Atributo();
        atributo.setLlave(llave);
        atributo.setAtributo(valor);
        WebResource webResource = client.resource(urlBase).path(PATH_BASE)
                .path(idSesion);
        // The reply body is never read here, only closed. Only status 200 counts as success;
        // anything else throws.
        executePutRequest(webResource, atributo).close();
    }

    /**
     * Obtener el atributo, por el codigo de sesion.
     *
     * @param idSesion       Codigo de sesion.
     * @param llaveAtributo Llave del atributo.
     * @return Entidad atributo.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public Atributo obtenerAtributo(String idSesion, String llaveAtributo)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        WebResource webResource = client.resource(urlBase).path(PATH_BASE)
                .path(idSesion).path(llaveAtributo);
        return executeGetRequest(webResource).getEntity(Atributo.class);
    }

    /**
     * Realiza el borrado de la sesion.
     *
     * @param idSesion Codigo de sesion.
     * @throws ClientHandlerException
     * @throws UniformInterfaceException
     * @throws ErrorResponseException
     */
    public void finalizarSesion(String idSesion)
            throws ClientHandlerException, UniformInterfaceException, ErrorResponseException {
        WebResource webResource = client.resource(urlBase).path(PATH_BASE)
                .path(idSesion);
        // This is the same URL that agregarAtributo uses; only the DELETE method tells the two
        // calls apart.
        executeDeleteRequest(webResource).close();
    }
}
