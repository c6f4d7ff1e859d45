/*
 * Base for JSON REST clients built on Jersey. The constructor creates one Client with POJO-to-JSON
 * mapping and equal connect and read timeouts, and parses the base address into urlBase.
 * Subclasses build a WebResource from client and urlBase and then call one of the execute helpers.
 * Each helper sends the request with JSON headers and passes the reply to verificarEstado before
 * returning it. Any status other than 200 becomes an ErrorResponseException carrying the decoded
 * error body; otherwise the caller reads or closes the returned response.
 */
package pe.com.rensatec.zp.configuracion.proxy.webservice.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.ClientResponse.Status;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.json.JSONConfiguration;

import java.net.URI;

import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pe.com.rensatec.zp.configuracion.dominio.error.ErrorResponse;
import pe.com.rensatec.zp.configuracion.proxy.exception.ErrorResponseException;

public abstract class BaseREST {

    protected static final Logger LOGGER = LogManager.getLogger(BaseREST.class);

    private String url;

    private Integer timeout;

    /**
     * In milliseconds, as Jersey's client timeouts are: 10000 allows 10 seconds both for
     * connecting and for reading.
     */
    private static final Integer DEFAULT_TIMEOUT = 10000;

    protected Client client;

    protected URI urlBase;


    public BaseREST(String url) {
        this(url, DEFAULT_TIMEOUT);
    }

    public BaseREST(String url, Integer timeout) {
        this.url = url;
        this.timeout = timeout;

        ClientConfig clientConfig = new DefaultClientConfig();
        // Lets Jersey convert request objects and reply bodies to and from JSON as plain Java
        // objects, which the getEntity calls in this hierarchy rely on.
        clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);

        client = Client.create(clientConfig);
        client.setConnectTimeout(timeout);
        client.setReadTimeout(timeout);
        // Parsed once here; a malformed url makes URI.create throw IllegalArgumentException, so
        // the object is never built.
        urlBase = URI.create(url);
    }


    public String getUrl() {
        return url;
    }

    public Integer getTimeout() {
        return timeout;
    }

    protected ClientResponse executePutRequest(WebResource webResource, Object input)
            throws ErrorResponseException {
        ClientResponse response = webResource
                .accept(MediaType.APPLICATION_JSON)
                .type(MediaType.APPLICATION_JSON)
                .put(ClientResponse.class, input);
        verificarEstado(response);
        return response;
    }

    protected ClientResponse executePostRequest(WebResource webResource, Object input)
            throws ErrorResponseException {
        ClientResponse response = webResource
                .accept(MediaType.APPLICATION_JSON)
                .type(MediaType.APPLICATION_JSON)
                .post(ClientResponse.class, input);
        verificarEstado(response);
        return response;
    }

    protected ClientResponse executeGetRequest(WebResource webResource) throws ErrorResponseException {
        ClientResponse response = webResource
                .accept(MediaType.APPLICATION_JSON)
                .get(ClientResponse.class);
        verificarEstado(response);
        return response;
    }

    protected ClientResponse executeDeleteRequest(WebResource webResource) throws ErrorResponseException {
        ClientResponse response = webResource
                .accept(MediaType.APPLICATION_JSON)
                .delete(ClientResponse.class);
        verificarEstado(response);
        return response;
    }

    private void verificarEstado(ClientResponse response) throws ErrorResponseException {
        // Only exactly 200 passes: a 201 or 204 reply is also treated as an error, and its body is
        // read as an ErrorResponse.
        if (response.getStatus() != Status.OK.getStatusCode()) {
            ErrorResponse errorResponse = response.getEntity(ErrorResponse.class);
            throw new ErrorResponseException(errorResponse);
        }
    }
}
