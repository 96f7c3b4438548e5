/*
 * Builds a SELECT with a filter on one mapped column and prints the query text from the REST
 * builder. It then feeds standard input to a CSV source in 4096-char chunks and prints each
 * collected row joined by " | ".
 */
package GalteTor;

import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Types;

/**
 * Prints the REST URL of one filtered SELECT, then the rows of the CSV text on standard input.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		TableConfig table = new TableConfig("orders");
		// Two URL templates separated by ";", for the query builder to choose between.
		table.set("OTHER:SELECTURL", "/V1/orders;/V1/orders/{entityid}");
		ColumnConfig status = new ColumnConfig("orders", "Status", Types.VARCHAR);
		// Settings.set returns the same object, so the calls chain. OTHER:INTERNALNAME gives the
		// remote name status.
		status.set("OTHER:INTERNALNAME", "status").set("OTHER:FILTERABLE", "true");
		ColumnMapper mapper = new ColumnMapper();
		mapper.add(status);

		SelectStatement select = new SelectStatement();
		select.setFrom(new TableSource("orders", null));
		select.getItems().add(new StarArg());
		// Status = 'pending'; the mapper lower-cases names, so Status finds the column registered
		// as Status.
		select.setWhere(new Comparison(new ColumnRef("Status"), CompareOp.EQUAL, new ItemExpr("pending")));
		RestQueryBuilder builder = new RestQueryBuilder(select, mapper);
		builder.setTableConfig(table);
		System.out.println(builder.buildQuery());

		Record record = new Record();
		CsvSource csv = new CsvSource(new Settings(), record);
		Reader in = new InputStreamReader(System.in);
		char[] chunk = new char[4096];
		// read returns -1 at the end of input, which stops the loop.
		for (int n; (n = in.read(chunk)) > 0;)
			csv.writeChars(chunk, 0, n);
		csv.close();
		for (String[] row : record.getRows())
			System.out.println(String.join(" | ", row));
	}
}
