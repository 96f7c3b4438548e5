/*
 * Base for readers that take settings, character chunks and records. The constructor calls
 * configure, so a subclass's configure runs before that subclass's own field initializers do.
 */
package GalteTor;

public abstract class AbstractReader {

	public AbstractReader(Settings settings) throws ConnectorException {
		configure(settings);
	}

	public abstract void setComment(String comment);

	public abstract void configure(Settings settings) throws ConnectorException;

	public abstract void addRecord(Object record);

	public abstract void finish() throws ConnectorException;

	public abstract void writeChars(char[] chars, int offset, int length) throws Exception;

	public abstract void close() throws ConnectorException;
}
