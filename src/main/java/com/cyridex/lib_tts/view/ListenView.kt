package com.cyridex.lib_tts.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cyridex.lib_tts.databinding.ViewListenBinding
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import res.R

class ListenView @JvmOverloads constructor(
	context: Context,
	attributeSet: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

	/**
	 * Inflating with this as the parent attaches the layout's views directly to this
	 * ConstraintLayout.
	 */
	private val binding = ViewListenBinding.inflate(LayoutInflater.from(context), this)
	private var positionMs: Long = 0L

	val progress: ProgressBar = binding.progress
	val close: ImageView = binding.close

	val playPause: ImageView = binding.playPause

	/**
	 * Clickable so taps on the panel are consumed here and don't reach views behind it.
	 */
	init {
		isClickable = true
		background = ContextCompat.getDrawable(context, R.drawable.listen_background)
	}

	fun updateAmplitude(amplitude: Pair<Float, Float>) {
		binding.waveform.addAmplitude(amplitude)
	}

	fun clearAmplitude() {
		binding.waveform.resetAmplitudes()
	}

	/**
	 * Minutes are not wrapped at 60, so 3,725,000 ms shows as "62:05". The format uses the default
	 * locale.
	 */
	@SuppressLint("DefaultLocale")
	fun updatePosition(currentPositionMs: Long) {
		positionMs = currentPositionMs
		val seconds = currentPositionMs / 1000 % 60
		val minutes = currentPositionMs / 1000 / 60
		binding.timer.text = String.format("%02d:%02d", minutes, seconds)
	}

	/**
	 * Saves the last shown position so the timer survives recreation.
	 */
	override fun onSaveInstanceState(): Parcelable {
		val superState = super.onSaveInstanceState()
		return SavedState(superState).apply {
			position = positionMs
		}
	}

	/**
	 * Only a SavedState carries a position; any other state goes straight to the superclass. On
	 * restore the timer text is rebuilt from that position.
	 */
	override fun onRestoreInstanceState(state: Parcelable?) {
		if (state is SavedState) {
			super.onRestoreInstanceState(state.superState)
			updatePosition(state.position)
		} else {
			super.onRestoreInstanceState(state)
		}
	}

	class SavedState : View.BaseSavedState {

		var position: Long = 0

		/**
		 * Fields are read in the same order writeToParcel writes them: superclass state first,
		 * then the position as a long.
		 */
		private constructor(parcel: Parcel) : super(parcel) {
			position = parcel.readLong()
		}

		constructor(parcelable: Parcelable?) : super(parcelable)

		/**
		 * The position is written after the superclass state so the private parcel constructor can
		 * read it back in that order.
		 */
		override fun writeToParcel(out: Parcel, i: Int) {
			super.writeToParcel(out, i)
			out.writeLong(position)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
				/**
				 * Create a new instance of the Parcelable class from the given parcel
				 *
				 * @param parcel The parcel to read the data from
				 * @return a new instance of the Parcelable class
				 */
				override fun createFromParcel(parcel: Parcel): SavedState {
					return SavedState(parcel)
				}

				/**
				 * Create a new array of the Parcelable class.
				 *
				 * @param i Size of the array.
				 * @return an array of the Parcelable class, with every entry initialized to null
				 */
				override fun newArray(i: Int): Array<SavedState?> {
					return arrayOfNulls(i)
				}
			}
		}
	}
}
