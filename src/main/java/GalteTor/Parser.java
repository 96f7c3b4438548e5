/*
 * Splits CSV-style text as a stream. Characters arrive in chunks through writeChars and pass one
 * at a time through a small state machine, and each finished row goes as a String array to every
 * added Record. Fields end at the delimiter and rows at the row delimiter. A quote as the first
 * char of a field opens a section where delimiters do not count. Call close after the last chunk
 * to flush the final row.
 */
package GalteTor;

import java.util.ArrayList;

public class Parser {

	private String delimiter;
	private boolean trimSpaces;
	private String rowDelimiter;
	private boolean crlf;
	private boolean ignoreComments;
	private char quote;
	private char escape;
	private ArrayList<Record> records = new ArrayList<Record>();
	private ArrayList<String> row = new ArrayList<String>();
	private StringBuilder field = new StringBuilder();
	// Text before mark was quoted, so no delimiter may end in it.
	private int mark;
	private boolean quoted;
	private boolean inQuotes;
	private boolean pendingQuote;
	private boolean pendingEscape;
	private boolean comment;
	private boolean started;

	public Parser(SettingsReader reader, String delimiter, boolean trimSpaces, String rowDelimiter) {
		this.delimiter = delimiter;
		this.trimSpaces = trimSpaces;
		// An empty row delimiter means newline, and a \r before it is also dropped, so LF and CRLF
		// both end rows.
		this.crlf = Strings.isEmpty(rowDelimiter);
		this.rowDelimiter = this.crlf ? "\n" : rowDelimiter;
	}

	public void setIgnoreComments(boolean ignoreComments) {
		this.ignoreComments = ignoreComments;
	}

	public void setQuoteChar(char quote) {
		this.quote = quote;
	}

	public void setQuoteEscapeChar(char escape) {
		this.escape = escape;
	}

	public void addRecord(Record record) {
		this.records.add(record);
	}

	public void writeChars(char[] chars, int offset, int length) {
		for (int i = offset; i < offset + length; i++)
			write(chars[i]);
	}

	private void write(char c) {
		char q = this.quote;
		// When the escape equals the quote, esc becomes 0, and a doubled quote "" inside quotes
		// stands for one quote.
		char esc = this.escape == q ? 0 : this.escape;
		// The previous char was the escape. Before a quote it yields the quote itself; otherwise
		// the held escape is written out and c is handled normally.
		if (this.pendingEscape) {
			this.pendingEscape = false;
			if (c == q) {
				this.field.append(c);
				return;
			}
			this.field.append(esc);
		}
		// The previous char was a quote in doubling mode. A second quote gives one literal quote;
		// anything else means the quoted section ended at that first quote.
		if (this.pendingQuote) {
			this.pendingQuote = false;
			if (c == q) {
				this.field.append(c);
				return;
			}
			this.inQuotes = false;
			this.mark = this.field.length();
		}
		if (this.inQuotes) {
			if (c == q && esc == 0)
				this.pendingQuote = true;
			else if (c == q) {
				this.inQuotes = false;
				this.mark = this.field.length();
			} else if (c == esc && esc != 0)
				this.pendingEscape = true;
			else
				this.field.append(c);
			return;
		}
		// Only the first char of a field can be skipped as a leading space, start a comment or
		// open a quote.
		if (this.field.length() == 0 && !this.quoted && !this.comment) {
			if (this.trimSpaces && c == ' ')
				return;
			// A # starts a comment only in the first field of a line and only before any data row
			// has been emitted, so comment lines count only at the top of the input.
			if (this.row.isEmpty() && c == '#' && this.ignoreComments && !this.started)
				this.comment = true;
			else if (c == q && q != 0) {
				this.quoted = this.inQuotes = true;
				return;
			}
		}
		this.field.append(c);
		// The row delimiter is checked before the field delimiter. Inside a comment only the row
		// delimiter counts, so commas there do not split anything.
		if (cut(this.rowDelimiter)) {
			if (this.crlf)
				cut("\r");
			endRow();
		} else if (!this.comment && cut(this.delimiter))
			endField();
	}

	// Drops s from the end of the unquoted part of the field, if it ends there.
	private boolean cut(String s) {
		int at = this.field.length() - s.length();
		// Quoted "a," closes with mark 2. A later comma makes the field a,, (length 3): at is 2
		// and not below mark, so the field becomes a,. The comma inside the quotes is below mark
		// and is never cut.
		if (at < this.mark || this.field.indexOf(s, at) != at)
			return false;
		this.field.setLength(at);
		return true;
	}

	private void endField() {
		String value = this.field.toString();
		// The trim also strips spaces that sat inside quotes at the field's ends.
		this.row.add(this.trimSpaces ? value.trim() : value);
		this.field.setLength(0);
		this.mark = 0;
		this.quoted = false;
	}

	private void endRow() {
		// A line with no fields, no text and no quote is blank and emits no row; a quoted empty
		// field "" still makes a row.
		boolean empty = this.row.isEmpty() && this.field.length() == 0 && !this.quoted;
		endField();
		if (!empty && !this.comment) {
			String[] values = this.row.toArray(new String[0]);
			for (Record record : this.records)
				record.add(values);
			this.started = true;
		}
		this.row.clear();
		// close can end a row while a quote is still open; resetting inQuotes and comment starts
		// the next row fresh.
		this.inQuotes = this.comment = false;
	}

	public void close() {
		// An escape left at the end of the input is kept as text.
		if (this.pendingEscape)
			this.field.append(this.escape);
		this.pendingEscape = this.pendingQuote = false;
		// Emits the last row when the input lacks a final row delimiter. After a final delimiter
		// the row is blank and nothing more is emitted.
		endRow();
	}
}
