/*
 * Builds a ConnectorException whose text fills MessageFormat placeholders such as {0} with args.
 */
package GalteTor;

import java.text.MessageFormat;

class ErrorFactory {

	static ConnectorException create(String code, String pattern, Object... args) {
		return new ConnectorException(code, MessageFormat.format(pattern, args));
	}
}
