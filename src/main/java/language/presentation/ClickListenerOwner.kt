package language.presentation

/** An adapter whose rows report taps to one listener. */
interface ClickListenerOwner<T> {
    var onItemClickListener: ((T) -> Unit)?
}
