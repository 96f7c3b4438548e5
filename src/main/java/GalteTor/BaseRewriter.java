package GalteTor;

/**
 * Shared base of statement rewriters. It holds the rewrite context and the function catalog that
 * subclasses consult while transform builds the rewritten statement.
 */
abstract class BaseRewriter {

	protected RewriteContext context;
	protected Catalog catalog;

	public BaseRewriter(RewriteContext context, Catalog catalog) {
		this.context = context;
		this.catalog = catalog;
	}

	/**
	 * The catalog's definition for a function call's name; null for anything else.
	 */
	protected FunctionDef lookupFunction(Expression expr) {
		if (!(expr instanceof FunctionCall))
			return null;
		return this.catalog.getFunction(((FunctionCall) expr).getName());
	}

	/**
	 * Dereferences its argument, so callers check lookupFunction's result for null first.
	 */
	protected boolean isAggregateFunction(FunctionDef function) {
		return function.isAggregate();
	}

	protected abstract Statement transform(RewriteContext context) throws Exception;
}
