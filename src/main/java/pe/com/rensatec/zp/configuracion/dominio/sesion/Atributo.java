package pe.com.rensatec.zp.configuracion.dominio.sesion;

/**
 * Atributo de una sesion: su llave y su valor.
 */
public class Atributo {

    private String llave;

    private String atributo;

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }

    public String getAtributo() {
        return atributo;
    }

    public void setAtributo(String atributo) {
        this.atributo = atributo;
    }
}
