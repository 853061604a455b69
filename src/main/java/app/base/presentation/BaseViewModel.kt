/*
 * Holds a screen's state in a StateFlow and sends one-off actions through a SharedFlow, and lets
 * the delegates given to the constructor read and change both. The init block binds each delegate
 * to this view model's state, reducer, action sender and scope, and onCleared unbinds them.
 */
package app.base.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseViewModel<VS : BaseViewModel.ViewState, A : BaseViewModel.Action>(vararg delegates: ViewModelDelegate<VS, A>) : ViewModel() {

    interface ViewState

    interface Action

	/**
	 * LinkedHashSet drops equal duplicates and keeps constructor order for binding and unbinding.
	 */
	private val delegates: MutableSet<ViewModelDelegate<VS, A>> =
		LinkedHashSet<ViewModelDelegate<VS, A>>().apply {
			addAll(delegates)
		}

	/**
	 * With no replay or buffer, an action emitted while nothing collects is dropped.
	 */
	private val actionFlow = MutableSharedFlow<A>()

	val actions: SharedFlow<A> = actionFlow.asSharedFlow()

	abstract fun getInitialState(): VS

	/**
	 * Lazy so that getInitialState(), overridden in a subclass, is read after the subclass has finished
	 * construction.
	 */
	private val stateFlow: MutableStateFlow<VS> by lazy {
		MutableStateFlow(getInitialState())
	}

	val state: StateFlow<VS> by lazy {
		stateFlow.asStateFlow()
	}

	// Delegates are bound after the flows above are created, so onBind may read state and send actions.
	init {
		this.delegates.forEach { delegate ->
			delegate.bind(
				getState = { state.value },
				updateState = ::updateState,
				sendAction = ::sendAction,
				scopeProvider = { viewModelScope }
			)
		}
	}

	override fun onCleared() {
		super.onCleared()
		delegates.forEach { it.unbind() }
	}

	open fun onInit() = Unit

	open fun onBackPressed() = Unit

	fun sendAction(action: A) {
		viewModelScope.launch {
			actionFlow.emit(action)
		}
	}

	open fun updateState(reducer: VS.() -> VS) {
		// update applies the reducer atomically, and it may run the reducer more than once when
		// updates race.
		stateFlow.update(reducer)
	}

}
