/*
 * Checked exception carrying the decoded error body of a failed REST call, so callers can read it
 * through getErrorResponse.
 */
package pe.com.rensatec.zp.configuracion.proxy.exception;

import pe.com.rensatec.zp.configuracion.dominio.error.ErrorResponse;

public class ErrorResponseException extends Exception {

	private static final long serialVersionUID = -3572386540663677942L;
	
	private ErrorResponse errorResponse;
	
	public ErrorResponseException(ErrorResponse errorResponse) {
		this.errorResponse = errorResponse;
	}
	
	public ErrorResponse getErrorResponse() {
		return errorResponse;
	}
}
