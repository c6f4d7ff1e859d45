/*
 * Carries an error's codigo and mensaje, where codigo holds the HTTP status as text, for example
 * "404" for a missing value, as the tests assert.
 */
package pe.com.rensatec.zp.configuracion.dominio.error;

/**
 * Cuerpo de una respuesta de error del servicio.
 */
public class ErrorResponse {

    private String codigo;

    private String mensaje;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
