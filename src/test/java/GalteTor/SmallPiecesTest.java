/*
 * Checks small standalone pieces. ExceptionFactory messages come from numeric codes, Http3Headers
 * keeps raw bytes and describes them in toString, and ResettableState.clear empties its maps.
 */
package GalteTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SmallPiecesTest {

	@Test
	void exceptionFactoryMessages() {
		// Code 201 maps to a fixed closed-connection message.
		assertEquals("Cannot execute a command on a closed connection.", ExceptionFactory.createException(201).getMessage());
		// With extra text, the message ends with the code's text, then ":" and the detail.
		assertTrue(ExceptionFactory.createExceptionWithMessage(404, "cache").getMessage().endsWith(".:cache"));
		// Code 1 has empty text, so adding "x" leaves only ":x".
		assertEquals("", ExceptionFactory.createException(1).getMessage());
		assertEquals(":x", ExceptionFactory.createExceptionWithMessage(1, "x").getMessage());
	}

	@Test
	void http3HeadersShowEncodedSection() {
		Http3Headers headers = new Http3Headers();
		byte[] bytes = { 0x00, 0x51, (byte) 0xd1 };
		headers.setBytes(bytes);
		assertArrayEquals(bytes, headers.getBytes());
		// toString reports the byte count and the bytes as lowercase hex.
		assertEquals("[Http3.Headers] Length(3), EncodedFieldSection(0051d1)", headers.toString());
	}

	@Test
	void resettableStateClearsInPlace() {
		ResettableState state = new ResettableState();
		Cache primary = state.primaryCache;
		state.metadata.put("a", 1);
		primary.put("b", 2);
		state.secondaryCache.put("c", 3);
		state.clear();
		// clear empties the existing caches rather than replacing them, so the held reference
		// stays valid.
		assertSame(primary, state.primaryCache);
		assertTrue(state.metadata.isEmpty() && primary.isEmpty() && state.secondaryCache.isEmpty());
	}
}
