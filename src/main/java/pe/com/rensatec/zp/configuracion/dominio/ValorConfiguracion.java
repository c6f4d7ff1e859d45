/*
 * Bean holding a configuration value's tipo, clave and valor, with no validation; ObjectMapper
 * reads and writes it through these accessors.
 */
package pe.com.rensatec.zp.configuracion.dominio;

/**
 * Valor de configuracion identificado por su tipo y clave.
 */
public class ValorConfiguracion {

    private String tipo;

    /**
     * ServicioConfiguracionStub matches clave exactly in obtenerValor, and as a case-insensitive
     * prefix in obtenerValorAproximado, so "us" finds "USD".
     */
    private String clave;

    private String valor;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
