package GalteTor;

import java.util.HexFormat;

class FieldSectionCodec {

	/**
	 * The encoded field section's bytes as lower-case hex text.
	 */
	static String encode(byte[] bytes) {
		return HexFormat.of().formatHex(bytes);
	}
}
