package app.base.presentation

import kotlinx.coroutines.CoroutineScope

/**
 * A helper class within a ViewModel for implementing part of its logic
 * in a separate class.
 */
abstract class ViewModelDelegate<VS : BaseViewModel.ViewState, A : BaseViewModel.Action> {

	/* ------------------------- BASE VIEW MODEL BRIDGE ------------------------- */
	private var getState: (() -> VS)? = null
	private var updateState: ((VS.() -> VS) -> Unit)? = null
	private var sendAction: ((A) -> Unit)? = null
	private var scopeProvider: (() -> CoroutineScope)? = null

	/**
	 * Calling this again replaces the previous bridge and runs onBind again.
	 */
	fun bind(
		getState: () -> VS,
		updateState: (VS.() -> VS) -> Unit,
		sendAction: (A) -> Unit,
		scopeProvider: () -> CoroutineScope
	) {
		this.getState = getState
		this.updateState = updateState
		this.sendAction = sendAction
		this.scopeProvider = scopeProvider
		onBind()
	}

	/**
	 * scopeProvider is not cleared, so currentScope() still returns the scope after unbind.
	 */
	fun unbind() {
		getState = null
		updateState = null
		sendAction = null
		onUnbind()
	}

	/* ------------------------- LIFECYCLE HOOKS ------------------------- */

	/**
	 * Called when the delegate is bound to and unbound from its ViewModel.
	 */

	open fun onBind() {}
	open fun onUnbind() {}

	/* ------------------------- BASE VIEW MODEL API EXPOSURE ------------------------- */

	fun currentState(): VS? = getState?.invoke()
	fun currentScope(): CoroutineScope? = scopeProvider?.invoke()
	fun dispatch(action: A) = sendAction?.invoke(action)
	fun reduce(reducer: VS.() -> VS) = updateState?.invoke(reducer)

}
