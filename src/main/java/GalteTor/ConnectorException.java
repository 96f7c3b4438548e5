/*
 * A checked connector error; only the message and the cause reach Exception.
 */
package GalteTor;

public class ConnectorException extends Exception {

	public ConnectorException(String code, String message) {
		super(message);
	}

	public ConnectorException(String code, String message, Throwable cause) {
		super(message, cause);
	}
}
