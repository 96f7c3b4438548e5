package GalteTor;

abstract class HeaderBlock {

	/**
	 * The HTTP/3 frame type; HEADERS is 1.
	 */
	protected long index;
	protected byte[] bytes;

	public void replaceBytes(byte[] bytes) {
		this.bytes = bytes;
	}
}
