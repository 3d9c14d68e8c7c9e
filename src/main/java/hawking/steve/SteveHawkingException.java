package hawking.steve;

/**
 * Vlastn\u00ED typ v\u00fdjimky, kter\u00fd je vzvrhov\u00E1n p\u0159i chyb\u011B v p\u0159i analyz\u011B souboru
 * s pravidly pro generov\u00E1n\u00ED bitmapy.
 */
@SuppressWarnings("serial")
public class SteveHawkingException extends Exception {
	/**
	 * Kept in its own field and returned by getMessage, so the Throwable's own message stays
	 * unset.
	 */
	private String message;

	public SteveHawkingException(String msg) {
		this.message = msg;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
