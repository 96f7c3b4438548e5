/*
 * Header block starting at index 1; toString reports byte length and the FieldSectionCodec
 * encoding.
 */
package GalteTor;

class Http3Headers extends HeaderBlock {

	public Http3Headers() {
		this.index = 1L;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.replaceBytes(bytes);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[Http3.Headers] Length(" + bytes.length);
		sb.append("), EncodedFieldSection(" + FieldSectionCodec.encode(bytes) + ")");
		return sb.toString();
	}
}
