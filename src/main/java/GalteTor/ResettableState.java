/*
 * Groups metadata and two caches so that one clear call empties all three.
 */
package GalteTor;

class ResettableState {
	public Metadata metadata = new Metadata();
	public Cache primaryCache = new Cache();
	public Cache secondaryCache = new Cache();
	
	public void clear() {
		this.metadata.clear();
		this.primaryCache.clear();
		this.secondaryCache.clear();
	}
}
