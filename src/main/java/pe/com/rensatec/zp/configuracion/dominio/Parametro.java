/*
 * Bean holding one parameter's tipo, codigo and valor, with no validation; ObjectMapper reads and
 * writes it through these getter/setter pairs.
 */
package pe.com.rensatec.zp.configuracion.dominio;

/**
 * Parametro identificado por su tipo y codigo.
 */
public class Parametro {

    private String tipo;

    /**
     * Within a tipo, ServicioConfiguracionStub matches codigo exactly and case-sensitively.
     */
    private String codigo;

    private String valor;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
