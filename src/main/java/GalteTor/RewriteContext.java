/*
 * Wraps a statement in a Block inside a Scope for the rewriters. The constructor builds both
 * levels, and getScope().getBlock().getStatement() returns the statement given.
 */
package GalteTor;

public class RewriteContext {

	private Scope scope;

	public RewriteContext(Statement statement) {
		this.scope = new Scope(new Block(statement));
	}

	public Scope getScope() {
		return this.scope;
	}

	public static class Scope {
		private Block block;

		Scope(Block block) {
			this.block = block;
		}

		public Block getBlock() {
			return this.block;
		}
	}

	public static class Block {
		private Statement statement;

		Block(Statement statement) {
			this.statement = statement;
		}

		public Statement getStatement() {
			return this.statement;
		}
	}
}
