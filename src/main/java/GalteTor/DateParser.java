package GalteTor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

/**
 * Reads yyyy-MM-dd, or a date and time joined by ' ' or 'T' with an optional fraction and zone or
 * offset.
 */
public class DateParser {

	private TemporalAccessor value;

	private DateParser(TemporalAccessor value) {
		this.value = value;
	}

	public static DateParser parse(String text) {
		if (text.length() == 10)
			return new DateParser(LocalDate.parse(text).atStartOfDay());
		return new DateParser(DateTimeFormatter.ISO_DATE_TIME.parseBest(text.replace(' ', 'T'), ZonedDateTime::from,
				LocalDateTime::from));
	}

	/**
	 * A time with a zone moves to this machine's zone; a local time stays as it is.
	 */
	public DateParser toLocal() {
		if (this.value instanceof ZonedDateTime)
			return new DateParser(((ZonedDateTime) this.value).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime());
		return this;
	}

	public String format(String pattern) {
		return DateTimeFormatter.ofPattern(pattern).format(this.value);
	}
}
