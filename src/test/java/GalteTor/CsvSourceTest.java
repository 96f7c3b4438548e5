/*
 * Feeds text chunks into a CsvSource built from Settings and a Record, then closes it. Each test
 * compares the collected rows, rendered with Arrays.deepToString.
 */
package GalteTor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CsvSourceTest {

	private static String parse(Settings settings, Object extra, String... chunks) throws Exception {
		Record record = new Record();
		CsvSource source = new CsvSource(settings, record);
		// extra may be null, a second Record, or a non-Record object; the second test shows a
		// second Record receives the same rows.
		source.addRecord(extra);
		for (String chunk : chunks)
			source.writeChars(chunk.toCharArray(), 0, chunk.length());
		source.close();
		return Arrays.deepToString(record.getRows().toArray());
	}

	@Test
	void readsQuotedFieldSplitAcrossChunks() throws Exception {
		// The quoted field opens in the first chunk and closes in the second, the leading "#" line
		// is skipped, and a doubled quote inside quotes gives one quote.
		assertEquals("[[name, city], [Smith; J, Par\"is]]", parse(new Settings().set("Delimiter", ";"), null,
				"# exported\nname;city\n\"Smith", "; J\";\"Par\"\"is\"\n"));
	}

	@Test
	void appliesSettingsAndFeedsEveryRecord() throws Exception {
		Record second = new Record();
		assertEquals("[[a, b], [c, d]]", parse(new Settings(), second, "a,b\r\nc,d"));
		assertEquals("[[a, b], [c, d]]", Arrays.deepToString(second.getRows().toArray()));
		Settings unquoted = new Settings().set("TrimSpaces", "true").set("QuoteChar", "NONE").set("RowDelimiter", "|");
		// With QuoteChar NONE the quote stays literal, TrimSpaces strips the spaces around "a",
		// and '|' ends the row; a non-Record extra does not change the output.
		assertEquals("[[a, \"b], [c, d]]", parse(unquoted, "not a record", " a , \"b |c,d"));
		assertEquals("[[a\"b, c]]", parse(new Settings().set("QuoteEscapeChar", "\\"), null, "\"a\\\"b\",c"));
		// With comment skipping turned off, the leading "#x" is kept as an ordinary field.
		assertEquals("[[#x, y]]", parse(new Settings().set("IgnoreCommentsAtStartOfFile", "false"), null, "#x,y"));
	}
}
