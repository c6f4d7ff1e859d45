package pe.com.rensatec.zp.configuracion.dominio.sesion;

/**
 * Sesion web iniciada para un producto.
 */
public class Sesion {

    private String idSesion;

    public String getIdSesion() {
        return idSesion;
    }

    public void setIdSesion(String idSesion) {
        this.idSesion = idSesion;
    }
}
