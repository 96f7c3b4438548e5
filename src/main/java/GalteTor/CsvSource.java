/*
 * Feeds CSV text and records into a Parser that configure builds from settings. Missing settings
 * default to comma delimiters, no trimming, a double quote and skipped leading comments. The
 * parser is built only once, and writeChars, addRecord and close all forward to it.
 */
package GalteTor;

public class CsvSource extends AbstractReader {

	private Parser parser;

	public CsvSource(Settings settings, Record record) throws ConnectorException {
		super(settings);
		// The parser must already exist when a non-null record is passed here.
		if (record != null) {
			this.parser.addRecord(record);
		}
	}

	@Override
	public void setComment(String comment) {

	}

	@Override
	public void configure(Settings settings) throws ConnectorException {
		String delimiter = Strings.orDefault(settings.getString("Delimiter"), ",");
		boolean trimSpaces = Strings.toBoolean(settings.getString("TrimSpaces"), false);
		String rowDelimiter = settings.getString("RowDelimiter");
		String quoteChar = Strings.orDefault(settings.getString("QuoteChar"), "\"");
		String quoteEscapeChar = Strings.orDefault(settings.getString("QuoteEscapeChar"), "\0");
		boolean ignoreComment = Strings.toBoolean(settings.getString("IgnoreCommentsAtStartOfFile"), true);

		// The setting "NONE", matched in any case, switches quoting to the NUL character.
		if (Strings.equalsIgnoreCase(quoteChar, "NONE"))
			quoteChar = "\0";

		// Later configure calls leave an existing parser and its options unchanged.
		if (this.parser == null) {
			this.parser = new Parser(new SettingsReader(settings), delimiter, trimSpaces, rowDelimiter);

			this.parser.setIgnoreComments(ignoreComment);
			// Only the first character is used, so a QuoteChar of "''" yields a single quote.
			this.parser.setQuoteChar(quoteChar.charAt(0));
			this.parser.setQuoteEscapeChar(quoteEscapeChar.charAt(0));
		}
	}

	@Override
	public void addRecord(Object record) {
		// Records of any other type are silently ignored.
		if (record instanceof Record) {
			this.parser.addRecord((Record) record);
		}
	}

	@Override
	public void finish() throws ConnectorException {
		return;
	}

	@Override
	public void writeChars(char[] chars, int offset, int length) throws Exception {
		this.parser.writeChars(chars, offset, length);
	}

	@Override
	public void close() throws ConnectorException {
		try {
			this.parser.close();
		} catch (Exception ex) {
			// Any failure from the parser is rethrown as ConnectorException code "300", with its
			// message kept.
			throw new ConnectorException("300", Strings.messageOf(ex), ex);
		}
	}

}
